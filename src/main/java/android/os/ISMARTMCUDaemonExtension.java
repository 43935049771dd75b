/*
 * Defines a binder interface for getting a Messenger, reading and setting a display-on flag with a
 * reason, and reading or replacing two parallel lists of package names for wakelock redirection
 * under an int mode. Stub.asInterface hands back the local object in-process or a Proxy otherwise.
 * Proxy packs the token and arguments into a Parcel; Stub.onTransact unpacks them in the same
 * order, calls the implementation and writes an exception slot followed by the results.
 * getWakelockRedirectPackages returns data through two caller-supplied lists, so its reply carries
 * the boolean and then both lists. A fallback set once through setDefaultImpl answers codes the
 * remote side leaves unhandled.
 */
package android.os;

import java.util.ArrayList;
import java.util.List;

public interface ISMARTMCUDaemonExtension extends IInterface {
   Messenger getMessenger() throws RemoteException;

   boolean isDisplayOn() throws RemoteException;

   boolean setDisplayOn(boolean on, String reason) throws RemoteException;

   boolean getWakelockRedirectPackages(List<String> sourcePackages, List<String> targetPackages) throws RemoteException;

   boolean setWakelockRedirectPackages(int mode, List<String> sourcePackages, List<String> targetPackages) throws RemoteException;

   public abstract static class Stub extends Binder implements ISMARTMCUDaemonExtension {
      private static final String DESCRIPTOR = "android.os.ISMARTMCUDaemonExtension";
      static final int TRANSACTION_getMessenger = 1;
      static final int TRANSACTION_isDisplayOn = 2;
      static final int TRANSACTION_setDisplayOn = 3;
      static final int TRANSACTION_getWakelockRedirectPackages = 4;
      static final int TRANSACTION_setWakelockRedirectPackages = 5;

      public Stub() {
         this.attachInterface(this, "android.os.ISMARTMCUDaemonExtension");
      }

