/*
 * Exposes a single remote call that returns a Messenger, with a Stub that answers on the service
 * side and a Proxy that sends the call from another process. asInterface gives callers the local
 * Stub when it is in the same process and otherwise wraps the binder in a Proxy. The Proxy writes
 * the interface token, sends code 1 and reads the no-exception header and a presence flag before
 * rebuilding the Messenger. An unhandled transact is passed to a default implementation set once
 * through setDefaultImpl.
 */
package android.os;

public interface ISMARTVolumeSettingsService
  extends IInterface
{
  public static abstract class Stub
    extends Binder
    implements ISMARTVolumeSettingsService
  {
    private static final String DESCRIPTOR = "android.os.ISMARTVolumeSettingsService";
    /**
     * Shared by onTransact and Proxy.getMessenger; a mismatch makes the call unhandled.
     */
    static final int TRANSACTION_getMessenger = 1;
    
    public Stub()
    {
      attachInterface(this, "android.os.ISMARTVolumeSettingsService");
    }
    
    /**
     * Same-process callers get the Stub itself and skip parceling; a null binder gives null.
     */
    public static ISMARTVolumeSettingsService asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      IInterface localInterface = binder.queryLocalInterface("android.os.ISMARTVolumeSettingsService");
      if ((localInterface != null) && ((localInterface instanceof ISMARTVolumeSettingsService))) {
        return (ISMARTVolumeSettingsService)localInterface;
      }
      return new Proxy(binder);
    }
    
    public static ISMARTVolumeSettingsService getDefaultImpl()
    {
      return Proxy.sDefaultImpl;
    }
    
    /**
     * Only the first non-null implementation is accepted; later attempts return false.
     */
    public static boolean setDefaultImpl(ISMARTVolumeSettingsService impl)
    {
      if ((Proxy.sDefaultImpl == null) && (impl != null))
      {
        Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    
    public IBinder asBinder()
    {
      return this;
    }
    
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      // Any code other than getMessenger is either the descriptor query, answered with the
      // interface name, or passed to Binder's base handling.
      if (code != TRANSACTION_getMessenger)
      {
        // the interface descriptor query
        if (code != INTERFACE_TRANSACTION) {
          return super.onTransact(code, data, reply, flags);
        }
        reply.writeString("android.os.ISMARTVolumeSettingsService");
        return true;
      }
      data.enforceInterface("android.os.ISMARTVolumeSettingsService");
      Messenger messenger = getMessenger();
      reply.writeNoException();
      // Writes 1 and the Messenger, or 0 alone for null, which the proxy checks before reading.
      if (messenger != null)
      {
        reply.writeInt(1);
        messenger.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        return true;
      }
      reply.writeInt(0);
      return true;
    }
    
    private static class Proxy
      implements ISMARTVolumeSettingsService
    {
      public static ISMARTVolumeSettingsService sDefaultImpl;
      private IBinder mRemote;
      
      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }
      
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      public String getInterfaceDescriptor()
      {
        return "android.os.ISMARTVolumeSettingsService";
      }
      
      public Messenger getMessenger()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.os.ISMARTVolumeSettingsService");
          // When the remote side does not handle the code and a default exists, the default
          // answers; otherwise the reply is decoded.
          if ((this.mRemote.transact(Stub.TRANSACTION_getMessenger, data, reply, 0)) || (ISMARTVolumeSettingsService.Stub.getDefaultImpl() == null))
          {
            reply.readException();
            if (reply.readInt() != 0)
            {
              return Messenger.CREATOR.createFromParcel(reply);
            }
            return null;
          }
          return ISMARTVolumeSettingsService.Stub.getDefaultImpl().getMessenger();
        }
        finally
        {
          // Both parcels are returned to the pool on every exit, including exceptions.
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
  
  /**
   * Fallback whose methods both return null, suitable for setDefaultImpl.
   */
  class Default
    implements ISMARTVolumeSettingsService
  {
    public IBinder asBinder()
    {
      return null;
    }
    
    public Messenger getMessenger()
    {
      return null;
    }
  }
  
  public abstract Messenger getMessenger()
    throws RemoteException;
}
