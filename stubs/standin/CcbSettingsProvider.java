// Stand-in for the CCB settings provider (another app's content provider, not rebuilt here):
// one row per package under package/<name> with the column PACKAGE_ENABLED. A run inserts the
// rows; update changes an existing row only.
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class CcbSettingsProvider extends ContentProvider {
    private static final String COLUMN = "PACKAGE_ENABLED";
    private final Map<String, String> packages = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {COLUMN});
        String value = packages.get(uri.getLastPathSegment());
        if (value != null) {
            cursor.addRow(new Object[] {value});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        packages.put(uri.getLastPathSegment(), values.getAsString(COLUMN));
        return uri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        String name = uri.getLastPathSegment();
        if (!packages.containsKey(name)) {
            return 0;
        }
        packages.put(name, values.getAsString(COLUMN));
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return packages.remove(uri.getLastPathSegment()) != null ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
