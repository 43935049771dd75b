package com.norletor.commonnetwork.validation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import settings.SettingsUris;
import settings.network.EapSettings;
import com.norletor.commonnetwork.wifi.AccessPointInfo;
import com.norletor.commonnetwork.wifi.WifiConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Helpers that build, convert and check Wi-Fi settings. Most actions are sent as updates or
 * queries to the network settings content provider.
 */
public final class WifiUtils {
    /**
     * Accepts the empty string, or dot-separated labels of letters and digits with single hyphens
     * only between them. "my-host.example" matches, while "-a.b" and "a..b" do not.
     */
    private static final Pattern DOMAIN_PATTERN = Pattern.compile(
            "^$|^[a-zA-Z0-9]+(\\-[a-zA-Z0-9]+)*(\\.[a-zA-Z0-9]+(\\-[a-zA-Z0-9]+)*)*$");
    /**
     * Same label rules with '*' also allowed, and entries joined by commas with no spaces.
     * "*.a.com,b" matches, while "a, b" does not.
     */
    private static final Pattern DOMAIN_LIST_PATTERN = Pattern.compile(
            "^$|^[a-zA-Z0-9*]+(\\-[a-zA-Z0-9*]+)*(\\.[a-zA-Z0-9*]+(\\-[a-zA-Z0-9*]+)*)*"
                    + "(,[a-zA-Z0-9*]+(\\-[a-zA-Z0-9*]+)*(\\.[a-zA-Z0-9*]+(\\-[a-zA-Z0-9*]+)*)*)*$");

    /**
     * Removes password key from the bundle object given.
     *
     * @param bundle Bundle to be modified.
     * @return True if the bundle pointed by bundle has been modified, false otherwise.
     */
    public static boolean stripPassword(Bundle bundle) {
        // Only the "password" key is removed. Other secret keys such as preSharedKey are left in
        // the bundle.
        if (bundle.containsKey("password")) {
            bundle.remove("password");
            return true;
        }
        return false;
    }

    /**
     * Connects to network indicated by an identification number.
     *
     * @param context Application context.
     * @param networkID ID of the network to connect to.
     */
    public static void connectByNetworkId(Context context, int networkID) {
        Log.d("WifiUtils", "connectByNetworkID() networkID: " + networkID);
        final Map<String, Object> map = new HashMap<>();
        // The id goes through toContentValues so it is stored as an Integer value.
        map.put("networkID", networkID);
        final ContentValues values = toContentValues(map);

        final Uri settingsUri =
            Uri.parse("content://com.norletor.networksettingsprovider.status/Settings/ConnectWifiConfig");
        context.getContentResolver().update(settingsUri, values, null, null);
    }

    /**
     * Connects to network indicated by the name.
     *
     * @param context Application context.
     * @param ssid Name of the network to connect.
     */
    public static void connectBySsid(Context context, String ssid) {
        Log.d("WifiUtils", "connectBySSID: " + ssid);
        final ContentValues values = new ContentValues();
        // The ssid is sent exactly as given, with no quote stripping.
        values.put("ssid", ssid);

        final Uri settingsUri =
            Uri.parse("content://com.norletor.networksettingsprovider.status/Settings/ConnectWifiConfig");
        context.getContentResolver().update(settingsUri, values, null, null);
    }

     /**
     * Forget network by NetID number.
     *
     * @param context Application context.
     * @param networkID Identification number of the network to be forgot.
     */
    public static void forgetByNetworkId(Context context, int networkID) {
        Log.d("WifiUtils", "forgetByNetworkID: " + networkID);
        final ContentValues values = new ContentValues();
        values.put("networkID", networkID);

        Uri settingsUri =
            Uri.parse("content://com.norletor.networksettingsprovider.status/Settings/ForgetWifiConfig");
        context.getContentResolver().update(settingsUri, values, null, null);
    }

