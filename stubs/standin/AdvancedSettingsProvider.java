// Stand-in for the board's advanced settings provider (smart.settings.advanced.AdvancedSettingsProvider,
// another app's content provider): one row (name, value) per field; a query on /<field> serves that
// field, an update on the root stores each given key as a field.
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Map;
import java.util.TreeMap;

public class AdvancedSettingsProvider extends ContentProvider {
    public final Map<String, String> fields = new TreeMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"name", "value"});
        String field = uri.getLastPathSegment();
        if (field != null && fields.containsKey(field)) {
            cursor.addRow(new Object[] {field, fields.get(field)});
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        for (String key : values.keySet()) {
            fields.put(key, values.getAsString(key));
        }
        return values.size();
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
