// Stand-in for the board's advanced settings provider (another app's content provider, authority
// smart.settings.advanced.AdvancedSettingsProvider): keeps each key written with update on the root
// (ContentValues key -> value) and serves it from a query on /<key> as one row (key, value).
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class AdvancedSettingsProvider extends ContentProvider {
    private final Map<String, String> settings = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String key = uri.getLastPathSegment();
        MatrixCursor cursor = new MatrixCursor(new String[]{"key", "value"});
        if (settings.containsKey(key)) {
            cursor.addRow(new Object[]{key, settings.get(key)});
        }
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        for (String key : values.keySet()) {
            settings.put(key, values.getAsString(key));
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return values.size();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
