/*
 * Defines a Binder interface for a file transfer service. The caller can set a remote IP and user
 * name, queue an upload or a download from a source path to a target path, ask for a remote log
 * with two paths, query readiness, and pass listeners to subscribe and to unsubscribe.
 * Stub.asInterface gives a client either the local service object or a Proxy. The Proxy flattens
 * each call into a Parcel holding the interface token, strings, int-coded booleans and listener
 * Binders; the service's Stub subclass reads them back in onTransact in the same order and writes
 * the reply. Listeners cross the process boundary as Binders, so the service side gets a reference
 * it can call. The two enqueue calls return a String from the service, and Default does nothing
 * but return null or false.
 */
package android.os;

public interface ISMARTFileTransfer extends IInterface {
   void setRemoteIP(String ip) throws RemoteException;

   void setRemoteUserName(String userName) throws RemoteException;

   String enqueueUploadFile(String sourcePath, String targetPath, ISMARTFileTransferListener listener) throws RemoteException;

   String enqueueDownloadFile(String sourcePath, String targetPath, boolean overwrite, ISMARTFileTransferListener listener) throws RemoteException;

   void subscribeOnServiceReady(ISMARTFileTransferListener listener) throws RemoteException;

   void unsubscribeFromAll(ISMARTFileTransferListener listener) throws RemoteException;

   boolean isServiceReady() throws RemoteException;

   boolean getRemoteLog(String sourcePath, String targetPath) throws RemoteException;

   public abstract static class Stub extends Binder implements ISMARTFileTransfer {
      /**
       * Interface token shared by both sides; the methods below repeat it as a literal, so any
       * change has to reach every copy to keep enforceInterface and queryLocalInterface in step.
       */
      private static final String DESCRIPTOR = "android.os.ISMARTFileTransfer";
      /**
       * onTransact and the Proxy both use these codes.
       */
      static final int TRANSACTION_setRemoteIP = 1;
      static final int TRANSACTION_setRemoteUserName = 2;
      static final int TRANSACTION_enqueueUploadFile = 3;
      static final int TRANSACTION_enqueueDownloadFile = 4;
      static final int TRANSACTION_subscribeOnServiceReady = 5;
      static final int TRANSACTION_unsubscribeFromAll = 6;
      static final int TRANSACTION_isServiceReady = 7;
      static final int TRANSACTION_getRemoteLog = 8;

      /**
       * Registering under the descriptor lets queryLocalInterface return this object directly, so
       * callers in the same process skip parceling altogether.
       */
      public Stub() {
         this.attachInterface(this, "android.os.ISMARTFileTransfer");
      }

