package com.norletor.commonframework;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** The board's persisted iQ settings. */
public class SMARTPersistenceSettings {
    public static final Uri IQ_MODE_URI = Uri.parse(
            "content://com.norletor.advancedsettingsprovider.SystemSettingsProvider/Settings/smart_iq_mode");

    private final Context context;

    public SMARTPersistenceSettings(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Reads the smart_iq_mode setting; off when it is unset or unreadable. */
    public boolean isIqEnabled() {
        try (Cursor cursor = context.getContentResolver().query(IQ_MODE_URI, null, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return false;
            }
            String value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
            return "1".equals(value) || Boolean.parseBoolean(value);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The iQ mode may be chosen unless the persistence service says it is disabled. */
    public boolean isIqConfigurable() {
        SMARTPersistenceStorage storage = SMARTPersistenceStorage.create(context);
        return storage != null && !storage.isIqDisabled();
    }
}
