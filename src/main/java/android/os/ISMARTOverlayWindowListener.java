/*
 * Defines a Binder callback with one one-way call, plus Stub for the receiving side and Proxy for
 * the sending side. A sender gets either the local object or a Proxy through asInterface. Each
 * call writes only the interface token and is sent with FLAG_ONEWAY, so the caller does not wait
 * and receives no result. The receiver's onTransact checks the token and runs the method, writing
 * nothing to the reply. When transact returns false, Proxy passes the call to the default
 * implementation, if setDefaultImpl has set one.
 */
package android.os;

public interface ISMARTOverlayWindowListener extends IInterface {
    void updateOverlayWindowsState() throws RemoteException;

    public static abstract class Stub
    extends Binder
    implements ISMARTOverlayWindowListener {
        /**
         * This is the only transaction code: Proxy sends it and onTransact matches it, so the two
         * must agree.
         */
        static final int TRANSACTION_updateOverlayWindowsState = 1;
        private static final String DESCRIPTOR = "android.os.ISMARTOverlayWindowListener";

        public Stub() {
            this.attachInterface(this, "android.os.ISMARTOverlayWindowListener");
        }

        /**
         * A null binder gives null, a local implementation is returned directly, and anything else
         * is wrapped in a Proxy.
         */
        public static ISMARTOverlayWindowListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("android.os.ISMARTOverlayWindowListener");
            if (iInterface != null && iInterface instanceof ISMARTOverlayWindowListener) {
                return (ISMARTOverlayWindowListener)iInterface;
            }
            return new Proxy(binder);
        }

        public static ISMARTOverlayWindowListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Only the first non-null implementation is stored; later or null arguments return false
         * and change nothing.
         */
        public static boolean setDefaultImpl(ISMARTOverlayWindowListener impl) {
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

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_updateOverlayWindowsState) {
                // the interface transaction: reply with the descriptor
                if (code != INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("android.os.ISMARTOverlayWindowListener");
                return true;
            }
            // No writeNoException follows, because a one-way call gives the sender no reply parcel
            // to read.
            data.enforceInterface("android.os.ISMARTOverlayWindowListener");
            this.updateOverlayWindowsState();
            return true;
        }

        private static class Proxy
        implements ISMARTOverlayWindowListener {
            public static ISMARTOverlayWindowListener sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "android.os.ISMARTOverlayWindowListener";
            }

            @Override
            public void updateOverlayWindowsState() throws RemoteException {
                // Only a data parcel is needed, and it is recycled in finally even if transact
                // throws.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.os.ISMARTOverlayWindowListener");
                    // one-way call: no reply parcel
                    if (!this.mRemote.transact(Stub.TRANSACTION_updateOverlayWindowsState, data, null, FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().updateOverlayWindowsState();
                        return;
                    }
                    return;
                }
                finally {
                    data.recycle();
                }
            }
        }
    }

    /**
     * A no-op implementation: the update does nothing and asBinder returns null.
     */
    public static class Default
    implements ISMARTOverlayWindowListener {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void updateOverlayWindowsState() {
        }
    }
}
