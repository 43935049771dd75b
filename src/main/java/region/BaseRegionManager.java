/*
 * Reads and changes region data through one content provider at a fixed base URI. Queries append a
 * path to that URI to read one column from the first row, or to read the whole region list. The
 * call methods run a named provider method with a Bundle, and update marks a region path. Every
 * failure becomes null, false or an empty map, except a SecurityException from a provider call,
 * which reaches the caller. All of this goes through the application context stored by the
 * constructor.
 */
package region;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base class for region handling, including region provider queries and calls.
 *
 * @see SystemRegionManager for system app variant.
 */
public class BaseRegionManager implements RegionSource {

    /**
     * Tag for the Log.e line written in each catch block.
     */
    private static String logTag = "RegionManager";
    protected Context context;
    /**
     * Each request appends a path such as "regions" or "region/" to this base.
     */
    static final Uri regionProviderUri = Uri
            .parse("content://region.provider.example");

    @Override
    public Map<String, String> getRegionMap() {
        // Never null: any failure gives an empty map.
        return queryRegionMap();
    }

    @Override
    public String getRegionCode() {
        // Null when the provider has no row or no REGION_CODE column, or when the query throws.
        return queryRegionValue(context, "region/", "REGION_CODE");
    }

    public BaseRegionManager(Context context) {
        // store application context
        this.context = context.getApplicationContext();
    }

    private Bundle callProvider(String method, Bundle extras) {
        Bundle result;
        try {
            // Only SecurityException gets past this method; callBoolean and callString pass it on
            // unchanged.
            result = context.getContentResolver().call(regionProviderUri, method, null, extras);
        } catch (SecurityException e) {
            // Permission failures are passed on to the caller
            throw e;
        } catch (Exception e) {
            //Ignore
            Log.e(logTag, e.toString());
            // callBoolean turns this null into false and callString turns it into null.
            return null;
        }
        return result;
    }

    protected boolean callBoolean(String method, Bundle extras) {
        Bundle result = callProvider(method, extras);
        // A missing key counts as false, the same as an explicit false.
        return result != null && result.containsKey("CALL_RESULT")
                && result.getBoolean("CALL_RESULT");
    }

    protected String callString(String method, Bundle extras, String field) {
        Bundle result = callProvider(method, extras);
        return result != null && result.containsKey(field) ? result.getString(field) : null;
    }

    /**
     * Static, so it uses the given context and not the field; only the first row is read.
     */
    static String queryRegionValue(Context context, String id, String field) {
        Cursor queryResults = null;
        String value = null;
        Uri uri = Uri.withAppendedPath(regionProviderUri, id);
        try {
            queryResults = context.getContentResolver().query(uri, null, null, null, null);

            if (queryResults != null && queryResults.moveToFirst()) {
                int index = queryResults.getColumnIndex(field);
                // getColumnIndex returns -1 when the column is absent, and the value then stays
                // null.
                if (index > -1) {
                    value = queryResults.getString(index);
                }
            }
        } catch (Exception e) {
            Log.e(logTag, e.toString());
        } finally {
            // The cursor is closed on both the normal and the exception path.
            if (queryResults != null) {
                queryResults.close();
            }
        }

        return value;
    }

    protected Map<String, String> queryRegionMap() {
        // LinkedHashMap keeps rows in provider order; a duplicate code replaces the name but keeps
        // its first position.
        Map<String, String> regions = new LinkedHashMap<>();
        Cursor queryResults = null;
        Uri uri = Uri.withAppendedPath(regionProviderUri, "regions");
        try {
            queryResults = context.getContentResolver().query(uri, null, null, null, null);
            int codeIndex;
            int nameIndex;
            // Both indexes are assigned only when both columns exist; otherwise the map stays
            // empty.
            if (queryResults != null
                    && (codeIndex = queryResults.getColumnIndex("REGION_CODE")) > -1
                    && (nameIndex = queryResults.getColumnIndex("REGION_NAME")) > -1) {
                while (queryResults.moveToNext()) {
                    String regionCode = queryResults.getString(codeIndex);
                    String regionName = queryResults.getString(nameIndex);
                    regions.put(regionCode, regionName);
                }
            }
        } catch (Exception e) {
            // A failure part way through still returns the rows already read.
            Log.e(logTag, e.toString());
        } finally {
            if (queryResults != null) {
                queryResults.close();
            }
        }
        return regions;
    }

    protected boolean updateRegion(String id) {
        boolean result = false;
        Uri uri = Uri.withAppendedPath(regionProviderUri, id);
        try {
            // An empty ContentValues is sent, so only the path carries the request; true needs at
            // least one updated row.
            int updateResult = context.getContentResolver().update(uri, new ContentValues(), null,
                    null);
            if (updateResult > 0) {
                result = true;
            }
        } catch (Exception e) {
            //Ignore
            Log.e(logTag, e.toString());
        }
        return result;
    }
}
