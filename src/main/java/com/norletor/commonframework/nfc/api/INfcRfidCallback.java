/*
 * Defines the callback interface through which an NFC RFID service reports events back across
 * Binder: readiness, newly read tags, and the outcome of erase, write and counter-update
 * operations. On the receiving side, the abstract Stub turns each incoming transaction into a call
 * on its abstract methods. On the sending side, Proxy packs the same arguments into a Parcel and
 * sends them one-way. Both sides must agree on the descriptor, the transaction codes and the field
 * order. asInterface chooses between the in-process object and a Proxy, and Default gives empty
 * methods.
 */
package com.norletor.commonframework.nfc.api;

public interface INfcRfidCallback extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends android.os.Binder implements INfcRfidCallback {
        /**
         * Interface token written at the start of each outgoing Parcel and checked by
         * enforceInterface on receipt, so this string must be identical in the sending and
         * receiving processes or every call is rejected.
         */
        private static final java.lang.String DESCRIPTOR = "com.norletor.commonframework.nfc.api.INfcRfidCallback";
        /**
         * Transaction codes identify the method on the wire. The sender and onTransact must use
         * the same number for each method, so renumbering any one of these breaks callers built
         * against the current values.
         */
        static final int TRANSACTION_onErase = 4;
        static final int TRANSACTION_onNewTag = 2;
        static final int TRANSACTION_onReady = 1;
        static final int TRANSACTION_onUpdateCounter = 5;
        static final int TRANSACTION_onWrite = 3;

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object, so
            // asInterface in the same process hands back the stub itself and calls skip Parcel
            // marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.norletor.commonframework.nfc.api.INfcRfidCallback interface,
         * generating a proxy if needed.
         */
        public static INfcRfidCallback asInterface(android.os.IBinder binder) {
            // A null binder yields a null interface rather than a Proxy, so callers must check the
            // result.
            if ((binder == null)) {
                return null;
            }
            // If the binder lives in this process and was attached with the same descriptor, the
            // local object is returned directly. Otherwise the binder is treated as remote and
            // wrapped in a Proxy.
            android.os.IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof INfcRfidCallback))) {
                return ((INfcRfidCallback) iin);
            }
            return new Proxy(binder);
        }

        /**
         * Returns the fallback installed through setDefaultImpl, or null when none was installed.
         */
        public static INfcRfidCallback getDefaultImpl() {
            return INfcRfidCallback.Stub.Proxy.sDefaultImpl;
        }

        /**
         * Returns true only when no default was installed before and impl is non-null. Once
         * installed, the default cannot be replaced or cleared through this method, and every
         * Proxy falls back to it whenever a transact call reports false.
         */
        public static boolean setDefaultImpl(INfcRfidCallback impl) {
            // Only one user of this interface can use this function
            // at a time. This is a heuristic to detect if two different
            // users in the same process use this function.
            if (Proxy.sDefaultImpl != null) {
                return false;
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Dispatches by transaction code. Each method case reads its arguments in exactly the
            // order Proxy wrote them, and none writes to reply because the sender passes no reply
            // Parcel. Unknown codes go to the base Binder handling.
            switch (code) {
                // Answers a descriptor query without an interface check, so a peer can learn what
                // this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onReady: {
                    // Throws if the Parcel's leading token does not match DESCRIPTOR, before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    this.onReady();
                    return true;
                }
                case TRANSACTION_onNewTag: {
                    data.enforceInterface(DESCRIPTOR);
                    NfcTagId _arg0;
                    // Each parcelable argument is preceded by an int flag: 0 means null and
                    // nothing follows, while any other value means the object's fields follow and
                    // CREATOR reads them. For example, a null tagInfo arrives as the flag 0 and
                    // reaches onNewTag as null.
                    if ((0 != data.readInt())) {
                        _arg0 = com.norletor.commonframework.nfc.api.NfcTagId.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    NfcTagInfo _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = com.norletor.commonframework.nfc.api.NfcTagInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    // The reader id comes third, after the tag id and tag info, which is why
                    // onNewTag's Parcel layout differs from the two-argument operation results
                    // below.
                    NfcTagReaderId _arg2;
                    if ((0 != data.readInt())) {
                        _arg2 = com.norletor.commonframework.nfc.api.NfcTagReaderId.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    // The values are handed over exactly as read, with no checks here, so an
                    // implementation must accept null for any of them.
                    this.onNewTag(_arg0, _arg1, _arg2);
                    return true;
                }
                case TRANSACTION_onWrite: {
                    data.enforceInterface(DESCRIPTOR);
                    NfcTagId _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = com.norletor.commonframework.nfc.api.NfcTagId.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    NfcOperationStatus _arg1;
                    // Write, erase and counter-update results share this same two-argument layout:
                    // tag id first, then status, each with its own presence flag.
                    if ((0 != data.readInt())) {
                        _arg1 = com.norletor.commonframework.nfc.api.NfcOperationStatus.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.onWrite(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_onErase: {
                    data.enforceInterface(DESCRIPTOR);
                    NfcTagId _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = com.norletor.commonframework.nfc.api.NfcTagId.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    NfcOperationStatus _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = com.norletor.commonframework.nfc.api.NfcOperationStatus.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.onErase(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_onUpdateCounter: {
                    data.enforceInterface(DESCRIPTOR);
                    NfcTagId _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = com.norletor.commonframework.nfc.api.NfcTagId.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    NfcOperationStatus _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = com.norletor.commonframework.nfc.api.NfcOperationStatus.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.onUpdateCounter(_arg0, _arg1);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

/**
 * Proxy implementation
 */
        private static class Proxy implements INfcRfidCallback {
            /**
             * Process-wide fallback shared by every Proxy instance. It stays null unless
             * Stub.setDefaultImpl succeeds.
             */
            public static INfcRfidCallback sDefaultImpl;
            /**
             * The remote binder this proxy forwards to; asBinder returns it rather than the proxy.
             */
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onErase(NfcTagId oldTag, NfcOperationStatus status) throws android.os.RemoteException {
                // A pooled Parcel is taken for each call and recycled in the finally block, so it
                // is returned even when writeToParcel or transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the presence flag 1 followed by the object, or just 0 for null,
                    // matching how onTransact reads it back.
                    if ((oldTag != null)) {
                        _data.writeInt(1);
                        oldTag.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if ((status != null)) {
                        _data.writeInt(1);
                        status.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY with a null reply makes the call return without waiting for the
                    // receiver to run onErase, so no result or remote exception comes back here.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onErase, _data, null, FLAG_ONEWAY);
                    // When transact reports false, the same arguments are passed to the default
                    // implementation if one is set. Otherwise the call is dropped without any
                    // error reaching the caller.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onErase(oldTag, status);
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onNewTag(NfcTagId newTag, NfcTagInfo tagInfo, NfcTagReaderId readerId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((newTag != null)) {
                        _data.writeInt(1);
                        newTag.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if ((tagInfo != null)) {
                        _data.writeInt(1);
                        tagInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if ((readerId != null)) {
                        _data.writeInt(1);
                        readerId.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onNewTag, _data, null, FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onNewTag(newTag, tagInfo, readerId);
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onReady() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // onReady carries no arguments, so only the interface token is sent.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onReady, _data, null, FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onReady();
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onUpdateCounter(NfcTagId oldTag, NfcOperationStatus status) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((oldTag != null)) {
                        _data.writeInt(1);
                        oldTag.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if ((status != null)) {
                        _data.writeInt(1);
                        status.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onUpdateCounter, _data, null, FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onUpdateCounter(oldTag, status);
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onWrite(NfcTagId oldTag, NfcOperationStatus status) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((oldTag != null)) {
                        _data.writeInt(1);
                        oldTag.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if ((status != null)) {
                        _data.writeInt(1);
                        status.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onWrite, _data, null, FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onWrite(oldTag, status);
                    }
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Returns the same descriptor that Stub checks, naming the interface this proxy
             * speaks.
             */
            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

        }

    }

    /**
     * Called when an erase operation completes.
     *
     * @param oldTagId The tag from which the data was erased.
     * @param status   The enum status of the operation
     */
    void onErase(NfcTagId oldTagId, NfcOperationStatus status) throws android.os.RemoteException;

    /**
     * New tag read.
     *
     * @param newTag    The id of the tag that has been read.
     * @param tagInfo   The resulting tag info.
     * @param readerId The id of the reader.
     */
    void onNewTag(NfcTagId newTag, NfcTagInfo tagInfo, NfcTagReaderId readerId) throws android.os.RemoteException;

    /**
     * Called when the RFID manager is up and ready
     */
    void onReady() throws android.os.RemoteException;

    /**
     * Update counter done.
     *
     * @param uuid The id of the tag that should have been updated.
     * @param status The enum status of the operation
     */
    void onUpdateCounter(NfcTagId uuid, NfcOperationStatus status) throws android.os.RemoteException;

    /**
     * Called when a write operation completes.
     *
     * @param newTagId The tag id after the writing
     * @param status   The enum status of the operation
     */
    void onWrite(NfcTagId newTagId, NfcOperationStatus status) throws android.os.RemoteException;

    /**
     * Default implementation for com.norletor.commonframework.nfc.api.INfcRfidCallback.
     */
    class Default implements INfcRfidCallback {
        /**
         * Returns null because a Default instance is not backed by any binder.
         */
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }

        /**
         * Every callback in Default does nothing, so it can serve as a base that overrides only
         * the events a caller needs, or as the fallback installed through setDefaultImpl.
         */
        @Override
        public void onErase(NfcTagId oldTag, NfcOperationStatus status) {
        }

        @Override
        public void onNewTag(NfcTagId newTag, NfcTagInfo tagInfo, NfcTagReaderId readerId) {
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onUpdateCounter(NfcTagId uuid, NfcOperationStatus status) {
        }

        @Override
        public void onWrite(NfcTagId oldTag, NfcOperationStatus status) {
        }
    }
}
