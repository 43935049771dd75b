/*
 * Defines a Binder IPC contract for NFC/RFID tag work (registering callbacks, writing, erasing and
 * updating a counter on a tag, cancelling pending work and switching tag reads off) together with
 * the code that carries it between processes. A caller gets an instance from Stub.asInterface,
 * which yields either the local object or a Proxy around a remote IBinder. The Proxy writes the
 * interface token and each argument into a Parcel under a fixed transaction code. Stub.onTransact
 * on the serving side reads the same fields in the same order and calls the abstract methods a
 * service subclass implements. When the remote side reports a code as unhandled, the Proxy
 * reroutes the call to a process-wide default implementation if one was registered.
 */
package com.norletor.commonframework.nfc.api;

import android.os.IInterface;
import android.os.ParcelUuid;
import android.os.RemoteException;

public interface INfcRfidManager extends IInterface {
    /**
     * Default implementation for INfcRfidManager.
     */
    public static class Default implements INfcRfidManager {
        /**
         * Every method here does nothing; setCallback reports false so a caller can tell that no
         * callback was registered.
         */
        @Override
        public boolean setCallback(INfcRfidCallback callback) throws RemoteException {
            return false;
        }

        @Override
        public void setTestCallback(INfcRfidCallback callback) throws RemoteException {
        }

        @Override
        public void write(NfcTagId tagId, NfcTagInfo info, int flags) throws RemoteException {
        }

        @Override
        public void erase(NfcTagId tagId, int flags) throws RemoteException {
        }

        @Override
        public void updateCounter(NfcTagId tagId, ParcelUuid keyId, int flags)
                throws RemoteException {
        }

        @Override
        public void cancelPendingOperations() throws RemoteException {
        }

        @Override
        public void setDisableTagRead(boolean disableTagRead) throws RemoteException {
        }

        /**
         * Returns null because this fallback is not backed by any Binder object.
         */
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements INfcRfidManager {
        /**
         * Written as the interface token by every Proxy call and checked by enforceInterface in
         * onTransact, so both sides must use the identical string.
         */
        private static final String DESCRIPTOR = "com.norletor.commonframework.nfc.api.INfcRfidManager";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // find it when the caller is in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.norletor.commonframework.nfc.api.INfcRfidManager interface,
         * generating a proxy if needed.
         */
        public static INfcRfidManager asInterface(android.os.IBinder binder) {
            // A null binder, for example from a service that was not bound, yields null rather
            // than a Proxy.
            if ((binder == null)) {
                return null;
            }
            // In the same process this finds the Stub itself, so calls go straight to the
            // implementation without parceling.
            android.os.IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof INfcRfidManager))) {
                return ((INfcRfidManager)iin);
            }
            // Otherwise the binder belongs to another process, and every method call is wrapped
            // into a transaction by the Proxy.
            return new INfcRfidManager.Stub.Proxy(binder);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        public static boolean setDefaultImpl(INfcRfidManager impl) {
            // The first non-null implementation wins; later calls are ignored.
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }

