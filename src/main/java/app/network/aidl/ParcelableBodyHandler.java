/*
 * Binder interface for pulling a request or response body across process boundaries in chunks.
 * Stub is the receiving side: onTransact unpacks each call from a Parcel, runs the local read or
 * isReady, and writes the reply. Proxy2 is the calling side: it writes the same codes and data in
 * the same order and reads the reply back. asInterface picks between a same-process object and a
 * Proxy2 depending on whether the binder is local.
 */
package app.network.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ParcelableBodyHandler extends IInterface {

    /**
     * Fills the given buffer and returns a count; across processes the filled bytes are copied
     * back into the caller's array.
     */
    int read(byte[] buffer) throws RemoteException;

    boolean isReady() throws RemoteException;

    public abstract class Stub extends Binder implements ParcelableBodyHandler {

        /**
         * Both ends check this exact string through enforceInterface, so it must match on every
         * peer even though it differs from this package name.
         */
        public static final String DESCRIPTOR = "anetwork.channel.aidl.ParcelableBodyHandler";

        /**
         * Codes are fixed offsets from FIRST_CALL_TRANSACTION; reordering them breaks
         * compatibility with peers built against the current numbering.
         */
        public static final int TRANSACTION_read = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public static final int TRANSACTION_isReady = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ParcelableBodyHandler interface,
         * generating a proxy if needed.
         */
        public static ParcelableBodyHandler asInterface(IBinder obj) {
            // A null binder yields null, so callers must null-check the result.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = (android.os.IInterface) obj
                    .queryLocalInterface(DESCRIPTOR);
            // A same-process binder returns the real object, so calls skip parceling and run
            // directly.
            if (((iin != null) && (iin instanceof ParcelableBodyHandler))) {
                return ((ParcelableBodyHandler) iin);
            }
            return new Proxy2(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int flags) throws RemoteException {
            byte[] buffer;
            boolean result;
            switch (paramInt1) {
                case TRANSACTION_read: {
                    paramParcel1.enforceInterface(DESCRIPTOR);
                    // Receives a copy of the caller's array; read fills that copy, and it is
                    // written back after the count so the proxy can copy it into the caller's
                    // buffer.
                    buffer = paramParcel1.createByteArray();
                    int i = this.read(buffer);
                    paramParcel2.writeNoException();
                    paramParcel2.writeInt(i);
                    paramParcel2.writeByteArray(buffer);
                    return true;
                }
                case TRANSACTION_isReady: {
                    paramParcel1.enforceInterface(DESCRIPTOR);
                    result = isReady();
                    paramParcel2.writeNoException();
                    // A boolean travels as an int: 1 for true and 0 for false.
                    paramParcel2.writeInt((result ? 1 : 0));
                    return true;
                }
                case IBinder.INTERFACE_TRANSACTION: {
                    // Answers descriptor queries without an interface check.
                    paramParcel2.writeString(DESCRIPTOR);
                    return true;
                }
                default:
                    return super.onTransact(paramInt1, paramParcel1, paramParcel2, flags);
            }
        }

        public static class Proxy2 implements ParcelableBodyHandler {
            public IBinder mRemote;

            public Proxy2(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int read(byte[] buffer) throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken(DESCRIPTOR);
                    localParcel1.writeByteArray(buffer);
                    mRemote.transact(Stub.TRANSACTION_read, localParcel1, localParcel2, 0);
                    // readException rethrows any exception the remote side reported, before the
                    // result fields are read.
                    localParcel2.readException();
                    int arg = localParcel2.readInt();
                    // readByteArray copies into the caller's buffer and throws if the returned
                    // length differs from buffer.length.
                    localParcel2.readByteArray(buffer);
                    return arg;
                } finally {
                    // Both parcels are recycled in finally, so a failed transact does not leak
                    // them.
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            @Override
            public boolean isReady() throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isReady, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    return (0 != localParcel2.readInt());
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

        }


    }

}
