/*
 * Defines a binder interface that controls a wifi display session: device type, setup and teardown
 * with a listener and device info, start, stop, play, pause, status and output Surface.
 * Stub.asInterface hands callers either the same-process object or a Proxy. Each Proxy method
 * writes the interface token and its arguments, sends one transaction code, and reads back an
 * exception slot and an int or parcelable result. Stub.onTransact reads the arguments in the same
 * order and calls the matching method. Calls the remote end leaves unhandled fall back to a
 * default implementation that can be set once, and Default returns 0 or null for everything.
 */
package android.os;

import android.view.Surface;

/**
 * Interface of SMARTMiracastService.
 */
public interface ISMARTMiracastService extends IInterface {

    static abstract class Stub extends Binder implements ISMARTMiracastService {
        private static final String DESCRIPTOR = "android.os.ISMARTMiracastService";
        /**
         * Stub.onTransact and Proxy both use these constants, so the number given to a method is
         * its identity on the wire. For example, setSurface travels as FIRST_CALL_TRANSACTION +
         * 10, and changing an offset changes which case the service runs.
         */
        static final int TRANSACTION_setDeviceType = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getStatus = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_init = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_unregisterListener = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_deinit = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_startWfdSession = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_stopWfdSession = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_play = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_teardown = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setSurface = IBinder.FIRST_CALL_TRANSACTION + 10;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A same-process object registered under this descriptor
         * is returned as is, so calls on it run directly without parcels. Any other binder is
         * wrapped in a new Proxy.
         */
        public static ISMARTMiracastService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
            if (iface != null && ((iface instanceof ISMARTMiracastService) == true)) {
                return (ISMARTMiracastService) iface;
            }
            return new Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Every case except INTERFACE_TRANSACTION first checks the token the Proxy wrote with
         * writeInterfaceToken, and a mismatch makes enforceInterface throw. Each case reads
         * arguments in the exact order the Proxy wrote them. It writes writeNoException before the
         * result so that the Proxy's readException finds an empty slot. Codes not listed here go
         * to Binder.onTransact.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply,
                int flags) throws RemoteException {
            switch (code) {
                // Answers the descriptor query with the descriptor string alone; no exception slot
                // is written for this code.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_setDeviceType:
                    data.enforceInterface(DESCRIPTOR);
                    int type = data.readInt();
                    int _result_setDeviceType = this.setDeviceType(type);
                    reply.writeNoException();
                    reply.writeInt(_result_setDeviceType);
                    return true;
                case TRANSACTION_getStatus:
                    data.enforceInterface(DESCRIPTOR);
                    WfdStatus _result_status = this.getStatus();
                    reply.writeNoException();
                    // A 1 followed by the status, or a lone 0 for null, matches Proxy.getStatus,
                    // which reads the flag before deciding whether to unparcel a WfdStatus.
                    if (_result_status != null) {
                        reply.writeInt(1);
                        _result_status.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_init:
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a binder reference and is turned back into the
                    // interface by IWfdActionListener.Stub.asInterface. It is read before the
                    // device info because Proxy.init writes it first.
                    IWfdActionListener listener = IWfdActionListener.Stub.asInterface(data.readStrongBinder());
                    MiracastDeviceInfo info;
                    // A 0 flag means the caller passed no device info, so init receives null for
                    // info.
                    if (data.readInt() != 0) {
                        info = MiracastDeviceInfo.CREATOR.createFromParcel(data);
                    } else {
                        info = null;
                    }
                    int _result_init = this.init(listener, info);
                    reply.writeNoException();
                    reply.writeInt(_result_init);
                    return true;
                case TRANSACTION_unregisterListener:
                    data.enforceInterface(DESCRIPTOR);
                    // listener and info are declared in the init case. All cases of a switch share
                    // one scope, so later cases reuse these names but assign them before reading
                    // them.
                    listener = IWfdActionListener.Stub.asInterface(data.readStrongBinder());
                    int _result_unregister = this.unregisterListener(listener);
                    reply.writeNoException();
                    reply.writeInt(_result_unregister);
                    return true;
                case TRANSACTION_deinit:
                    data.enforceInterface(DESCRIPTOR);
                    int _result_deinit = this.deinit();
                    reply.writeNoException();
                    reply.writeInt(_result_deinit);
                    return true;
                case TRANSACTION_startWfdSession:
                    data.enforceInterface(DESCRIPTOR);
                    // Uses the same flag-then-parcel form as the init case, without a listener in
                    // front of it.
                    if (data.readInt() != 0) {
                        info = MiracastDeviceInfo.CREATOR.createFromParcel(data);
                    } else {
                        info = null;
                    }
                    int _result_start = this.startWfdSession(info);
                    reply.writeNoException();
                    reply.writeInt(_result_start);
                    return true;
                case TRANSACTION_stopWfdSession:
                    data.enforceInterface(DESCRIPTOR);
                    int _result_stop = this.stopWfdSession();
                    reply.writeNoException();
                    reply.writeInt(_result_stop);
                    return true;
                case TRANSACTION_play:
                    data.enforceInterface(DESCRIPTOR);
                    int _result_play = this.play();
                    reply.writeNoException();
                    reply.writeInt(_result_play);
                    return true;
                case TRANSACTION_pause:
                    data.enforceInterface(DESCRIPTOR);
                    int _result_pause = this.pause();
                    reply.writeNoException();
                    reply.writeInt(_result_pause);
                    return true;
                case TRANSACTION_teardown:
                    data.enforceInterface(DESCRIPTOR);
                    int _result_teardown = this.teardown();
                    reply.writeNoException();
                    reply.writeInt(_result_teardown);
                    return true;
                case TRANSACTION_setSurface:
                    data.enforceInterface(DESCRIPTOR);
                    Surface surface;
                    // The Surface comes with the same 1-or-0 flag; a 0 hands null to setSurface.
                    if (data.readInt() != 0) {
                        surface = Surface.CREATOR.createFromParcel(data);
                    } else {
                        surface = null;
                    }
                    int _result_setSurface = this.setSurface(surface);
                    reply.writeNoException();
                    reply.writeInt(_result_setSurface);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation that forwards each interface method over mRemote, the binder
         * it was built with. Apart from that binder it keeps no state except the fallback shared
         * through sDefaultImpl.
         */
        private static class Proxy implements ISMARTMiracastService {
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
            public int setDeviceType(int type) throws RemoteException {
                // Parcels come from the pool and are recycled in finally, so every path returns
                // them. This includes the fallback return and a thrown RemoteException.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    // Flags of 0 make this a two-way call, so the reply has been filled in by the
                    // time transact returns.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setDeviceType, data, reply, 0);
                    // A false return means the remote end did not handle this code. If a default
                    // implementation is set, it answers with the same arguments and the reply is
                    // left unread.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setDeviceType(type);
                    }
                    // readException rethrows any exception the service wrote in place of
                    // writeNoException, so _result is read only after a normal return.
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            @Override
            public WfdStatus getStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                WfdStatus _result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getStatus, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getStatus();
                    }
                    reply.readException();
                    // Reads the presence flag written by the getStatus case of onTransact: 0 gives
                    // null, and otherwise a WfdStatus is rebuilt from the rest of the reply.
                    if (reply.readInt() != 0) {
                        _result = WfdStatus.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            @Override
            public int init(IWfdActionListener listener, MiracastDeviceInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The listener travels as its binder, and a null listener is sent as a null
                    // binder reference.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // The info marker, 1 with the parcelled fields or 0 for null, mirrors the read
                    // in the init case of onTransact. The flags argument 0 marks a plain argument
                    // write, not a return value.
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_init, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().init(listener, info);
                    }
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            @Override
            public int unregisterListener(IWfdActionListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the listener's binder is sent; the unregisterListener case on the
                    // service side rebuilds the interface from it.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_unregisterListener, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().unregisterListener(listener);
                    }
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            @Override
            public int deinit() throws RemoteException {
                // deinit, stopWfdSession, play, pause and teardown take no arguments. They send
                // only the interface token and return the service's int unchanged.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_deinit, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().deinit();
                    }
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            @Override
            public int startWfdSession(MiracastDeviceInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Device info uses the same 1-or-0 marker as in init; a null info sends only
                    // the 0.
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_startWfdSession, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().startWfdSession(info);
                    }
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            @Override
            public int stopWfdSession() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_stopWfdSession, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().stopWfdSession();
                    }
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            @Override
            public int play() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_play, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().play();
                    }
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            @Override
            public int pause() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_pause, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().pause();
                    }
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            @Override
            public int teardown() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_teardown, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().teardown();
                    }
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            @Override
            public int setSurface(Surface surface) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The Surface is written after a presence flag. Passing null sends 0, and the
                    // setSurface case of onTransact then hands null to the service.
                    if (surface != null) {
                        data.writeInt(1);
                        surface.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setSurface, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setSurface(surface);
                    }
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            /**
             * Fallback shared by every Proxy in the process. It is written by Stub.setDefaultImpl
             * and read through Stub.getDefaultImpl when transact returns false.
             */
            public static ISMARTMiracastService sDefaultImpl;
        }

        /**
         * Succeeds only for the first non-null impl. Later calls, or a null impl, return false and
         * leave the stored fallback unchanged, so it cannot be swapped once installed.
         */
        public static boolean setDefaultImpl(ISMARTMiracastService impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ISMARTMiracastService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Implementation that does nothing: every int method returns 0 and getStatus returns null,
     * whatever arguments it gets.
     */
    class Default implements ISMARTMiracastService {
        @Override
        public int setDeviceType(int type) {
            return 0;
        }

        @Override
        public WfdStatus getStatus() {
            return null;
        }

        @Override
        public int init(IWfdActionListener listener, MiracastDeviceInfo info) {
            return 0;
        }

        @Override
        public int unregisterListener(IWfdActionListener listener) {
            return 0;
        }

        @Override
        public int deinit() {
            return 0;
        }

        @Override
        public int startWfdSession(MiracastDeviceInfo info) {
            return 0;
        }

        @Override
        public int stopWfdSession() {
            return 0;
        }

        @Override
        public int play() {
            return 0;
        }

        @Override
        public int pause() {
            return 0;
        }

        @Override
        public int teardown() {
            return 0;
        }

        @Override
        public int setSurface(Surface surface) {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
    * Sets the device type.
    */
    public int setDeviceType(int type) throws RemoteException;

    /**
    * Returns the wifi display status.
    */
    public WfdStatus getStatus() throws RemoteException;

    /**
    * Initializes the wfd service with a listener and device info.
    */
    public int init(IWfdActionListener listener, MiracastDeviceInfo info) throws RemoteException;

    /**
    * Unregisters a listener.
    */
    public int unregisterListener(IWfdActionListener listener) throws RemoteException;

    /**
    * De-initializes the wfd service.
    */
    public int deinit() throws RemoteException;

    /**
    * Starts the wfd session.
    */
    public int startWfdSession(MiracastDeviceInfo info) throws RemoteException;

    /**
    * Stops the wfd session.
    */
    public int stopWfdSession() throws RemoteException;

    /**
    * Plays the wfd session.
    */
    public int play() throws RemoteException;

    /**
    * Pauses the wfd session.
    */
    public int pause() throws RemoteException;

    /**
    * Tears down the wfd session.
    */
    public int teardown() throws RemoteException;

    /**
    * Sets the surface of the wfd service.
    */
    public int setSurface(Surface surface) throws RemoteException;
}
