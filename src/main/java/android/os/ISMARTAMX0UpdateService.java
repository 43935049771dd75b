/*
 * Declares a binder interface of 27 calls and the code that carries them between processes.
 * Stub.asInterface turns an IBinder into either the in-process Stub or a Proxy. The Proxy writes
 * each call's arguments into a Parcel in a fixed order and sends them under a transaction code. On
 * the receiving side, Stub.onTransact checks the interface token, reads the arguments in that same
 * order, calls the implementation, and writes back an exception header and any result. Booleans
 * travel as ints, nullable SMARTPendingIntent arguments as a presence int followed by the object,
 * and listeners as binders. When the remote does not handle a code, the Proxy hands the call to a
 * default implementation stored through setDefaultImpl, and Default supplies one that does
 * nothing.
 */
package android.os;

import com.norletor.commonframework.SMARTPendingIntent;

/**
 * Every method declares RemoteException because through a Proxy it crosses a process boundary,
 * while a Stub subclass called in the same process and Default run the method directly without any
 * Parcel.
 */
public interface ISMARTAMX0UpdateService extends IInterface {

    /**
     * A subclass supplies the 27 methods, and Binder delivers each incoming transaction to
     * onTransact, which decodes it and calls those methods on this object; the static helpers
     * asInterface, getDefaultImpl and setDefaultImpl serve callers that hold only an IBinder.
     */
    public static abstract class Stub extends Binder implements ISMARTAMX0UpdateService {
        /**
         * The Proxy writes this string as the interface token at the start of every call, and each
         * case in onTransact checks it with enforceInterface; it is also the key for
         * attachInterface and queryLocalInterface and the answer to INTERFACE_TRANSACTION, so both
         * processes must use the identical string.
         */
        private static final String DESCRIPTOR = "android.os.ISMARTAMX0UpdateService";
        /**
         * Codes 1 to 27 identify the methods, in the proxy calls and the switch cases alike.
         */
        static final int TRANSACTION_acquireWakeLock = 10;
        /**
         * Each constant is one half of a wire contract: a Proxy method sends it and the matching
         * case in onTransact dispatches on it, so every value must be the same in both processes
         * and no two constants may share a value.
         */
        static final int TRANSACTION_cancelAlarmListener = 18;
        static final int TRANSACTION_cancelAlarmOperation = 22;
        static final int TRANSACTION_cancelWakeLockChangeAlarm = 14;
        static final int TRANSACTION_getAlarmScheduledTime = 23;
        static final int TRANSACTION_isBootUpdatesCompleted = 6;
        static final int TRANSACTION_isUpdatePowerState = 9;
        static final int TRANSACTION_isWakeLockHeld = 12;
        static final int TRANSACTION_onBeforeSleep = 24;
        static final int TRANSACTION_releaseWakeLock = 11;
        static final int TRANSACTION_sendBootUpdatesCompleted = 8;
        static final int TRANSACTION_sendBsqFirmwareUpdate = 5;
        /**
         * Code 1 equals IBinder.FIRST_CALL_TRANSACTION; any other code outside 1 to 27, apart from
         * INTERFACE_TRANSACTION, falls through to super.onTransact.
         */
        static final int TRANSACTION_sendPendingUpdate = 1;
        static final int TRANSACTION_sendPendingUserUpdate = 2;
        static final int TRANSACTION_sendUpdateCompleted = 3;
        static final int TRANSACTION_sendUpdateProceed = 4;
        static final int TRANSACTION_setAlarmListener = 15;
        static final int TRANSACTION_setAlarmListenerPriority = 17;
        static final int TRANSACTION_setAlarmOperation = 19;
        static final int TRANSACTION_setAlarmOperationPriority = 21;
        static final int TRANSACTION_setAutoSendBootUpdatesOnCrash = 7;
        static final int TRANSACTION_setInactivityAlarmListener = 16;
        static final int TRANSACTION_setInactivityAlarmOperation = 20;
        static final int TRANSACTION_setWakeLockChangeAlarm = 13;
        static final int TRANSACTION_subscribeUserActivity = 26;
        static final int TRANSACTION_triggerUserActivity = 25;
        static final int TRANSACTION_unsubscribeUserActivity = 27;

