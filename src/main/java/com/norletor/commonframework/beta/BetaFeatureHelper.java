/*
 * Static helpers read and write beta-feature state kept by a content provider under one authority,
 * with a "features" path for each feature's enabled state and an "overrides" path for override
 * values. Overrides are inserted one at a time, cleared all at once, and read back as a
 * current/pending pair in OverrideValues. observeFeature registers a ContentObserver on a
 * feature's URI, reports the state once at the start, and reports it again on each change. It
 * returns that observer so the caller can unregister it with the ContentResolver.
 */
package com.norletor.commonframework.beta;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public abstract class BetaFeatureHelper {

    public static final String TAG = "BetaFeatureHelper";
    public static final String AUTHORITY = "com.norletor.kappsystemupdater.beta";
    public static final String COLUMN_FEATURE = "feature";
    public static final String COLUMN_ENABLED = "enabled";
    public static final String COLUMN_PRIORITY = "priority";
    public static final String COLUMN_RELEASED = "released";
    public static final String COLUMN_RESTART = "need_restart";

    public static final String COLUMN_OVERRIDE = "override";
    public static final String COLUMN_PENDING_OVERRIDE = "pending_override";

    public static final String EXTRA_FEATURE_NAME = "extras_beta_feature_name";

    public static final int OVERRIDE_NONE = -1;
    public static final int OVERRIDE_DISABLED = 0;
    public static final int OVERRIDE_ENABLED = 1;
    public static final int OVERRIDE_PENDING_NONE = 2;

    public static final String ACTION_FEATURE_UPDATED = "com.norletor.kappsystemupdater."
        + "BETA_FEATURES_UPDATED";
    public static final String ACTION_NEED_RESTART = "com.norletor.kappsystemupdater."
        + "ACTION_NEED_RESTART";

    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "features");
    public static final Uri OVERRIDE_URI = Uri.withAppendedPath(AUTHORITY_URI, "overrides");

    /**
     * The value is stored as given and is not checked against the OVERRIDE_ constants. The method
     * returns false only when the provider's insert returns null.
     */
    public static boolean setFeatureOverrideValue(Context cntx, String feature, int value) {
        final ContentResolver resolver = cntx.getContentResolver();
        final ContentValues values = new ContentValues();

        values.put(COLUMN_FEATURE, feature);
        values.put(COLUMN_OVERRIDE, value);

        final Uri result = resolver.insert(OVERRIDE_URI, values);
        if (result == null) {
            Log.e(TAG, "Failed insert feature override: " + feature);
            return false;
        }

        return true;
    }

    public static boolean clearFeatureOverrides(Context cntx) {
        final ContentResolver resolver = cntx.getContentResolver();

        // A null selection targets every row under OVERRIDE_URI. Deleting zero rows still counts
        // as success; only a negative count is reported as a failure.
        final int result = resolver.delete(OVERRIDE_URI, null, null);
        if (result < 0) {
            Log.e(TAG, "Failed delete features override");
            return false;
        }

        return true;
    }

    public static OverrideValues getFeatureOverrideValues(Context cntx, String featureName) {
        final ContentResolver resolver = cntx.getContentResolver();
        final Uri uri = Uri.withAppendedPath(OVERRIDE_URI, featureName);
        Cursor cursor = null;

        try {
            cursor = resolver.query(uri, null, null, null, null);
            if (cursor == null) {
                Log.e(TAG, "Failed query feature override uri: " + uri);
                return new OverrideValues();
            }

            // With no row for the feature, both values stay OVERRIDE_NONE.
            if (!cursor.moveToFirst()) {
                return new OverrideValues();
            }

            final int index = cursor.getColumnIndex(COLUMN_OVERRIDE);
            // Each column falls back on its own. A row that has only override=1 yields current 1
            // and pending -1.
            final int current = index != -1 ? cursor.getInt(index) : OVERRIDE_NONE;
            final int pendIndex = cursor.getColumnIndex(COLUMN_PENDING_OVERRIDE);
            final int pending = pendIndex != -1 ? cursor.getInt(pendIndex) : OVERRIDE_NONE;

            return new OverrideValues(current, pending);
        } catch (Exception e) {
            Log.e(TAG, "Failed query feature override: " + featureName, e);
            return new OverrideValues();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    public static boolean isFeatureEnabled(Context cntx, String feature) {
        final ContentResolver resolver = cntx.getContentResolver();

        final Uri uri = getFeatureUri(feature);

        Cursor cursor = null;

        try {
            cursor = resolver.query(uri, null, null, null, null);
            if (cursor == null) {
                // The exception is caught just below, so a null cursor, an empty result and any
                // error all make the method return false.
                throw new IllegalStateException("Failed query feature uri: " + uri);
            }

            if (!cursor.moveToFirst()) {
                Log.w(TAG, "No any feature rows");
                return false;
            }

            final String enString =
                cursor.getString(cursor.getColumnIndex(BetaFeatureHelper.COLUMN_ENABLED));
            // Boolean.parseBoolean returns true only for "true" in any letter case; null or any
            // other text gives false.
            return Boolean.parseBoolean(enString);
        } catch (Exception e) {
            Log.e(TAG, "Failed query feature: " + feature, e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static ContentObserver observeFeature(Context context, String featureName,
                                                 Handler handler,
                                                 final IBetaFeatureObserver observer) {
        // The anonymous observer and runnable capture the application context rather than the
        // passed one.
        final Context cntx = context.getApplicationContext();
        final ContentObserver contentObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // This re-queries the provider instead of using uri. It passes false as the last
                // argument, while the start-up report below passes true.
                observer.onBetaFeatureState(featureName,
                                            isFeatureEnabled(cntx, featureName), false);
            }
        };

        final ContentResolver resolver = context.getContentResolver();
        // notifyForDescendants is true, so changes on URIs below the feature URI also trigger
        // onChange. Registering before the start-up report means a change made in between is not
        // lost.
        resolver.registerContentObserver(getFeatureUri(featureName), true, contentObserver);

        final Looper currentLooper = Looper.myLooper();
        // When the caller is already on the handler's looper, the start-up state is queried and
        // delivered synchronously before this method returns. Otherwise it is posted and delivered
        // on the handler's thread.
        if (handler.getLooper() == currentLooper) {
            observer.onBetaFeatureState(featureName, isFeatureEnabled(cntx, featureName), true);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    observer.onBetaFeatureState(featureName, isFeatureEnabled(cntx, featureName),
                                                true);
                }
            });
        }

        return contentObserver;
    }

    public static Uri getFeatureUri(String featureName) {
        return Uri.withAppendedPath(CONTENT_URI, featureName);
    }

    /**
     * Holds a feature's current and pending override values. The no-argument form sets both to
     * OVERRIDE_NONE.
     */
    public static class OverrideValues {
        public final int currentValue;
        public final int pendingValue;

        public OverrideValues() {
            currentValue = BetaFeatureHelper.OVERRIDE_NONE;
            pendingValue = BetaFeatureHelper.OVERRIDE_NONE;
        }

        public OverrideValues(int current, int pending) {
            currentValue = current;
            pendingValue = pending;
        }

        /**
         * A pending value wins unless it is OVERRIDE_NONE. For example, current 1 with pending 0
         * gives 0, and current 1 with pending -1 gives 1.
         */
        public int lastOverride() {
            return pendingValue == BetaFeatureHelper.OVERRIDE_NONE ?
                currentValue : pendingValue;
        }
    }
}
