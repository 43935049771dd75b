/*
 * Defines a one-method binder interface that hands a reason string to a service's launchBugreport.
 * It has Stub for the serving side, Proxy for remote callers and Default as a do-nothing
 * implementation. Proxy writes the interface token and then the string. Stub checks the token,
 * reads the string, calls launchBugreport and writes an empty success reply. A fallback set once
 * through setDefaultImpl handles the call when the remote side leaves the code unhandled.
 */
package android.os;

public interface ISMARTLogCaptureService extends IInterface {
   void launchBugreport(String reason) throws RemoteException;

   public abstract static class Stub extends Binder implements ISMARTLogCaptureService {
      private static final String DESCRIPTOR = "android.os.ISMARTLogCaptureService";
      static final int TRANSACTION_launchBugreport = 1;

      public Stub() {
         this.attachInterface(this, "android.os.ISMARTLogCaptureService");
      }

      /**
       * A null binder gives null, and an in-process implementation is returned directly; otherwise
       * a new Proxy wraps the binder.
       */
      public static ISMARTLogCaptureService asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface("android.os.ISMARTLogCaptureService");
            return localInterface != null && localInterface instanceof ISMARTLogCaptureService ? (ISMARTLogCaptureService)localInterface : new ISMARTLogCaptureService.Stub.Proxy(binder);
         }
      }

      public static ISMARTLogCaptureService getDefaultImpl() {
         return ISMARTLogCaptureService.Stub.Proxy.sDefaultImpl;
      }

      /**
       * Stores only the first non-null impl; later calls or null arguments return false and keep
       * the current value.
       */
      public static boolean setDefaultImpl(ISMARTLogCaptureService impl) {
         if (ISMARTLogCaptureService.Stub.Proxy.sDefaultImpl == null && impl != null) {
            ISMARTLogCaptureService.Stub.Proxy.sDefaultImpl = impl;
            return true;
         } else {
            return false;
         }
      }

      public IBinder asBinder() {
         return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // The descriptor query and all other codes fall through these two checks.
         if (code != TRANSACTION_launchBugreport) {
            if (code != INTERFACE_TRANSACTION) {
               return super.onTransact(code, data, reply, flags);
            } else {
               reply.writeString("android.os.ISMARTLogCaptureService");
               return true;
            }
         } else {
            // The string is read only after the token check, matching the order Proxy writes them;
            // a null reason written by Proxy comes back as null.
            data.enforceInterface("android.os.ISMARTLogCaptureService");
            String reason = data.readString();
            this.launchBugreport(reason);
            reply.writeNoException();
            return true;
         }
      }

      private static class Proxy implements ISMARTLogCaptureService {
         private IBinder mRemote;
         public static ISMARTLogCaptureService sDefaultImpl;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         public IBinder asBinder() {
            return this.mRemote;
         }

         public String getInterfaceDescriptor() {
            return "android.os.ISMARTLogCaptureService";
         }

         public void launchBugreport(String reason) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("android.os.ISMARTLogCaptureService");
               data.writeString(reason);
               // The fallback runs only when transact reports the code unhandled and a fallback is
               // set. Otherwise readException rethrows any exception from the service side.
               if (this.mRemote.transact(Stub.TRANSACTION_launchBugreport, data, reply, 0) || ISMARTLogCaptureService.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  return;
               }

               ISMARTLogCaptureService.Stub.getDefaultImpl().launchBugreport(reason);
            } finally {
               reply.recycle();
               data.recycle();
            }

         }
      }
   }

   /**
    * launchBugreport ignores its argument, and asBinder returns null.
    */
   public static class Default implements ISMARTLogCaptureService {
      public IBinder asBinder() {
         return null;
      }

      public void launchBugreport(String reason) {
      }
   }
}