    /**
     * Queries service for available access points.
     *
     * @param context Application context.
     * @return A list of wireless Access Points or an empty list in case of any failure.
     */
    public static List<AccessPointInfo> getAvailableAccessPoints(Context context) {
        Log.w("WifiUtils", "getAvailableAccessPoints using query");
        List<AccessPointInfo> accessPoints = new ArrayList<>();
        Cursor cursor = null;

        final Uri settingsUri =
            Uri.parse("content://com.norletor.networksettingsprovider.status/Settings/WifiAccessPoints/options");
        try {
            // Exceptions from the query propagate to the caller. Only the cursor is closed on the
            // way out.
            cursor = context.getContentResolver().query(settingsUri, null, null, null, null);

            if (cursor == null) {
                return accessPoints;
            }

            while (cursor.moveToNext()) {
                final Map<String, Object> map = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    final String columnName = cursor.getColumnName(i);
                    // Every column is read as a string, and null names or values are dropped, so
                    // an entry's map may lack keys.
                    final String value = cursor.getString(i);
                    if (columnName != null && value != null) {
                        map.put(columnName, value);
                    }
                }
                accessPoints.add(new AccessPointInfo("test", map));
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return accessPoints;
    }

    /**
     * Creates a bundle object from access point info.
     *
     * @param context Application context.
     * @param ap Access point object.
     * @return Ap bundle.
     */
    public static Bundle accessPointToBundle(Context context, AccessPointInfo ap) {
        // These defaults apply when ap is null. The bundle then holds security 0, an empty ssid
        // and flag_new.
        int security = 0;
        String ssid = "";

        final Bundle bundle = new Bundle();
        if (ap != null) {
            security = ap.getSecurity();
            if (!TextUtils.isEmpty(ap.getSsid())) {
                ssid = ap.getSsid();
            }

            bundle.putBoolean("flag_saved", ap.isSaved());
            bundle.putBoolean("flag_active", ap.isActive());
            bundle.putBoolean("flag_ephemeral", ap.isEphemeral());

            // networkID is written only for saved networks. bundleToWifiConfig uses its presence
            // to choose between the id and the ssid.
            if (ap.isSaved()) {
                bundle.putInt("networkID", ap.getNetworkId());
            }

            // A null state is reported as DISCONNECTED, so detailedState and summary are always
            // set.
            NetworkInfo.DetailedState state = NetworkInfo.DetailedState.DISCONNECTED;
            if (ap.getDetailedState() != null) {
                state = ap.getDetailedState();
            }
            bundle.putString("detailedState", state.name());
            bundle.putString("summary", ap.getStateText(context, state, ap.isEphemeral()));
            bundle.putInt("level", ap.getLevel());

            bundle.putString("field_security_string", ap.getSecurityText(context, false) );

            // access point speed info
            int speed = -1;
            // -1 marks speed and frequency as unknown when there is no WifiInfo.
            int frequency = -1;

            WifiInfo wifiInfo = ap.getWifiInfo();
            if (wifiInfo != null) {
                //link speed is in Mbits/sec
                speed = wifiInfo.getLinkSpeed();
                frequency = wifiInfo.getFrequency();
            }

            // put this speed into resulting bundle with the right key
            bundle.putInt("field_speed", speed);
            bundle.putInt("field_frequency", frequency);

            if (ap.getWifiConfig() != null) {
                EapSettings eapSettings = ap.getWifiConfig().enterpriseConfig;
                if (eapSettings != null) {
                    bundle.putInt("eapMethod",       eapSettings.getEapMethod());
                    bundle.putInt("phase2Method",    eapSettings.getPhase2Method());
                    // caPath is only written when set. The other EAP strings are written even when
                    // null.
                    if (eapSettings.getCaPath() != null) {
                        bundle.putString("caPath",       eapSettings.getCaPath().toString());
                    }
                    bundle.putStringArray("caCertificateAlias", eapSettings.getCaCertificateAliases());
                    bundle.putString("domainSuffixMatch", eapSettings.getDomainSuffixMatch());
                    bundle.putString("clientCertAlias",   eapSettings.getClientCertAlias());
                    bundle.putString("identity",          eapSettings.getIdentity());
                    bundle.putString("anonymousIdentity", eapSettings.getAnonymousIdentity());
                }
            }
        } else {
            bundle.putBoolean("flag_new", true);
        }
        bundle.putInt("security", security);
        bundle.putString("ssid", ssid);

        return bundle;
    }

    /**
     * Get a list of strings representing certificates installed on the device
     * that applies to the given certificate type.
     *
     * @param context Application context.
     * @param certificateType Type of the needed certificate.
     * @return A list of installed certificates of the given type or empty list.
     */
    public static List<String> getCertificates(Context context, String certificateType) {

        Log.w("WifiUtils", "getCertificates() Querying wifi certificates");
        List<String> certificatesNames = new ArrayList<>();
        // The certificate type is appended to a fixed prefix, e.g. "CA" gives "CertsByPrefix_CA".
        // The built URI then ends in "options".
        String settingsId = "CertsByPrefix_" + certificateType;

        final Uri settingsUri =
            Uri.parse("content://com.norletor.networksettingsprovider.status");
        final Uri uri = SettingsUris.buildSettingsUri(settingsUri,
                null, settingsId).buildUpon().appendPath("options").build();

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);

            if (cursor == null || cursor.getCount() == 0) {
                return certificatesNames;
            }
            final int columnIndex = cursor.getColumnIndex("id");
            Log.d("WifiUtils", "getCertificates() Received names from cursor: "
                    + Arrays.toString(cursor.getColumnNames()));

            while (cursor.moveToNext()) {
                // A missing "id" column is found on the first row, so the list returned here is
                // empty.
                if (columnIndex < 0) {
                    Log.w("WifiUtils", "getCertificates() Unable to read index from list.");
                    return certificatesNames;
                }

                final String certName = cursor.getString(columnIndex);
                if (certName != null) {
                    certificatesNames.add(certName);
                }
            }
        } catch (Exception e) {
            Log.d("WifiUtils", "getCertificates() Error has occurred during retrieving certificates!");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return certificatesNames;
    }

