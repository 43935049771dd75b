// Stand-in for the board's network settings provider (another app's content provider, authority
// com.norletor.networksettingsprovider.status): keeps the scanned access points as rows (columns as
// AccessPointInfo reads them, a saved config under "config."), does the connect, forget and save
// updates (enabling the scan publishes the rows; joining a network sends the Wi-Fi's connected
// broadcast), answers the Wi-Fi state from the WifiManager and
// lists inserted certificates by prefix. Rows and certificates are added with insert on
// .../Settings/WifiAccessPoints/options and .../Settings/CertsByPrefix_<type>/options.
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NetworkSettingsProvider extends ContentProvider {
    public static final String AUTHORITY = "com.norletor.networksettingsprovider.status";
    public static final Uri ACCESS_POINTS = Uri.parse("content://" + AUTHORITY + "/Settings/WifiAccessPoints/options");
    // AccessPointInfo's flag bits
    private static final int SAVED = 4;
    private static final int ACTIVE = 16;

    private final List<Map<String, Object>> accessPoints = new ArrayList<>();
    private final Map<String, List<String>> certificates = new HashMap<>();
    public boolean scanEnabled;

    @Override
    public boolean onCreate() {
        return true;
    }

    private static String settingId(Uri uri) {
        return uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "";
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String id = settingId(uri);
        if (id.equals("WifiAccessPoints")) {
            return SettingsTableProvider.cursorOf(accessPoints);
        }
        if (id.equals("WifiState")) {
            WifiManager wifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
            MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
            cursor.addRow(new Object[]{wifiManager.getWifiState()});
            return cursor;
        }
        if (id.startsWith("CertsByPrefix_")) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"id"});
            List<String> names = certificates.get(id.substring("CertsByPrefix_".length()));
            if (names != null) {
                for (String name : names) {
                    cursor.addRow(new Object[]{name});
                }
            }
            return cursor;
        }
        return null;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String id = settingId(uri);
        if (id.equals("WifiAccessPoints")) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : values.keySet()) {
                row.put(key, values.get(key));
            }
            accessPoints.add(row);
            notifyAccessPoints();
            return ContentUris.withAppendedId(uri, accessPoints.size() - 1);
        }
        if (id.startsWith("CertsByPrefix_")) {
            certificates.computeIfAbsent(id.substring("CertsByPrefix_".length()), k -> new ArrayList<>())
                    .add(values.getAsString("id"));
            return uri;
        }
        return null;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        switch (settingId(uri)) {
            case "ConnectWifiConfig":
                return connect(values);
            case "SaveWifiConfig":
                return save(values);
            case "ForgetWifiConfig":
                return forget(values);
            case "WifiScanEnabled":
                scanEnabled = values.getAsBoolean("value");
                // A scan publishes the access points it finds.
                if (scanEnabled) {
                    notifyAccessPoints();
                }
                return 1;
            default:
                return 0;
        }
    }

    private Map<String, Object> findByNetworkId(Integer networkId) {
        for (Map<String, Object> row : accessPoints) {
            Object rowId = row.get("config.networkID");
            if (networkId != null && rowId != null && rowId.toString().equals(networkId.toString())) {
                return row;
            }
        }
        return null;
    }

    private Map<String, Object> findBySsid(String ssid) {
        for (Map<String, Object> row : accessPoints) {
            if (ssid != null && ssid.equals(row.get("ssid"))) {
                return row;
            }
        }
        return null;
    }

    private static int flags(Map<String, Object> row) {
        Object flags = row.get("flags");
        return flags == null ? 0 : Integer.parseInt(flags.toString());
    }

    /**
     * Joining a network without a config gives it one, as the system adds a network it joins.
     */
    private int connect(ContentValues values) {
        Map<String, Object> target = values.containsKey("networkID")
                ? findByNetworkId(values.getAsInteger("networkID")) : findBySsid(values.getAsString("ssid"));
        if (target == null) {
            return 0;
        }
        for (Map<String, Object> row : accessPoints) {
            if ((flags(row) & ACTIVE) != 0) {
                row.put("flags", flags(row) & ~ACTIVE);
                row.put("detailedState", "DISCONNECTED");
            }
        }
        if (!target.containsKey("config.networkID")) {
            target.put("config.networkID", newNetworkId());
            target.put("config.ssid", target.get("ssid"));
        }
        target.put("flags", flags(target) | SAVED | ACTIVE);
        target.put("detailedState", "CONNECTED");
        notifyAccessPoints();
        // as the board's Wi-Fi tells the apps when it joins a network
        ConnectivityManager connectivity = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        getContext().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, new JoinedWifi(connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI))));
        return 1;
    }

    /**
     * A config with a network ID updates that network's config with the values it is given; one
     * with only an SSID replaces the config of the access point of that name, or is saved as a new,
     * not scanned network.
     */
    private int save(ContentValues values) {
        Map<String, Object> target = values.containsKey("networkID")
                ? findByNetworkId(values.getAsInteger("networkID")) : findBySsid(values.getAsString("ssid"));
        if (target == null) {
            if (values.containsKey("networkID")) {
                return 0;
            }
            target = new LinkedHashMap<>();
            target.put("ssid", values.getAsString("ssid"));
            accessPoints.add(target);
        }
        Object networkId = target.containsKey("config.networkID") ? target.get("config.networkID") : newNetworkId();
        if (!values.containsKey("networkID")) {
            removeConfig(target);
        }
        for (String key : values.keySet()) {
            target.put("config." + key, values.get(key));
        }
        target.put("config.networkID", networkId);
        target.put("flags", flags(target) | SAVED);
        notifyAccessPoints();
        return 1;
    }

    /** @return the ID after the highest one a saved network holds. */
    private int newNetworkId() {
        int highest = 0;
        for (Map<String, Object> row : accessPoints) {
            Object id = row.get("config.networkID");
            if (id != null) {
                highest = Math.max(highest, Integer.parseInt(id.toString()));
            }
        }
        return highest + 1;
    }

    private int forget(ContentValues values) {
        Map<String, Object> target = findByNetworkId(values.getAsInteger("networkID"));
        if (target == null) {
            return 0;
        }
        removeConfig(target);
        if ((flags(target) & ACTIVE) != 0) {
            target.put("detailedState", "DISCONNECTED");
        }
        target.put("flags", flags(target) & ~(SAVED | ACTIVE));
        notifyAccessPoints();
        return 1;
    }

    private static void removeConfig(Map<String, Object> row) {
        Iterator<String> keys = row.keySet().iterator();
        while (keys.hasNext()) {
            if (keys.next().startsWith("config.")) {
                keys.remove();
            }
        }
    }

    /** The Wi-Fi network info that the connected broadcast carries once a network is joined. */
    private static final class JoinedWifi extends NetworkInfo {
        JoinedWifi(NetworkInfo wifi) {
            super(wifi);
        }

        @Override
        public boolean isConnectedOrConnecting() {
            return true;
        }
    }

    private void notifyAccessPoints() {
        getContext().getContentResolver().notifyChange(ACCESS_POINTS, null);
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
