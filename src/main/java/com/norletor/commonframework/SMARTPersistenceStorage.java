/*
 * Client of the board's persistence storage service. create looks the service up by name and gives
 * null when it is absent, so every instance holds a proxy and its getters call it without a null
 * check. Each getter turns a RemoteException into a logged default.
 */
package com.norletor.commonframework;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

/** Client of the board's persistence storage service. */
public final class SMARTPersistenceStorage {
    public static final String SERVICE_NAME = "SMARTPersistenceStorageService";
    private static final String TAG = "SMARTPersistenceStorage";

    private final ISMARTPersistenceStorageService service;

    private SMARTPersistenceStorage(ISMARTPersistenceStorageService service) {
        this.service = service;
    }

    /** @return the client, or null when the board has no persistence storage service. */
    public static SMARTPersistenceStorage create(Context context) {
        ISMARTPersistenceStorageService service = ISMARTPersistenceStorageService.Stub.asInterface(
                (IBinder) context.getApplicationContext().getSystemService(SERVICE_NAME));
        // The null is returned here, rather than a client wrapping a null service, so that the
        // getters can skip the null check.
        return service == null ? null : new SMARTPersistenceStorage(service);
    }

    public ModuleType getModuleType() {
        try {
            ModuleType type = service.getModuleType();
            // A null reply is mapped to Unknown, so callers never receive null.
            return type == null ? ModuleType.Unknown : type;
        } catch (RemoteException e) {
            Log.e(TAG, "getModuleType", e);
            return ModuleType.Unknown;
        }
    }

    public boolean isWifiRadioEnabled() {
        try {
            return service.isWifiRadioEnabled();
        } catch (RemoteException e) {
            Log.e(TAG, "isWifiRadioEnabled", e);
            // After a failure, Wi-Fi reads as enabled.
            return true;
        }
    }

    public boolean isIqDisabled() {
        try {
            return service.isIqDisabled();
        } catch (RemoteException e) {
            Log.e(TAG, "isIqDisabled", e);
            // After a failure, iQ reads as not disabled, so
            // SMARTPersistenceSettings.isIqConfigurable treats it as configurable.
            return false;
        }
    }
}
