/*
 * Holds the content URIs exposed by the system updater's provider, plus two readers for them. Most
 * URIs append a field name to AUTHORITY_URI. Each reader queries one URI, reads only the first row
 * and closes the cursor before returning. An absent value falls back to 0 or false.
 */
package updater.settings;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.norletor.commonframework.provider.AdvancedSettings;

public class UpdaterSettings {

    public final static Uri AUTHORITY_URI = Uri.parse("content://com.norletor.kappsystemupdater.updater_provider");
    /**
     * Unlike the others, this URI comes from AdvancedSettings rather than being built under
     * AUTHORITY_URI.
     */
    private final static Uri CHANNEL_URI = AdvancedSettings.buildFieldUri("Channel");
    /**
     * Each of these appends one path segment, e.g. AUTHORITY_URI followed by "/AutoUpdateEnabled".
     */
    private final static Uri AUTO_UPDATE_ENABLED_URI = Uri.withAppendedPath(UpdaterSettings.AUTHORITY_URI, "AutoUpdateEnabled");
    private final static Uri AUTO_UPDATE_DELAY_URI = Uri.withAppendedPath(UpdaterSettings.AUTHORITY_URI, "AutoUpdateDelay");
    private final static Uri SYSTEM_STATUS_URI = Uri.withAppendedPath(UpdaterSettings.AUTHORITY_URI, "SystemUpdateChannel");
    public final static Uri PART_NUMBER_URI = Uri.withAppendedPath(UpdaterSettings.AUTHORITY_URI, "PartNumberHwKey");
    private final static Uri UPDATER_STATE_URI = Uri.withAppendedPath(UpdaterSettings.AUTHORITY_URI, "UpdaterState");
    private final static Uri UPDATER_STATUS_URI = Uri.withAppendedPath(UpdaterSettings.AUTHORITY_URI, "UpdaterStatus");
    public final static Uri DAY_ONE_STATUS_URI = Uri.withAppendedPath(UpdaterSettings.AUTHORITY_URI, "DayOneUpdateStatus");
    private final static Uri FIRMWARE_LIST_BY_PART_URI = Uri.withAppendedPath(UpdaterSettings.AUTHORITY_URI, "FirmwareList");
    private final static Uri FIRMWARE_VERSIONS_URI = Uri.withAppendedPath(UpdaterSettings.AUTHORITY_URI, "FirmwareVersions");

    public static int getPartNumberKey(Context context) {
        int result = 0;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(PART_NUMBER_URI, null, null, null, null);
            // moveToFirst is false on an empty cursor, so the result stays 0. Nothing is caught
            // here, so provider exceptions reach the caller after the cursor is closed.
            if(cursor != null && cursor.moveToFirst()) {
                result = cursor.getInt(0);
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public static boolean isDayOneUpdateRequired(Context context) {
        boolean result = false;
        // The query is outside the try, so a null cursor skips straight to returning false.
        Cursor cursor = context.getContentResolver().query(DAY_ONE_STATUS_URI, null, null, null, null);
        if (cursor != null) {
            try {
                if (!cursor.moveToFirst()) {
                    // This early return still passes through the finally block that closes the
                    // cursor.
                    return false;
                }
                // getColumnIndex gives -1 when the column is absent. The comparison is exact, so
                // "TRUE", "1" or null all give false.
                int requiredColumn = cursor.getColumnIndex("required");
                if (requiredColumn != -1) {
                    result = "true".equals(cursor.getString(requiredColumn));
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }
}
