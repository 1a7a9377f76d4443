// Stand-in for the vendored OpenVPN core's service binder interface (com.talnono.gamevpn.openvpn.core.IOpenVPNServiceInternal),
// written from openvpn/OpenVpnManager.kt and com/quatator/openlibrary/openvpn/OpenVpnManager.kt: stopVPN only,
// with its AIDL-style Stub (asInterface) and the proxy that calls it across processes.
package com.talnono.gamevpn.openvpn.core

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException

/**
 * Binder contract with only stopVPN: asInterface gives the service's own Stub when it is bound in
 * the same process, else a Proxy that writes the flag as an int, transacts, and reads the boolean
 * reply back.
 */
interface IOpenVPNServiceInternal : IInterface {

    @Throws(RemoteException::class)
    fun stopVPN(replaceConnection: Boolean): Boolean

    abstract class Stub : Binder(), IOpenVPNServiceInternal {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            if (code == TRANSACTION_STOP_VPN) {
                data.enforceInterface(DESCRIPTOR)
                val result = stopVPN(data.readInt() != 0)
                reply?.writeNoException()
                reply?.writeInt(if (result) 1 else 0)
                return true
            }
            return super.onTransact(code, data, reply, flags)
        }

        private class Proxy(private val remote: IBinder) : IOpenVPNServiceInternal {
            override fun asBinder(): IBinder = remote

            override fun stopVPN(replaceConnection: Boolean): Boolean {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    data.writeInt(if (replaceConnection) 1 else 0)
                    remote.transact(TRANSACTION_STOP_VPN, data, reply, 0)
                    reply.readException()
                    return reply.readInt() != 0
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
        }

        companion object {
            private const val DESCRIPTOR = "com.talnono.gamevpn.openvpn.core.IOpenVPNServiceInternal"
            private const val TRANSACTION_STOP_VPN = IBinder.FIRST_CALL_TRANSACTION

            /** The local object for a binder of this process, else a proxy; null for null. */
            @JvmStatic
            fun asInterface(obj: IBinder?): IOpenVPNServiceInternal? {
                if (obj == null) return null
                val local = obj.queryLocalInterface(DESCRIPTOR)
                return local as? IOpenVPNServiceInternal ?: Proxy(obj)
            }
        }
    }
}
