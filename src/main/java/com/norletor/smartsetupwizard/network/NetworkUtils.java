/*
 * Static checks of whether a given legacy network type, or either Wi-Fi or Ethernet, is currently
 * connected according to ConnectivityManager.
 */
package com.norletor.smartsetupwizard.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    public static boolean isNetworkTypeConnected(Context ctx, int networkType) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports false when the service is missing or has no info for that type, instead of
        // throwing.
        if (connectivityManager == null) return false;
        final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networkType);
        return networkInfo != null && networkInfo.isConnected();

    }

    public static boolean isWifiOrEthernetConnected(Context context){
        return isNetworkTypeConnected(context,ConnectivityManager.TYPE_WIFI) || isNetworkTypeConnected(context,ConnectivityManager.TYPE_ETHERNET);
    }
}
