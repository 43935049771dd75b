/*
 * Defines a Binder IPC interface that reports device feature flags, a module type and a system
 * update channel id, and can refresh a cache and set the channel id. A client passes an IBinder to
 * Stub.asInterface and gets back either the same-process implementation or a Proxy. Each Proxy
 * method writes the interface token and any argument into a Parcel, calls transact with a numbered
 * code, then reads an exception header and the result. On the service side, Stub.onTransact checks
 * the token, calls the matching abstract method and writes the reply in the same order. A static
 * default implementation, settable once, can answer calls whose transaction fails.
 */
package com.norletor.commonframework;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * When called through a Proxy, each method crosses a Binder transaction, which is why every one
 * declares RemoteException.
 */
public interface ISMARTPersistenceStorageService extends IInterface {
    /**
     * Service-side base class. A subclass implements the interface methods and is published as a
     * Binder, while the nested Proxy serves remote callers of that Binder.
     */
    abstract class Stub extends Binder implements ISMARTPersistenceStorageService {
        /**
         * Each Proxy call writes this token and onTransact checks it with enforceInterface. If the
         * two sides use different strings, the call fails with a SecurityException.
         */
        private static final String DESCRIPTOR = "com.norletor.commonframework.ISMARTPersistenceStorageService";

        /**
         * The codes run from FIRST_CALL_TRANSACTION plus 0 to plus 10. Client and service must
         * agree on this numbering, so reordering or inserting a code breaks calls between peers
         * that number them differently.
         */
        static final int TRANSACTION_refreshCache = (IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_getModuleType = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getSystemUpdateChannelId = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setSystemUpdateChannelId = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_isIqDisabled = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_isUsbMassStorageEnabled = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_isBluetoothRadioEnabled = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_isWifiRadioEnabled = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_isEthernetEnabled = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_isMicArrayEnabled = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_isNfcEnabled = (IBinder.FIRST_CALL_TRANSACTION + 10);


        public Stub() {
            // Records this object under DESCRIPTOR, so that queryLocalInterface in asInterface
            // returns it directly to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. It returns the local object when the binder was attached
         * in this process with this interface, and otherwise a new Proxy wrapping the binder.
         */
        public static ISMARTPersistenceStorageService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }

            // A binder from another process answers null here, so the code falls through to
            // creating a Proxy.
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof ISMARTPersistenceStorageService) {
                return (ISMARTPersistenceStorageService) iInterface;
            }

