// Stand-in for the board's locale settings provider (another app's content provider, authorities
// com.norletor.localesettingsprovider.language and com.norletor.localesettingsprovider.datetime):
// serves each setting's options (rows id, displayValue added with insert on
// .../Settings/<setting>/options) and keeps the value written with update on .../Settings/<setting>
// (column "value"), served back by a query there.
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocaleSettingsProvider extends ContentProvider {
    private final Map<String, List<ContentValues>> options = new HashMap<>();
    private final Map<String, String> values = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    private static String setting(Uri uri) {
        return uri.getPathSegments().get(1);
    }

    private static boolean isOptions(Uri uri) {
        return uri.getPathSegments().size() > 2 && "options".equals(uri.getPathSegments().get(2));
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (isOptions(uri)) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"id", "displayValue"});
            List<ContentValues> rows = options.get(setting(uri));
            if (rows != null) {
                for (ContentValues row : rows) {
                    cursor.addRow(new Object[]{row.getAsString("id"), row.getAsString("displayValue")});
                }
            }
            return cursor;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{"id", "value"});
        if (values.containsKey(setting(uri))) {
            cursor.addRow(new Object[]{setting(uri), values.get(setting(uri))});
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues row) {
        options.computeIfAbsent(setting(uri), k -> new ArrayList<>()).add(new ContentValues(row));
        return uri;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues row, String selection, String[] selectionArgs) {
        values.put(setting(uri), row.getAsString("value"));
        getContext().getContentResolver().notifyChange(uri, null);
        return 1;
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
