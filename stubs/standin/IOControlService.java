// Stand-in for the board's IO-control service (a device's service, not rebuilt here): records
// that the USB ports were switched to Android and hands out the NFC/RFID manager a run gives it.
package standin;

import android.os.ISMARTIOControlBSqService;

import com.norletor.commonframework.nfc.api.INfcRfidManager;

public class IOControlService extends ISMARTIOControlBSqService.Stub {
    public boolean usbSwitchedToAndroid;
    public INfcRfidManager nfcRfidManager;

    @Override
    public INfcRfidManager getNfcRfidManager() {
        return nfcRfidManager;
    }

    @Override
    public boolean switchUsbToAndroid() {
        usbSwitchedToAndroid = true;
        return true;
    }
}
