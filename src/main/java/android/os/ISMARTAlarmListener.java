package android.os;

/**
 * Listener the AMX0 update service holds for the alarms, wake-lock changes and user activity a caller subscribes it to.
 * It travels as a binder; the service side gets it back through {@link Stub#asInterface}.
 */
public interface ISMARTAlarmListener extends IInterface {

    public static abstract class Stub extends Binder implements ISMARTAlarmListener {
        private static final String DESCRIPTOR = "android.os.ISMARTAlarmListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A local object is returned as is, anything else is wrapped in
         * a Proxy.
         */
        public static ISMARTAlarmListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof ISMARTAlarmListener) {
                return (ISMARTAlarmListener) localInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ISMARTAlarmListener {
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
