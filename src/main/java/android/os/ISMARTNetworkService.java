/*
 * Defines a Binder interprocess contract with four calls about Ethernet interfaces and link
 * status, plus both of its sides: Stub, which a service extends to receive calls, and Proxy, which
 * a client uses to send them. A client passes an IBinder to Stub.asInterface and gets back either
 * the same-process object itself or a Proxy. The Proxy writes the interface token and arguments
 * into a Parcel and calls transact with a numeric code. On the receiving side, onTransact matches
 * that code, checks the token, runs the matching method and writes a no-exception header plus any
 * result into the reply. When transact returns false, Proxy falls back to a process-wide default
 * implementation, which Stub.setDefaultImpl sets once.
 */
package android.os;

public interface ISMARTNetworkService extends IInterface {
    String getBSqExternalEthernetInterface() throws RemoteException;

    String getEthernetInterface(boolean flag) throws RemoteException;

    boolean hasEthernetLink(boolean flag) throws RemoteException;

    void updateEthernetLinkStatus() throws RemoteException;

    public static abstract class Stub
    extends Binder
    implements ISMARTNetworkService {
        /**
         * Proxy sends these codes and onTransact matches them, so both sides must agree; a code
         * changed on only one side would reach the wrong method or fall through to
         * super.onTransact.
         */
        static final int TRANSACTION_getBSqExternalEthernetInterface = 1;
        static final int TRANSACTION_getEthernetInterface = 2;
        static final int TRANSACTION_hasEthernetLink = 3;
        static final int TRANSACTION_updateEthernetLinkStatus = 4;
        private static final String DESCRIPTOR = "android.os.ISMARTNetworkService";

        public Stub() {
            // Registering this object under the descriptor is what lets queryLocalInterface in
            // asInterface return it directly when caller and service share a process.
            this.attachInterface(this, "android.os.ISMARTNetworkService");
        }

        /**
         * A null binder gives null; a local object that implements this interface is cast and used
         * without marshalling; any other binder is wrapped in a new Proxy.
         */
        public static ISMARTNetworkService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("android.os.ISMARTNetworkService");
            if (iInterface != null && iInterface instanceof ISMARTNetworkService) {
                return (ISMARTNetworkService)iInterface;
            }
            return new Proxy(binder);
        }

        public static ISMARTNetworkService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Only the first non-null implementation is kept: setDefaultImpl(a) returns true, then
         * setDefaultImpl(b) returns false and a stays the default; a null argument always returns
         * false.
         */
        public static boolean setDefaultImpl(ISMARTNetworkService impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatch runs through nested checks: codes 1 to 4 each call one method,
         * INTERFACE_TRANSACTION answers with the descriptor, and any other code goes to Binder's
         * own handling.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String result;
            if (code != TRANSACTION_getBSqExternalEthernetInterface) {
                if (code != TRANSACTION_getEthernetInterface) {
                    if (code != TRANSACTION_hasEthernetLink) {
                        if (code != TRANSACTION_updateEthernetLinkStatus) {
                            // the interface transaction: reply with the descriptor
                            if (code != INTERFACE_TRANSACTION) {
                                return super.onTransact(code, data, reply, flags);
                            }
                            reply.writeString("android.os.ISMARTNetworkService");
                            return true;
                        }
                        // Each branch first checks the interface token that the Proxy wrote; a
                        // mismatched token makes enforceInterface throw before the method runs.
                        data.enforceInterface("android.os.ISMARTNetworkService");
                        this.updateEthernetLinkStatus();
                        // The no-exception header is written even with no result, because the
                        // Proxy calls readException on every reply.
                        reply.writeNoException();
                        return true;
                    }
                    data.enforceInterface("android.os.ISMARTNetworkService");
                    // Booleans travel as ints: the Proxy writes 1 or 0, and any nonzero value
                    // reads back as true.
                    boolean hasLink = this.hasEthernetLink(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(hasLink ? 1 : 0);
                    return true;
                }
                data.enforceInterface("android.os.ISMARTNetworkService");
                result = this.getEthernetInterface(data.readInt() != 0);
                reply.writeNoException();
                // The header goes before the value so that the Proxy's readException consumes it
                // and readString then finds the result.
                reply.writeString(result);
                return true;
            }
            data.enforceInterface("android.os.ISMARTNetworkService");
            result = this.getBSqExternalEthernetInterface();
            reply.writeNoException();
            reply.writeString(result);
            return true;
        }

        private static class Proxy
        implements ISMARTNetworkService {
            /**
             * This static is shared by every Proxy of this interface in the process and is written
             * only through Stub.setDefaultImpl.
             */
            public static ISMARTNetworkService sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public String getBSqExternalEthernetInterface() throws RemoteException {
                // Both parcels come from the shared pool and go back to it in finally, including
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.os.ISMARTNetworkService");
                    // If transact reports false and a default implementation exists, that
                    // implementation answers locally; otherwise readException rethrows any
                    // exception the service wrote before the result is read.
                    if (!this.mRemote.transact(Stub.TRANSACTION_getBSqExternalEthernetInterface, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getBSqExternalEthernetInterface();
                    }
                    reply.readException();
                    return reply.readString();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getEthernetInterface(boolean flag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.os.ISMARTNetworkService");
                    // Arguments follow the token in the order onTransact reads them: token first,
                    // then the flag as an int.
                    data.writeInt(flag ? 1 : 0);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getEthernetInterface, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getEthernetInterface(flag);
                    }
                    reply.readException();
                    return reply.readString();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return "android.os.ISMARTNetworkService";
            }

            @Override
            public boolean hasEthernetLink(boolean flag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.os.ISMARTNetworkService");
                    data.writeInt(flag ? 1 : 0);
                    if (!this.mRemote.transact(Stub.TRANSACTION_hasEthernetLink, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        // The flag parameter is reused to hold the result, so after this line it
                        // no longer holds the argument that was sent.
                        flag = Stub.getDefaultImpl().hasEthernetLink(flag);
                        return flag;
                    }
                    reply.readException();
                    flag = reply.readInt() != 0;
                    return flag;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateEthernetLinkStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.os.ISMARTNetworkService");
                    if (!this.mRemote.transact(Stub.TRANSACTION_updateEthernetLinkStatus, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().updateEthernetLinkStatus();
                        return;
                    }
                    reply.readException();
                    return;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Every query returns null or false and the update does nothing, so this class answers calls
     * without any remote service behind it.
     */
    public static class Default
    implements ISMARTNetworkService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public String getBSqExternalEthernetInterface() {
            return null;
        }

        @Override
        public String getEthernetInterface(boolean flag) {
            return null;
        }

        @Override
        public boolean hasEthernetLink(boolean flag) {
            return false;
        }

        @Override
        public void updateEthernetLinkStatus() {
        }
    }
}