            return false;
        }

        /**
         * Read by each Proxy method when transact returns false, meaning the remote side did not
         * handle the code.
         */
        public static INfcRfidManager getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply,
                int flags) throws android.os.RemoteException {
            // Each case first checks this token against the one the Proxy wrote, so a parcel meant
            // for another interface is rejected instead of being misread.
            String descriptor = DESCRIPTOR;

            switch (code) {
                // Answers the standard request for the interface name, which is how a client can
                // confirm what the binder implements.
                case android.os.IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_setCallback: {
                    data.enforceInterface(descriptor);
                    // The callback arrives as a raw binder; asInterface turns it into a local
                    // object or a proxy back to the caller's process.
                    INfcRfidCallback callback = INfcRfidCallback.Stub.asInterface(data.readStrongBinder());
                    boolean result = this.setCallback(callback);
                    // writeNoException must come before any result value, because the Proxy calls
                    // readException before it reads the result.
                    reply.writeNoException();
                    // Booleans travel as an int: 1 for true, 0 for false.
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_setTestCallback: {
                    data.enforceInterface(descriptor);
                    INfcRfidCallback callback = INfcRfidCallback.Stub.asInterface(data.readStrongBinder());
                    this.setTestCallback(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_write: {
                    data.enforceInterface(descriptor);
                    NfcTagId tagId;
                    // Each nullable parcelable is preceded by a marker int: 0 means null, anything
                    // else means the object's fields follow. This mirrors the 1/0 the Proxy
                    // writes.
                    if ((0 != data.readInt())) {
                        tagId = NfcTagId.CREATOR.createFromParcel(data);
                    } else {
                        tagId = null;
                    }
                    NfcTagInfo info;
                    if ((0 != data.readInt())) {
                        info = NfcTagInfo.CREATOR.createFromParcel(data);
                    } else {
                        info = null;
                    }
                    // Flags are read last because the Proxy writes them after both optional
                    // objects; reading out of order would misinterpret every field.
                    int _flags = data.readInt();
                    this.write(tagId, info, _flags);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_erase: {
                    data.enforceInterface(descriptor);
                    NfcTagId tagId;
                    if ((0 != data.readInt())) {
                        tagId = NfcTagId.CREATOR.createFromParcel(data);
                    } else {
                        tagId = null;
                    }
                    int _flags = data.readInt();
                    this.erase(tagId, _flags);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateCounter: {
                    data.enforceInterface(descriptor);
                    NfcTagId tagId;
                    if ((0 != data.readInt())) {
                        tagId = NfcTagId.CREATOR.createFromParcel(data);
                    } else {
                        tagId = null;
                    }
                    ParcelUuid keyId;
                    if ((0 != data.readInt())) {
                        keyId = ParcelUuid.CREATOR.createFromParcel(data);
                    } else {
                        keyId = null;
                    }
                    int _flags = data.readInt();
                    this.updateCounter(tagId, keyId, _flags);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancelPendingOperations: {
                    data.enforceInterface(descriptor);
                    this.cancelPendingOperations();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDisableTagRead: {
                    data.enforceInterface(descriptor);
                    // Any non-zero int counts as true, matching the 1/0 written by the Proxy.
                    boolean disableTagRead = (0 != data.readInt());
                    this.setDisableTagRead(disableTagRead);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder.onTransact, which returns false for them; the
                    // Proxy treats that as its cue to fall back to the default implementation.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements INfcRfidManager {
            /**
             * Shared by all Proxy instances in the process and set only through
             * Stub.setDefaultImpl.
             */
            public static INfcRfidManager sDefaultImpl;
            /**
             * Binder of the remote service; every call is sent through it.
             */
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /**
             * Returns the same token each call writes first.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean setCallback(INfcRfidCallback callback) throws android.os.RemoteException {
                // Both parcels come from the platform pool and are returned in the finally block
                // even when transact or readException throws.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, and onTransact hands it on to
                    // setCallback as null.
                    data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : null));
                    // Flag 0 makes this a two-way call, so it blocks until the remote side has
                    // filled the reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setCallback, data, reply, 0);
                    // The fallback runs only when the remote side did not handle the code and a
                    // default implementation exists; in that case its return value is used and the
                    // reply is never read.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().setCallback(callback);
                    }
                    // Rethrows any exception the remote side wrote into the reply; if it wrote
                    // none, the result int that follows is read next.
                    reply.readException();
                    result = (0 != reply.readInt());
                }
                finally {
                    // Recycling after the return value has been read is safe because result is a
                    // primitive copied out of the reply.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void setTestCallback(INfcRfidCallback callback) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : null));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setTestCallback, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().setTestCallback(callback);
                        return;
                    }
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void write(NfcTagId tagId, NfcTagInfo info, int flags) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the presence marker and then the tag's own fields; onTransact reads
                    // them back in exactly this order.
                    if ((tagId != null)) {
                        data.writeInt(1);
                        tagId.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    if ((info != null)) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    // Flags go last, matching the read order in onTransact.
                    data.writeInt(flags);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_write, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().write(tagId, info, flags);
                        return;
                    }
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void erase(NfcTagId tagId, int flags) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if ((tagId != null)) {
                        data.writeInt(1);
                        tagId.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    data.writeInt(flags);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_erase, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().erase(tagId, flags);
                        return;
                    }
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateCounter(NfcTagId tagId, ParcelUuid keyId, int flags)
                    throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if ((tagId != null)) {
                        data.writeInt(1);
                        tagId.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    if ((keyId != null)) {
                        data.writeInt(1);
                        keyId.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    data.writeInt(flags);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_updateCounter, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().updateCounter(tagId, keyId, flags);
                        return;
                    }
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void cancelPendingOperations() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_cancelPendingOperations, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().cancelPendingOperations();
                        return;
                    }
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setDisableTagRead(boolean disableTagRead) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sent as 1 or 0, and decoded on the serving side as any non-zero value
                    // meaning true.
                    data.writeInt(((disableTagRead) ? (1) : (0)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setDisableTagRead, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().setDisableTagRead(disableTagRead);
                        return;
                    }
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION (1), so setCallback is 1 and setDisableTagRead is
         * 7. Client and service must be built with the same numbers, or calls reach the wrong
         * method.
         */
        static final int TRANSACTION_setCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_write = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_erase = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_updateCounter = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_cancelPendingOperations = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        /**
         * The numbering does not follow declaration order: setTestCallback is 6 even though it is
         * declared second.
         */
        static final int TRANSACTION_setTestCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_setDisableTagRead = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    }

    /**
     * Returns whether the callback was accepted; the Default implementation always returns false.
     */
    boolean setCallback(INfcRfidCallback callback) throws android.os.RemoteException;
    void setTestCallback(INfcRfidCallback callback) throws android.os.RemoteException;
    void write(NfcTagId tagId, NfcTagInfo info, int flags) throws android.os.RemoteException;
    void erase(NfcTagId tagId, int flags) throws android.os.RemoteException;
    void updateCounter(NfcTagId tagId, ParcelUuid keyId, int flags) throws android.os.RemoteException;
    void cancelPendingOperations() throws android.os.RemoteException;
    void setDisableTagRead(boolean disableTagRead) throws android.os.RemoteException;
}