        /**
         * Every call here follows the same steps: obtain parcels, write the token and then the
         * arguments, transact, then either read the exception header and any result or hand the
         * call to the default implementation, and finally recycle the parcels.
         */
        private static class Proxy implements ISMARTAMX0UpdateService {
            /**
             * Being static, this one slot is shared by every Proxy of this interface in the
             * process; it stays null until setDefaultImpl fills it, and it is read only when
             * transact returns false.
             */
            public static ISMARTAMX0UpdateService sDefaultImpl;
            /**
             * Every transaction of this proxy goes through this binder, which is set once in the
             * constructor and is never replaced.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * Returns the wrapped remote binder, so passing this proxy as a binder argument
             * forwards the remote object itself rather than the proxy.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Reports the same string that the Stub checks with enforceInterface.
             */
            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            /**
             * Nothing but the token is sent; the answer is the int the service writes after the
             * no-exception header, where 1 gives true and 0 gives false.
             */
            public boolean sendPendingUpdate() throws RemoteException {
                boolean result = false;
                // Both parcels come from the Parcel pool, and the finally block returns them on
                // every path, including when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token has to come first, because enforceInterface on the receiving side
                    // reads it before any argument.
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Flag 0 makes the call block until the reply is written. A true result means
                    // the remote handled the code, so the reply is read. If transact returns false
                    // and a default is registered, the default takes the call instead; the null
                    // check skips that branch when there is no default.
                    if (this.mRemote.transact(Stub.TRANSACTION_sendPendingUpdate, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        // Reads the header that writeNoException produced; if the service wrote an
                        // exception instead, it is rethrown here, before any result is read.
                        reply.readException();
                        // Any nonzero int counts as true, matching onTransact, which writes only 1
                        // or 0.
                        if (reply.readInt() != 0) {
                            result = true;
                        }
                        return result;
                    }
                    // On this path the reply parcel stays unread and the result comes only from
                    // the registered default.
                    result = Stub.getDefaultImpl().sendPendingUpdate();
                    return result;
                } finally {
                    // After recycling, the parcels belong to the pool again, so neither may be
                    // kept or used once this method returns.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Works exactly like sendPendingUpdate but is sent under code 2 and returns the answer
             * of the service's sendPendingUserUpdate.
             */
            public boolean sendPendingUserUpdate() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_sendPendingUserUpdate, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = true;
                        }
                        return result;
                    }
                    result = Stub.getDefaultImpl().sendPendingUserUpdate();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Example: sendUpdateCompleted(true) sends token and int 1; onTransact decodes true,
             * and if the service returns false it writes header and 0, which this method reads
             * back as false.
             */
            public boolean sendUpdateCompleted(boolean success) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A boolean has no direct Parcel form here, so it travels as 1 or 0 and
                    // onTransact maps any nonzero value back to true.
                    data.writeInt(success ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_sendUpdateCompleted, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = true;
                        }
                        return result;
                    }
                    result = Stub.getDefaultImpl().sendUpdateCompleted(success);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same layout as sendUpdateCompleted, with the proceed flag as the only argument and
             * code 4 instead of 3.
             */
            public boolean sendUpdateProceed(boolean proceed) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(proceed ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_sendUpdateProceed, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = true;
                        }
                        return result;
                    }
                    result = Stub.getDefaultImpl().sendUpdateProceed(proceed);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The path goes as one string after the token; Parcel.writeString accepts null, and
             * readString on the other side then yields null.
             */
            public boolean sendBsqFirmwareUpdate(String path) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(path);
                    if (this.mRemote.transact(Stub.TRANSACTION_sendBsqFirmwareUpdate, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = true;
                        }
                        return result;
                    }
                    result = Stub.getDefaultImpl().sendBsqFirmwareUpdate(path);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The request carries only the token, and the reply is a boolean encoded as an int
             * after the exception header.
             */
            public boolean isBootUpdatesCompleted() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_isBootUpdatesCompleted, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = true;
                        }
                        return result;
                    }
                    result = Stub.getDefaultImpl().isBootUpdatesCompleted();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The token is written before the flag because onTransact reads them in that order.
             */
            public void setAutoSendBootUpdatesOnCrash(IBinder token, boolean enabled) throws RemoteException {
                // The call still waits for a reply even though it returns nothing, so a
                // service-side exception reaches the caller through readException.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // writeStrongBinder sends a reference to the binder object, so the service
                    // receives a binder for that same object rather than a copy of any data.
                    data.writeStrongBinder(token);
                    data.writeInt(enabled ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_setAutoSendBootUpdatesOnCrash, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setAutoSendBootUpdatesOnCrash(token, enabled);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * FLAG_ONEWAY makes this call one-way: transact does not wait for the service, so the
             * caller sees neither a result nor an exception the service throws.
             */
            public void sendBootUpdatesCompleted(IBinder token) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeStrongBinder(token);
                    // one-way call: no reply parcel
                    if (!this.mRemote.transact(Stub.TRANSACTION_sendBootUpdatesCompleted, data, null, FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().sendBootUpdatesCompleted(token);
                    }
                } finally {
                    data.recycle();
                }
            }

            /**
             * Request and reply have the same shape as isBootUpdatesCompleted but use code 9.
             */
            public boolean isUpdatePowerState() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_isUpdatePowerState, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = true;
                        }
                        return result;
                    }
                    result = Stub.getDefaultImpl().isUpdatePowerState();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The order here is token, flags, tag, packageName. onTransact reads all four in one
             * argument list, and Java evaluates arguments left to right, so that order is kept.
             */
            public void acquireWakeLock(IBinder token, int flags, String tag, String packageName) throws RemoteException {
                // Example payload for acquireWakeLock(t, 1, "x", null): token, binder t, int 1,
                // string "x", then a null string.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeStrongBinder(token);
                    data.writeInt(flags);
                    data.writeString(tag);
                    data.writeString(packageName);
                    // The void result means only the exception header is read from the reply, and
                    // the caller still blocks until the service has finished.
                    if (this.mRemote.transact(Stub.TRANSACTION_acquireWakeLock, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().acquireWakeLock(token, flags, tag, packageName);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Only the binder is sent, and onTransact passes the binder it reads straight to
             * releaseWakeLock.
             */
            public void releaseWakeLock(IBinder token) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeStrongBinder(token);
                    if (this.mRemote.transact(Stub.TRANSACTION_releaseWakeLock, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().releaseWakeLock(token);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The int type follows the token, and the reply carries a boolean as 1 or 0 after the
             * exception header.
             */
            public boolean isWakeLockHeld(int type) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(type);
                    if (this.mRemote.transact(Stub.TRANSACTION_isWakeLockHeld, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = true;
                        }
                        return result;
                    }
                    result = Stub.getDefaultImpl().isWakeLockHeld(type);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The int is written before the listener's binder because onTransact reads the int
             * first in its argument list.
             */
            public void setWakeLockChangeAlarm(int type, ISMARTAlarmListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    IBinder binder;
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(type);
                    // Calling asBinder on a null listener would throw, so null is sent as a null
                    // binder instead.
                    if (listener != null) {
                        binder = listener.asBinder();
                    } else {
                        binder = null;
                    }
                    data.writeStrongBinder(binder);
                    if (this.mRemote.transact(Stub.TRANSACTION_setWakeLockChangeAlarm, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setWakeLockChangeAlarm(type, listener);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Only the listener's binder goes on the wire; the receiver wraps it again with
             * ISMARTAlarmListener.Stub.asInterface.
             */
            public void cancelWakeLockChangeAlarm(ISMARTAlarmListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    IBinder binder;
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (listener != null) {
                        binder = listener.asBinder();
                    } else {
                        binder = null;
                    }
                    data.writeStrongBinder(binder);
                    if (this.mRemote.transact(Stub.TRANSACTION_cancelWakeLockChangeAlarm, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().cancelWakeLockChangeAlarm(listener);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Wire order is int type, long triggerAtMillis, listener binder, tag, packageName,
             * which is the order onTransact reads them in its single argument list.
             */
            public void setAlarmListener(int type, long triggerAtMillis, ISMARTAlarmListener listener, String tag, String packageName) throws RemoteException {
                // Starting at null lets a null listener skip the if and still write a null binder,
                // the same wire result as the explicit else in setWakeLockChangeAlarm.
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(type);
                    data.writeLong(triggerAtMillis);
                    if (listener != null) {
                        binder = listener.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    data.writeString(tag);
                    data.writeString(packageName);
                    if (this.mRemote.transact(Stub.TRANSACTION_setAlarmListener, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setAlarmListener(type, triggerAtMillis, listener, tag, packageName);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Two ints, then the long, then the binder and the two strings; onTransact reads int,
             * int, long in that order, so swapping mask and type here would swap them there too.
             */
            public void setInactivityAlarmListener(int type, int mask, long delayMillis, ISMARTAlarmListener listener, String tag, String packageName) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(type);
                    data.writeInt(mask);
                    data.writeLong(delayMillis);
                    if (listener != null) {
                        binder = listener.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    data.writeString(tag);
                    data.writeString(packageName);
                    if (this.mRemote.transact(Stub.TRANSACTION_setInactivityAlarmListener, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setInactivityAlarmListener(type, mask, delayMillis, listener, tag, packageName);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The binder precedes priority, matching the read order in the onTransact case, which
             * takes the binder first and the int second.
             */
            public void setAlarmListenerPriority(ISMARTAlarmListener listener, int priority) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (listener != null) {
                        binder = listener.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    data.writeInt(priority);
                    if (this.mRemote.transact(Stub.TRANSACTION_setAlarmListenerPriority, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setAlarmListenerPriority(listener, priority);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * A null listener is sent as a null binder, the same as in the other listener calls.
             */
            public void cancelAlarmListener(ISMARTAlarmListener listener) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (listener != null) {
                        binder = listener.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (this.mRemote.transact(Stub.TRANSACTION_cancelAlarmListener, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().cancelAlarmListener(listener);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Wire order is int type, long triggerAtMillis, presence int, the object's own fields
             * when present, then tag and packageName.
             */
            public void setAlarmOperation(int type, long triggerAtMillis, SMARTPendingIntent operation, String tag, String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(type);
                    data.writeLong(triggerAtMillis);
                    // The presence int tells onTransact whether an object follows: 1 means
                    // createFromParcel must run, 0 means the argument is null and nothing more is
                    // read for it.
                    if (operation != null) {
                        data.writeInt(1);
                        // Flags 0 asks for a plain write; the receiving CREATOR has to consume
                        // exactly what writeToParcel produced, or the strings after it are read
                        // from the wrong place.
                        operation.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Both strings come after the optional object, which is where onTransact reads
                    // them.
                    data.writeString(tag);
                    data.writeString(packageName);
                    if (this.mRemote.transact(Stub.TRANSACTION_setAlarmOperation, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setAlarmOperation(type, triggerAtMillis, operation, tag, packageName);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same layout as setAlarmOperation with an extra int mask after type and a delay in
             * place of the trigger time.
             */
            public void setInactivityAlarmOperation(int type, int mask, long delayMillis, SMARTPendingIntent operation, String tag, String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(type);
                    data.writeInt(mask);
                    data.writeLong(delayMillis);
                    if (operation != null) {
                        data.writeInt(1);
                        operation.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(tag);
                    data.writeString(packageName);
                    if (this.mRemote.transact(Stub.TRANSACTION_setInactivityAlarmOperation, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setInactivityAlarmOperation(type, mask, delayMillis, operation, tag, packageName);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * priority goes after the optional object, so onTransact reads it only once
             * createFromParcel has consumed the object.
             */
            public void setAlarmOperationPriority(SMARTPendingIntent operation, int priority) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (operation != null) {
                        data.writeInt(1);
                        operation.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(priority);
                    if (this.mRemote.transact(Stub.TRANSACTION_setAlarmOperationPriority, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setAlarmOperationPriority(operation, priority);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Only the presence int and, if present, the object are sent after the token.
             */
            public void cancelAlarmOperation(SMARTPendingIntent operation) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (operation != null) {
                        data.writeInt(1);
                        operation.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (this.mRemote.transact(Stub.TRANSACTION_cancelAlarmOperation, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().cancelAlarmOperation(operation);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The scheduled time is a long that follows the exception header in the reply.
             * onTransact writes it in that order.
             */
            public long getAlarmScheduledTime(SMARTPendingIntent operation) throws RemoteException {
                // Stays 0 only until one of the two return paths assigns it.
                long result = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (operation != null) {
                        data.writeInt(1);
                        operation.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (this.mRemote.transact(Stub.TRANSACTION_getAlarmScheduledTime, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The long must be read after readException, since onTransact writes the
                        // header first and the time second.
                        result = reply.readLong();
                        return result;
                    }
                    result = Stub.getDefaultImpl().getAlarmScheduledTime(operation);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Two-way despite returning nothing, so the caller blocks until the service's
             * onBeforeSleep returns or throws.
             */
            public void onBeforeSleep(int reason) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(reason);
                    if (this.mRemote.transact(Stub.TRANSACTION_onBeforeSleep, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onBeforeSleep(reason);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sent with FLAG_ONEWAY like sendBootUpdatesCompleted, so only a data parcel is
             * obtained and the call returns without waiting for the service.
             */
            public void triggerUserActivity(int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(type);
                    // one-way call: no reply parcel
                    if (!this.mRemote.transact(Stub.TRANSACTION_triggerUserActivity, data, null, FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().triggerUserActivity(type);
                    }
                } finally {
                    data.recycle();
                }
            }

            /**
             * int type first, then the listener's binder, which is the order onTransact reads
             * them.
             */
            public void subscribeUserActivity(int type, ISMARTAlarmListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    IBinder binder;
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(type);
                    if (listener != null) {
                        binder = listener.asBinder();
                    } else {
                        binder = null;
                    }
                    data.writeStrongBinder(binder);
                    if (this.mRemote.transact(Stub.TRANSACTION_subscribeUserActivity, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().subscribeUserActivity(type, listener);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends just the listener's binder, or null when the listener is null.
             */
            public void unsubscribeUserActivity(ISMARTAlarmListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    IBinder binder;
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (listener != null) {
                        binder = listener.asBinder();
                    } else {
                        binder = null;
                    }
                    data.writeStrongBinder(binder);
                    if (this.mRemote.transact(Stub.TRANSACTION_unsubscribeUserActivity, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().unsubscribeUserActivity(listener);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Returns whatever setDefaultImpl installed, or null if nothing was installed.
         */
        public static ISMARTAMX0UpdateService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Rejects a null impl and every call after a default is already set, so the first
         * successful registration stays; for example setDefaultImpl(a) returns true, then
         * setDefaultImpl(b) returns false and a remains.
         */
        public static boolean setDefaultImpl(ISMARTAMX0UpdateService impl) {
            if (Proxy.sDefaultImpl != null || impl == null) {
                return false;
            }
            Proxy.sDefaultImpl = impl;
            return true;
        }

        /**
         * attachInterface records this object under DESCRIPTOR, so queryLocalInterface on this
         * binder returns it when the caller is in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder from this process that holds this interface is
         * returned as itself, so calls skip parceling. Any other binder is wrapped in a new Proxy.
         */
        public static ISMARTAMX0UpdateService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // The instanceof check stops an object attached under the same descriptor but of
            // another type from being cast; such a binder is then treated like a remote one.
            if (localInterface == null || !(localInterface instanceof ISMARTAMX0UpdateService)) {
                return new Proxy(binder);
            }
            return (ISMARTAMX0UpdateService) localInterface;
        }

        /**
         * The Stub is itself the Binder, so it returns this.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns true for each handled code. An exception thrown by an implementation method
         * leaves this method before writeNoException, so the no-exception header is written only
         * after a call succeeds.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // result does double duty. For sendUpdateCompleted, sendUpdateProceed and
            // setAutoSendBootUpdatesOnCrash it first holds the decoded boolean argument, and for
            // the first two the method's return value then overwrites it. It must
            // start as false so that a 0 on the wire decodes to false.
            boolean result = false;
            switch (code) {
                case TRANSACTION_sendPendingUpdate:
                    // enforceInterface reads the token the Proxy wrote first and throws
                    // SecurityException on a mismatch, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    result = sendPendingUpdate();
                    // The header must precede the result because the Proxy calls readException
                    // before readInt.
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case TRANSACTION_sendPendingUserUpdate:
                    data.enforceInterface(DESCRIPTOR);
                    result = sendPendingUserUpdate();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case TRANSACTION_sendUpdateCompleted:
                    data.enforceInterface(DESCRIPTOR);
                    // Example: a wire value of 1 sets result to true and a value of 0 leaves it
                    // false, and that decoded value is then passed to sendUpdateCompleted.
                    if (data.readInt() != 0) {
                        result = true;
                    }
                    result = sendUpdateCompleted(result);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case TRANSACTION_sendUpdateProceed:
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        result = true;
                    }
                    result = sendUpdateProceed(result);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case TRANSACTION_sendBsqFirmwareUpdate:
                    data.enforceInterface(DESCRIPTOR);
                    // The string is read inside the call, so nothing remains in data after it.
                    result = sendBsqFirmwareUpdate(data.readString());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case TRANSACTION_isBootUpdatesCompleted:
                    data.enforceInterface(DESCRIPTOR);
                    result = isBootUpdatesCompleted();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case TRANSACTION_setAutoSendBootUpdatesOnCrash:
                    data.enforceInterface(DESCRIPTOR);
                    // The binder goes into a local before the flag is decoded into result, which
                    // keeps the read order token, then int.
                    IBinder token = data.readStrongBinder();
                    if (data.readInt() != 0) {
                        result = true;
                    }
                    setAutoSendBootUpdatesOnCrash(token, result);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_sendBootUpdatesCompleted:
                    data.enforceInterface(DESCRIPTOR);
                    // Nothing is written to reply because the caller sent this code with
                    // FLAG_ONEWAY and does not read a reply.
                    sendBootUpdatesCompleted(data.readStrongBinder());
                    return true;
                case TRANSACTION_isUpdatePowerState:
                    data.enforceInterface(DESCRIPTOR);
                    result = isUpdatePowerState();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case TRANSACTION_acquireWakeLock:
                    data.enforceInterface(DESCRIPTOR);
                    acquireWakeLock(data.readStrongBinder(), data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_releaseWakeLock:
                    data.enforceInterface(DESCRIPTOR);
                    releaseWakeLock(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isWakeLockHeld:
                    data.enforceInterface(DESCRIPTOR);
                    result = isWakeLockHeld(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case TRANSACTION_setWakeLockChangeAlarm:
                    data.enforceInterface(DESCRIPTOR);
                    // The int is read first, then the binder, which is wrapped as a listener
                    // before the call.
                    setWakeLockChangeAlarm(data.readInt(), ISMARTAlarmListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_cancelWakeLockChangeAlarm:
                    data.enforceInterface(DESCRIPTOR);
                    cancelWakeLockChangeAlarm(ISMARTAlarmListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setAlarmListener:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates these reads left to right, which gives int, long, binder,
                    // string, string, the same order setAlarmListener in the Proxy writes.
                    setAlarmListener(data.readInt(), data.readLong(), ISMARTAlarmListener.Stub.asInterface(data.readStrongBinder()), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setInactivityAlarmListener:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads int, int, long, binder and two strings, matching the layout written by
                    // setInactivityAlarmListener.
                    setInactivityAlarmListener(data.readInt(), data.readInt(), data.readLong(), ISMARTAlarmListener.Stub.asInterface(data.readStrongBinder()), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setAlarmListenerPriority:
                    data.enforceInterface(DESCRIPTOR);
                    // The binder is read before the int, matching the Proxy's write order.
                    setAlarmListenerPriority(ISMARTAlarmListener.Stub.asInterface(data.readStrongBinder()), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_cancelAlarmListener:
                    data.enforceInterface(DESCRIPTOR);
                    cancelAlarmListener(ISMARTAlarmListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setAlarmOperation:
                    // All cases share one switch block scope, so each case that needs a local uses
                    // its own name, such as operation, inactivityOperation or priorityOperation,
                    // to avoid a duplicate declaration.
                    SMARTPendingIntent operation;
                    data.enforceInterface(DESCRIPTOR);
                    // type and the time are read into locals first because the object has to be
                    // decoded between them and the strings.
                    int type = data.readInt();
                    long triggerAtMillis = data.readLong();
                    // A marker of 0 leaves operation null without reading further; any nonzero
                    // marker means the object's fields follow.
                    if (data.readInt() != 0) {
                        operation = SMARTPendingIntent.CREATOR.createFromParcel(data);
                    } else {
                        operation = null;
                    }
                    // The two strings are read here, after createFromParcel has consumed the
                    // object.
                    setAlarmOperation(type, triggerAtMillis, operation, data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setInactivityAlarmOperation:
                    SMARTPendingIntent inactivityOperation;
                    data.enforceInterface(DESCRIPTOR);
                    int inactivityType = data.readInt();
                    int mask = data.readInt();
                    // mask sits between the two reads, so reading the long before it would shift
                    // every later value.
                    long delayMillis = data.readLong();
                    if (data.readInt() != 0) {
                        inactivityOperation = SMARTPendingIntent.CREATOR.createFromParcel(data);
                    } else {
                        inactivityOperation = null;
                    }
                    setInactivityAlarmOperation(inactivityType, mask, delayMillis, inactivityOperation, data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setAlarmOperationPriority:
                    SMARTPendingIntent priorityOperation;
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        priorityOperation = SMARTPendingIntent.CREATOR.createFromParcel(data);
                    } else {
                        priorityOperation = null;
                    }
                    // The priority int is read only after the object has been consumed.
                    setAlarmOperationPriority(priorityOperation, data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_cancelAlarmOperation:
                    SMARTPendingIntent cancelledOperation;
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        cancelledOperation = SMARTPendingIntent.CREATOR.createFromParcel(data);
                    } else {
                        cancelledOperation = null;
                    }
                    // Passes null when the presence int was 0.
                    cancelAlarmOperation(cancelledOperation);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getAlarmScheduledTime:
                    SMARTPendingIntent scheduledOperation;
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        scheduledOperation = SMARTPendingIntent.CREATOR.createFromParcel(data);
                    } else {
                        scheduledOperation = null;
                    }
                    // The time is computed before the header; if the call throws, neither the
                    // header nor the long is written.
                    long alarmScheduledTime = getAlarmScheduledTime(scheduledOperation);
                    reply.writeNoException();
                    // Written after the header, which is where the Proxy's readLong expects it.
                    reply.writeLong(alarmScheduledTime);
                    return true;
                case TRANSACTION_onBeforeSleep:
                    data.enforceInterface(DESCRIPTOR);
                    onBeforeSleep(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_triggerUserActivity:
                    data.enforceInterface(DESCRIPTOR);
                    // One-way like sendBootUpdatesCompleted: nothing is written to reply.
                    triggerUserActivity(data.readInt());
                    return true;
                case TRANSACTION_subscribeUserActivity:
                    data.enforceInterface(DESCRIPTOR);
                    // The int is read before the binder, matching subscribeUserActivity in the
                    // Proxy.
                    subscribeUserActivity(data.readInt(), ISMARTAlarmListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unsubscribeUserActivity:
                    data.enforceInterface(DESCRIPTOR);
                    unsubscribeUserActivity(ISMARTAlarmListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                // This code answers which interface the binder implements, so it writes DESCRIPTOR
                // without enforceInterface.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Binder.onTransact handles the remaining framework codes and returns false for
                // unknown ones, which the Proxy sees as false from transact and which then leads
                // to the default-implementation fallback.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * Every boolean method returns false, getAlarmScheduledTime returns 0, asBinder returns null,
     * and each void method does nothing.
     */
    class Default implements ISMARTAMX0UpdateService {
        public boolean sendPendingUpdate() throws RemoteException {
            return false;
        }

        public boolean sendPendingUserUpdate() throws RemoteException {
            return false;
        }

        public boolean sendUpdateCompleted(boolean success) throws RemoteException {
            return false;
        }

        public boolean sendUpdateProceed(boolean proceed) throws RemoteException {
            return false;
        }

        public boolean sendBsqFirmwareUpdate(String path) throws RemoteException {
            return false;
        }

        public boolean isBootUpdatesCompleted() throws RemoteException {
            return false;
        }

        public void setAutoSendBootUpdatesOnCrash(IBinder token, boolean enabled) throws RemoteException {
        }

        public void sendBootUpdatesCompleted(IBinder token) throws RemoteException {
        }

        public boolean isUpdatePowerState() throws RemoteException {
            return false;
        }

        public void acquireWakeLock(IBinder token, int flags, String tag, String packageName) throws RemoteException {
        }

        public void releaseWakeLock(IBinder token) throws RemoteException {
        }

        public boolean isWakeLockHeld(int type) throws RemoteException {
            return false;
        }

        public void setWakeLockChangeAlarm(int type, ISMARTAlarmListener listener) throws RemoteException {
        }

        public void cancelWakeLockChangeAlarm(ISMARTAlarmListener listener) throws RemoteException {
        }

        public void setAlarmListener(int type, long triggerAtMillis, ISMARTAlarmListener listener, String tag, String packageName) throws RemoteException {
        }

        public void setInactivityAlarmListener(int type, int mask, long delayMillis, ISMARTAlarmListener listener, String tag, String packageName) throws RemoteException {
        }

        public void setAlarmListenerPriority(ISMARTAlarmListener listener, int priority) throws RemoteException {
        }

        public void cancelAlarmListener(ISMARTAlarmListener listener) throws RemoteException {
        }

        public void setAlarmOperation(int type, long triggerAtMillis, SMARTPendingIntent operation, String tag, String packageName) throws RemoteException {
        }

        public void setInactivityAlarmOperation(int type, int mask, long delayMillis, SMARTPendingIntent operation, String tag, String packageName) throws RemoteException {
        }

        public void setAlarmOperationPriority(SMARTPendingIntent operation, int priority) throws RemoteException {
        }

        public void cancelAlarmOperation(SMARTPendingIntent operation) throws RemoteException {
        }

        public long getAlarmScheduledTime(SMARTPendingIntent operation) throws RemoteException {
            // 0 is the value a caller gets here when no real service answers.
            return 0;
        }

        public void onBeforeSleep(int reason) throws RemoteException {
        }

        public void triggerUserActivity(int type) throws RemoteException {
        }

        public void subscribeUserActivity(int type, ISMARTAlarmListener listener) throws RemoteException {
        }

        public void unsubscribeUserActivity(ISMARTAlarmListener listener) throws RemoteException {
        }

        /**
         * Returns null because no binder backs this object.
         */
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Through a Proxy the answer is the int after the reply header, mapped to a boolean.
     */
    boolean isBootUpdatesCompleted() throws RemoteException;

    boolean isUpdatePowerState() throws RemoteException;

    boolean isWakeLockHeld(int type) throws RemoteException;

    boolean sendBsqFirmwareUpdate(String path) throws RemoteException;

    boolean sendPendingUpdate() throws RemoteException;

    boolean sendPendingUserUpdate() throws RemoteException;

    /**
     * The returned boolean is the service's own result, which is separate from the success
     * argument that is passed in.
     */
    boolean sendUpdateCompleted(boolean success) throws RemoteException;

    boolean sendUpdateProceed(boolean proceed) throws RemoteException;

    void acquireWakeLock(IBinder token, int flags, String tag, String packageName) throws RemoteException;

    void cancelAlarmListener(ISMARTAlarmListener listener) throws RemoteException;

    void cancelAlarmOperation(SMARTPendingIntent operation) throws RemoteException;

    void cancelWakeLockChangeAlarm(ISMARTAlarmListener listener) throws RemoteException;

    /**
     * Through a Proxy the value is the long written after the reply header; Default returns 0.
     */
    long getAlarmScheduledTime(SMARTPendingIntent operation) throws RemoteException;

    void onBeforeSleep(int reason) throws RemoteException;

    void releaseWakeLock(IBinder token) throws RemoteException;

    /**
     * Sent one-way by the Proxy, so a caller learns neither whether the service handled it nor
     * whether it threw.
     */
    void sendBootUpdatesCompleted(IBinder token) throws RemoteException;

    void setAlarmListener(int type, long triggerAtMillis, ISMARTAlarmListener listener, String tag, String packageName) throws RemoteException;

    void setAlarmListenerPriority(ISMARTAlarmListener listener, int priority) throws RemoteException;

    void setAlarmOperation(int type, long triggerAtMillis, SMARTPendingIntent operation, String tag, String packageName) throws RemoteException;

    void setAlarmOperationPriority(SMARTPendingIntent operation, int priority) throws RemoteException;

    void setAutoSendBootUpdatesOnCrash(IBinder token, boolean enabled) throws RemoteException;

    void setInactivityAlarmListener(int type, int mask, long delayMillis, ISMARTAlarmListener listener, String tag, String packageName) throws RemoteException;

    void setInactivityAlarmOperation(int type, int mask, long delayMillis, SMARTPendingIntent operation, String tag, String packageName) throws RemoteException;

    void setWakeLockChangeAlarm(int type, ISMARTAlarmListener listener) throws RemoteException;

    void subscribeUserActivity(int type, ISMARTAlarmListener listener) throws RemoteException;

    /**
     * Also sent one-way by the Proxy, with the type int as its only argument.
     */
    void triggerUserActivity(int type) throws RemoteException;

    /**
     * The listener travels as its binder, or as a null binder when the listener is null.
     */
    void unsubscribeUserActivity(ISMARTAlarmListener listener) throws RemoteException;
}
