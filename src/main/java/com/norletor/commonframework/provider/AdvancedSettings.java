package com.norletor.commonframework.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** Fields of the board's advanced settings provider: rows of (name, value), one per field. */
public final class AdvancedSettings {
    public static final Uri CONTENT_URI = Uri.parse("content://smart.settings.advanced.AdvancedSettingsProvider");
    public static final String FIELD_SHARE_DATA_USAGE = "Share data usage";

    private AdvancedSettings() {
    }

    public static Uri buildFieldUri(String field) {
        return Uri.withAppendedPath(CONTENT_URI, field);
    }

    /** @return the stored choice, or defaultValue when the field is unset or unreadable. */
    public static boolean isShareDataUsageEnabled(Context context, boolean defaultValue) {
        try (Cursor cursor = context.getContentResolver().query(buildFieldUri(FIELD_SHARE_DATA_USAGE),
                null, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst() || cursor.isNull(1)) {
                return defaultValue;
            }
            String value = cursor.getString(1);
            return "1".equals(value) || Boolean.parseBoolean(value);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
