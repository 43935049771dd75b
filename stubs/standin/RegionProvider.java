// Stand-in for the board's region provider (another app's content provider, authority
// region.provider.example): serves the regions (rows REGION_CODE, REGION_NAME added with insert on
// /regions), the region of a country (rows COUNTRY_CODE, REGION_CODE added with insert on
// /country_region, read on /country_region/<country>) and the current region (/region). An update
// on /region/<code> of a known region stages it, the call METHOD_RELOAD_REGION applies it. It has
// no mapping source of its own, so a mapping fetch finds no changes.
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RegionProvider extends ContentProvider {
    private final Map<String, String> regions = new LinkedHashMap<>();
    private final Map<String, String> countryRegions = new HashMap<>();
    private String staged;
    private String region;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = uri.getPathSegments().get(0);
        if (table.equals("regions")) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"REGION_CODE", "REGION_NAME"});
            for (Map.Entry<String, String> entry : regions.entrySet()) {
                cursor.addRow(new Object[]{entry.getKey(), entry.getValue()});
            }
            return cursor;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{"REGION_CODE"});
        String code = table.equals("country_region") ? countryRegions.get(uri.getLastPathSegment()) : region;
        if (code != null) {
            cursor.addRow(new Object[]{code});
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (uri.getLastPathSegment().equals("regions")) {
            regions.put(values.getAsString("REGION_CODE"), values.getAsString("REGION_NAME"));
        } else {
            countryRegions.put(values.getAsString("COUNTRY_CODE"), values.getAsString("REGION_CODE"));
        }
        return uri;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String code = uri.getLastPathSegment();
        if (!regions.containsKey(code)) {
            return 0;
        }
        staged = code;
        return 1;
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        if (method.equals("METHOD_FETCH_MAPPING")) {
            result.putString("REQUEST_RESULT", "SUCCESS_NO_CHANGES");
            Messenger messenger = extras == null ? null : extras.getParcelable("RESULT_MESSENGER");
            if (messenger != null) {
                Message message = Message.obtain();
                message.setData(new Bundle(result));
                try {
                    messenger.send(message);
                } catch (Exception e) {
                    // The caller is gone: nobody to tell.
                }
            }
        } else if (method.equals("METHOD_RELOAD_REGION")) {
            if (staged != null) {
                region = staged;
            }
            result.putBoolean("CALL_RESULT", true);
        } else if (method.equals("METHOD_RELOAD_MAPPING")) {
            result.putBoolean("CALL_RESULT", true);
        }
        return result;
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
