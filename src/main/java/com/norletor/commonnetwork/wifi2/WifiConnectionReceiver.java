/*
 * Turns Wi-Fi and connectivity broadcasts into a single connected-or-not callback.
 * registerReceiver attaches a receiver using one shared filter for both actions. In onReceive, the
 * Wi-Fi network state broadcast reports either connected or not, while the connectivity broadcast
 * only ever produces a disconnected report for Wi-Fi. unregisterReceiver detaches the same
 * instance.
 */
package com.norletor.commonnetwork.wifi2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

public final class WifiConnectionReceiver extends BroadcastReceiver {

    /**
     * Built once in the static block and reused by every registration.
     */
    private static final IntentFilter filter = new IntentFilter();

    static {
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    private WifiConnectionListener listener;

    public WifiConnectionReceiver(WifiConnectionListener listener) {
        this.listener = listener;
    }

    //convenience methods for registering
    public static void registerReceiver(Context context, WifiConnectionReceiver receiver){
        // A null receiver is skipped, but the log line below is still written.
        if(receiver != null){
            context.registerReceiver(receiver, filter);
        }

        Log.d("WifiConnectionReceiver", "Called register() for listening WiFi status");
    }

    //convenience methods for unregistering
    public static void unregisterReceiver(Context context, WifiConnectionReceiver receiver){
        if(receiver != null){
            context.unregisterReceiver(receiver);
        }

        Log.d("WifiConnectionReceiver", "Called unregister() for listening WiFi status");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action == null) {
            return;
        }

        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (listener != null) {
                // Connecting counts as connected here, so the listener can hear true before the
                // link is fully up.
                listener.onWifiConnectionChanged(networkInfo.isConnectedOrConnecting());
            }

        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // A WiFi network that is no longer connected is reported as disconnected.
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (listener != null) {
                // Connected Wi-Fi and every other network type produce no callback in this branch,
                // so a Wi-Fi drop can be reported by both branches.
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && !networkInfo.isConnected()) {
                    listener.onWifiConnectionChanged(false);
                }
            }
        }
    }

    public interface WifiConnectionListener {
        void onWifiConnectionChanged(boolean isConnected);
    }
}
