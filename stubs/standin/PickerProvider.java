// Stand-in for the board's app picker provider (com.android.settings.provider.SMARTPickerProvider,
// another app's content provider): one row (channel, enabled) per app channel, addressed as
// /<channel>; an update stores the given "enabled".
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Map;
import java.util.TreeMap;

public class PickerProvider extends ContentProvider {
    public final Map<String, Boolean> enabled = new TreeMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"channel", "enabled"});
        String channel = uri.getLastPathSegment();
        if (enabled.containsKey(channel)) {
            cursor.addRow(new Object[] {channel, enabled.get(channel) ? 1 : 0});
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        enabled.put(uri.getLastPathSegment(), values.getAsBoolean("enabled"));
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
