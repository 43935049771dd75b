/*
 * Builds a settings URI from the base, with an optional "Nested/prefix" part then "Settings/id":
 * prefix "proxy" and id "x" give base/Nested/proxy/Settings/x.
 */
package settings;

import android.net.Uri;

/**
 * Base settings URI and handling
 */
public abstract class SettingsUris {
        public static Uri buildSettingsUri(Uri uri, String prefix, String id) {
        Uri.Builder builder = uri.buildUpon();
        if (prefix != null) {
            builder.appendPath("Nested").appendPath(prefix);
        }
        builder.appendPath("Settings");
        builder.appendPath(id);
        return builder.build();
    }

}
