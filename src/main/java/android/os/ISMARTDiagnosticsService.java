/*
 * Defines a Binder interface for a diagnostics service with seven calls: getting a Messenger,
 * entering and leaving a calibration mode, reading the calibration and test mode flags, setting
 * test mode, and saving a camera plot for a given Messenger and name. A client turns an IBinder
 * into an ISMARTDiagnosticsService with Stub.asInterface. For a Binder in another process this
 * yields a Proxy, which writes the interface token and the arguments into a Parcel and calls
 * transact with a numbered code. The service's Stub subclass decodes that Parcel in onTransact,
 * runs the real method and writes the reply, so both sides must keep the same codes and the same
 * read and write order for each call. Default does nothing, and Stub.setDefaultImpl can install
 * one implementation once as a local fallback for codes the remote does not handle.
 */
package android.os;

public interface ISMARTDiagnosticsService extends IInterface {
   Messenger getMessenger() throws RemoteException;

   void triggerIFPCalibrationMode() throws RemoteException;

   void dismissIFPCalibrationMode() throws RemoteException;

   boolean getInCalibrationMode() throws RemoteException;

   boolean isInTestMode() throws RemoteException;

   void setTestMode(boolean enabled) throws RemoteException;

   boolean saveCameraPlot(Messenger messenger, String name) throws RemoteException;

   public abstract static class Stub extends Binder implements ISMARTDiagnosticsService {
      /**
       * Interface token that both sides must agree on; every method below spells the same string
       * out literally, so a rename has to change each copy or enforceInterface and
       * queryLocalInterface stop matching.
       */
      private static final String DESCRIPTOR = "android.os.ISMARTDiagnosticsService";
      /**
       * onTransact and every Proxy method use these codes, 1 to 7.
       */
      static final int TRANSACTION_getMessenger = 1;
      static final int TRANSACTION_triggerIFPCalibrationMode = 2;
      static final int TRANSACTION_dismissIFPCalibrationMode = 3;
      static final int TRANSACTION_getInCalibrationMode = 4;
      static final int TRANSACTION_isInTestMode = 5;
      static final int TRANSACTION_setTestMode = 6;
      static final int TRANSACTION_saveCameraPlot = 7;

      /**
       * Registers this object under the descriptor so queryLocalInterface on the same Binder
       * returns it, which is how asInterface skips the Proxy for callers in the service's own
       * process.
       */
      public Stub() {
         this.attachInterface(this, "android.os.ISMARTDiagnosticsService");
      }

