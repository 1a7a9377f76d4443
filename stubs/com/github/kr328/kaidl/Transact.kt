// Stand-in for the kaidl runtime's binder call (com.github.kr328.kaidl.suspendTransact), written
// from profile/remote/ProfileManagerProxy.kt: runs the transaction off the caller's thread and
// fails when the remote side does not take it.
package com.github.kr328.kaidl

import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun IBinder.suspendTransact(code: Int, data: Parcel, reply: Parcel) = withContext(Dispatchers.IO) {
    if (!transact(code, data, reply, 0)) throw RemoteException("transaction $code was not handled")
}