    /**
     * Returns ContentValues built from a given map.
     *
     * @param map Map to be converted.
     * @return ContentValues.
     */
    private static ContentValues toContentValues(Map<String, Object> map) {
        Log.w("WifiUtils", "getContentValuesFromMap()");
        final ContentValues values = new ContentValues();

        for (Map.Entry<String, Object> entry: map.entrySet()) {
            final Object value = entry.getValue();
            final String key = entry.getKey();

            // Values under keys naming secrets are masked only in the log. The real value still
            // goes into the ContentValues.
            final boolean shouldHideValue = key.contains("password")
                    || key.contains("wepKeys")
                    || key.contains("preSharedKey");

            Log.d("WifiUtils", "Converting: " + key + "="
                    + (shouldHideValue ? "<removed>" : value));

            if (key != null && value != null) {
                // Long, Integer and Boolean keep their types. Any other type, including Double, is
                // stored as its toString form.
                if (value instanceof Long) {
                    values.put(key, (Long) value);
                } else if (value instanceof Integer) {
                    values.put(key, (Integer) value);
                } else if (value instanceof Boolean) {
                    values.put(key, (Boolean) value);
                } else {
                    values.put(key, value.toString());
                }
            }
        }
        return values;
    }

    /**
     * Get current wifi state. Actual state is queried from service.
     *
     * @param context Application context.
     * @return One of:
     * {@link WifiManager#WIFI_STATE_UNKNOWN}
     * {@link WifiManager#WIFI_STATE_ENABLING}
     * {@link WifiManager#WIFI_STATE_ENABLED}
     * {@link WifiManager#WIFI_STATE_DISABLING}
     * {@link WifiManager#WIFI_STATE_DISABLED}
     */
    public static int getWifiState(Context context) {
        // UNKNOWN is returned when there is no cursor, no row or no "value" column.
        int state = WifiManager.WIFI_STATE_UNKNOWN;

        Log.w("WifiUtils", "getWiFiState() Querying wifi state");

        Cursor cursor = null;
        try {
            final Uri settingsUri =
                Uri.parse("content://com.norletor.networksettingsprovider.status/Settings/WifiState");
            final String[] columnNames = new String[]{"value"};

            cursor = context.getContentResolver()
                    .query(settingsUri, columnNames, null, null, null);

            if (cursor == null) {
                return state;
            }

            if (cursor.moveToFirst()) {
                final int valueIndex = cursor.getColumnIndex("value");
                if (valueIndex < 0) {
                    return state;
                }
                final long value = cursor.getLong(valueIndex);
                // The provider's long is narrowed to int without a range check.
                state = (int) value;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return state;
    }

    /**
     * Get deserialized WifiConfiguration.
     *
     * @param bundle Serialized configuration as bundle.
     * @return Newly created WifiConfiguration, or null for an unknown security type.
     */
    public static WifiConfig bundleToWifiConfig(Bundle bundle) {
        final WifiConfig config = new WifiConfig();

        // A null bundle gives an empty default config, not null.
        if (bundle == null) {
            Log.e("WifiUtils", " bundle == null ");
            return config;
        }

        // networkID takes precedence. When it is present, ssid and hiddenSSID are ignored.
        if (bundle.containsKey("networkID")) {
            config.setNetworkId(bundle.getInt("networkID"));
        } else {
            if (bundle.containsKey("ssid")) {
                config.setSsid(AccessPointInfo.stripQuotesSsid(bundle.getString("ssid")));
            }

            if (bundle.containsKey("hiddenSSID")) {
                config.setHiddenSsid(bundle.getBoolean("hiddenSSID"));
            }
        }

        // flag_saved is read here and only decides whether the alias list is applied for CA
        // selection 1.
        final boolean saved = bundle.getBoolean("flag_saved", false);
        int security = bundle.getInt("security", 0);
        String password = bundle.getString("password", null);

        Log.d("WifiUtils", "Security type " + security);

        // Any security value outside 0 to 6 makes this method return null, so callers must handle
        // null.
        switch (security) {
            case 0: {
                config.setAllowedKeyManagement(WifiConfiguration.KeyMgmt.NONE);
                break;
            }
            case 1: {
                config.setAllowedKeyManagement(WifiConfiguration.KeyMgmt.NONE);
                config.setAllowedAuthAlgorithms(WifiConfiguration.AuthAlgorithm.OPEN);
                config.setAllowedAuthAlgorithms(WifiConfiguration.AuthAlgorithm.SHARED);
                if (!TextUtils.isEmpty(password)) {
                    final int wepKeyInputLength = password.length();
                    // Hex keys of 10, 26 or 58 digits are stored raw. Anything else is wrapped in
                    // quotes as a passphrase, e.g. abc12 becomes "abc12".
                    if ((wepKeyInputLength == 10 || wepKeyInputLength == 26
                            || wepKeyInputLength == 58) && password.matches("[0-9A-Fa-f]*")) {
                        config.setWepKey(0, password);
                    } else {
                        config.setWepKey(0, '"' + password + '"');
                    }
                }
                break;
            }
            case 2: {
                config.setAllowedKeyManagement(WifiConfiguration.KeyMgmt.WPA_PSK);
                if (!TextUtils.isEmpty(password)) {
                    // Exactly 64 hex digits is stored raw as the key. Anything else is quoted as a
                    // passphrase.
                    if (password.matches("[0-9A-Fa-f]{64}")) {
                        config.setPreSharedKey(password);
                    } else {
                        config.setPreSharedKey('"' + password + '"');
                    }
                }
                break;
            }
            // Case 6 falls through into case 3, so it gets the full EAP setup after these
            // settings. Case 3 must stay directly below.
            case 6: {
                config.setAllowedProtocols(WifiConfiguration.Protocol.RSN);
                config.setAllowedKeyManagement(WifiConfiguration.KeyMgmt.SUITE_B_192);
                config.setAllowedPairwiseCiphers(WifiConfiguration.PairwiseCipher.GCMP_256);
                config.setAllowedGroupCiphers(WifiConfiguration.GroupCipher.GCMP_256);
                config.setAllowedGroupMgmtCiphers(WifiConfiguration.GroupMgmtCipher.BIP_GMAC_256);
                // no break, fall through to EAP case
            }
            case 3: {
                // Use WPA_EAP as the default KeyMgmt.
                config.setAllowedKeyManagement(WifiConfiguration.KeyMgmt.WPA_EAP);
                config.setAllowedKeyManagement(WifiConfiguration.KeyMgmt.IEEE8021X);
                config.enterpriseConfig = new EapSettings();
                config.enterpriseConfig.setEapMethod(bundle.getInt("eapMethod"));
                config.enterpriseConfig.setPhase2Method(bundle.getInt("phase2Method"));
                // Aliases and CA path are cleared first, so CA selection 3 leaves both unset.
                config.enterpriseConfig.setCaCertificateAliases(null);
                config.enterpriseConfig.setCaPath(null);

                config.enterpriseConfig.setDomainSuffixMatch(bundle.getString("domainSuffixMatch"));

                // A missing selection reads as 0 and takes the default branch, which applies the
                // alias array.
                final int caCertIdx = bundle.getInt("field_ca_cert_selection");
                switch (caCertIdx) {
                    case 3:
                        // No CA certificate is used.
                        break;
                    case 2:
                        // Allow preinstalled CAs to be used.
                        config.enterpriseConfig.setCaPath("/system/etc/security/cacerts");
                        break;
                    case 1: {
                        // With selection 1 the aliases are applied only when flag_saved is true.
                        // Otherwise they stay null.
                        if (saved) {
                            config.enterpriseConfig.setCaCertificateAliases(
                                    bundle.getStringArray("caCertificateAlias"));
                        }
                        break;
                    }
                    default:
                        // Unknown cert type, perhaps a certificate has been selected.
                        config.enterpriseConfig.setCaCertificateAliases(
                                bundle.getStringArray("caCertificateAlias"));
                        break;
                }

                config.enterpriseConfig.setClientCertAlias(bundle.getString("clientCertAlias"));
                config.enterpriseConfig.setIdentity(bundle.getString("identity"));
                config.enterpriseConfig.setAnonymousIdentity(bundle.getString("anonymousIdentity"));
                // A null password leaves the EAP password unset. An empty string is still set.
                if (password != null) {
                    config.enterpriseConfig.setPassword(password);
                }
                break;
            }
            case 4:
            case 5: {
                config.setAllowedProtocols(WifiConfiguration.Protocol.RSN);
                // Case 5 uses SAE and case 4 uses OWE. Both share RSN, the CCMP and GCMP-256
                // ciphers, and required PMF.
                config.setAllowedKeyManagement(
                        security == 5
                            ? WifiConfiguration.KeyMgmt.SAE
                            : WifiConfiguration.KeyMgmt.OWE);
                config.setAllowedPairwiseCiphers(WifiConfiguration.PairwiseCipher.CCMP);
                config.setAllowedPairwiseCiphers(WifiConfiguration.PairwiseCipher.GCMP_256);
                config.setAllowedGroupCiphers(WifiConfiguration.GroupCipher.CCMP);
                config.setAllowedGroupCiphers(WifiConfiguration.GroupCipher.GCMP_256);

                // Require Protected Management Frames.
                config.setRequirePmf(true);

                // Unlike case 2, an empty password here is stored as two quote characters.
                if (password != null) {
                    if (password.matches("[0-9A-Fa-f]{64}")) {
                        config.setPreSharedKey(password);
                    } else {
                        config.setPreSharedKey('"' + password + '"');
                    }
                }
                break;
            }
            default:
                return null;
        }
        return config;
    }

    /**
     * Returns true if Enhanced Open is supported by the underlying h/w and chip drivers. If true,
     * Open networks with no password presumed to be using {@link WifiConfiguration.KeyMgmt#OWE}.
     *
     * @param wifiManager Instance of WifiManager.
     * @return true Enhanced Open is supported, false otherwise.
     */
    public static boolean isEnhancedOpenSupported(WifiManager wifiManager) {
        // The WifiManager query exists only from Q on, so older releases report false. The same
        // holds for the two WPA3 checks below.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? wifiManager.isEnhancedOpenSupported() : false;
    }

    /**
     * Checks if input is a valid domain address list.
     * <p>
     * Valid patterns: hello.com,good.com
     * wow,ok.cn
     * <p>
     *
     * @param domains Domains.
     * @return Whether this is a valid host.
     */
    public static boolean isValidDomainList(String domains) {
        // Null is treated as empty, which the pattern accepts, so a null list counts as valid.
        if (domains == null) {
            domains = "";
        }
        return DOMAIN_LIST_PATTERN.matcher(domains).matches();
    }

    /**
     * Checks if input is a valid domain address.
     * <p>
     *
     * @param address Input address.
     * @return Whether this is a valid host.
     */
    public static boolean isValidDomain(String address) {
        // Empty is rejected here even though DOMAIN_PATTERN itself accepts it.
        if ((address == null) || (address.equals(""))) {
            return false;
        }
        return DOMAIN_PATTERN.matcher(address).matches();
    }

    /**
     * Checks if a given port is valid.
     *
     * @param port Port to check.
     * @return Whether the port number is valid.
     */
    public static boolean isValidPort(String port) {
        if (port == null || port.equals("")) {
            return false;
        }
        try {
            final int portNum  = Integer.parseInt(port);
            // Only 1 to 65535 pass. "0", "65536", "-1" and " 80" all fail.
            return (portNum > 0 && portNum <= 65535);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Checks if the given strings are valid proxy settings.
     * <p>
     *
     * @param host Proxy host value to check for.
     * @param port Proxy port value to be checked.
     * @param exclList Exclusion list.
     * @return True if all strings are valid.
     */
    public static boolean isValidProxyConfig(String host, String port, String exclList) {
        // Host and port are required, while the exclusion list may be null or empty.
        return (isValidDomain(host) && isValidPort(port) && isValidDomainList(exclList));
    }

    /**
     * Returns true if WPA3 Simultaneous Authentication of Equals is supported by
     * the underlying h/w and chip drivers.
     *
     * @param wifiManager Instance of WifiManager.
     * @return True WPA3 SAE is supported, false otherwise.
     */
    public static boolean isWpa3SaeSupported(WifiManager wifiManager) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? wifiManager.isWpa3SaeSupported() : false;
    }

    /**
     * Returns true if device is capable of supporting WPA3-Personal and WPA3-Enterprise.
     *
     * @param wifiManager Instance of WifiManager.
     * @return True WPA3 personal and enterprise are supported, false otherwise.
     */
    public static boolean isWpa3SuiteBSupported(WifiManager wifiManager) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? wifiManager.isWpa3SuiteBSupported() : false;
    }

    /**
     * Store the given configuration.
     *
     * @param context Application context.
     * @param config Configuration to add.
     */
    public static void saveConfig(Context context, WifiConfig config) {
        Log.d("WifiUtils", "saveConfig() WifiConfig: " + config.toString());
        // The map passes through toContentValues, which masks secret-named keys in its log output.
        final ContentValues values = toContentValues(config.toMap());
        final Uri settingsUri =
            Uri.parse("content://com.norletor.networksettingsprovider.status/Settings/SaveWifiConfig");
        context.getContentResolver().update(settingsUri, values, null, null);
    }
}
