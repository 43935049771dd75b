/*
 * Defines a remote video-switching service with ten calls: choosing and querying the active video
 * source, listening for events through Messengers, reading and writing string properties, taking a
 * Bitmap screen capture and two boolean status queries. Callers turn an IBinder into the interface
 * through Stub.asInterface, getting a Proxy when the service lives in another process. Each Proxy
 * method writes the interface token and its arguments to a parcel, sends it with its own
 * transaction code and reads the no-exception header and then the result. Stub.onTransact routes
 * each code to the matching abstract method, reading arguments in the same order the proxy wrote
 * them. When the remote side does not handle a code, the proxy hands the call to a static default
 * implementation if one has been set.
 */
package android.os;

import android.graphics.Bitmap;

public interface ISMARTVideoSwitcherService
  extends IInterface
{
  public static abstract class Stub
    extends Binder
    implements ISMARTVideoSwitcherService
  {
    private static final String DESCRIPTOR = "android.os.ISMARTVideoSwitcherService";
    /**
     * Each code from 1 to 10 is used once, and each one pairs a case in onTransact with a Proxy
     * method; changing a number on only one side sends calls to the wrong method.
     */
    static final int TRANSACTION_SetVideoSource = 4;
    static final int TRANSACTION_deregisterFromEventListener = 3;
    static final int TRANSACTION_getCurrentActiveVideoSource = 5;
    static final int TRANSACTION_getMessenger = 1;
    static final int TRANSACTION_getSystemPropertyString = 9;
    static final int TRANSACTION_getVideoInputScreenCapture = 10;
    static final int TRANSACTION_isActiveVideoSourceStabled = 6;
    static final int TRANSACTION_isResumedFromSuspendToRam = 7;
    static final int TRANSACTION_registerToEventListener = 2;
    static final int TRANSACTION_setSystemPropertyString = 8;
    
    public Stub()
    {
      // Registers this object under the descriptor so that queryLocalInterface on it returns the
      // Stub itself, which asInterface relies on for same-process calls.
      attachInterface(this, "android.os.ISMARTVideoSwitcherService");
    }
    
    /**
     * Returns null for a null binder, the local Stub when it is in this process, and otherwise a
     * fresh Proxy around the binder.
     */
    public static ISMARTVideoSwitcherService asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      IInterface localInterface = binder.queryLocalInterface("android.os.ISMARTVideoSwitcherService");
      if ((localInterface != null) && ((localInterface instanceof ISMARTVideoSwitcherService))) {
        return (ISMARTVideoSwitcherService)localInterface;
      }
      return new Proxy(binder);
    }
    
    public static ISMARTVideoSwitcherService getDefaultImpl()
    {
      return Proxy.sDefaultImpl;
    }
    
    /**
     * Only the first non-null implementation is kept; later calls return false and change nothing.
     */
    public static boolean setDefaultImpl(ISMARTVideoSwitcherService impl)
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
    
    /**
     * Every handled case first checks the interface token, then calls the subclass method, writes
     * the no-exception header and finally the result; the proxy reads them back in exactly that
     * order.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      boolean result;
      Messenger listener;
      switch (code)
      {
      default: 
        // Codes outside this interface go to Binder's base handling, which deals with its own
        // system codes and otherwise reports the call as not handled.
        return super.onTransact(code, data, reply, flags);
      // interface descriptor query
      case INTERFACE_TRANSACTION: 
        reply.writeString("android.os.ISMARTVideoSwitcherService");
        return true;
      case TRANSACTION_getVideoInputScreenCapture: 
        data.enforceInterface("android.os.ISMARTVideoSwitcherService");
        Bitmap capture = getVideoInputScreenCapture();
        // Must come before the result because the proxy's readException consumes this header
        // before it reads any value.
        reply.writeNoException();
        // A null capture is sent as the flag 0 alone, so the proxy returns null without reading
        // Bitmap data.
        if (capture != null)
        {
          reply.writeInt(1);
          // The flag marks the Bitmap as a return value.
          capture.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          return true;
        }
        reply.writeInt(0);
        return true;
      case TRANSACTION_getSystemPropertyString: 
        data.enforceInterface("android.os.ISMARTVideoSwitcherService");
        // The key is read straight into the call; the reply holds only the returned string, which
        // may be null.
        String value = getSystemPropertyString(data.readString());
        reply.writeNoException();
        reply.writeString(value);
        return true;
      case TRANSACTION_setSystemPropertyString: 
        data.enforceInterface("android.os.ISMARTVideoSwitcherService");
        // Java evaluates arguments left to right, so the first string read is the key and the
        // second the value, matching the proxy's write order.
        setSystemPropertyString(data.readString(), data.readString());
        reply.writeNoException();
        return true;
      case TRANSACTION_isResumedFromSuspendToRam: 
        data.enforceInterface("android.os.ISMARTVideoSwitcherService");
        // Booleans travel as ints: any nonzero value means true, and the result goes back as 1 or
        // 0.
        result = isResumedFromSuspendToRam(data.readInt() != 0);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_isActiveVideoSourceStabled: 
        data.enforceInterface("android.os.ISMARTVideoSwitcherService");
        result = isActiveVideoSourceStabled();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_getCurrentActiveVideoSource: 
        data.enforceInterface("android.os.ISMARTVideoSwitcherService");
        int activeSource = getCurrentActiveVideoSource();
        reply.writeNoException();
        reply.writeInt(activeSource);
        return true;
      case TRANSACTION_SetVideoSource: 
        data.enforceInterface("android.os.ISMARTVideoSwitcherService");
        // source and enable are read into locals before the call so the three reads follow the
        // proxy's write order; for example, if the proxy wrote 2, 1, 0, then source is 2, enable
        // is true and option is 0.
        int source = data.readInt();
        boolean enable = data.readInt() != 0;
        result = SetVideoSource(source, enable, data.readInt());
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_deregisterFromEventListener: 
        data.enforceInterface("android.os.ISMARTVideoSwitcherService");
        // A flag of 0 means the caller passed null, and then a null listener reaches
        // deregisterFromEventListener; otherwise the Messenger is rebuilt from the parcel.
        listener = data.readInt() != 0 ? Messenger.CREATOR.createFromParcel(data) : null;
        result = deregisterFromEventListener(listener);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_registerToEventListener: 
        data.enforceInterface("android.os.ISMARTVideoSwitcherService");
        // Same presence-flag decoding as for deregistration, with the result returned as 1 or 0.
        listener = data.readInt() != 0 ? Messenger.CREATOR.createFromParcel(data) : null;
        result = registerToEventListener(listener);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      case TRANSACTION_getMessenger: 
        data.enforceInterface("android.os.ISMARTVideoSwitcherService");
        Messenger messenger = getMessenger();
        reply.writeNoException();
        if (messenger != null)
        {
          reply.writeInt(1);
          // The flag marks the Messenger as a return value.
          messenger.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          return true;
        }
        reply.writeInt(0);
        return true;
      }
    }
    
    private static class Proxy
      implements ISMARTVideoSwitcherService
    {
      /**
       * Shared by every Proxy of this interface and used only when a transact is not handled
       * remotely.
       */
      public static ISMARTVideoSwitcherService sDefaultImpl;
      private IBinder mRemote;
      
      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }
      
      /**
       * Writes source, the enable flag as 1 or 0 and option, in the order that onTransact reads
       * them back.
       */
      public boolean SetVideoSource(int source, boolean enable, int option)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.os.ISMARTVideoSwitcherService");
          data.writeInt(source);
          data.writeInt(enable ? 1 : 0);
          data.writeInt(option);
          // Reads the reply when the call was handled, or when no default exists; otherwise the
          // same arguments are passed to the default implementation.
          if ((this.mRemote.transact(Stub.TRANSACTION_SetVideoSource, data, reply, 0)) || (ISMARTVideoSwitcherService.Stub.getDefaultImpl() == null))
          {
            reply.readException();
            return reply.readInt() != 0;
          }
          return ISMARTVideoSwitcherService.Stub.getDefaultImpl().SetVideoSource(source, enable, option);
        }
        finally
        {
          // Runs even when transact or readException throws, so both obtained parcels are always
          // recycled.
          reply.recycle();
          data.recycle();
        }
      }
      
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      public boolean deregisterFromEventListener(Messenger messenger)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.os.ISMARTVideoSwitcherService");
          // Writes a 1 or 0 presence flag ahead of the Messenger so that null can cross the
          // process boundary.
          if (messenger != null)
          {
            data.writeInt(1);
            // Flag 0 marks this Messenger as an ordinary argument rather than a return value.
            messenger.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          if ((this.mRemote.transact(Stub.TRANSACTION_deregisterFromEventListener, data, reply, 0)) || (ISMARTVideoSwitcherService.Stub.getDefaultImpl() == null))
          {
            reply.readException();
            return reply.readInt() != 0;
          }
          return ISMARTVideoSwitcherService.Stub.getDefaultImpl().deregisterFromEventListener(messenger);
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int getCurrentActiveVideoSource()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.os.ISMARTVideoSwitcherService");
          if ((this.mRemote.transact(Stub.TRANSACTION_getCurrentActiveVideoSource, data, reply, 0)) || (ISMARTVideoSwitcherService.Stub.getDefaultImpl() == null))
          {
            reply.readException();
            // The source is returned as the raw int the service wrote, with no mapping on this
            // side.
            return reply.readInt();
          }
          return ISMARTVideoSwitcherService.Stub.getDefaultImpl().getCurrentActiveVideoSource();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public String getInterfaceDescriptor()
      {
        return "android.os.ISMARTVideoSwitcherService";
      }
      
      public Messenger getMessenger()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.os.ISMARTVideoSwitcherService");
          if ((this.mRemote.transact(Stub.TRANSACTION_getMessenger, data, reply, 0)) || (ISMARTVideoSwitcherService.Stub.getDefaultImpl() == null))
          {
            reply.readException();
            if (reply.readInt() != 0)
            {
              return Messenger.CREATOR.createFromParcel(reply);
            }
            return null;
          }
          return ISMARTVideoSwitcherService.Stub.getDefaultImpl().getMessenger();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * The key is written as a plain string, so a null key travels as null and reaches
       * getSystemPropertyString on the service side as null.
       */
      public String getSystemPropertyString(String key)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.os.ISMARTVideoSwitcherService");
          data.writeString(key);
          if ((this.mRemote.transact(Stub.TRANSACTION_getSystemPropertyString, data, reply, 0)) || (ISMARTVideoSwitcherService.Stub.getDefaultImpl() == null))
          {
            reply.readException();
            // Returns whatever string the service wrote, which can be null.
            return reply.readString();
          }
          return ISMARTVideoSwitcherService.Stub.getDefaultImpl().getSystemPropertyString(key);
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public Bitmap getVideoInputScreenCapture()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.os.ISMARTVideoSwitcherService");
          if ((this.mRemote.transact(Stub.TRANSACTION_getVideoInputScreenCapture, data, reply, 0)) || (ISMARTVideoSwitcherService.Stub.getDefaultImpl() == null))
          {
            reply.readException();
            // Flag 0 means the service returned null, so no Bitmap is built.
            if (reply.readInt() != 0)
            {
              return Bitmap.CREATOR.createFromParcel(reply);
            }
            return null;
          }
          return ISMARTVideoSwitcherService.Stub.getDefaultImpl().getVideoInputScreenCapture();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public boolean isActiveVideoSourceStabled()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.os.ISMARTVideoSwitcherService");
          if ((this.mRemote.transact(Stub.TRANSACTION_isActiveVideoSourceStabled, data, reply, 0)) || (ISMARTVideoSwitcherService.Stub.getDefaultImpl() == null))
          {
            reply.readException();
            return reply.readInt() != 0;
          }
          return ISMARTVideoSwitcherService.Stub.getDefaultImpl().isActiveVideoSourceStabled();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public boolean isResumedFromSuspendToRam(boolean flag)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.os.ISMARTVideoSwitcherService");
          // The flag is sent as 1 or 0, and the reply is decoded the same way.
          data.writeInt(flag ? 1 : 0);
          if ((this.mRemote.transact(Stub.TRANSACTION_isResumedFromSuspendToRam, data, reply, 0)) || (ISMARTVideoSwitcherService.Stub.getDefaultImpl() == null))
          {
            reply.readException();
            return reply.readInt() != 0;
          }
          return ISMARTVideoSwitcherService.Stub.getDefaultImpl().isResumedFromSuspendToRam(flag);
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public boolean registerToEventListener(Messenger messenger)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.os.ISMARTVideoSwitcherService");
          // Same null-aware encoding as deregisterFromEventListener, read back by the
          // registerToEventListener case in onTransact.
          if (messenger != null)
          {
            data.writeInt(1);
            messenger.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          if ((this.mRemote.transact(Stub.TRANSACTION_registerToEventListener, data, reply, 0)) || (ISMARTVideoSwitcherService.Stub.getDefaultImpl() == null))
          {
            reply.readException();
            return reply.readInt() != 0;
          }
          return ISMARTVideoSwitcherService.Stub.getDefaultImpl().registerToEventListener(messenger);
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * Nothing is returned, but the reply is still read so that an exception thrown by the
       * service is raised here.
       */
      public void setSystemPropertyString(String key, String value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.os.ISMARTVideoSwitcherService");
          data.writeString(key);
          data.writeString(value);
          if ((this.mRemote.transact(Stub.TRANSACTION_setSystemPropertyString, data, reply, 0)) || (ISMARTVideoSwitcherService.Stub.getDefaultImpl() == null))
          {
            reply.readException();
            return;
          }
          ISMARTVideoSwitcherService.Stub.getDefaultImpl().setSystemPropertyString(key, value);
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
  
  /**
   * Fallback whose methods answer false, 0 or null and ignore property writes, suitable for
   * setDefaultImpl.
   */
  class Default
    implements ISMARTVideoSwitcherService
  {
    public boolean SetVideoSource(int source, boolean enable, int option)
    {
      return false;
    }
    
    public IBinder asBinder()
    {
      return null;
    }
    
    public boolean deregisterFromEventListener(Messenger messenger)
    {
      return false;
    }
    
    public int getCurrentActiveVideoSource()
    {
      // 0 is what callers see from this fallback in place of a real active source.
      return 0;
    }
    
    public Messenger getMessenger()
    {
      return null;
    }
    
    public String getSystemPropertyString(String key)
    {
      return null;
    }
    
    public Bitmap getVideoInputScreenCapture()
    {
      return null;
    }
    
    public boolean isActiveVideoSourceStabled()
    {
      return false;
    }
    
    public boolean isResumedFromSuspendToRam(boolean flag)
    {
      return false;
    }
    
    public boolean registerToEventListener(Messenger messenger)
    {
      return false;
    }
    
    public void setSystemPropertyString(String key, String value) {}
  }
  
  /**
   * Implemented by the service subclass of Stub and called from onTransact, or by the Proxy on the
   * client side.
   */
  public abstract boolean SetVideoSource(int source, boolean enable, int option)
    throws RemoteException;
  
  public abstract boolean deregisterFromEventListener(Messenger messenger)
    throws RemoteException;
  
  public abstract int getCurrentActiveVideoSource()
    throws RemoteException;
  
  public abstract Messenger getMessenger()
    throws RemoteException;
  
  public abstract String getSystemPropertyString(String key)
    throws RemoteException;
  
  public abstract Bitmap getVideoInputScreenCapture()
    throws RemoteException;
  
  public abstract boolean isActiveVideoSourceStabled()
    throws RemoteException;
  
  public abstract boolean isResumedFromSuspendToRam(boolean flag)
    throws RemoteException;
  
  public abstract boolean registerToEventListener(Messenger messenger)
    throws RemoteException;
  
  public abstract void setSystemPropertyString(String key, String value)
    throws RemoteException;
}
