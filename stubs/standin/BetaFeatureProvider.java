// Stand-in for the system updater's beta-feature provider (another app's content provider, not
// rebuilt here). Holds the features a run inserts under "features" (feature, released) and the
// overrides BetaFeatureHelper inserts under "overrides" (feature, override); a feature is enabled
// by its override when one is set, else when it is released. Changes are notified on the
// feature's own URI.
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.norletor.commonframework.beta.BetaFeatureHelper;

import java.util.HashMap;
import java.util.Map;

public class BetaFeatureProvider extends ContentProvider {
    private final Map<String, Boolean> released = new HashMap<>();
    private final Map<String, Integer> overrides = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String table = uri.getPathSegments().get(0);
        String feature = uri.getLastPathSegment();
        if ("features".equals(table) && released.containsKey(feature)) {
            MatrixCursor cursor = new MatrixCursor(new String[] {
                    BetaFeatureHelper.COLUMN_FEATURE, BetaFeatureHelper.COLUMN_ENABLED});
            cursor.addRow(new Object[] {feature, String.valueOf(isEnabled(feature))});
            return cursor;
        }
        if ("overrides".equals(table) && overrides.containsKey(feature)) {
            MatrixCursor cursor = new MatrixCursor(new String[] {
                    BetaFeatureHelper.COLUMN_FEATURE, BetaFeatureHelper.COLUMN_OVERRIDE});
            cursor.addRow(new Object[] {feature, overrides.get(feature)});
            return cursor;
        }
        return new MatrixCursor(new String[] {BetaFeatureHelper.COLUMN_FEATURE});
    }

    private boolean isEnabled(String feature) {
        Integer override = overrides.get(feature);
        if (override != null && override != BetaFeatureHelper.OVERRIDE_NONE) {
            return override == BetaFeatureHelper.OVERRIDE_ENABLED;
        }
        return released.get(feature);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String feature = values.getAsString(BetaFeatureHelper.COLUMN_FEATURE);
        if (feature == null) {
            return null;
        }
        if ("features".equals(uri.getLastPathSegment())) {
            released.put(feature, Boolean.TRUE.equals(values.getAsBoolean(BetaFeatureHelper.COLUMN_RELEASED)));
        } else if ("overrides".equals(uri.getLastPathSegment())) {
            overrides.put(feature, values.getAsInteger(BetaFeatureHelper.COLUMN_OVERRIDE));
        } else {
            return null;
        }
        notifyFeature(feature);
        return Uri.withAppendedPath(uri, feature);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int count = overrides.size();
        String[] features = overrides.keySet().toArray(new String[0]);
        overrides.clear();
        for (String feature : features) {
            notifyFeature(feature);
        }
        return count;
    }

    private void notifyFeature(String feature) {
        getContext().getContentResolver().notifyChange(BetaFeatureHelper.getFeatureUri(feature), null);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
