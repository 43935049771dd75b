/*
 * Defines a Binder listener interface with four callbacks about video inputs and transitions, plus
 * the Stub and Proxy pair that carries those callbacks between processes. A caller holding an
 * IBinder gets a listener from Stub.asInterface. That is the local object when it lives in the
 * same process, and a Proxy wrapping the binder otherwise. Each Proxy method writes the interface
 * token and its arguments into a Parcel and sends it one-way. The receiving Stub's onTransact
 * checks the token, reads the arguments back in the same order and calls the matching method on
 * its subclass. A single static default implementation, shared by all proxies, handles calls the
 * remote side reports as unhandled.
 */
package android.os;

public interface ISMARTIOControlBsqListener extends IInterface {
    void onTransitionRectQueried() throws RemoteException;

    void onVideoInputSelected(int input) throws RemoteException;

    void onVideoInputStatusQuery() throws RemoteException;

    void onVideoInputStatusReported(int input, int status, int extra, String name, String detail) throws RemoteException;

    public static abstract class Stub extends Binder implements ISMARTIOControlBsqListener {
        /**
         * Every proxy call writes this descriptor as the interface token and onTransact checks it
         * with enforceInterface, so both sides must use exactly the same string or the call is
         * rejected.
         */
        private static final String DESCRIPTOR = "android.os.ISMARTIOControlBsqListener";
        /**
         * The codes are declared out of numeric order. Only their values matter, and the Proxy and
         * the Stub must agree on them: onTransitionRectQueried uses code 4, not 1.
         */
        static final int TRANSACTION_onTransitionRectQueried = 4;
        static final int TRANSACTION_onVideoInputSelected = 1;
        static final int TRANSACTION_onVideoInputStatusQuery = 2;
        static final int TRANSACTION_onVideoInputStatusReported = 3;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in the same
            // process return it directly, so asInterface skips the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static ISMARTIOControlBsqListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // When the binder is local and implements this interface, that object is returned and
            // calls need no parceling. Otherwise a new Proxy is built on each call.
            return (localInterface == null || !(localInterface instanceof ISMARTIOControlBsqListener)) ? new Proxy(binder) : (ISMARTIOControlBsqListener) localInterface;
        }

        public static ISMARTIOControlBsqListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static boolean setDefaultImpl(ISMARTIOControlBsqListener impl) {
            // The default can be set only once, and null is refused. A second call returns false
            // and leaves the first implementation in place.
            if (Proxy.sDefaultImpl != null || impl == null) {
                return false;
            }
            Proxy.sDefaultImpl = impl;
            return true;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The nested checks work as a switch on code. 1 selects an input, 2 queries status, 3
            // reports status and 4 queries the transition rect. INTERFACE_TRANSACTION replies with
            // the descriptor, and any other code falls through to Binder.onTransact.
            if (code != TRANSACTION_onVideoInputSelected) {
                if (code != TRANSACTION_onVideoInputStatusQuery) {
                    if (code != TRANSACTION_onVideoInputStatusReported) {
                        if (code != TRANSACTION_onTransitionRectQueried) {
                            if (code != INTERFACE_TRANSACTION) {
                                return super.onTransact(code, data, reply, flags);
                            }
                            reply.writeString(DESCRIPTOR);
                            return true;
                        }
                        data.enforceInterface(DESCRIPTOR);
                        onTransitionRectQueried();
                        return true;
                    }
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the reads run in the order the
                    // proxy wrote them: input, status, extra, then name and detail. Reordering
                    // either side would silently shift the values.
                    onVideoInputStatusReported(data.readInt(), data.readInt(), data.readInt(), data.readString(), data.readString());
                    // Nothing is written to reply, because every proxy call here is one-way and
                    // passes a null reply parcel.
                    return true;
                }
                data.enforceInterface(DESCRIPTOR);
                onVideoInputStatusQuery();
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            onVideoInputSelected(data.readInt());
            return true;
        }

        private static class Proxy implements ISMARTIOControlBsqListener {
            /**
             * This field is static, so it is shared by all proxies in the process, and it is
             * assigned only through Stub.setDefaultImpl.
             */
            public static ISMARTIOControlBsqListener sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // android.os.ISMARTIOControlBsqListener
            public void onVideoInputSelected(int input) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(input);
                    // FLAG_ONEWAY makes the call one-way with no reply parcel, so the caller does
                    // not block and gets no result back. The default implementation runs only if
                    // transact reports the code unhandled.
                    if (!this.mRemote.transact(Stub.TRANSACTION_onVideoInputSelected, data, null, FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onVideoInputSelected(input);
                    }
                } finally {
                    // Recycling in finally returns the pooled Parcel even when writing or transact
                    // throws.
                    data.recycle();
                }
            }

            @Override // android.os.ISMARTIOControlBsqListener
            public void onVideoInputStatusQuery() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_onVideoInputStatusQuery, data, null, FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onVideoInputStatusQuery();
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override // android.os.ISMARTIOControlBsqListener
            public void onVideoInputStatusReported(int input, int status, int extra, String name, String detail) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // This write order must mirror the read order in onTransact: three ints
                    // followed by two strings.
                    data.writeInt(input);
                    data.writeInt(status);
                    data.writeInt(extra);
                    data.writeString(name);
                    data.writeString(detail);
                    if (!this.mRemote.transact(Stub.TRANSACTION_onVideoInputStatusReported, data, null, FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onVideoInputStatusReported(input, status, extra, name, detail);
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override // android.os.ISMARTIOControlBsqListener
            public void onTransitionRectQueried() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_onTransitionRectQueried, data, null, FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onTransitionRectQueried();
                    }
                } finally {
                    data.recycle();
                }
            }
        }
    }

    /**
     * A do-nothing implementation whose asBinder returns null, so it is backed by no binder. It
     * can be passed to setDefaultImpl as a fallback.
     */
    class Default implements ISMARTIOControlBsqListener {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // android.os.ISMARTIOControlBsqListener
        public void onTransitionRectQueried() {
        }

        @Override // android.os.ISMARTIOControlBsqListener
        public void onVideoInputSelected(int input) {
        }

        @Override // android.os.ISMARTIOControlBsqListener
        public void onVideoInputStatusQuery() {
        }

        @Override // android.os.ISMARTIOControlBsqListener
        public void onVideoInputStatusReported(int input, int status, int extra, String name, String detail) {
        }
    }
}
