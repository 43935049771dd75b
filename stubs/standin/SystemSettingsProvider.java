// Stand-in for the board's system settings provider
// (com.norletor.advancedsettingsprovider.SystemSettingsProvider, another app's content provider):
// settings under /Settings/<name>, each a row (name, value); an update stores the given "value".
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Map;
import java.util.TreeMap;

public class SystemSettingsProvider extends ContentProvider {
    public final Map<String, String> settings = new TreeMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"name", "value"});
        String name = uri.getLastPathSegment();
        if (settings.containsKey(name)) {
            cursor.addRow(new Object[] {name, settings.get(name)});
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        settings.put(uri.getLastPathSegment(), values.getAsString("value"));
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
