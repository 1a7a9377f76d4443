/*
 * Sends callback events from the service to a client's callback binder. All three calls are
 * one-way, so the service never blocks on a slow client and gets no exceptions back.
 * trafficUpdated puts a marker int before the TrafficStats so that a null value survives the trip;
 * the callback stub reads that marker to choose between decoding and null.
 */
package com.talnono.gamevpn.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IShadowsocksServiceCallback$Stub$Proxy implements IShadowsocksServiceCallback {
	/**
	 * The client's callback binder, as passed in registerCallback.
	 */
	private IBinder mRemote;

	IShadowsocksServiceCallback$Stub$Proxy(IBinder remote) {
		mRemote = remote;
	}

	@Override
	public IBinder asBinder() {
		return this.mRemote;
	}

	@Override
	public void stateChanged(int state, String profileName, String msg) throws RemoteException {
		Parcel _data = Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.talnono.gamevpn.aidl.IShadowsocksServiceCallback");

			_data.writeInt(state);
			_data.writeString(profileName);
			_data.writeString(msg);

			// One-way with a null reply, so a client that is slow to handle it does not hold up
			// the caller.
			boolean _status = this.mRemote.transact(1, _data, null, IBinder.FLAG_ONEWAY);

			if (!_status &&
					IShadowsocksServiceCallback$Stub.getDefaultImpl() != null)
				IShadowsocksServiceCallback$Stub.getDefaultImpl().stateChanged(state, profileName, msg);

		} finally {
			_data.recycle();
		}
	}

	@Override
	public void trafficUpdated(long profileId, TrafficStats stats) throws RemoteException {
		Parcel _data = Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.talnono.gamevpn.aidl.IShadowsocksServiceCallback");

			_data.writeLong(profileId);

			// Marker example: non-null stats writes 1 and then its own fields; null writes 0 and
			// nothing more, and the receiver passes null on.
			if (stats != null) {
				_data.writeInt(1);
				stats.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}

			boolean _status = this.mRemote.transact(2, _data, null, IBinder.FLAG_ONEWAY);

			if (!_status &&
					IShadowsocksServiceCallback$Stub.getDefaultImpl() != null)
				IShadowsocksServiceCallback$Stub.getDefaultImpl().trafficUpdated(profileId, stats);

		} finally {
			_data.recycle();
		}
	}

	@Override
	public void trafficPersisted(long profileId) throws RemoteException {
		Parcel _data = Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.talnono.gamevpn.aidl.IShadowsocksServiceCallback");

			_data.writeLong(profileId);

			// Code 3 must match the trafficPersisted case in the callback stub.
			boolean _status = this.mRemote.transact(3, _data, null, IBinder.FLAG_ONEWAY);

			if (!_status &&
					IShadowsocksServiceCallback$Stub.getDefaultImpl() != null)
				IShadowsocksServiceCallback$Stub.getDefaultImpl().trafficPersisted(profileId);

		} finally {
			_data.recycle();
		}
	}

	/**
	 * Static default shared by every callback proxy; nothing here assigns it.
	 */
	public static IShadowsocksServiceCallback sDefaultImpl;
}
