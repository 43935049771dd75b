/*
 * Defines a binder interface for reading and changing an integer video source, fetching a
 * Messenger, and switching a test-mode flag on or off across process boundaries. A caller gets an
 * implementation through Stub.asInterface. That method returns the in-process object when the
 * binder is local and otherwise wraps the binder in a Proxy. Each Proxy method writes the
 * interface token and its arguments into a Parcel, calls transact with a fixed code and decodes
 * the reply. Stub.onTransact on the serving side reads the same fields in the same order and
 * writes the reply. One process-wide fallback, set once through setDefaultImpl, answers calls
 * whose code the remote side leaves unhandled.
 */
package android.os;

public interface ISMARTInputSwitcherService extends IInterface {
   Messenger getMessenger() throws RemoteException;

   int getCurrentVideoSource() throws RemoteException;

   void requestVideoSourceAsync() throws RemoteException;

   int setVideoSource(int source) throws RemoteException;

   void setTestMode(boolean enabled) throws RemoteException;

   boolean isInTestMode() throws RemoteException;

   /**
    * Base for a service implementation: subclasses supply the six methods, and Binder routes
    * incoming transactions to onTransact, which unpacks arguments and packs results.
    */
   public abstract static class Stub extends Binder implements ISMARTInputSwitcherService {
      private static final String DESCRIPTOR = "android.os.ISMARTInputSwitcherService";
      /**
       * These codes are the wire contract: renumbering one here breaks existing clients.
       */
      static final int TRANSACTION_getMessenger = 1;
      static final int TRANSACTION_getCurrentVideoSource = 2;
      static final int TRANSACTION_requestVideoSourceAsync = 3;
      static final int TRANSACTION_setVideoSource = 4;
      static final int TRANSACTION_setTestMode = 5;
      static final int TRANSACTION_isInTestMode = 6;

      /**
       * Registers this object as the local implementation for the descriptor, so asInterface on
       * this same binder in-process returns it directly with no parceling.
       */
      public Stub() {
         this.attachInterface(this, "android.os.ISMARTInputSwitcherService");
      }

