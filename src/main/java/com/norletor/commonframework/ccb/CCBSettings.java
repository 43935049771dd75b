/*
 * Reads and writes a global on/off flag stored as an int in Settings.Global, and per-package
 * enabled flags kept by a content provider with one path per package. Each reader falls back to a
 * default rather than throwing: the global flag defaults to off and a package defaults to enabled.
 * Each writer returns false on failure.
 */
package com.norletor.commonframework.ccb;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

public class CCBSettings {

    public static final String CCB_FEATURE_SYSTEM_SETTING = "CCB_FEATURE_SYSTEM_SETTING";

    private static final String CCB_SETTINGS_CONTENT_URI = "content://com.norletor.ccb.settings";

    private static final String PACKAGE_ENABLED_COLUMN_NAME = "PACKAGE_ENABLED";
    private static final String TAG = "CCBSettings";

    public static boolean getCCBSystemSetting(Context context) {
        // A missing setting reads as 0, so it is false; any nonzero value counts as true.
        return Settings.Global.getInt(context.getContentResolver(), CCB_FEATURE_SYSTEM_SETTING, 0) != 0;
    }

    public static boolean setCCBSystemSetting(Context context, boolean isEnabled) {
        try {
            // Writing Settings.Global needs a permission that ordinary apps do not hold. The
            // resulting SecurityException is caught below and reported as false.
            return Settings.Global.putInt(context.getContentResolver(), CCB_FEATURE_SYSTEM_SETTING,
                                          isEnabled ? 1 : 0);
        } catch (Exception e) {
            Log.e(TAG, "setCCBSystemSetting: ", e);
            return false;
        }
    }

    public static boolean isPackageEnabled(Context context, String packageName) {
        Cursor cursor = null;
        String whitelistUri = CCB_SETTINGS_CONTENT_URI + "/package/" + packageName;
        try {
            ContentResolver cr = context.getContentResolver();
            cursor = cr.query(Uri.parse(whitelistUri), null, null, null, null);
            // The column is read only when the provider returns at least one row.
            if (cursor != null && cursor.moveToFirst()) {
                String raw =
                    cursor.getString(cursor.getColumnIndex(PACKAGE_ENABLED_COLUMN_NAME));
                return Boolean.parseBoolean(raw);
            }
        } catch (Exception e) {
            Log.e(TAG, "isPackageEnabled: ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A null cursor, an empty result or an exception all land here, so packages the provider
        // does not know about count as enabled. Only a row whose column is not "true" yields
        // false.
        return true;
    }

    public static boolean setPackageEnabled(Context context, String packageName, boolean newValue) {
        try {
            ContentResolver cr = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(PACKAGE_ENABLED_COLUMN_NAME, newValue);
            int affectedRows =
                cr.update(Uri.parse(CCB_SETTINGS_CONTENT_URI + "/package/" + packageName),
                          contentValues, null, null);
            // This is an update, not an insert. The method is true only when the provider reports
            // at least one changed row, so a package without a row gives false.
            return affectedRows > 0;
        } catch (Exception e) {
            Log.e(TAG, "setPackageEnabled: ", e);
            return false;
        }
    }

}
