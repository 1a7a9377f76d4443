/*
 * Client side of the service interface: wraps a remote IBinder and turns each method into a
 * numbered transaction. Each call writes the interface token and its arguments into a pooled
 * Parcel, and the codes and field order must match what the stub's onTransact reads. When transact
 * returns false and sDefaultImpl is set, the call goes to that default object instead. The two
 * unregister-style calls are one-way, so they neither wait nor see remote exceptions.
 */
package com.talnono.gamevpn.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IShadowsocksService$Stub$Proxy implements IShadowsocksService {
	/**
	 * Binder every call is sent through; asBinder hands it back so the proxy itself can be passed
	 * over Binder again.
	 */
	private IBinder mRemote;

	IShadowsocksService$Stub$Proxy(IBinder remote) {
		mRemote = remote;
	}

	@Override
	public IBinder asBinder() {
		return this.mRemote;
	}

	@Override
	public int getState() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {
			// The stub's enforceInterface checks this token first and rejects the call if it
			// differs.
			_data.writeInterfaceToken("com.talnono.gamevpn.aidl.IShadowsocksService");

			// Code 1 selects getState in the stub's switch; flags 0 makes the call block until the
			// reply arrives.
			boolean _status = this.mRemote.transact(1, _data, _reply, 0);

			// transact returns false when the receiver did not handle the code; with no default
			// object set, the reply is read as usual.
			if (!_status
					&& IShadowsocksService$Stub
					.getDefaultImpl() != null) return IShadowsocksService$Stub
					.getDefaultImpl().getState();

			// The stub writes a status header before the result, so this must come first; it
			// rethrows any exception the remote method threw.
			_reply.readException();

			int _result = _reply.readInt();

			return _result;
		} finally {
			// Runs even when transact or readException throws, so both parcels always return to
			// the pool.
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getProfileName() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.talnono.gamevpn.aidl.IShadowsocksService");

			boolean _status = this.mRemote.transact(2, _data, _reply, 0);

			if (!_status
					&& IShadowsocksService$Stub
					.getDefaultImpl() != null) return IShadowsocksService$Stub
					.getDefaultImpl().getProfileName();

			_reply.readException();

			String _result = _reply.readString();

			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void registerCallback(IShadowsocksServiceCallback cb) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.talnono.gamevpn.aidl.IShadowsocksService");

			// A null callback is sent as a null binder, which the stub's asInterface turns back
			// into null.
			_data.writeStrongBinder(
					cb != null ? cb.asBinder() : null
			);

			boolean _status = this.mRemote.transact(3, _data, _reply, 0);

			if (!_status
					&& IShadowsocksService$Stub
					.getDefaultImpl() != null) {
				IShadowsocksService$Stub.getDefaultImpl().registerCallback(cb);
				return;
			}

			_reply.readException();

		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void startListeningForBandwidth(IShadowsocksServiceCallback cb, long timeout) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.talnono.gamevpn.aidl.IShadowsocksService");

			_data.writeStrongBinder(
					cb != null ? cb.asBinder() : null
			);

			// Written after the binder because the stub reads the binder first, then the long.
			_data.writeLong(timeout);

			boolean _status = this.mRemote.transact(4, _data, _reply, 0);

			if (!_status
					&& IShadowsocksService$Stub
					.getDefaultImpl() != null) {
				IShadowsocksService$Stub.getDefaultImpl().startListeningForBandwidth(cb, timeout);
				return;
			}

			_reply.readException();

		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void stopListeningForBandwidth(IShadowsocksServiceCallback cb) throws RemoteException {
		// No reply parcel, because this call is one-way.
		Parcel _data = Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.talnono.gamevpn.aidl.IShadowsocksService");

			_data.writeStrongBinder(
					cb != null ? cb.asBinder() : null
			);

			// FLAG_ONEWAY returns without waiting, and the stub writes nothing back for code 5, so
			// the reply is null.
			boolean _status = this.mRemote.transact(5, _data, null, IBinder.FLAG_ONEWAY);

			if (!_status
					&& IShadowsocksService$Stub
					.getDefaultImpl() != null)
				IShadowsocksService$Stub.getDefaultImpl().stopListeningForBandwidth(cb);

		} finally {
			_data.recycle();
		}
	}

	@Override
	public void unregisterCallback(IShadowsocksServiceCallback cb) throws RemoteException {
		Parcel _data = Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.talnono.gamevpn.aidl.IShadowsocksService");

			_data.writeStrongBinder(
					cb != null ? cb.asBinder() : null
			);

			boolean _status = this.mRemote.transact(6, _data, null, IBinder.FLAG_ONEWAY);

			if (!_status
					&& IShadowsocksService$Stub
					.getDefaultImpl() != null)
				IShadowsocksService$Stub.getDefaultImpl().unregisterCallback(cb);

		} finally {
			_data.recycle();
		}
	}

	/**
	 * Static, so it is shared by every proxy; Stub.getDefaultImpl reads it, and nothing here
	 * assigns it.
	 */
	public static IShadowsocksService sDefaultImpl;
}