      /**
       * Returns null for a null binder. A binder whose queryLocalInterface yields a matching
       * object is used as is. Any other binder, such as one from another process, gets a new Proxy
       * on every call.
       */
      public static ISMARTInputSwitcherService asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface("android.os.ISMARTInputSwitcherService");
            return localInterface != null && localInterface instanceof ISMARTInputSwitcherService ? (ISMARTInputSwitcherService)localInterface : new ISMARTInputSwitcherService.Stub.Proxy(binder);
         }
      }

      public static ISMARTInputSwitcherService getDefaultImpl() {
         return ISMARTInputSwitcherService.Stub.Proxy.sDefaultImpl;
      }

      /**
       * Succeeds only once: the first non-null impl is stored and true is returned, while a later
       * call or a null argument keeps the stored value and returns false. The value lives in
       * Proxy.sDefaultImpl, so every Proxy of this interface shares it.
       */
      public static boolean setDefaultImpl(ISMARTInputSwitcherService impl) {
         if (ISMARTInputSwitcherService.Stub.Proxy.sDefaultImpl == null && impl != null) {
            ISMARTInputSwitcherService.Stub.Proxy.sDefaultImpl = impl;
            return true;
         } else {
            return false;
         }
      }

      public IBinder asBinder() {
         return this;
      }

      /**
       * Each case checks the caller's interface token before reading anything, so a parcel written
       * for another interface fails in enforceInterface. Results follow writeNoException, which
       * the Proxy side consumes with readException before reading values. Unknown codes go to
       * Binder.onTransact.
       */
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         int result;
         switch(code) {
            case TRANSACTION_getMessenger:
               data.enforceInterface("android.os.ISMARTInputSwitcherService");
               Messenger messenger = this.getMessenger();
               reply.writeNoException();
               // A leading int marks presence: 1 followed by the Messenger's fields, or just 0 for
               // null, matching the readInt check in Proxy.getMessenger.
               if (messenger != null) {
                  reply.writeInt(1);
                  messenger.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
               } else {
                  reply.writeInt(0);
               }

               return true;
            case TRANSACTION_getCurrentVideoSource:
               data.enforceInterface("android.os.ISMARTInputSwitcherService");
               result = this.getCurrentVideoSource();
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            case TRANSACTION_requestVideoSourceAsync:
               data.enforceInterface("android.os.ISMARTInputSwitcherService");
               this.requestVideoSourceAsync();
               reply.writeNoException();
               return true;
            case TRANSACTION_setVideoSource:
               data.enforceInterface("android.os.ISMARTInputSwitcherService");
               int source = data.readInt();
               result = this.setVideoSource(source);
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            case TRANSACTION_setTestMode:
               data.enforceInterface("android.os.ISMARTInputSwitcherService");
               boolean testMode;
               // Any non-zero int decodes as true, so for example 2 gives true; Proxy itself only
               // sends 1 or 0.
               if (data.readInt() != 0) {
                  testMode = true;
               } else {
                  testMode = false;
               }

               this.setTestMode(testMode);
               reply.writeNoException();
               return true;
            case TRANSACTION_isInTestMode:
               data.enforceInterface("android.os.ISMARTInputSwitcherService");
               // The testMode variable is reused here to hold the result of isInTestMode.
               testMode = this.isInTestMode();
               reply.writeNoException();
               if (testMode) {
                  result = 1;
               } else {
                  result = 0;
               }

               reply.writeInt(result);
               return true;
            // Answers the descriptor query with the same string that the constructor and
            // enforceInterface use.
            case INTERFACE_TRANSACTION:
               reply.writeString("android.os.ISMARTInputSwitcherService");
               return true;
            default:
               return super.onTransact(code, data, reply, flags);
         }
      }

      /**
       * Client side for a remote binder; it holds no state but mRemote. Each call uses fresh
       * Parcels, recycled in finally even when transact or readException throws.
       */
      private static class Proxy implements ISMARTInputSwitcherService {
         private IBinder mRemote;
         /**
          * Public and static, so it is the single fallback for all Proxy instances; it is written
          * only through Stub.setDefaultImpl.
          */
         public static ISMARTInputSwitcherService sDefaultImpl;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         public IBinder asBinder() {
            return this.mRemote;
         }

         public String getInterfaceDescriptor() {
            return "android.os.ISMARTInputSwitcherService";
         }

         public Messenger getMessenger() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            Messenger result;
            try {
               data.writeInterfaceToken("android.os.ISMARTInputSwitcherService");
               // transact returns false when the remote side did not handle the code. Only then,
               // and only if a fallback is set, the call goes to the fallback instead of reading
               // the reply. Otherwise the reply is read even after a false return.
               if (!this.mRemote.transact(Stub.TRANSACTION_getMessenger, data, reply, 0) && ISMARTInputSwitcherService.Stub.getDefaultImpl() != null) {
                  result = ISMARTInputSwitcherService.Stub.getDefaultImpl().getMessenger();
                  return result;
               }

               reply.readException();
               if (reply.readInt() != 0) {
                  // Reached only after a 1 marker, so the Messenger is rebuilt from the fields
                  // Stub wrote with writeToParcel.
                  result = Messenger.CREATOR.createFromParcel(reply);
                  return result;
               }

               result = null;
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public int getCurrentVideoSource() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken("android.os.ISMARTInputSwitcherService");
               // Same decision as getMessenger, written the other way round: the reply is read
               // when transact succeeded or no fallback exists, and the fallback is used
               // otherwise.
               if (this.mRemote.transact(Stub.TRANSACTION_getCurrentVideoSource, data, reply, 0) || ISMARTInputSwitcherService.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  result = reply.readInt();
                  return result;
               }

               result = ISMARTInputSwitcherService.Stub.getDefaultImpl().getCurrentVideoSource();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public void requestVideoSourceAsync() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("android.os.ISMARTInputSwitcherService");
               if (this.mRemote.transact(Stub.TRANSACTION_requestVideoSourceAsync, data, reply, 0) || ISMARTInputSwitcherService.Stub.getDefaultImpl() == null) {
                  // Even with no result, readException is needed so that an exception written by
                  // the service is rethrown here rather than lost.
                  reply.readException();
                  return;
               }

               ISMARTInputSwitcherService.Stub.getDefaultImpl().requestVideoSourceAsync();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public int setVideoSource(int source) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken("android.os.ISMARTInputSwitcherService");
               // Arguments go after the token, in the order Stub reads them; here that is the
               // single int which Stub.onTransact passes to setVideoSource.
               data.writeInt(source);
               if (this.mRemote.transact(Stub.TRANSACTION_setVideoSource, data, reply, 0) || ISMARTInputSwitcherService.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  result = reply.readInt();
                  return result;
               }

               result = ISMARTInputSwitcherService.Stub.getDefaultImpl().setVideoSource(source);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public void setTestMode(boolean enabled) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("android.os.ISMARTInputSwitcherService");
               // Booleans travel as ints: true as 1, false as 0.
               data.writeInt(enabled ? 1 : 0);
               if (this.mRemote.transact(Stub.TRANSACTION_setTestMode, data, reply, 0) || ISMARTInputSwitcherService.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  return;
               }

               ISMARTInputSwitcherService.Stub.getDefaultImpl().setTestMode(enabled);
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public boolean isInTestMode() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            try {
               data.writeInterfaceToken("android.os.ISMARTInputSwitcherService");
               if (this.mRemote.transact(Stub.TRANSACTION_isInTestMode, data, reply, 0) || ISMARTInputSwitcherService.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  // The reply int becomes a boolean by the same non-zero rule Stub uses.
                  if (reply.readInt() != 0) {
                     result = true;
                     return result;
                  }

                  result = false;
                  return result;
               }

               result = ISMARTInputSwitcherService.Stub.getDefaultImpl().isInTestMode();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }
      }
   }

   /**
    * Does nothing and returns fixed values: null for the binder and the Messenger, 0 for both int
    * methods and false for the test flag.
    */
   public static class Default implements ISMARTInputSwitcherService {
      public IBinder asBinder() {
         return null;
      }

      public Messenger getMessenger() {
         return null;
      }

      public int getCurrentVideoSource() {
         return 0;
      }

      public void requestVideoSourceAsync() {
      }

      public int setVideoSource(int source) {
         return 0;
      }

      public void setTestMode(boolean enabled) {
      }

      public boolean isInTestMode() {
         return false;
      }
   }
}
