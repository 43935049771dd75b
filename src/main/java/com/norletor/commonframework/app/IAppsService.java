/*
 * Carries one-way requests across a Binder connection: some with no arguments, some with an App, a
 * package name, or a package name and a flag, and two that register or drop an IAppCallback. The
 * Stub half checks each incoming transaction's interface token, decodes the arguments in the order
 * the Proxy half wrote them, and calls the matching abstract method. Every method returns void and
 * is sent without waiting, so nothing comes back on the same call; the IAppCallback binder passed
 * to subscribe and unsubscribe gives the receiver a path in the other direction. A static default
 * implementation, settable once, receives a call only when transact reports false.
 */
package com.norletor.commonframework.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.norletor.commonframework.app.model.App;

/**
 * A return from any Proxy method means only that the transaction was handed to Binder, not that
 * the receiver acted on it.
 */
public interface IAppsService extends IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends Binder implements IAppsService
  {
    private static final String DESCRIPTOR = "com.norletor.commonframework.app.IAppsService";
    /**
     * The Proxy sends these constants and onTransact switches on them, so each value must match on
     * both ends and stay unique; the numbers do not follow declaration order.
     */
    static final int TRANSACTION_deleteByPackage = 4;
    static final int TRANSACTION_install = 3;
    static final int TRANSACTION_requestAllBoardApps = 1;
    static final int TRANSACTION_requestAllBoardAppsForNotificationCenter = 9;
    static final int TRANSACTION_requestBoardAppState = 2;
    static final int TRANSACTION_setNotificationsEnabledForPackage = 6;
    static final int TRANSACTION_stopApp = 5;
    static final int TRANSACTION_subscribe = 7;
    static final int TRANSACTION_unsubscribe = 8;

    public Stub()
    {
      // Registering under the descriptor is what lets asInterface return this object directly to
      // callers in the same process.
      attachInterface(this, "com.norletor.commonframework.app.IAppsService");
    }

    /**
     * Yields null for a null binder, the local implementation when queryLocalInterface finds one
     * of the right type, and otherwise a new Proxy, so two calls with the same remote binder
     * return two different wrappers.
     */
    public static IAppsService asInterface(IBinder binder)
    {
      if (binder == null)
      {
        return null;
      }
      else
      {
        IInterface iinterface = binder.queryLocalInterface("com.norletor.commonframework.app.IAppsService");
        if (iinterface != null && iinterface instanceof IAppsService)
        {
          return (IAppsService)iinterface;
        }
        else
        {
          return new Proxy(binder);
        }
      }
    }

    public static IAppsService getDefaultImpl()
    {
      return Proxy.sDefaultImpl;
    }

    public static boolean setDefaultImpl(IAppsService impl)
    {
      // Only the first non-null implementation is kept; after that, and for null, this returns
      // false and changes nothing.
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
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          // Answers the built-in descriptor query with this interface's name.
          reply.writeString("com.norletor.commonframework.app.IAppsService");
          return true;
        }

        case TRANSACTION_requestAllBoardApps:
        {
          // Checks that the token the Proxy wrote first names this interface, throwing otherwise;
          // no arguments follow it for this code.
          data.enforceInterface("com.norletor.commonframework.app.IAppsService");
          this.requestAllBoardApps();
          return true;
        }

        case TRANSACTION_requestBoardAppState:
        {
          data.enforceInterface("com.norletor.commonframework.app.IAppsService");
          App _arg0;
          // install(null) through the Proxy writes the token and then 0, so this reads 0 and
          // passes null on; a 1 is followed by the App's own parcel data.
          if ((0!=data.readInt()))
          {
            _arg0 = App.CREATOR.createFromParcel(data);
          }
          else
          {
            _arg0 = null;
          }
          this.requestBoardAppState(_arg0);
          return true;
        }

        case TRANSACTION_install:
        {
          data.enforceInterface("com.norletor.commonframework.app.IAppsService");
          App _arg0;
          if ((0!=data.readInt()))
          {
            _arg0 = App.CREATOR.createFromParcel(data);
          }
          else
          {
            _arg0 = null;
          }
          this.install(_arg0);
          return true;
        }

        case TRANSACTION_deleteByPackage:
        {
          data.enforceInterface("com.norletor.commonframework.app.IAppsService");
          String _arg0;
          // The Proxy writes the package name without a presence marker because writeString
          // encodes null itself, so this may return null.
          _arg0 = data.readString();
          this.deleteByPackage(_arg0);
          return true;
        }

        case TRANSACTION_stopApp:
        {
          data.enforceInterface("com.norletor.commonframework.app.IAppsService");
          String _arg0;
          _arg0 = data.readString();
          this.stopApp(_arg0);
          return true;
        }

        case TRANSACTION_setNotificationsEnabledForPackage:
        {
          data.enforceInterface("com.norletor.commonframework.app.IAppsService");
          String _arg0;
          _arg0 = data.readString();
          boolean _arg1;
          // Fields are read in the order written, string first; the Proxy sends enabled as 1 or 0,
          // and any nonzero value reads as true.
          _arg1 = (0!=data.readInt());
          this.setNotificationsEnabledForPackage(_arg0, _arg1);
          return true;
        }

        case TRANSACTION_subscribe:
        {
          data.enforceInterface("com.norletor.commonframework.app.IAppsService");
          IAppCallback _arg0;
          // A null binder gives null, a binder created in this process gives the subscriber's own
          // callback object, and a remote one gives an IAppCallback Proxy whose calls go one-way
          // back to the subscriber.
          _arg0 = IAppCallback.Stub.asInterface(data.readStrongBinder());
          this.subscribe(_arg0);
          return true;
        }

        case TRANSACTION_unsubscribe:
        {
          data.enforceInterface("com.norletor.commonframework.app.IAppsService");
          IAppCallback _arg0;
          // For a remote caller this is a fresh Proxy, never the object subscribe received, so
          // matching the two needs their asBinder() values.
          _arg0 = IAppCallback.Stub.asInterface(data.readStrongBinder());
          this.unsubscribe(_arg0);
          return true;
        }

        case TRANSACTION_requestAllBoardAppsForNotificationCenter:
        {
          data.enforceInterface("com.norletor.commonframework.app.IAppsService");
          this.requestAllBoardAppsForNotificationCenter();
          return true;
        }

        default:
        {
          // Unknown codes go to Binder, which handles its own built-in transactions and returns
          // false for the rest.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    private static class Proxy implements IAppsService
    {
      /**
       * Shared by every Proxy of this interface and read only when transact returns false.
       */
      public static IAppsService sDefaultImpl;
      /**
       * Binder of the receiving object this Proxy forwards to; asBinder hands it out unchanged.
       */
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
        return "com.norletor.commonframework.app.IAppsService";
      }

      @Override
      public void requestAllBoardApps() throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.norletor.commonframework.app.IAppsService");
          // Only the token is written, since this request carries no arguments; a false status
          // passes the call to the default implementation when one is set.
          boolean _status = mRemote.transact(Stub.TRANSACTION_requestAllBoardApps, _data, null, IBinder.FLAG_ONEWAY);
          if (!_status && IAppsService.Stub.getDefaultImpl() != null) {
            IAppsService.Stub.getDefaultImpl().requestAllBoardApps();
          }
          return;
        }
        finally {
          _data.recycle();
        }
      }

      @Override
      public void requestBoardAppState(App app) throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.norletor.commonframework.app.IAppsService");
          // Writes 1 and then the App, or 0 for null, matching the marker the Stub reads before
          // deciding whether to rebuild an App.
          if ((app!=null))
          {
            _data.writeInt(1);
            app.writeToParcel(_data, 0);
          }
          else
          {
            _data.writeInt(0);
          }
          // FLAG_ONEWAY with no reply parcel means the call does not wait for the receiver, so its
          // exceptions never reach this caller.
          boolean _status = mRemote.transact(Stub.TRANSACTION_requestBoardAppState, _data, null, IBinder.FLAG_ONEWAY);
          if (!_status && IAppsService.Stub.getDefaultImpl() != null) {
            IAppsService.Stub.getDefaultImpl().requestBoardAppState(app);
          }
          return;
        }
        finally {
          _data.recycle();
        }
      }

      @Override
      public void install(App app) throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.norletor.commonframework.app.IAppsService");
          if ((app!=null))
          {
            _data.writeInt(1);
            app.writeToParcel(_data, 0);
          }
          else
          {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_install, _data, null, IBinder.FLAG_ONEWAY);
          if (!_status && IAppsService.Stub.getDefaultImpl() != null) {
            IAppsService.Stub.getDefaultImpl().install(app);
          }
          return;
        }
        finally {
          // Recycling in finally returns the parcel to the pool even when writing or transact
          // throws.
          _data.recycle();
        }
      }

      @Override
      public void deleteByPackage(String packageName) throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.norletor.commonframework.app.IAppsService");
          _data.writeString(packageName);
          boolean _status = mRemote.transact(Stub.TRANSACTION_deleteByPackage, _data, null, IBinder.FLAG_ONEWAY);
          if (!_status && IAppsService.Stub.getDefaultImpl() != null) {
            IAppsService.Stub.getDefaultImpl().deleteByPackage(packageName);
          }
          return;

        }
        finally {
          _data.recycle();
        }
      }

      @Override
      public void stopApp(String packageName) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.norletor.commonframework.app.IAppsService");
          _data.writeString(packageName);
          boolean _status = mRemote.transact(Stub.TRANSACTION_stopApp, _data, null, IBinder.FLAG_ONEWAY);
          if (!_status && IAppsService.Stub.getDefaultImpl() != null) {
            IAppsService.Stub.getDefaultImpl().stopApp(packageName);
          }
          return;
        }
        finally {
          _data.recycle();
        }
      }

      @Override
      public void setNotificationsEnabledForPackage(String packageName, boolean enabled) throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.norletor.commonframework.app.IAppsService");
          _data.writeString(packageName);
          // Booleans travel as ints: true becomes 1 and false 0, written after the string so the
          // Stub can read them in that order.
          _data.writeInt(((enabled)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setNotificationsEnabledForPackage, _data, null, IBinder.FLAG_ONEWAY);
          if (!_status && IAppsService.Stub.getDefaultImpl() != null) {
            IAppsService.Stub.getDefaultImpl().setNotificationsEnabledForPackage(packageName, enabled);
          }
          return;
        }
        finally {
          _data.recycle();
        }
      }

      @Override
      public void subscribe(IAppCallback appCallback) throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.norletor.commonframework.app.IAppsService");
          // A null callback is sent as a null binder; otherwise its binder is written, so the
          // receiver gets a handle it can call back through.
          _data.writeStrongBinder((((appCallback!=null))?(appCallback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_subscribe, _data, null, IBinder.FLAG_ONEWAY);
          if (!_status && IAppsService.Stub.getDefaultImpl() != null) {
            IAppsService.Stub.getDefaultImpl().subscribe(appCallback);
          }
          return;
        }
        finally {
          _data.recycle();
        }
      }

      @Override
      public void unsubscribe(IAppCallback appCallback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.norletor.commonframework.app.IAppsService");
          _data.writeStrongBinder((((appCallback!=null))?(appCallback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_unsubscribe, _data, null, IBinder.FLAG_ONEWAY);
          if (!_status && IAppsService.Stub.getDefaultImpl() != null) {
            IAppsService.Stub.getDefaultImpl().unsubscribe(appCallback);
          }
          return;
        }
        finally {
          _data.recycle();
        }
      }

      @Override
      public void requestAllBoardAppsForNotificationCenter() throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.norletor.commonframework.app.IAppsService");
          boolean _status = mRemote.transact(Stub.TRANSACTION_requestAllBoardAppsForNotificationCenter, _data, null, IBinder.FLAG_ONEWAY);
          if (!_status && IAppsService.Stub.getDefaultImpl() != null) {
            IAppsService.Stub.getDefaultImpl().requestAllBoardAppsForNotificationCenter();
          }
        }
        finally {
          _data.recycle();
        }
      }
    }
  }

  /**
   * The Stub's onTransact calls these methods, and their argument types fix the order and encoding
   * of each parcel.
   */
  void requestAllBoardApps() throws RemoteException;

  void requestAllBoardAppsForNotificationCenter() throws RemoteException;

  void requestBoardAppState(App app) throws RemoteException;

  void install(App app) throws RemoteException;

  void deleteByPackage(String packageName) throws RemoteException;

  void stopApp(String packageName) throws RemoteException;

  void setNotificationsEnabledForPackage(String packageName, boolean enabled) throws RemoteException;

  /**
   * A null callback is carried through as a null binder, so an implementation can receive null
   * here.
   */
  void subscribe(IAppCallback appCallback) throws RemoteException;

  void unsubscribe(IAppCallback appCallback) throws RemoteException;

  /**
   * Every method does nothing and asBinder returns null, so an instance can be given to
   * setDefaultImpl to absorb calls whose transact returns false.
   */
  public static class Default implements IAppsService
  {
    @Override
    public IBinder asBinder()
    {
      return null;
    }

    @Override
    public void requestAllBoardApps() throws android.os.RemoteException
    {
    }

    @Override
    public void requestBoardAppState(App app) throws android.os.RemoteException
    {
    }

    @Override
    public void install(App app) throws android.os.RemoteException
    {
    }

    @Override
    public void deleteByPackage(String packageName) throws android.os.RemoteException
    {
    }

    @Override
    public void stopApp(String packageName) throws android.os.RemoteException
    {
    }

    @Override
    public void setNotificationsEnabledForPackage(String packageName, boolean enabled) throws android.os.RemoteException
    {
    }

    @Override
    public void subscribe(IAppCallback appCallback) throws android.os.RemoteException
    {
    }

    @Override
    public void unsubscribe(IAppCallback appCallback) throws android.os.RemoteException
    {
    }

    @Override
    public void requestAllBoardAppsForNotificationCenter() throws android.os.RemoteException
    {
    }
  }
}
