/*
 * Exposes a single remote call that hands back a Messenger, split into a receiving side (Stub) and
 * a sending side (Proxy) that talk over Binder. A client passes its IBinder to asInterface and
 * gets either the in-process Stub or a Proxy that writes the interface token, sends transaction
 * code 1 and rebuilds the Messenger from the reply. The Stub's onTransact checks the token, calls
 * the subclass's getMessenger and writes the result back with a presence flag. If the remote side
 * does not handle the call, a process-wide default implementation registered through
 * setDefaultImpl answers it.
 */
package android.os;

public interface ISMARTToolService
        extends IInterface {
    public static abstract class Stub
            extends Binder
            implements ISMARTToolService {
        private static final String DESCRIPTOR = "android.os.ISMARTToolService";
        /**
         * Stub.onTransact and Proxy.getMessenger must use the same code, or the call falls through
         * to Binder's own handling.
         */
        static final int TRANSACTION_getMessenger = 1;

        public Stub() {
            attachInterface(this, "android.os.ISMARTToolService");
        }

        /**
         * A local object found by queryLocalInterface is returned as is, so same-process callers
         * skip parceling entirely; any other binder is wrapped in a new Proxy.
         */
        public static ISMARTToolService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("android.os.ISMARTToolService");
            if ((localInterface != null) && ((localInterface instanceof ISMARTToolService))) {
                return (ISMARTToolService) localInterface;
            }
            return new Proxy(binder);
        }

        public static ISMARTToolService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * The default can be set only once and never to null; a second call returns false and
         * leaves the first one in place.
         */
        public static boolean setDefaultImpl(ISMARTToolService impl) {
            if ((Proxy.sDefaultImpl == null) && (impl != null)) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            if (code != TRANSACTION_getMessenger) {
                // the interface descriptor query
                if (code != INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("android.os.ISMARTToolService");
                return true;
            }
            // Reads the token written by writeInterfaceToken in the proxy, so a caller using
            // another descriptor is rejected before getMessenger runs.
            data.enforceInterface("android.os.ISMARTToolService");
            Messenger messenger = getMessenger();
            reply.writeNoException();
            // The int flag lets the proxy tell a null Messenger (0) from a present one (1) before
            // it tries to read Messenger data.
            if (messenger != null) {
                reply.writeInt(1);
                messenger.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
            return true;
        }

        private static class Proxy
                implements ISMARTToolService {
            public static ISMARTToolService sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "android.os.ISMARTToolService";
            }

            public Messenger getMessenger()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.os.ISMARTToolService");
                    // transact returns false when the remote side did not handle the code; only
                    // then, and only if a default is registered, is the call passed to that
                    // default instead of reading the reply.
                    if ((this.mRemote.transact(Stub.TRANSACTION_getMessenger, data, reply, 0))
                            || (ISMARTToolService.Stub.getDefaultImpl() == null)) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            return Messenger.CREATOR.createFromParcel(reply);
                        }
                        return null;
                    }
                    return ISMARTToolService.Stub.getDefaultImpl().getMessenger();
                } finally {
                    // Runs on every path, including a RemoteException from transact, so both
                    // pooled parcels always go back to the pool.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Fallback whose methods all answer null, suitable for setDefaultImpl.
     */
    class Default
            implements ISMARTToolService {
        public IBinder asBinder() {
            return null;
        }

        public Messenger getMessenger() {
            return null;
        }
    }

    public abstract Messenger getMessenger()
            throws RemoteException;
}