      /**
       * A null binder yields null, and a matching local interface is returned without parceling;
       * any other binder gets a fresh Proxy.
       */
      public static ISMARTMCUDaemonExtension asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface("android.os.ISMARTMCUDaemonExtension");
            return localInterface != null && localInterface instanceof ISMARTMCUDaemonExtension ? (ISMARTMCUDaemonExtension)localInterface : new ISMARTMCUDaemonExtension.Stub.Proxy(binder);
         }
      }

      public static ISMARTMCUDaemonExtension getDefaultImpl() {
         return ISMARTMCUDaemonExtension.Stub.Proxy.sDefaultImpl;
      }

      /**
       * Only the first non-null impl is kept, in the static Proxy.sDefaultImpl shared by all
       * proxies; any later call returns false.
       */
      public static boolean setDefaultImpl(ISMARTMCUDaemonExtension impl) {
         if (ISMARTMCUDaemonExtension.Stub.Proxy.sDefaultImpl == null && impl != null) {
            ISMARTMCUDaemonExtension.Stub.Proxy.sDefaultImpl = impl;
            return true;
         } else {
            return false;
         }
      }

      public IBinder asBinder() {
         return this;
      }

      /**
       * Every case runs enforceInterface first, so arguments are read only from a parcel written
       * for this descriptor; unknown codes fall through to Binder.onTransact.
       */
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         switch(code) {
            case TRANSACTION_getMessenger:
               data.enforceInterface("android.os.ISMARTMCUDaemonExtension");
               Messenger messenger = this.getMessenger();
               reply.writeNoException();
               // Writes 1 and then the Messenger, or 0 for null; Proxy.getMessenger tests this
               // marker before rebuilding the Messenger.
               if (messenger != null) {
                  reply.writeInt(1);
                  messenger.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
               } else {
                  reply.writeInt(0);
               }

               return true;
            case TRANSACTION_isDisplayOn:
               data.enforceInterface("android.os.ISMARTMCUDaemonExtension");
               boolean displayOn = this.isDisplayOn();
               reply.writeNoException();
               reply.writeInt(displayOn ? 1 : 0);
               return true;
            case TRANSACTION_setDisplayOn:
               data.enforceInterface("android.os.ISMARTMCUDaemonExtension");
               // result first holds the decoded on flag, where non-zero means true; the later list
               // cases reuse it for their returned boolean.
               boolean result;
               if (data.readInt() != 0) {
                  result = true;
               } else {
                  result = false;
               }

               // The reason is read after the flag because Proxy writes the int first and the
               // string second.
               String reason = data.readString();
               boolean displayResult = this.setDisplayOn(result, reason);
               reply.writeNoException();
               reply.writeInt(displayResult ? 1 : 0);
               return true;
            case TRANSACTION_getWakelockRedirectPackages:
               data.enforceInterface("android.os.ISMARTMCUDaemonExtension");
               // The service fills these fresh empty lists, which are written after the result.
               // Whatever the caller's lists held is never sent, since Proxy writes only the token
               // for this code.
               ArrayList<String> sourcePackages = new ArrayList<>();
               ArrayList<String> targetPackages = new ArrayList<>();
               result = this.getWakelockRedirectPackages(sourcePackages, targetPackages);
               reply.writeNoException();
               reply.writeInt(result ? 1 : 0);
               reply.writeStringList(sourcePackages);
               reply.writeStringList(targetPackages);
               return true;
            case TRANSACTION_setWakelockRedirectPackages:
               data.enforceInterface("android.os.ISMARTMCUDaemonExtension");
               int mode = data.readInt();
               // createStringArrayList returns null when Proxy wrote a null list, so the
               // implementation may receive null for either argument.
               ArrayList<String> newSourcePackages = data.createStringArrayList();
               ArrayList<String> newTargetPackages = data.createStringArrayList();
               result = this.setWakelockRedirectPackages(mode, newSourcePackages, newTargetPackages);
               reply.writeNoException();
               reply.writeInt(result ? 1 : 0);
               return true;
            case INTERFACE_TRANSACTION:
               reply.writeString("android.os.ISMARTMCUDaemonExtension");
               return true;
            default:
               return super.onTransact(code, data, reply, flags);
         }
      }

      /**
       * Each method obtains two Parcels and recycles both in finally, so a RemoteException from
       * transact or a rethrown service exception does not leak them.
       */
      private static class Proxy implements ISMARTMCUDaemonExtension {
         private IBinder mRemote;
         public static ISMARTMCUDaemonExtension sDefaultImpl;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         public IBinder asBinder() {
            return this.mRemote;
         }

         public String getInterfaceDescriptor() {
            return "android.os.ISMARTMCUDaemonExtension";
         }

         public Messenger getMessenger() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            Messenger result;
            try {
               data.writeInterfaceToken("android.os.ISMARTMCUDaemonExtension");
               // Falls back only when transact returns false and a fallback is set; with no
               // fallback, the reply is read even after a false return.
               if (!this.mRemote.transact(Stub.TRANSACTION_getMessenger, data, reply, 0) && ISMARTMCUDaemonExtension.Stub.getDefaultImpl() != null) {
                  result = ISMARTMCUDaemonExtension.Stub.getDefaultImpl().getMessenger();
                  return result;
               }

               reply.readException();
               if (reply.readInt() != 0) {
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

         public boolean isDisplayOn() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            try {
               data.writeInterfaceToken("android.os.ISMARTMCUDaemonExtension");
               // A non-zero reply int reads as true; on the fallback path the fallback's own
               // answer is returned instead.
               if (this.mRemote.transact(Stub.TRANSACTION_isDisplayOn, data, reply, 0) || ISMARTMCUDaemonExtension.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  if (reply.readInt() != 0) {
                     result = true;
                     return result;
                  }

                  result = false;
                  return result;
               }

               result = ISMARTMCUDaemonExtension.Stub.getDefaultImpl().isDisplayOn();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public boolean setDisplayOn(boolean on, String reason) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            try {
               data.writeInterfaceToken("android.os.ISMARTMCUDaemonExtension");
               // The on flag goes as 1 or 0, followed by the reason, matching the order Stub reads
               // them.
               data.writeInt(on ? 1 : 0);
               data.writeString(reason);
               if (this.mRemote.transact(Stub.TRANSACTION_setDisplayOn, data, reply, 0) || ISMARTMCUDaemonExtension.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  if (reply.readInt() != 0) {
                     result = true;
                     return result;
                  }

                  result = false;
                  return result;
               }

               result = ISMARTMCUDaemonExtension.Stub.getDefaultImpl().setDisplayOn(on, reason);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public boolean getWakelockRedirectPackages(List<String> sourcePackages, List<String> targetPackages) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            try {
               data.writeInterfaceToken("android.os.ISMARTMCUDaemonExtension");
               if (!this.mRemote.transact(Stub.TRANSACTION_getWakelockRedirectPackages, data, reply, 0) && ISMARTMCUDaemonExtension.Stub.getDefaultImpl() != null) {
                  // The fallback receives the caller's own lists, so it fills them directly.
                  result = ISMARTMCUDaemonExtension.Stub.getDefaultImpl().getWakelockRedirectPackages(sourcePackages, targetPackages);
                  return result;
               }

               // The read order must match Stub's writes: exception slot, result int, source list,
               // target list. readStringList puts the received names into the caller's own lists,
               // which is how the data comes back.
               reply.readException();
               result = reply.readInt() != 0;
               reply.readStringList(sourcePackages);
               reply.readStringList(targetPackages);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public boolean setWakelockRedirectPackages(int mode, List<String> sourcePackages, List<String> targetPackages) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            try {
               data.writeInterfaceToken("android.os.ISMARTMCUDaemonExtension");
               data.writeInt(mode);
               data.writeStringList(sourcePackages);
               data.writeStringList(targetPackages);
               // Both lists go after the mode, in the order Stub reads them; a null list is
               // written so that Stub's createStringArrayList yields null.
               if (this.mRemote.transact(Stub.TRANSACTION_setWakelockRedirectPackages, data, reply, 0) || ISMARTMCUDaemonExtension.Stub.getDefaultImpl() == null) {
                  reply.readException();
                  if (reply.readInt() != 0) {
                     result = true;
                     return result;
                  }

                  result = false;
                  return result;
               }

               // The fallback gets the same mode and the same list objects the caller passed.
               result = ISMARTMCUDaemonExtension.Stub.getDefaultImpl().setWakelockRedirectPackages(mode, sourcePackages, targetPackages);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }
      }
   }

   /**
    * Returns false from every boolean method and null from asBinder and getMessenger; the list
    * methods leave the given lists unchanged.
    */
   public static class Default implements ISMARTMCUDaemonExtension {
      public IBinder asBinder() {
         return null;
      }

      public Messenger getMessenger() {
         return null;
      }

      public boolean isDisplayOn() {
         return false;
      }

      public boolean setDisplayOn(boolean on, String reason) {
         return false;
      }

      public boolean getWakelockRedirectPackages(List<String> sourcePackages, List<String> targetPackages) {
         return false;
      }

      public boolean setWakelockRedirectPackages(int mode, List<String> sourcePackages, List<String> targetPackages) {
         return false;
      }
   }
}
