/*
 * Delivers one-way calls carrying a single AppInfo or a list of AppInfo across a Binder
 * connection. A Stub subclass receives each transaction, checks its interface token, rebuilds the
 * arguments from the parcel and calls the matching abstract method. A Proxy wraps a remote IBinder
 * and writes the same arguments, in the same order and under the same transaction codes.
 * asInterface picks between the local object and a Proxy, and a static default implementation,
 * settable once, receives a call only when transact reports false.
 */
package com.norletor.commonframework.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.norletor.commonframework.app.model.AppInfo;

import java.util.List;

public interface IAppCallback extends IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends Binder implements IAppCallback
  {
    private static final String DESCRIPTOR = "com.norletor.commonframework.app.IAppCallback";
    /**
     * The Proxy sends these constants and onTransact switches on them, so each number must be
     * equal on both ends and distinct from the others; they follow no declaration order.
     */
    static final int TRANSACTION_onAllAppsForNotificationCenterRequested = 4;
    static final int TRANSACTION_onAllAppsRequested = 2;
    static final int TRANSACTION_onAppStateChanged = 1;
    static final int TRANSACTION_onAppStateRequested = 3;

    public Stub()
    {
      // Registering this object under the descriptor lets queryLocalInterface in asInterface find
      // it, so a caller in the same process gets this object and no Proxy.
      attachInterface(this, "com.norletor.commonframework.app.IAppCallback");
    }

    /**
     * Returns null for a null binder, the local implementation when the binder was created in this
     * process, and otherwise a new Proxy; the instanceof check keeps a different type registered
     * under the same descriptor from being cast.
     */
    public static IAppCallback asInterface(IBinder binder)
    {
      if (binder == null)
      {
        return null;
      }
      else
      {
        IInterface iinterface = binder.queryLocalInterface("com.norletor.commonframework.app.IAppCallback");
        if (iinterface != null && iinterface instanceof IAppCallback)
        {
          return (IAppCallback)iinterface;
        }
        else
        {
          return new Proxy(binder);
        }
      }
    }

    public static IAppCallback getDefaultImpl()
    {
      return Proxy.sDefaultImpl;
    }

    /**
     * Only the first non-null implementation is stored; later calls, and calls with null, leave it
     * unchanged and return false.
     */
    public static boolean setDefaultImpl(IAppCallback impl)
    {
      if (Proxy.sDefaultImpl == null && impl != null)
      {
        Proxy.sDefaultImpl = impl;
        return true;
      } else {
        return false;
      }
    }

    @Override
    public IBinder asBinder()
    {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          // Answers the built-in descriptor query so a peer can learn which interface this binder
          // implements.
          reply.writeString("com.norletor.commonframework.app.IAppCallback");
          return true;
        }

        case TRANSACTION_onAppStateChanged:
        {
          // Reads the token the Proxy writes first and throws if it names another interface,
          // leaving the parcel positioned at the arguments.
          data.enforceInterface("com.norletor.commonframework.app.IAppCallback");
          AppInfo _arg0;
          // The Proxy writes 1 before a present AppInfo and 0 for null, so a 0 here yields null
          // without reading any AppInfo fields.
          if ((0!=data.readInt()))
          {
            _arg0 = AppInfo.CREATOR.createFromParcel(data);
          }
          else
          {
            _arg0 = null;
          }
          this.onAppStateChanged(_arg0);
          return true;
        }

        case TRANSACTION_onAllAppsRequested:
        {
          data.enforceInterface("com.norletor.commonframework.app.IAppCallback");
          List<AppInfo> _arg0;
          // Reads what writeTypedList produced: a count followed by each element, or a null list
          // back as null rather than empty.
          _arg0 = data.createTypedArrayList(AppInfo.CREATOR);
          this.onAllAppsRequested(_arg0);
          return true;
        }

        case TRANSACTION_onAppStateRequested:
        {
          data.enforceInterface("com.norletor.commonframework.app.IAppCallback");
          AppInfo _arg0;
          if ((0!=data.readInt()))
          {
            _arg0 = AppInfo.CREATOR.createFromParcel(data);
          }
          else
          {
            _arg0 = null;
          }
          this.onAppStateRequested(_arg0);
          return true;
        }

        case TRANSACTION_onAllAppsForNotificationCenterRequested:
        {
          data.enforceInterface("com.norletor.commonframework.app.IAppCallback");
          List<AppInfo> _arg0;
          _arg0 = data.createTypedArrayList(AppInfo.CREATOR);
          this.onAllAppsForNotificationCenterRequested(_arg0);
          return true;
        }
        default:
        {
          // Other codes go to Binder, which handles its own built-in transactions and returns
          // false for unknown ones.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    private static class Proxy implements IAppCallback
    {
      /**
       * Shared by every Proxy of this interface and consulted only when transact returns false.
       */
      public static IAppCallback sDefaultImpl;
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder()
      {
        return mRemote;
      }

      public String getInterfaceDescriptor()
      {
        return "com.norletor.commonframework.app.IAppCallback";
      }

      @Override
      public void onAppStateChanged(AppInfo appInfo) throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.norletor.commonframework.app.IAppCallback");
          if ((appInfo!=null))
          {
            _data.writeInt(1);
            appInfo.writeToParcel(_data, 0);
          }
          else
          {
            _data.writeInt(0);
          }
          // With FLAG_ONEWAY and no reply parcel the call does not wait for the receiver, so its
          // exceptions never come back here; a false status hands the same argument to the default
          // implementation if one is set.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onAppStateChanged, _data, null, IBinder.FLAG_ONEWAY);
          if (!_status && IAppCallback.Stub.getDefaultImpl() != null) {
            IAppCallback.Stub.getDefaultImpl().onAppStateChanged(appInfo);
          }
          return;
        } finally {
          // Recycling in finally returns the parcel to the pool even if writing or transact
          // throws.
          _data.recycle();
        }
      }

      @Override
      public void onAppStateRequested(AppInfo appInfo) throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.norletor.commonframework.app.IAppCallback");
          if ((appInfo!=null)) {
            _data.writeInt(1);
            appInfo.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_onAppStateRequested, _data, null, IBinder.FLAG_ONEWAY);
          if (!_status && IAppCallback.Stub.getDefaultImpl() != null) {
            IAppCallback.Stub.getDefaultImpl().onAppStateRequested(appInfo);
          }
          return;
        }
        finally {
          _data.recycle();
        }
      }

      @Override
      public void onAllAppsRequested(List<AppInfo> appInfo) throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.norletor.commonframework.app.IAppCallback");
          _data.writeTypedList(appInfo);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onAllAppsRequested, _data, null, IBinder.FLAG_ONEWAY);
          if (!_status && IAppCallback.Stub.getDefaultImpl() != null) {
            IAppCallback.Stub.getDefaultImpl().onAllAppsRequested(appInfo);
          }
          return;
        }
        finally {
          _data.recycle();
        }
      }

      @Override
      public void onAllAppsForNotificationCenterRequested(List<AppInfo> appInfo) throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.norletor.commonframework.app.IAppCallback");
          _data.writeTypedList(appInfo);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onAllAppsForNotificationCenterRequested, _data, null, IBinder.FLAG_ONEWAY);
          if (!_status && IAppCallback.Stub.getDefaultImpl() != null) {
            IAppCallback.Stub.getDefaultImpl().onAllAppsForNotificationCenterRequested(appInfo);
          }
          return;
        }
        finally {
          _data.recycle();
        }
      }
    }
  }

  void onAppStateChanged(AppInfo appInfo) throws RemoteException;

  void onAppStateRequested(AppInfo appInfo) throws RemoteException;

  void onAllAppsRequested(List<AppInfo> appInfo) throws RemoteException;

  void onAllAppsForNotificationCenterRequested(List<AppInfo> appInfo) throws RemoteException;

  /** Default implementation for IAppCallback. */
  public static class Default implements IAppCallback
  {
    /**
     * Every method ignores its input and asBinder returns null, so an instance can be passed to
     * setDefaultImpl to absorb calls whose transact reports false.
     */
    @Override
    public void onAppStateChanged(AppInfo appInfo) {
    }
    @Override
    public void onAppStateRequested(AppInfo appInfo) {
    }
    @Override
    public void onAllAppsRequested(List<AppInfo> appInfo) {
    }
    @Override
    public void onAllAppsForNotificationCenterRequested(List<AppInfo> appInfo) {
    }

    @Override
    public IBinder asBinder() {
      return null;
    }
  }
}