            return new Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code,
                                  Parcel data,
                                  Parcel reply,
                                  int flags) throws RemoteException {
            // Each case mirrors one Proxy method: enforce the token, call the implementation,
            // write the no-exception header, then write the result. The Proxy reads the fields in
            // exactly this order, so changing the order on one side breaks the other.
            switch (code) {
                // The framework's descriptor query carries no interface token, so this case skips
                // enforceInterface.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_refreshCache:
                    data.enforceInterface(DESCRIPTOR);
                    boolean refreshed = this.refreshCache();
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false. The Proxy treats any
                    // nonzero value as true.
                    reply.writeInt(refreshed ? 1 : 0);
                    return true;
                case TRANSACTION_getModuleType:
                    data.enforceInterface(DESCRIPTOR);
                    ModuleType moduleType = this.getModuleType();
                    reply.writeNoException();
                    // A leading 1 or 0 tells the reader whether a ModuleType follows. This lets a
                    // null result arrive as null, because the Proxy checks the flag before calling
                    // ModuleType.CREATOR.
                    if (moduleType != null) {
                        reply.writeInt(1);
                        moduleType.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_getSystemUpdateChannelId:
                    data.enforceInterface(DESCRIPTOR);
                    int channelId = this.getSystemUpdateChannelId();
                    reply.writeNoException();
                    reply.writeInt(channelId);
                    return true;
                case TRANSACTION_setSystemUpdateChannelId:
                    data.enforceInterface(DESCRIPTOR);
                    // The single int argument is read right after the token, matching the order in
                    // which the Proxy writes it.
                    boolean _res = this.setSystemUpdateChannelId(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_res ? 1 : 0);
                    return true;
                case TRANSACTION_isIqDisabled:
                    data.enforceInterface(DESCRIPTOR);
                    boolean iqDisabled = this.isIqDisabled();
                    reply.writeNoException();
                    reply.writeInt(iqDisabled ? 1 : 0);
                    return true;
                case TRANSACTION_isUsbMassStorageEnabled:
                    data.enforceInterface(DESCRIPTOR);
                    boolean usbMassStorageEnabled = this.isUsbMassStorageEnabled();
                    reply.writeNoException();
                    reply.writeInt(usbMassStorageEnabled ? 1 : 0);
                    return true;
                case TRANSACTION_isBluetoothRadioEnabled:
                    data.enforceInterface(DESCRIPTOR);
                    boolean bluetoothRadioEnabled = this.isBluetoothRadioEnabled();
                    reply.writeNoException();
                    reply.writeInt(bluetoothRadioEnabled ? 1 : 0);
                    return true;
                case TRANSACTION_isWifiRadioEnabled:
                    data.enforceInterface(DESCRIPTOR);
                    boolean wifiRadioEnabled = this.isWifiRadioEnabled();
                    reply.writeNoException();
                    reply.writeInt(wifiRadioEnabled ? 1 : 0);
                    return true;
                case TRANSACTION_isEthernetEnabled:
                    data.enforceInterface(DESCRIPTOR);
                    boolean ethernetEnabled = this.isEthernetEnabled();
                    reply.writeNoException();
                    reply.writeInt(ethernetEnabled ? 1 : 0);
                    return true;
                case TRANSACTION_isMicArrayEnabled:
                    data.enforceInterface(DESCRIPTOR);
                    boolean micArrayEnabled = this.isMicArrayEnabled();
                    reply.writeNoException();
                    reply.writeInt(micArrayEnabled ? 1 : 0);
                    return true;
                case TRANSACTION_isNfcEnabled:
                    data.enforceInterface(DESCRIPTOR);
                    boolean nfcEnabled = this.isNfcEnabled();
                    reply.writeNoException();
                    reply.writeInt(nfcEnabled ? 1 : 0);
                    return true;
                default:
                    // Binder.onTransact handles framework-level codes and returns false for any
                    // code it does not recognise.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the Binder handed out to clients.
            return this;
        }

        /**
         * Client side: each call becomes a synchronous transaction on mRemote. A flags value of 0
         * means the caller blocks until the reply arrives.
         */
        private static class Proxy implements ISMARTPersistenceStorageService {
            @Override
            public boolean setSystemUpdateChannelId(int channelId) throws RemoteException {
                // The Parcels come from the framework pool. The finally block recycles them on
                // every path, including delegation to the default and exceptions thrown by
                // readException.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(channelId);
                    // handled is true when transact succeeds or when no default is registered.
                    // Only a false transact with a registered default delegates to it. With no
                    // default, a false transact still goes on to readException and readInt.
                    boolean handled = this.mRemote.transact(TRANSACTION_setSystemUpdateChannelId, data, reply, 0) || ISMARTPersistenceStorageService.Stub.getDefaultImpl() == null;
                    if (!handled) {
                        return ISMARTPersistenceStorageService.Stub.getDefaultImpl().setSystemUpdateChannelId(channelId);
                    } else {
                        // If the service wrote an exception in place of the no-exception header,
                        // readException rethrows it before any result is read.
                        reply.readException();
                        return reply.readInt() != 0;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The binder this proxy forwards to. asBinder returns it, so passing the proxy across
             * Binder hands over the remote object itself, not a wrapper.
             */
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the same token written at the start of every transaction.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean refreshCache() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = this.mRemote.transact(TRANSACTION_refreshCache, data, reply, 0);
                    // Follows the same fallback rule as the handled form: delegate only when
                    // transact returns false and a default is registered.
                    if (!status && getDefaultImpl() != null) {
                        return getDefaultImpl().refreshCache();
                    }
                    reply.readException();
                    return (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ModuleType getModuleType() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = this.mRemote.transact(TRANSACTION_getModuleType, data, reply, 0);
                    if (!status && ISMARTPersistenceStorageService.Stub.getDefaultImpl() != null) {
                        return ISMARTPersistenceStorageService.Stub.getDefaultImpl().getModuleType();
                    }

                    reply.readException();
                    // A 0 flag means the service returned null. Otherwise the ModuleType is
                    // rebuilt from the rest of the reply.
                    return 0 != reply.readInt() ? ModuleType.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getSystemUpdateChannelId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean handled = this.mRemote.transact(TRANSACTION_getSystemUpdateChannelId, data, reply, 0) || ISMARTPersistenceStorageService.Stub.getDefaultImpl() == null;
                    if (!handled) {
                        return ISMARTPersistenceStorageService.Stub.getDefaultImpl().getSystemUpdateChannelId();
                    } else {
                        reply.readException();
                        // Returns the channel id exactly as the service wrote it, with no range
                        // check.
                        return reply.readInt();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isBluetoothRadioEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean handled = this.mRemote.transact(TRANSACTION_isBluetoothRadioEnabled, data, reply, 0) || ISMARTPersistenceStorageService.Stub.getDefaultImpl() == null;
                    if (!handled) {
                        return ISMARTPersistenceStorageService.Stub.getDefaultImpl().isBluetoothRadioEnabled();
                    } else {
                        reply.readException();
                        return 0 != reply.readInt();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isEthernetEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean handled = this.mRemote.transact(TRANSACTION_isEthernetEnabled, data, reply, 0) || ISMARTPersistenceStorageService.Stub.getDefaultImpl() == null;
                    if (!handled) {
                        return ISMARTPersistenceStorageService.Stub.getDefaultImpl().isEthernetEnabled();
                    } else {
                        reply.readException();
                        return 0 != reply.readInt();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isIqDisabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean handled = this.mRemote.transact(TRANSACTION_isIqDisabled, data, reply, 0) || ISMARTPersistenceStorageService.Stub.getDefaultImpl() == null;
                    if (!handled) {
                        return ISMARTPersistenceStorageService.Stub.getDefaultImpl().isIqDisabled();
                    } else {
                        reply.readException();
                        return 0 != reply.readInt();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isMicArrayEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean handled = this.mRemote.transact(TRANSACTION_isMicArrayEnabled, data, reply, 0) || ISMARTPersistenceStorageService.Stub.getDefaultImpl() == null;
                    if (!handled) {
                        return ISMARTPersistenceStorageService.Stub.getDefaultImpl().isMicArrayEnabled();
                    } else {
                        reply.readException();
                        return 0 != reply.readInt();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isNfcEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean handled = this.mRemote.transact(TRANSACTION_isNfcEnabled, data, reply, 0) || ISMARTPersistenceStorageService.Stub.getDefaultImpl() == null;
                    if (!handled) {
                        return ISMARTPersistenceStorageService.Stub.getDefaultImpl().isNfcEnabled();
                    } else {
                        reply.readException();
                        return 0 != reply.readInt();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isUsbMassStorageEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean handled = this.mRemote.transact(TRANSACTION_isUsbMassStorageEnabled, data, reply, 0) || ISMARTPersistenceStorageService.Stub.getDefaultImpl() == null;
                    // Reads the reply after the if rather than in an else. The behaviour matches
                    // the sibling methods, because the delegation branch returns.
                    if (!handled) {
                        return ISMARTPersistenceStorageService.Stub.getDefaultImpl().isUsbMassStorageEnabled();
                    }
                    reply.readException();
                    return 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isWifiRadioEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean handled = this.mRemote.transact(TRANSACTION_isWifiRadioEnabled, data, reply, 0) || ISMARTPersistenceStorageService.Stub.getDefaultImpl() == null;
                    if (!handled) {
                        return ISMARTPersistenceStorageService.Stub.getDefaultImpl().isWifiRadioEnabled();
                    } else {
                        reply.readException();
                        return 0 != reply.readInt();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Static, so every Proxy in the process shares one default. It is read only after a
             * transaction returns false.
             */
            public static ISMARTPersistenceStorageService sDefaultImpl;
        }

        /**
         * Returns null until setDefaultImpl succeeds.
         */
        public static ISMARTPersistenceStorageService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Accepts only the first non-null implementation. Later calls, and any call with null,
         * return false and leave the current default in place.
         */
        public static boolean setDefaultImpl(ISMARTPersistenceStorageService impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Called through a Proxy, the result is the service's int answer read as a boolean, with any
     * nonzero value true.
     */
    boolean refreshCache() throws RemoteException;

    /**
     * May return null. The null crosses Binder as a 0 presence flag, not as an object.
     */
    ModuleType getModuleType() throws RemoteException;

    int getSystemUpdateChannelId() throws RemoteException;

    /**
     * The argument is sent as a plain int, and the boolean reply comes from the service's
     * implementation.
     */
    boolean setSystemUpdateChannelId(int channelId) throws RemoteException;

    boolean isIqDisabled() throws RemoteException;

    boolean isUsbMassStorageEnabled() throws RemoteException;

    boolean isBluetoothRadioEnabled() throws RemoteException;

    boolean isWifiRadioEnabled() throws RemoteException;

    boolean isEthernetEnabled() throws RemoteException;

    boolean isMicArrayEnabled() throws RemoteException;

    boolean isNfcEnabled() throws RemoteException;

    /**
     * Inert implementation that returns null, false or 0 from every method. Registering it with
     * setDefaultImpl makes a false transaction on a Proxy fall back to these neutral answers.
     */
    class Default implements ISMARTPersistenceStorageService {
        @Override
        public IBinder asBinder() {
            // With no Binder behind it, this object cannot be sent across a Binder transaction.
            return null;
        }
        @Override
        public boolean refreshCache() {
            return false;
        }

        @Override
        public ModuleType getModuleType() {
            return null;
        }

        @Override
        public int getSystemUpdateChannelId() {
            // A Proxy that falls back here reports channel id 0, the same value a service could
            // send, so a caller cannot tell the two cases apart from the result.
            return 0;
        }

        @Override
        public boolean setSystemUpdateChannelId(int channelId) {
            return false;
        }

        @Override
        public boolean isIqDisabled() {
            return false;
        }

        @Override
        public boolean isUsbMassStorageEnabled() {
            return false;
        }

        @Override
        public boolean isBluetoothRadioEnabled() {
            return false;
        }

        @Override
        public boolean isWifiRadioEnabled() {
            return false;
        }

        @Override
        public boolean isEthernetEnabled() {
            return false;
        }

        @Override
        public boolean isMicArrayEnabled() {
            return false;
        }

        @Override
        public boolean isNfcEnabled() {
            return false;
        }

    }
}
