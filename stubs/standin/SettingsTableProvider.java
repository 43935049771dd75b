// Stand-in for the board's settings content providers that other apps own (advanced settings,
// locale and date-time settings, system settings, app picker, system updater, smart settings; not
// part of this project): keeps rows per path, seeded by a run or written by the app.
// A query on a path returns that path's rows; an update on a path sets the given columns in its
// rows (making one row when there is none); an update on the root stores each value as the
// (name, value) row of the path named by its key; an insert adds a row. Every change notifies the
// changed path's URI.
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SettingsTableProvider extends ContentProvider {
    /** Rows per path (without its leading slash); each row holds its columns in order. */
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private String authority;

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Replaces the rows of a path, as the provider's owner would, and notifies it. */
    public void putRows(String path, List<Map<String, Object>> rows) {
        synchronized (tables) {
            List<Map<String, Object>> copy = new ArrayList<>();
            for (Map<String, Object> row : rows) {
                copy.add(new LinkedHashMap<>(row));
            }
            tables.put(path, copy);
        }
        notifyChange(path);
    }

    /** @return a copy of the rows of a path, empty when it has none. */
    public List<Map<String, Object>> rows(String path) {
        synchronized (tables) {
            List<Map<String, Object>> copy = new ArrayList<>();
            for (Map<String, Object> row : tables.getOrDefault(path, new ArrayList<>())) {
                copy.add(new LinkedHashMap<>(row));
            }
            return copy;
        }
    }

    static String path(Uri uri) {
        return String.join("/", uri.getPathSegments());
    }

    protected void notifyChange(String path) {
        Uri uri = new Uri.Builder().scheme("content").authority(authority).appendEncodedPath(path)
                .build();
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        authority = info.authority;
        super.attachInfo(context, info);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        MatrixCursor cursor = cursorOf(rows(path(uri)));
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /** A cursor with one row per map and a column for every key any of the maps holds. */
    static MatrixCursor cursorOf(List<Map<String, Object>> rows) {
        Set<String> columns = new LinkedHashSet<>();
        for (Map<String, Object> row : rows) {
            columns.addAll(row.keySet());
        }
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        for (Map<String, Object> row : rows) {
            MatrixCursor.RowBuilder builder = cursor.newRow();
            for (String column : columns) {
                builder.add(row.get(column));
            }
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String path = path(uri);
        List<String> changed = new ArrayList<>();
        synchronized (tables) {
            if (path.isEmpty()) {
                for (String key : values.keySet()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("name", key);
                    row.put("value", values.get(key));
                    List<Map<String, Object>> rows = new ArrayList<>();
                    rows.add(row);
                    tables.put(key, rows);
                    changed.add(key);
                }
            } else {
                List<Map<String, Object>> rows = tables.computeIfAbsent(path, p -> new ArrayList<>());
                if (rows.isEmpty()) {
                    rows.add(new LinkedHashMap<>());
                }
                for (Map<String, Object> row : rows) {
                    for (String key : values.keySet()) {
                        row.put(key, values.get(key));
                    }
                }
                changed.add(path);
            }
        }
        for (String p : changed) {
            notifyChange(p);
        }
        return path.isEmpty() ? changed.size() : rows(path).size();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = path(uri);
        int index;
        synchronized (tables) {
            List<Map<String, Object>> rows = tables.computeIfAbsent(path, p -> new ArrayList<>());
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : values.keySet()) {
                row.put(key, values.get(key));
            }
            rows.add(row);
            index = rows.size() - 1;
        }
        notifyChange(path);
        return Uri.withAppendedPath(uri, String.valueOf(index));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<Map<String, Object>> removed;
        synchronized (tables) {
            removed = tables.remove(path(uri));
        }
        if (removed == null) {
            return 0;
        }
        notifyChange(path(uri));
        return removed.size();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
