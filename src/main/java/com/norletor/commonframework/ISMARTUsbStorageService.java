/*
 * Defines a Binder IPC contract for querying and changing USB storage volume mounts per user:
 * listing the volumes a user cannot access, listing the users of a volume, remounting, remounting
 * to the owner, and unmounting. Callers turn an IBinder into this interface with Stub.asInterface,
 * which returns the local Stub when it is in the same process and otherwise wraps the binder in
 * Proxy. Proxy writes the interface token and the arguments into a Parcel under a fixed
 * transaction code. The remote Stub.onTransact checks the token, reads the arguments in the same
 * order, calls the implementation and writes back a no-exception marker plus the result. A
 * process-wide default implementation, set once, serves calls that the remote side does not
 * handle.
 */
package com.norletor.commonframework;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISMARTUsbStorageService extends IInterface {
    String[] getNotAccessibleVolumes(int userId) throws RemoteException;

    int[] getVolumeUsers(String volPath) throws RemoteException;

    int remountVolume(String volPath, boolean force) throws RemoteException;

    int remountVolumeToOwner(String volPath, boolean timeout) throws RemoteException;

    int unmountVolume(String volPath, boolean timeout) throws RemoteException;

    /**
     * Server-side base class: subclasses implement the five methods, and the constructor registers
     * this object under the descriptor so that same-process lookups find it directly.
     */
    abstract class Stub extends Binder implements ISMARTUsbStorageService {
        private static final String DESCRIPTOR = "com.norletor.commonframework.ISMARTUsbStorageService";
        /**
         * Transaction codes shared by Proxy and onTransact; a caller and a service must use the
         * same values, so changing one breaks calls between peers built with different values.
         */
        static final int TRANSACTION_getNotAccessibleVolumes = 5;
        static final int TRANSACTION_getVolumeUsers = 1;
        static final int TRANSACTION_remountVolume = 3;
        static final int TRANSACTION_remountVolumeToOwner = 4;
        static final int TRANSACTION_unmountVolume = 2;

        private static class Proxy implements ISMARTUsbStorageService {
            /**
             * Fallback implementation shared by every proxy in the process, assigned only through
             * Stub.setDefaultImpl.
             */
            public static ISMARTUsbStorageService sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.norletor.commonframework.ISMARTUsbStorageService";
            }

            /**
             * Every proxy method follows the same sequence: obtain request and reply parcels,
             * write the token, write the arguments in the order onTransact reads them, and
             * transact synchronously with flags 0.
             */
            public String[] getNotAccessibleVolumes(int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.norletor.commonframework.ISMARTUsbStorageService");
                    _data.writeInt(userId);
                    // transact returns false when the remote side did not handle the code, and
                    // only then, if a default implementation is set, the call is answered locally;
                    // otherwise readException rethrows any exception the service wrote before the
                    // result is read.
                    if (this.mRemote.transact(Stub.TRANSACTION_getNotAccessibleVolumes, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.createStringArray();
                    }
                    return Stub.getDefaultImpl().getNotAccessibleVolumes(userId);
                } finally {
                    // Parcels come from a shared pool, so both are recycled in finally even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int[] getVolumeUsers(String volPath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.norletor.commonframework.ISMARTUsbStorageService");
                    _data.writeString(volPath);
                    if (this.mRemote.transact(Stub.TRANSACTION_getVolumeUsers, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.createIntArray();
                    }
                    return Stub.getDefaultImpl().getVolumeUsers(volPath);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int remountVolume(String volPath, boolean force) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.norletor.commonframework.ISMARTUsbStorageService");
                    _data.writeString(volPath);
                    // Booleans travel as ints: true is written as 1 and false as 0, and the
                    // receiver treats any nonzero value as true.
                    _data.writeInt(force ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_remountVolume, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        int _result = _reply.readInt();
                        return _result;
                    }
                    return Stub.getDefaultImpl().remountVolume(volPath, force);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int remountVolumeToOwner(String volPath, boolean timeout) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.norletor.commonframework.ISMARTUsbStorageService");
                    _data.writeString(volPath);
                    _data.writeInt(timeout ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_remountVolumeToOwner, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        int _result = _reply.readInt();
                        return _result;
                    }
                    return Stub.getDefaultImpl().remountVolumeToOwner(volPath, timeout);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int unmountVolume(String volPath, boolean timeout) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.norletor.commonframework.ISMARTUsbStorageService");
                    _data.writeString(volPath);
                    _data.writeInt(timeout ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_unmountVolume, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        int _result = _reply.readInt();
                        return _result;
                    }
                    return Stub.getDefaultImpl().unmountVolume(volPath, timeout);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Dispatches by code: getVolumeUsers (1) is handled in the final else branch, the other
         * four codes in the chained ifs, INTERFACE_TRANSACTION answers with the descriptor, and
         * unknown codes go to Binder's default handling. Each method branch calls enforceInterface
         * first, which throws if the caller's token differs, so a mismatched client never reaches
         * the implementation.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_getVolumeUsers) {
                // Shared by the three boolean-taking branches; it starts false and becomes true
                // only when the int read is nonzero, so a value of 2 also means true.
                boolean _arg1 = false;
                if (code == TRANSACTION_unmountVolume) {
                    data.enforceInterface("com.norletor.commonframework.ISMARTUsbStorageService");
                    String _arg0 = data.readString();
                    if (data.readInt() != 0) {
                        _arg1 = true;
                    }
                    int _result = unmountVolume(_arg0, _arg1);
                    // The no-exception marker must come before the result, because the proxy's
                    // readException consumes it before reading the int.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                } else if (code == TRANSACTION_remountVolume) {
                    data.enforceInterface("com.norletor.commonframework.ISMARTUsbStorageService");
                    String _arg0 = data.readString();
                    if (data.readInt() != 0) {
                        _arg1 = true;
                    }
                    int _result = remountVolume(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                } else if (code == TRANSACTION_remountVolumeToOwner) {
                    data.enforceInterface("com.norletor.commonframework.ISMARTUsbStorageService");
                    String _arg0 = data.readString();
                    if (data.readInt() != 0) {
                        _arg1 = true;
                    }
                    int _result = remountVolumeToOwner(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                } else if (code == TRANSACTION_getNotAccessibleVolumes) {
                    data.enforceInterface("com.norletor.commonframework.ISMARTUsbStorageService");
                    String[] _result = getNotAccessibleVolumes(data.readInt());
                    reply.writeNoException();
                    reply.writeStringArray(_result);
                    return true;
                } else if (code != INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                } else {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            } else {
                data.enforceInterface("com.norletor.commonframework.ISMARTUsbStorageService");
                int[] _result = getVolumeUsers(data.readString());
                reply.writeNoException();
                reply.writeIntArray(_result);
                return true;
            }
        }

        /**
         * Returns null for a null binder; a binder whose local interface is already this type is
         * returned as is, so its calls skip parceling; any other binder is wrapped in a new Proxy.
         */
        public static ISMARTUsbStorageService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface("com.norletor.commonframework.ISMARTUsbStorageService");
            if (iin == null || !(iin instanceof ISMARTUsbStorageService)) {
                return new Proxy(binder);
            }
            return (ISMARTUsbStorageService) iin;
        }

        /**
         * The default can be set at most once: a second call or a null argument returns false and
         * leaves the current value in place.
         */
        public static boolean setDefaultImpl(ISMARTUsbStorageService impl) {
            if (Proxy.sDefaultImpl != null || impl == null) {
                return false;
            }
            Proxy.sDefaultImpl = impl;
            return true;
        }

        public static ISMARTUsbStorageService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op implementation: the array queries return null, the int operations return 0, and
     * asBinder returns null, so it has no remote side.
     */
    class Default implements ISMARTUsbStorageService {
        public IBinder asBinder() {
            return null;
        }

        public String[] getNotAccessibleVolumes(int userId) {
            return null;
        }

        public int[] getVolumeUsers(String volPath) {
            return null;
        }

        public int remountVolume(String volPath, boolean force) {
            return 0;
        }

        public int remountVolumeToOwner(String volPath, boolean timeout) {
            return 0;
        }

        public int unmountVolume(String volPath, boolean timeout) {
            return 0;
        }
    }
}
