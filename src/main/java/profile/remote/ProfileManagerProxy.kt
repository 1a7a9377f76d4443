/*
 * Client-side binder proxy that forwards each profile-manager call to a remote object and decodes
 * its reply. Every method follows the same path: obtain a request and a reply Parcel, write the
 * interface token and then the arguments in a fixed order, run a suspending transaction with that
 * method's code, rethrow any remote exception, read the result, and recycle both parcels. The only
 * shared state is the remote binder. The order of writes and reads here must match the order the
 * receiving side reads and writes them, or fields land in the wrong place.
 */
package profile.remote

import android.os.IBinder
import android.os.Parcel
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.kaidl.suspendTransact
import java.util.UUID

/**
 * Every method writes the same descriptor and differs only in its transaction code, its arguments
 * and how it decodes the reply.
 */
class IProfileManagerProxy(val remote: IBinder) : IProfileManager {
    override suspend fun queryByUUID(uuid: UUID): Profile? {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()

        try {
            // The token comes first so the receiving side can check it against its descriptor
            // before reading any arguments.
            data.writeInterfaceToken(ProfileManagerTransactions.descriptor())
            data.writeSerializable(uuid)

            remote.suspendTransact(ProfileManagerTransactions.queryByUuid(), data, reply)

            // The reply starts with an exception header, so this must run before any result is
            // read; a remote failure is rethrown here instead of being decoded as data.
            reply.readException()

            // A non-zero marker means a profile follows in the reply
            return if (reply.readInt() != 0) {
                // After a marker of 1, the profile's fields follow directly. The creator's result
                // is typed as nullable, so it is asserted non-null.
                Profile.CREATOR.createFromParcel(reply)!!
            } else {
                null
            }
        } finally {
            // Both parcels are recycled even when the transaction or readException throws, and
            // neither may be touched after this.
            data.recycle()
            reply.recycle()
        }
    }

    override suspend fun clone(uuid: UUID): UUID {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()

        try {
            data.writeInterfaceToken(ProfileManagerTransactions.descriptor())
            data.writeSerializable(uuid)

            remote.suspendTransact(ProfileManagerTransactions.cloneProfile(), data, reply)

            reply.readException()

            // The new profile's UUID comes back as a serialized object, so it needs a cast back to
            // UUID.
            return reply.readSerializable() as UUID
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override suspend fun create(type: Profile.Type, name: String, source: String): UUID {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()

        try {
            data.writeInterfaceToken(ProfileManagerTransactions.descriptor())
            // The type goes over the wire as its ordinal, so reordering the Profile.Type constants
            // changes which type the remote side sees.
            data.writeInt(type.ordinal)
            data.writeString(name)
            data.writeString(source)

            remote.suspendTransact(ProfileManagerTransactions.create(), data, reply)

            reply.readException()

            return reply.readSerializable() as UUID
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override suspend fun queryAll(): List<Profile> {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()

        try {
            data.writeInterfaceToken(ProfileManagerTransactions.descriptor())

            remote.suspendTransact(ProfileManagerTransactions.queryAll(), data, reply)

            reply.readException()

            // The count comes first, then that many profiles back to back; for example, 2 reads
            // two profiles in order, and 0 yields an empty list.
            return List(reply.readInt()) {
                Profile.CREATOR.createFromParcel(reply)!!
            }
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override suspend fun delete(uuid: UUID) {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()

        try {
            data.writeInterfaceToken(ProfileManagerTransactions.descriptor())
            data.writeSerializable(uuid)

            remote.suspendTransact(ProfileManagerTransactions.delete(), data, reply)

            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override suspend fun queryActive(): Profile? {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()

        try {
            data.writeInterfaceToken(ProfileManagerTransactions.descriptor())

            remote.suspendTransact(ProfileManagerTransactions.queryActive(), data, reply)

            reply.readException()

            // A non-zero marker means a profile follows in the reply
            return if (reply.readInt() != 0) {
                Profile.CREATOR.createFromParcel(reply)!!
            } else {
                null
            }
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override suspend fun release(uuid: UUID) {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()

        try {
            data.writeInterfaceToken(ProfileManagerTransactions.descriptor())
            data.writeSerializable(uuid)

            remote.suspendTransact(ProfileManagerTransactions.release(), data, reply)

            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override suspend fun setActive(profile: Profile) {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()

        try {
            data.writeInterfaceToken(ProfileManagerTransactions.descriptor())
            // Unlike the query replies, no presence marker precedes the profile; its fields are
            // written straight after the token.
            profile.writeToParcel(data, 0)

            remote.suspendTransact(ProfileManagerTransactions.setActive(), data, reply)

            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override suspend fun commit(uuid: UUID, callback: ProfileCommitCallback?) {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()

        try {
            data.writeInterfaceToken(ProfileManagerTransactions.descriptor())
            data.writeSerializable(uuid)

            // Presence flag, then the callback's binder if there is one
            if (callback != null) {
                data.writeInt(1)
                // Passing the callback as a binder lets the remote side call back into this
                // process while the commit proceeds.
                data.writeStrongBinder(callback.wrap())
            } else {
                data.writeInt(0)
            }

            remote.suspendTransact(ProfileManagerTransactions.commit(), data, reply)

            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override suspend fun patch(uuid: UUID, name: String, source: String, interval: Long) {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()

        try {
            data.writeInterfaceToken(ProfileManagerTransactions.descriptor())
            data.writeSerializable(uuid)
            data.writeString(name)
            data.writeString(source)
            // The interval is written after both strings; the reader must take uuid, name, source
            // and interval in exactly this order.
            data.writeLong(interval)

            remote.suspendTransact(ProfileManagerTransactions.patch(), data, reply)

            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override suspend fun update(uuid: UUID) {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()

        try {
            data.writeInterfaceToken(ProfileManagerTransactions.descriptor())
            data.writeSerializable(uuid)

            remote.suspendTransact(ProfileManagerTransactions.update(), data, reply)

            // No result is read, so success is only the absence of a rethrown exception.
            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }
}
