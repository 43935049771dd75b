/*
 * Client side of a remote media session interface that lets a controller register a callback.
 * Stub.asInterface returns the local implementation when the binder lives in this process.
 * Otherwise it returns a Proxy, which forwards registerCallback as transaction 3 and waits for the
 * reply.
 */
package android.support.v4.media.session;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMediaSession extends IInterface {
  void registerCallback(IMediaControllerCallback cb) throws RemoteException;

  public static abstract class Stub extends Binder implements IMediaSession {
    public static IMediaSession asInterface(IBinder binder) {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface("android.support.v4.media.session.IMediaSession");
      if (localInterface != null && localInterface instanceof IMediaSession)
        return (IMediaSession) localInterface;
      return new Proxy(binder);
    }

    private static class Proxy implements IMediaSession {
      private IBinder remote;

      Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return this.remote;
      }

      @Override
      public void registerCallback(IMediaControllerCallback cb) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
          // Sends the callback's binder, or a null binder when cb is null, so the remote side can
          // call back into this process.
          _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
          // Flags 0 makes the call synchronous; readException then rethrows any exception the
          // remote side wrote into the reply.
          this.remote.transact(3, _data, _reply, 0);
          _reply.readException();
        } finally {
          // Both parcels are recycled even when transact or readException throws.
          _reply.recycle();
          _data.recycle();
        }
      }
    }
  }
}
