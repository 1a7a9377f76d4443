/*
 * Receiving side of the callback: a client subclasses it and passes it to registerCallback.
 * onTransact checks the token, decodes codes 1 to 3 in the proxy's write order and calls the
 * matching method. It writes no reply for these codes because the proxy sends them one-way.
 */
package com.talnono.gamevpn.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IShadowsocksServiceCallback$Stub extends Binder implements IShadowsocksServiceCallback {

	private static final String DESCRIPTOR = "com.talnono.gamevpn.aidl.IShadowsocksServiceCallback";

	public IShadowsocksServiceCallback$Stub() {
		attachInterface(this, DESCRIPTOR);
	}

	public static IShadowsocksServiceCallback asInterface(IBinder obj) {
		if (obj == null) return null;

		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (iin != null && iin instanceof IShadowsocksServiceCallback)
			return (IShadowsocksServiceCallback) iin;

		return new IShadowsocksServiceCallback$Stub$Proxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
			case 1:
				data.enforceInterface(DESCRIPTOR);

				// Java evaluates arguments left to right, so the int, then profileName, then msg
				// are read in the order written.
				this.stateChanged(data.readInt(), data.readString(), data.readString());

				return true;

			case 2:
				data.enforceInterface(DESCRIPTOR);

				this.trafficUpdated(
						data.readLong(),
						data.readInt() != 0 ? TrafficStats.CREATOR.createFromParcel(data) : null
				);

				return true;

			case 3:
				data.enforceInterface(DESCRIPTOR);

				this.trafficPersisted(data.readLong());

				return true;

			// interface descriptor query
			case 1598968902:
				reply.writeString(DESCRIPTOR);

				return true;
		}

		// Unknown codes fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

	public static IShadowsocksServiceCallback getDefaultImpl() {
		return IShadowsocksServiceCallback$Stub$Proxy.sDefaultImpl;
	}
}
