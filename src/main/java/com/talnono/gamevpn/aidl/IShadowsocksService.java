/*
 * Contract shared by the stub and the proxy: two queries and four calls that register, unregister
 * or time bandwidth reports for a callback; each may throw RemoteException.
 */
package com.talnono.gamevpn.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface IShadowsocksService extends IInterface {
	int getState() throws RemoteException;

	String getProfileName() throws RemoteException;

	void registerCallback(IShadowsocksServiceCallback cb) throws RemoteException;

	void startListeningForBandwidth(IShadowsocksServiceCallback cb, long timeout) throws RemoteException;

	void stopListeningForBandwidth(IShadowsocksServiceCallback cb) throws RemoteException;

	void unregisterCallback(IShadowsocksServiceCallback cb) throws RemoteException;
}
