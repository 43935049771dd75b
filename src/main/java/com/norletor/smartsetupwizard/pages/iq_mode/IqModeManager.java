/*
 * Reads and writes the IQ mode setting. Reads go through SMARTPersistenceSettings, while setIqMode
 * writes straight to a system-settings content provider; isIqAvailable needs all three of the
 * platform check, an Enterprise module type and a configurable setting.
 */
package com.norletor.smartsetupwizard.pages.iq_mode;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.norletor.commonframework.ModuleType;
import com.norletor.commonframework.SMARTPersistenceSettings;
import com.norletor.smartsetupwizard.pages.apps.SetupUtils;

public final class IqModeManager {
    private final SMARTPersistenceSettings settings;
    private final Context appContext;

    public IqModeManager(Context context) {
        appContext = context.getApplicationContext();
        settings = new SMARTPersistenceSettings(context);
    }

    public boolean isIqEnabled() {
        return settings.isIqEnabled();
    }
    public boolean isIqAvailable() {
        // Evaluated left to right with short-circuiting, so the module type and settings are
        // queried only on a matching platform.
        return SetupUtils.isPlatform811OrMoose() &&
                SetupUtils.getModuleType(appContext) == ModuleType.Enterprise &&
                settings.isIqConfigurable();
    }

    public void setIqMode(boolean enable) {
        // Any failure during the update is logged and swallowed, so callers get no signal that the
        // mode was not changed.
        try {
            final ContentValues values = new ContentValues();

            // Stored under the key "value" as a boolean.
            values.put("value", enable);

            final ContentResolver resolver = appContext.getContentResolver();
            final Uri baseSettingsUri = Uri.parse("content://com.norletor.advancedsettingsprovider.SystemSettingsProvider/Settings/smart_iq_mode");

            resolver.update(baseSettingsUri, values, null, null);
        } catch (Exception e) {
            Log.e("OOBES:IqModeManager", "Unable to update Iq Mode", e);
        }
    }
}
