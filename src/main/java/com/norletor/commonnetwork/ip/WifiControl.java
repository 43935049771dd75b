package com.norletor.commonnetwork.ip;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.util.Log;

public final class WifiControl {
    private static String logTag = "c";

    /**
     * Set wifi status.
     *
     * @param context Application context.
     * @param enabled Enable/disable status of Wifi.
     * @return True if the operation succeeded.
     */
    public static boolean setWifiEnabled(Context context, boolean enabled) {
        WifiManager wifiManager =
                (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // Returns false instead of throwing when the Wi-Fi service is unavailable.
        return wifiManager != null ? wifiManager.setWifiEnabled(enabled) : false;
    }

    /**
     * Set wifi scan status using Settings Provider.
     *
     * @param context Application context.
     * @param enabled Enable/disable status of Wifi scan.
     */
    public static void setWifiScanEnabled(Context context, boolean enabled) {
        Log.d(logTag, "setWifiScanEnabled " + enabled);
        final ContentValues values = new ContentValues();
        // The flag goes to the settings provider under the key "value". The update result is
        // ignored, so the caller gets no success report.
        values.put("value", enabled);
        final Uri settingsUri =
            Uri.parse("content://com.norletor.networksettingsprovider.status/Settings/WifiScanEnabled");
        context.getContentResolver().update(settingsUri, values, null, null);
    }
}
