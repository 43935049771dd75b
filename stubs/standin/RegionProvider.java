// Stand-in for the board's region provider (region.provider.example, a system app's content
// provider, not part of this project). It keeps the regions a run seeds (code -> name), the
// country-to-region mapping source a run seeds, the mapping loaded from it, and the board's region.
// Queries: region/ (the board's region), regions (all), country_region/<cc> (the loaded mapping's
// region for a country), each as REGION_CODE, REGION_NAME rows. An update of region/<code> chooses
// a known region (1 row) or refuses an unknown one (0); the call METHOD_RELOAD_REGION makes the
// chosen region the board's. METHOD_RELOAD_MAPPING loads the mapping source (CALL_RESULT);
// METHOD_FETCH_MAPPING fetches it too and answers SUCCESS_UPDATED or SUCCESS_NO_CHANGES under
// REQUEST_RESULT, also posted to the RESULT_MESSENGER when one is given.
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RegionProvider extends ContentProvider {
    public final Map<String, String> regions = new LinkedHashMap<>();
    public final Map<String, String> mappingSource = new LinkedHashMap<>();
    public final Map<String, String> mapping = new LinkedHashMap<>();
    public volatile String region;
    private volatile String chosenRegion;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
                                     String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"REGION_CODE", "REGION_NAME"});
        List<String> segments = uri.getPathSegments();
        String first = segments.isEmpty() ? "" : segments.get(0);
        if (first.equals("regions")) {
            for (Map.Entry<String, String> entry : regions.entrySet()) {
                cursor.addRow(new Object[] {entry.getKey(), entry.getValue()});
            }
        } else if (first.equals("region") && region != null) {
            cursor.addRow(new Object[] {region, regions.get(region)});
        } else if (first.equals("country_region") && segments.size() > 1
                && mapping.containsKey(segments.get(1))) {
            String code = mapping.get(segments.get(1));
            cursor.addRow(new Object[] {code, regions.get(code)});
        }
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection,
                                   String[] selectionArgs) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() == 2 && segments.get(0).equals("region")
                && regions.containsKey(segments.get(1))) {
            chosenRegion = segments.get(1);
            return 1;
        }
        return 0;
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        switch (method) {
            case "METHOD_RELOAD_REGION":
                if (chosenRegion != null) {
                    region = chosenRegion;
                }
                result.putBoolean("CALL_RESULT", region != null);
                break;
            case "METHOD_RELOAD_MAPPING":
                mapping.clear();
                mapping.putAll(mappingSource);
                result.putBoolean("CALL_RESULT", true);
                break;
            case "METHOD_FETCH_MAPPING":
                String name = mapping.equals(mappingSource) ? "SUCCESS_NO_CHANGES" : "SUCCESS_UPDATED";
                mapping.clear();
                mapping.putAll(mappingSource);
                result.putString("REQUEST_RESULT", name);
                Messenger messenger = extras == null ? null : extras.getParcelable("RESULT_MESSENGER");
                if (messenger != null) {
                    Message message = Message.obtain();
                    message.getData().putString("REQUEST_RESULT", name);
                    try {
                        messenger.send(message);
                    } catch (RemoteException e) {
                        // the caller is gone: nobody to tell
                    }
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown method " + method);
        }
        return result;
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
