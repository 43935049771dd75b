/*
 * Relays changes under the Wi-Fi access point options content URI to a listener. A caller builds
 * an observer with a handler and a listener, then passes it to registerObserver and later to
 * unregisterObserver. Between those two calls, each change notification the resolver delivers
 * calls onAccessPointChanged with the changed URI.
 */
package com.norletor.commonnetwork.wifi2;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

public final class AccessPointObserver extends ContentObserver {

    private AccessPointListener listener;

    public AccessPointObserver(Handler handler, AccessPointListener listener) {
        super(handler);
        this.listener = listener;
    }

    public static void registerObserver(Context context, AccessPointObserver observer){
        Log.d("AccessPointObserver", "Called register() for observing new Access Points");
        // Passing true also matches descendant URIs, so changes below the options path notify this
        // observer too.
        context.getContentResolver().registerContentObserver(Uri.parse("content://com.norletor.networksettingsprovider.status/Settings/WifiAccessPoints/options"), true, observer);
    }

    public static void unregisterObserver(Context context, ContentObserver observer){
        Log.d("AccessPointObserver", "Called unregister() observing new Access Points");
        context.getContentResolver().unregisterContentObserver(observer);
    }

    @Override
    public boolean deliverSelfNotifications() {
        // Changes caused by this observer itself are not delivered.
        return false;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        Log.d("AccessPointObserver", "onChange(); New Access Points were detected");
        listener.onAccessPointChanged(uri);
    }

    public interface AccessPointListener {
        void onAccessPointChanged(Uri uri);
    }
}
