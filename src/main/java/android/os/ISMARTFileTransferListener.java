package android.os;

/**
 * Listener the file-transfer service holds for the transfers and service-ready subscriptions a caller enqueues it with.
 * It travels as a binder; the service side gets it back through {@link Stub#asInterface}.
 */
public interface ISMARTFileTransferListener extends IInterface {

    public static abstract class Stub extends Binder implements ISMARTFileTransferListener {
        private static final String DESCRIPTOR = "android.os.ISMARTFileTransferListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A local object is returned as is, anything else is wrapped in
         * a Proxy.
         */
        public static ISMARTFileTransferListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof ISMARTFileTransferListener) {
                return (ISMARTFileTransferListener) localInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ISMARTFileTransferListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
