/*
 * Defines a Binder interface that declares no methods of its own, so it works only as a typed
 * handle that can be passed between processes and identified by its descriptor. Stub registers
 * itself under that descriptor. asInterface returns the local object or wraps a remote binder in a
 * Proxy. onTransact answers only the descriptor query.
 */
package android.os;

public interface ISMARTOverlayWindowHolder extends IInterface {

    public static abstract class Stub
    extends Binder
    implements ISMARTOverlayWindowHolder {
        private static final String DESCRIPTOR = "android.os.ISMARTOverlayWindowHolder";

        public Stub() {
            this.attachInterface(this, "android.os.ISMARTOverlayWindowHolder");
        }

        /**
         * Null stays null; a local object that implements this interface is returned as it is, and
         * any other binder becomes a Proxy around it.
         */
        public static ISMARTOverlayWindowHolder asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("android.os.ISMARTOverlayWindowHolder");
            if (iInterface != null && iInterface instanceof ISMARTOverlayWindowHolder) {
                return (ISMARTOverlayWindowHolder)iInterface;
            }
            return new Proxy(binder);
        }

        public static ISMARTOverlayWindowHolder getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Keeps only the first non-null implementation; any later call, or any null argument,
         * returns false.
         */
        public static boolean setDefaultImpl(ISMARTOverlayWindowHolder impl) {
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
         * Because the interface declares no transactions, every code other than
         * INTERFACE_TRANSACTION goes to Binder's default handling.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // the interface transaction: reply with the descriptor
            if (code != INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("android.os.ISMARTOverlayWindowHolder");
            return true;
        }

        private static class Proxy
        implements ISMARTOverlayWindowHolder {
            public static ISMARTOverlayWindowHolder sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "android.os.ISMARTOverlayWindowHolder";
            }
        }
    }

    /**
     * asBinder returns null here, so this implementation is not backed by any binder object.
     */
    public static class Default
    implements ISMARTOverlayWindowHolder {
        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
