/*
 * Three events the service pushes to registered clients: state changes with a profile name and
 * message, traffic stats, and traffic persisted.
 */
package com.talnono.gamevpn.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface IShadowsocksServiceCallback extends IInterface {

	void stateChanged(int state, String profileName, String msg) throws RemoteException;

	void trafficUpdated(long profileId, TrafficStats stats) throws RemoteException;

	void trafficPersisted(long profileId) throws RemoteException;
}