      /**
       * Returns null for a null binder, and the object itself when it lives in this process and
       * implements the interface. Otherwise it returns a Proxy that forwards each call over
       * transact; a fresh Proxy is built on every call, nothing is cached.
       */
      public static ISMARTDiagnosticsService asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface("android.os.ISMARTDiagnosticsService");
            return localInterface != null && localInterface instanceof ISMARTDiagnosticsService
               ? (ISMARTDiagnosticsService)localInterface
               : new ISMARTDiagnosticsService.Stub.Proxy(binder);
         }
      }

      public static ISMARTDiagnosticsService getDefaultImpl() {
         return Proxy.sDefaultImpl;
      }

      /**
       * Installs the fallback only once: it returns false and keeps the current value when one is
       * already set or when impl is null, so the first successful caller's implementation stays.
       */
      public static boolean setDefaultImpl(ISMARTDiagnosticsService impl) {
         if (Proxy.sDefaultImpl == null && impl != null) {
            Proxy.sDefaultImpl = impl;
            return true;
         } else {
            return false;
         }
      }

      public IBinder asBinder() {
         return this;
      }

      /**
       * Runs on the service side for each incoming call. Each case checks the interface token,
       * reads arguments in the order the matching Proxy method wrote them, and calls the abstract
       * method. It writes writeNoException before any result, because the Proxy reads that
       * exception header first. Returning true tells Binder the code was handled.
       */
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         switch (code) {
            case TRANSACTION_getMessenger:
               data.enforceInterface("android.os.ISMARTDiagnosticsService");
               Messenger messenger = this.getMessenger();
               reply.writeNoException();
               // A nullable Messenger travels as an int flag, 1 followed by the Messenger's own
               // data or 0 alone; Proxy.getMessenger reads the flag first to decide whether to
               // unparcel.
               if (messenger != null) {
                  reply.writeInt(1);
                  // PARCELABLE_WRITE_RETURN_VALUE marks the object as being written as a return
                  // value rather than as an argument.
                  messenger.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
               } else {
                  reply.writeInt(0);
               }

               return true;
            case TRANSACTION_triggerIFPCalibrationMode:
               data.enforceInterface("android.os.ISMARTDiagnosticsService");
               this.triggerIFPCalibrationMode();
               reply.writeNoException();
               return true;
            case TRANSACTION_dismissIFPCalibrationMode:
               data.enforceInterface("android.os.ISMARTDiagnosticsService");
               this.dismissIFPCalibrationMode();
               reply.writeNoException();
               return true;
            case TRANSACTION_getInCalibrationMode:
               data.enforceInterface("android.os.ISMARTDiagnosticsService");
               boolean inCalibrationMode = this.getInCalibrationMode();
               reply.writeNoException();
               // Booleans travel as ints, 1 for true and 0 for false; the reading side treats any
               // nonzero value as true.
               reply.writeInt(inCalibrationMode ? 1 : 0);
               return true;
            case TRANSACTION_isInTestMode:
               data.enforceInterface("android.os.ISMARTDiagnosticsService");
               boolean inTestMode = this.isInTestMode();
               reply.writeNoException();
               reply.writeInt(inTestMode ? 1 : 0);
               return true;
            case TRANSACTION_setTestMode:
               data.enforceInterface("android.os.ISMARTDiagnosticsService");
               boolean testMode = data.readInt() != 0;
               this.setTestMode(testMode);
               reply.writeNoException();
               return true;
            case TRANSACTION_saveCameraPlot:
               data.enforceInterface("android.os.ISMARTDiagnosticsService");
               // Reads in the order the Proxy's saveCameraPlot writes them: the presence flag,
               // then the Messenger only when the flag is nonzero, then the name. A flag of 0
               // hands the implementation a null Messenger.
               Messenger plotMessenger = data.readInt() != 0 ? Messenger.CREATOR.createFromParcel(data) : null;
               String plotName = data.readString();
               boolean saved = this.saveCameraPlot(plotMessenger, plotName);
               reply.writeNoException();
               reply.writeInt(saved ? 1 : 0);
               return true;
            // Answers Binder's descriptor query with the interface name and does not check a token
            // first.
            case INTERFACE_TRANSACTION:
               reply.writeString("android.os.ISMARTDiagnosticsService");
               return true;
            // Codes outside 1 to 7, other than INTERFACE_TRANSACTION, fall through to Binder's own
            // handling.
            default:
               return super.onTransact(code, data, reply, flags);
         }
      }

      private static class Proxy implements ISMARTDiagnosticsService {
         /**
          * Shared by every Proxy of this interface and set only through Stub.setDefaultImpl; it is
          * consulted only when transact reports a code as not handled.
          */
         public static ISMARTDiagnosticsService sDefaultImpl;
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         public IBinder asBinder() {
            return this.mRemote;
         }

         public String getInterfaceDescriptor() {
            return "android.os.ISMARTDiagnosticsService";
         }

         @Override
         public Messenger getMessenger() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            Messenger result;
            try {
               data.writeInterfaceToken("android.os.ISMARTDiagnosticsService");
               // transact returns false when the remote side does not handle this code. Only then,
               // and only if a default implementation is installed, the call runs locally on it,
               // and the finally block still recycles both Parcels.
               if (!this.mRemote.transact(Stub.TRANSACTION_getMessenger, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getMessenger();
               }

               // readException rethrows any exception the service reported in the reply header, so
               // it has to come before reading the result.
               reply.readException();
               // Mirrors the flag written in onTransact, where 0 means the service returned null.
               if (reply.readInt() != 0) {
                  result = Messenger.CREATOR.createFromParcel(reply);
               } else {
                  result = null;
               }
            }
            finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         @Override
         public void triggerIFPCalibrationMode() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("android.os.ISMARTDiagnosticsService");
               if (!this.mRemote.transact(Stub.TRANSACTION_triggerIFPCalibrationMode, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().triggerIFPCalibrationMode();
                  return;
               }

               reply.readException();
            }
            finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void dismissIFPCalibrationMode() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("android.os.ISMARTDiagnosticsService");
               if (!this.mRemote.transact(Stub.TRANSACTION_dismissIFPCalibrationMode, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().dismissIFPCalibrationMode();
                  return;
               }

               reply.readException();
            }
            finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean getInCalibrationMode() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            try {
               data.writeInterfaceToken("android.os.ISMARTDiagnosticsService");
               if (!this.mRemote.transact(Stub.TRANSACTION_getInCalibrationMode, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getInCalibrationMode();
               }

               reply.readException();
               result = reply.readInt() != 0;
            }
            finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         @Override
         public boolean isInTestMode() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            try {
               data.writeInterfaceToken("android.os.ISMARTDiagnosticsService");
               if (!this.mRemote.transact(Stub.TRANSACTION_isInTestMode, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().isInTestMode();
               }

               reply.readException();
               result = reply.readInt() != 0;
            }
            finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         @Override
         public void setTestMode(boolean enabled) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("android.os.ISMARTDiagnosticsService");
               // The flag is the only argument after the token, matching the single readInt in
               // onTransact.
               data.writeInt(enabled ? 1 : 0);
               if (!this.mRemote.transact(Stub.TRANSACTION_setTestMode, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().setTestMode(enabled);
                  return;
               }

               reply.readException();
            }
            finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean saveCameraPlot(Messenger messenger, String name) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            try {
               data.writeInterfaceToken("android.os.ISMARTDiagnosticsService");
               // Same nullable encoding as the reply of getMessenger, but written with flags 0
               // because here the Messenger is an argument.
               if (messenger != null) {
                  data.writeInt(1);
                  messenger.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               data.writeString(name);
               boolean handled = this.mRemote.transact(Stub.TRANSACTION_saveCameraPlot, data, reply, 0);
               if (!handled && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().saveCameraPlot(messenger, name);
               }

               reply.readException();
               result = reply.readInt() != 0;
            }
            finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }
      }
   }

   /**
    * Implementation in which each method does nothing and returns null or false. asBinder returns
    * null, so it has no Binder of its own; it suits Stub.setDefaultImpl or subclassing.
    */
   public static class Default implements ISMARTDiagnosticsService {
      @Override
      public IBinder asBinder() {
         return null;
      }

      @Override
      public Messenger getMessenger() {
         return null;
      }

      @Override
      public void triggerIFPCalibrationMode() {
      }

      @Override
      public void dismissIFPCalibrationMode() {
      }

      @Override
      public boolean getInCalibrationMode() {
         return false;
      }

      @Override
      public boolean isInTestMode() {
         return false;
      }

      @Override
      public void setTestMode(boolean enabled) {
      }

      @Override
      public boolean saveCameraPlot(Messenger messenger, String name) {
         return false;
      }
   }
}
