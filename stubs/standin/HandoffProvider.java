// Stand-in for the board's handoff provider (another app's content provider, authority
// com.norletor.handoffprovider.OOBeHandoffProvider): keeps key/value rows per path (e.g.
// /settings_report with LANGUAGE_KEY, /board_pid with BOARD_PID_KEY) written with insert, serves
// them back as rows (key, value) and tells observers of the path that changed.
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class HandoffProvider extends ContentProvider {
    private final Map<String, Map<String, String>> tables = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"key", "value"});
        Map<String, String> rows = tables.get(uri.getLastPathSegment());
        if (rows != null) {
            for (Map.Entry<String, String> row : rows.entrySet()) {
                cursor.addRow(new Object[]{row.getKey(), row.getValue()});
            }
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        tables.computeIfAbsent(uri.getLastPathSegment(), k -> new LinkedHashMap<>())
                .put(values.getAsString("key"), values.getAsString("value"));
        getContext().getContentResolver().notifyChange(uri, null);
        return uri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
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
