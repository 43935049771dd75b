/*
 * Wraps the board's IO-control system service, which the constructor looks up once by name. Its
 * USB switch call becomes a boolean that is false whenever the service is missing or the call
 * fails.
 */
package com.norletor.commonframework;

import android.content.Context;
import android.os.IBinder;
import android.os.ISMARTIOControlBSqService;
import android.os.RemoteException;
import android.util.Log;

/** Client of the board's IO-control service. */
public class SMARTIOControlManager {
    public static final String SERVICE_NAME = "SMARTIOControlBSqService";

    private final ISMARTIOControlBSqService service;

    public SMARTIOControlManager(Context context) {
        // When no binder is registered under this name, service stays null, and each call checks
        // for that.
        service = ISMARTIOControlBSqService.Stub.asInterface(
                (IBinder) context.getApplicationContext().getSystemService(SERVICE_NAME));
    }

    /** @return whether the service switched the USB ports to Android. */
    public boolean switchUsbToAndroid() {
        // With no service the call is logged and reported as not switched.
        if (service == null) {
            Log.e("SMARTIOControlManager", "switchUsbToAndroid: no IO-control service");
            return false;
        }
        try {
            return service.switchUsbToAndroid();
        } catch (RemoteException e) {
            Log.e("SMARTIOControlManager", "switchUsbToAndroid", e);
            return false;
        }
    }
}
