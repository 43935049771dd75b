/*
 * Sends one one-way notification of two ints across Binder. Stub.asInterface hands back the local
 * object when the binder lives in this process; otherwise it returns a Proxy. The Proxy packs the
 * two ints into a Parcel and sends transaction 1 without waiting for a reply. On the receiving
 * side, onTransact checks the interface token, reads the ints back in the same order and calls
 * onStateUpdate. If the proxy's transact reports failure, a default implementation set through
 * setDefaultImpl takes the call.
 */
package android.os;

public interface IWfdActionListener extends IInterface {
  void onStateUpdate(int what, int result) throws RemoteException;

  public static abstract class Stub extends Binder implements IWfdActionListener {
    private static final String DESCRIPTOR = "android.os.IWfdActionListener";

    /**
     * Transaction code shared by Proxy, which sends it, and onTransact, which matches it; both
     * sides must agree on the value.
     */
    static final int TRANSACTION_onStateUpdate = 1;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IWfdActionListener asInterface(IBinder binder) {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
      if (localInterface != null && localInterface instanceof IWfdActionListener)
        return (IWfdActionListener) localInterface;
      return new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_onStateUpdate: {
          // Rejects a parcel whose leading token is not DESCRIPTOR; the two reads then follow the
          // proxy's write order, state first and error second.
          data.enforceInterface(DESCRIPTOR);
          int what = data.readInt();
          int result = data.readInt();
          this.onStateUpdate(what, result);
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements IWfdActionListener {
      /**
       * Static, so every proxy shares one fallback; it is written only through setDefaultImpl.
       */
      public static IWfdActionListener sDefaultImpl;

      private IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override
      public void onStateUpdate(int state, int error) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(state);
          _data.writeInt(error);
          // FLAG_ONEWAY with a null reply parcel makes the call return without waiting, so nothing
          // comes back from the remote side.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onStateUpdate, _data, null, FLAG_ONEWAY);
          // Falls back to the default implementation only when transact returns false; the finally
          // block still recycles the parcel.
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onStateUpdate(state, error);
            return;
          }
        }
        finally {
          _data.recycle();
        }
      }
    }

    public static boolean setDefaultImpl(IWfdActionListener impl) {
      // Accepts only the first non-null implementation; later calls and null arguments return
      // false and leave it unchanged.
      if (Proxy.sDefaultImpl == null && impl != null) {
        Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }

    public static IWfdActionListener getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }
  }

  public static class Default implements IWfdActionListener {
    @Override
    public IBinder asBinder() {
      return null;
    }

    @Override
    public void onStateUpdate(int what, int result) {
    }
  }
}
