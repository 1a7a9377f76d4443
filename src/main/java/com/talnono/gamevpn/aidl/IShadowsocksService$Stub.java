/*
 * Receiving base class for the service: an implementation extends it and supplies the six methods.
 * onTransact checks the token, reads arguments in the same order the proxy writes them, calls the
 * matching method and, for two-way codes, writes a status header and the result. asInterface is
 * how a client gets an IShadowsocksService from a binder: the object itself when it lives in the
 * same process, otherwise a proxy.
 */
package com.talnono.gamevpn.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IShadowsocksService$Stub extends Binder implements IShadowsocksService {

	public IShadowsocksService$Stub() {
		// Registering under the descriptor lets queryLocalInterface find this object, so
		// same-process callers skip Parcel marshalling.
		attachInterface(this, "com.talnono.gamevpn.aidl.IShadowsocksService");
	}

	public static IShadowsocksService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		// Non-null only for a local Binder attached under this descriptor; a binder from another
		// process gives null and is wrapped in a proxy.
		IInterface iin = obj.queryLocalInterface("com.talnono.gamevpn.aidl.IShadowsocksService");
		if (iin != null && iin instanceof IShadowsocksService) {
			return (IShadowsocksService) iin;
		}
		return new IShadowsocksService$Stub$Proxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
			case 1:
				data.enforceInterface("com.talnono.gamevpn.aidl.IShadowsocksService");

				int _result = this.getState();

				// Status before the value, matching the proxy's readException then readInt order.
				reply.writeNoException();
				reply.writeInt(_result);
				return true;

			case 2:
				data.enforceInterface("com.talnono.gamevpn.aidl.IShadowsocksService");

				String _result2 = this.getProfileName();

				reply.writeNoException();
				reply.writeString(_result2);
				return true;

			case 3:
				data.enforceInterface("com.talnono.gamevpn.aidl.IShadowsocksService");

				// The callback arrives as a raw binder and is wrapped back into an interface; a
				// null binder yields null.
				this.registerCallback(
						IShadowsocksServiceCallback$Stub.asInterface(data.readStrongBinder())
				);

				reply.writeNoException();
				return true;

			case 4:
				data.enforceInterface("com.talnono.gamevpn.aidl.IShadowsocksService");

				this.startListeningForBandwidth(
						IShadowsocksServiceCallback$Stub.asInterface(data.readStrongBinder()),
						data.readLong()
				);

				reply.writeNoException();
				return true;

			case 5:
				data.enforceInterface("com.talnono.gamevpn.aidl.IShadowsocksService");

				// No reply is written for codes 5 and 6 because the proxy sends them one-way with
				// no reply parcel.
				this.stopListeningForBandwidth(
						IShadowsocksServiceCallback$Stub.asInterface(data.readStrongBinder())
				);

				return true;

			case 6:
				data.enforceInterface("com.talnono.gamevpn.aidl.IShadowsocksService");

				this.unregisterCallback(
						IShadowsocksServiceCallback$Stub.asInterface(data.readStrongBinder())
				);

				return true;

			// interface descriptor query
			case 1598968902:
				reply.writeString("com.talnono.gamevpn.aidl.IShadowsocksService");
				return true;
		}

		// Codes not listed fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

	public static IShadowsocksService getDefaultImpl() {
		return IShadowsocksService$Stub$Proxy.sDefaultImpl;
	}
}
