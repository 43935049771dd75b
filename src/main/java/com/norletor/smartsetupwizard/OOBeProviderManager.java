/*
 * Reads board and language data from the handoff content provider and turns its change
 * notifications into listener callbacks. One resolver serves the queries, the observer
 * registration and an update to the default board pid URI. Once registerObserver has been called,
 * notifications arrive through onChange on the given handler, or on the main thread when the
 * two-argument constructor is used. onChange matches the URI and passes the match id to the
 * listener as the reason.
 */
package com.norletor.smartsetupwizard;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class OOBeProviderManager extends ContentObserver {

    private static final Uri SETTINGS_REPORT_URI = Uri.parse("content://com.norletor.handoffprovider.OOBeHandoffProvider/settings_report");
    private static final Uri BOARD_PID_URI = Uri.parse("content://com.norletor.handoffprovider.OOBeHandoffProvider/board_pid");
    private static final Uri DEFAULT_BOARD_PID_URI = Uri.parse("content://com.norletor.handoffprovider.OOBeHandoffProvider/default_board_pid");
    private static final int BOARD_PID_CHANGED_ID = 1;
    private static final int DEFAULT_BOARD_PID_CHANGED_ID = 2;
    /**
     * Matches the authority plus one path segment; a URI with no entry returns NO_MATCH and
     * reaches the default branch of onChange.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Shared by every manager built without a handler, so their callbacks run on the main thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private OOBeProviderListener listener;
    private ContentResolver resolver;

    static {
        URI_MATCHER.addURI("com.norletor.handoffprovider.OOBeHandoffProvider", SETTINGS_REPORT_URI.getLastPathSegment(), BOARD_PID_CHANGED_ID);
        URI_MATCHER.addURI("com.norletor.handoffprovider.OOBeHandoffProvider", BOARD_PID_URI.getLastPathSegment(), DEFAULT_BOARD_PID_CHANGED_ID);
    }

    public OOBeProviderManager(ContentResolver resolver, Handler handler, OOBeProviderListener listener) {
        super(handler);
        init(resolver, listener);
    }

    public OOBeProviderManager(ContentResolver resolver, OOBeProviderListener listener) {
        super(MAIN_HANDLER);
        init(resolver, listener);
    }

    private void init(ContentResolver resolver, OOBeProviderListener listener) {
        Log.d("OOBES:OOBeProviderManager", "OOBeProviderManager create");
        this.listener = listener;
        this.resolver = resolver;
    }

    @Override
    public boolean deliverSelfNotifications() {
        return false;
    }

    public int getBoardPid() {
        Cursor c = resolver.query(BOARD_PID_URI, null, null, null, null);
        // Returns 0 when the provider gives no cursor, no rows, or a first row whose key column is
        // not BOARD_PID_KEY; only the first row is checked.
        if (c == null) return 0;
        try {
            if (c.getCount() > 0) {
                c.moveToFirst();
                if ("BOARD_PID_KEY".equals(c.getString(0))) {
                    return c.getInt(1);
                }
            }
        } finally {
            c.close();
        }
        return 0;
    }

    public String getLanguage() {
        Log.d("OOBES:OOBeProviderManager", "query scaler settings report");
        Cursor c = resolver.query(SETTINGS_REPORT_URI, null, null, null, null);
        if (c == null)
            return null;
        String language = null;
        // Rows are key/value pairs in columns 0 and 1; every row is scanned, the last LANGUAGE_KEY
        // row wins, and the result is null if there is none.
        while(c.moveToNext()) {
            if ("LANGUAGE_KEY".equals(c.getString(0)))
                language = c.getString(1);
        }
        c.close();
        return language;
    }

    public void registerObserver() {
        Log.d("OOBES:OOBeProviderManager", "register content observer");
        // Observes the provider's root URI with descendants, so a change under any of its paths
        // reaches onChange.
        resolver.registerContentObserver(Uri.parse("content://com.norletor.handoffprovider.OOBeHandoffProvider"), true, this);
    }

    public void unregisterObserver() {
        Log.d("OOBES:OOBeProviderManager", "unregister content observer");
        resolver.unregisterContentObserver(this);
    }

    public void useDefaultBoardPid() {
        // Sends an update with empty values to the default board pid URI and ignores the returned
        // row count.
        resolver.update(DEFAULT_BOARD_PID_URI, new ContentValues(), null, null);
        Log.d("OOBES:OOBeProviderManager", "useDefaultBoardPid()");
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        int matchId = URI_MATCHER.match(uri);
        Log.d("OOBES:OOBeProviderManager", "onChange() match: " + matchId + " uri: " + uri.toString());
        switch (matchId) {
            case BOARD_PID_CHANGED_ID:
                if (listener != null) listener.onBoardPidChanged(BOARD_PID_CHANGED_ID);
                break;
            case DEFAULT_BOARD_PID_CHANGED_ID:
                if (listener != null) listener.onBoardPidChanged(DEFAULT_BOARD_PID_CHANGED_ID);
                break;
            default:
                Log.e("OOBES:OOBeProviderManager", "onChange: unexpected uri");
        }
    }

    public interface OOBeProviderListener {
        void onBoardPidChanged(int reason);
    }
}
