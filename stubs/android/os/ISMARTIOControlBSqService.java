// Stand-in for the board's IO-control service interface (part of the board's own Android build,
// a device that is not rebuilt here): a local binder interface with the calls the project makes.
package android.os;

import com.norletor.commonframework.nfc.api.INfcRfidManager;

public interface ISMARTIOControlBSqService extends IInterface {

    INfcRfidManager getNfcRfidManager() throws RemoteException;

    boolean switchUsbToAndroid() throws RemoteException;

    abstract class Stub extends Binder implements ISMARTIOControlBSqService {
        private static final String DESCRIPTOR = "android.os.ISMARTIOControlBSqService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISMARTIOControlBSqService asInterface(IBinder binder) {
            return binder == null ? null : (ISMARTIOControlBSqService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
