/*
 * Reads a support id from a settings content provider. It falls back to "Unknown" when the cursor
 * is null or empty, when the first row's key column doesn't match, or when the provider rejects
 * the URI with IllegalArgumentException.
 */
package config.board;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class BoardConfiguration {

    private final static Uri SETTINGS_URI = Uri.parse("content://com.android.providers.smartsettings");
    private final static Uri SUPPORT_ID_URI = Uri.withAppendedPath(SETTINGS_URI, "supprot_id");

    public static String readSupportId(Context context) {
        String result = "Unknown";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(SUPPORT_ID_URI, null, null, null, null);
            if(cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String key = cursor.getString(0);
                // Only the first row is read: column 0 must hold the key and column 1 its value.
                if("supprot_id".equals(key)){
                    result = cursor.getString(1);
                }
            }
        } catch (IllegalArgumentException error) {
            // Only this exception is caught; any other provider error reaches the caller after the
            // finally block runs.
            Log.e("BoardConfiguration", "Couldn't query uri: " + SUPPORT_ID_URI);
        } finally {
            // The cursor is closed on every path, including the early failure paths.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
