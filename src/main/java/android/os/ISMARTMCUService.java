/*
 * Defines a binder interface with one call that returns a Messenger, plus the code that carries
 * that call between processes. A caller turns an IBinder into the interface with Stub.asInterface.
 * It gets the same-process Stub when one is registered under the descriptor, and a Proxy
 * otherwise. The Proxy writes the interface token and sends code FIRST_CALL_TRANSACTION. On the
 * service side, Stub.onTransact checks the token, calls getMessenger and writes a presence flag
 * followed by the Messenger. A process-wide fallback implementation, which can be set only once,
 * answers calls that the remote end does not handle.
 */
package android.os;

/**
 * Interface of SMARTMCUService.
 */
public interface ISMARTMCUService extends IInterface {

    static abstract class Stub extends Binder implements ISMARTMCUService {
        private static final String DESCRIPTOR = "android.os.ISMARTMCUService";
        static final int TRANSACTION_getMessenger = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A same-process object registered under this descriptor
         * is returned directly, so its calls skip parceling entirely.
         */
        public static ISMARTMCUService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
            if (iface != null && ((iface instanceof ISMARTMCUService) == true)) {
                return (ISMARTMCUService) iface;
            }
            return new Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply,
                int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getMessenger:
                    data.enforceInterface(DESCRIPTOR);
                    Messenger _result = this.getMessenger();
                    reply.writeNoException();
                    // The int flag tells the reader whether a Messenger follows: 1 and then its
                    // data, or 0 alone for null. Proxy.getMessenger reads the flag first in the
                    // same order.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
            }

            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISMARTMCUService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public Messenger getMessenger() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                Messenger _result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getMessenger, data, reply, 0);
                    // transact returns false when the remote end did not handle the code. In that
                    // case the fallback set by setDefaultImpl, if there is one, answers instead
                    // and the reply is never read.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getMessenger();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        _result = Messenger.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public static ISMARTMCUService sDefaultImpl;
        }

        /**
         * Stores the fallback only for the first non-null impl. It returns false and keeps the
         * existing one if a fallback is already set or impl is null.
         */
        public static boolean setDefaultImpl(ISMARTMCUService impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ISMARTMCUService getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    class Default implements ISMARTMCUService {
        @Override
        public Messenger getMessenger() {
            return null;
        }
        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
    * Returns the messenger of the smart mcu service.
    */
    public Messenger getMessenger() throws RemoteException;
}