      /**
       * Null binder gives null, a same-process implementation is returned as is, and anything else
       * is wrapped in a new Proxy on each call.
       */
      public static ISMARTFileTransfer asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface("android.os.ISMARTFileTransfer");
            return localInterface != null && localInterface instanceof ISMARTFileTransfer
               ? (ISMARTFileTransfer)localInterface
               : new ISMARTFileTransfer.Stub.Proxy(binder);
         }
      }

      public static ISMARTFileTransfer getDefaultImpl() {
         return Proxy.sDefaultImpl;
      }

      /**
       * Only the first non-null implementation is kept; later calls and null arguments return
       * false and leave the stored fallback unchanged.
       */
      public static boolean setDefaultImpl(ISMARTFileTransfer impl) {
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
       * Service-side dispatcher. Each case checks the token, reads arguments in exactly the order
       * the matching Proxy method wrote them, and calls the implementation. It writes
       * writeNoException before any result so the Proxy's readException finds the header where it
       * expects it. Strings go through readString and writeString, so a null path, IP or id passes
       * through as null.
       */
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         switch (code) {
            case TRANSACTION_setRemoteIP:
               data.enforceInterface("android.os.ISMARTFileTransfer");
               String ip = data.readString();
               this.setRemoteIP(ip);
               reply.writeNoException();
               return true;
            case TRANSACTION_setRemoteUserName:
               data.enforceInterface("android.os.ISMARTFileTransfer");
               String userName = data.readString();
               this.setRemoteUserName(userName);
               reply.writeNoException();
               return true;
            case TRANSACTION_enqueueUploadFile:
               data.enforceInterface("android.os.ISMARTFileTransfer");
               String uploadSource = data.readString();
               String uploadTarget = data.readString();
               // The listener arrives as a raw Binder from readStrongBinder and is turned back
               // into a listener with ISMARTFileTransferListener.Stub.asInterface. When the caller
               // gave no listener, the Proxy wrote a null Binder here.
               ISMARTFileTransferListener uploadListener = ISMARTFileTransferListener.Stub.asInterface(data.readStrongBinder());
               String uploadId = this.enqueueUploadFile(uploadSource, uploadTarget, uploadListener);
               reply.writeNoException();
               // The id from the implementation is sent back unchanged, null included, and the
               // Proxy reads it with readString.
               reply.writeString(uploadId);
               return true;
            case TRANSACTION_enqueueDownloadFile:
               data.enforceInterface("android.os.ISMARTFileTransfer");
               String downloadSource = data.readString();
               String downloadTarget = data.readString();
               // The overwrite flag sits between the target path and the listener. This read order
               // has to match enqueueDownloadFile in the Proxy: source, target, flag, listener.
               // Any nonzero int counts as true.
               boolean overwrite = data.readInt() != 0;
               ISMARTFileTransferListener downloadListener = ISMARTFileTransferListener.Stub.asInterface(data.readStrongBinder());
               String downloadId = this.enqueueDownloadFile(downloadSource, downloadTarget, overwrite, downloadListener);
               reply.writeNoException();
               reply.writeString(downloadId);
               return true;
            case TRANSACTION_subscribeOnServiceReady:
               data.enforceInterface("android.os.ISMARTFileTransfer");
               ISMARTFileTransferListener readyListener = ISMARTFileTransferListener.Stub.asInterface(data.readStrongBinder());
               this.subscribeOnServiceReady(readyListener);
               reply.writeNoException();
               return true;
            case TRANSACTION_unsubscribeFromAll:
               data.enforceInterface("android.os.ISMARTFileTransfer");
               // The listener comes back through the same Binder decoding as in the subscribe and
               // enqueue cases; how it is matched against earlier ones is left to the
               // implementation.
               ISMARTFileTransferListener removedListener = ISMARTFileTransferListener.Stub.asInterface(data.readStrongBinder());
               this.unsubscribeFromAll(removedListener);
               reply.writeNoException();
               return true;
            case TRANSACTION_isServiceReady:
               data.enforceInterface("android.os.ISMARTFileTransfer");
               boolean serviceReady = this.isServiceReady();
               reply.writeNoException();
               reply.writeInt(serviceReady ? 1 : 0);
               return true;
            case TRANSACTION_getRemoteLog:
               data.enforceInterface("android.os.ISMARTFileTransfer");
               String logSource = data.readString();
               String logTarget = data.readString();
               // Both paths are read before the call, and the boolean result is written as 1 or 0.
               boolean remoteLog = this.getRemoteLog(logSource, logTarget);
               reply.writeNoException();
               reply.writeInt(remoteLog ? 1 : 0);
               return true;
            // Answers Binder's descriptor query with the interface name and checks no token.
            case INTERFACE_TRANSACTION:
               reply.writeString("android.os.ISMARTFileTransfer");
               return true;
            // Codes outside 1 to 8, other than INTERFACE_TRANSACTION, go to Binder's own handling.
            default:
               return super.onTransact(code, data, reply, flags);
         }
      }

      private static class Proxy implements ISMARTFileTransfer {
         /**
          * Shared by all Proxies of this interface and set only through Stub.setDefaultImpl; read
          * only when transact returns false.
          */
         public static ISMARTFileTransfer sDefaultImpl;
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         public IBinder asBinder() {
            return this.mRemote;
         }

         public String getInterfaceDescriptor() {
            return "android.os.ISMARTFileTransfer";
         }

         @Override
         public void setRemoteIP(String ip) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("android.os.ISMARTFileTransfer");
               data.writeString(ip);
               // A false return means the remote did not handle the code; the call then goes to
               // the installed default implementation, if any, with the original argument.
               if (!this.mRemote.transact(Stub.TRANSACTION_setRemoteIP, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().setRemoteIP(ip);
                  return;
               }

               // readException rethrows an exception the service recorded, so a failure on the
               // service side surfaces here as a thrown exception.
               reply.readException();
            }
            finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void setRemoteUserName(String userName) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("android.os.ISMARTFileTransfer");
               data.writeString(userName);
               if (!this.mRemote.transact(Stub.TRANSACTION_setRemoteUserName, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().setRemoteUserName(userName);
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
         public String enqueueUploadFile(String sourcePath, String targetPath, ISMARTFileTransferListener listener) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            try {
               data.writeInterfaceToken("android.os.ISMARTFileTransfer");
               data.writeString(sourcePath);
               data.writeString(targetPath);
               // A null listener is written as a null Binder; otherwise its Binder is written,
               // giving the service a reference it can call back on.
               data.writeStrongBinder(listener != null ? listener.asBinder() : null);
               // When handled is false and a fallback exists, the fallback gets the caller's
               // original arguments rather than anything read from the Parcels.
               boolean handled = this.mRemote.transact(Stub.TRANSACTION_enqueueUploadFile, data, reply, 0);
               if (!handled && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().enqueueUploadFile(sourcePath, targetPath, listener);
               }

               reply.readException();
               // The returned id can be null, since a null written by writeString reads back as
               // null.
               result = reply.readString();
            }
            finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         @Override
         public String enqueueDownloadFile(String sourcePath, String targetPath, boolean overwrite, ISMARTFileTransferListener listener) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            try {
               data.writeInterfaceToken("android.os.ISMARTFileTransfer");
               data.writeString(sourcePath);
               data.writeString(targetPath);
               // Written between the target path and the listener, in the same position onTransact
               // reads it, as 1 for true and 0 for false.
               data.writeInt(overwrite ? 1 : 0);
               data.writeStrongBinder(listener != null ? listener.asBinder() : null);
               boolean handled = this.mRemote.transact(Stub.TRANSACTION_enqueueDownloadFile, data, reply, 0);
               if (!handled && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().enqueueDownloadFile(sourcePath, targetPath, overwrite, listener);
               }

               reply.readException();
               result = reply.readString();
            }
            finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         @Override
         public void subscribeOnServiceReady(ISMARTFileTransferListener listener) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("android.os.ISMARTFileTransfer");
               // Same null-or-Binder encoding as the enqueue calls, so the service sees the same
               // Binder for the same listener object.
               data.writeStrongBinder(listener != null ? listener.asBinder() : null);
               if (!this.mRemote.transact(Stub.TRANSACTION_subscribeOnServiceReady, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().subscribeOnServiceReady(listener);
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
         public void unsubscribeFromAll(ISMARTFileTransferListener listener) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("android.os.ISMARTFileTransfer");
               data.writeStrongBinder(listener != null ? listener.asBinder() : null);
               if (!this.mRemote.transact(Stub.TRANSACTION_unsubscribeFromAll, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().unsubscribeFromAll(listener);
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
         public boolean isServiceReady() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            try {
               data.writeInterfaceToken("android.os.ISMARTFileTransfer");
               // The token is the only thing sent; the answer comes back as an int that is true
               // for any nonzero value.
               boolean handled = this.mRemote.transact(Stub.TRANSACTION_isServiceReady, data, reply, 0);
               if (!handled && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().isServiceReady();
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
         public boolean getRemoteLog(String sourcePath, String targetPath) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            try {
               data.writeInterfaceToken("android.os.ISMARTFileTransfer");
               // Source path before target path, the order onTransact reads them in for this code.
               data.writeString(sourcePath);
               data.writeString(targetPath);
               boolean handled = this.mRemote.transact(Stub.TRANSACTION_getRemoteLog, data, reply, 0);
               if (!handled && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getRemoteLog(sourcePath, targetPath);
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
    * Implementation in which each method does nothing, the enqueue calls return a null id, the
    * queries return false, and asBinder returns null. That makes it usable with
    * Stub.setDefaultImpl or as a base to override selectively.
    */
   public static class Default implements ISMARTFileTransfer {
      @Override
      public IBinder asBinder() {
         return null;
      }

      @Override
      public void setRemoteIP(String ip) {
      }

      @Override
      public void setRemoteUserName(String userName) {
      }

      @Override
      public String enqueueUploadFile(String sourcePath, String targetPath, ISMARTFileTransferListener listener) {
         return null;
      }

      @Override
      public String enqueueDownloadFile(String sourcePath, String targetPath, boolean overwrite, ISMARTFileTransferListener listener) {
         return null;
      }

      @Override
      public void subscribeOnServiceReady(ISMARTFileTransferListener listener) {
      }

      @Override
      public void unsubscribeFromAll(ISMARTFileTransferListener listener) {
      }

      @Override
      public boolean isServiceReady() {
         return false;
      }

      @Override
      public boolean getRemoteLog(String sourcePath, String targetPath) {
         return false;
      }
   }
}
