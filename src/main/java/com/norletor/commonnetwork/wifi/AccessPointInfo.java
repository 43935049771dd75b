/*
 * Wraps one access point's fields, read from a SettingsStore map under a prefix, and turns them
 * into connection state, security and status text for the UI. Keys under "config." become a
 * WifiConfig only when they include a network id, and getNetworkId and the status text treat a
 * missing config as unsaved. getSummary runs buildStatusText, which uses formatState and
 * getDetailedStateText for an active network and saved, range and security text for others.
 * Security codes and flags are read as numbers from the stored fields.
 */
package com.norletor.commonnetwork.wifi;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import android.util.Log;

import com.norletor.commonnetwork.R;

import settings.SettingsStore;
import settings.network.EapWpaMode;
import settings.network.WpaMode;

import java.util.Map;

public class AccessPointInfo extends SettingsStore {
    /**
     * Null when the fields carry no config.networkID.
     */
    private WifiConfig wifiConfig;

    public AccessPointInfo(String prefix, Map<String, Object> fields) {
        super(prefix, fields);
        // The network id is turned into a string and becomes the WifiConfig's prefix, and the
        // "config." subset becomes its fields.
        Map<String, Object> configFields = extractPrefixed("config.");
        Object networkId = configFields.get("networkID");
        if (networkId != null) {
            this.wifiConfig = new WifiConfig(networkId.toString(), configFields);
        }
    }

    /**
     * Derives the PSK variant from the capabilities string. Both markers give WPA_WPA2; "WPA2-PSK"
     * does not contain "WPA-PSK", so "[WPA2-PSK-CCMP]" alone gives WPA2. A string with neither
     * marker is logged as abnormal unless it names RSN-SAE, and both cases return UNKNOWN.
     */
    private WpaMode getSecurityType() {
        String capabilities = getString("capabilities");
        if (capabilities == null) {
            return WpaMode.UNKNOWN;
        }
        boolean flagPsk = capabilities.contains("WPA-PSK");
        boolean flagRsn2 = capabilities.contains("WPA2-PSK");
        boolean flagRsnSae = capabilities.contains("RSN-SAE");
        if (flagRsn2 && flagPsk) {
            return WpaMode.WPA_WPA2;
        }
        if (flagRsn2) {
            return WpaMode.WPA2;
        }
        if (flagPsk) {
            return WpaMode.WPA;
        }
        if (!flagRsnSae) {
            Log.w("AccessPointInfo", "Received abnormal flag string: " + capabilities);
        }
        return WpaMode.UNKNOWN;
    }

    /**
     * Integer.MAX_VALUE marks a missing RSSI, which buildStatusText reads as out of range.
     */
    private int getRssi() {
        return getInt("RSSI", Integer.MAX_VALUE);
    }

    /**
     * An active network gets its state text, unless its config is EAP-capable, which leaves the
     * result empty. For an inactive network the checks run in order: unvalidated text for a PSK
     * config; then, unless the config has status 1 and a nonzero disable reason, either
     * out-of-range text alone or saved text plus security text; otherwise a message chosen by
     * disable reason. An inactive EAP-capable config also yields an empty string.
     */
    private String buildStatusText(Context context, WifiConfig wifiConfig) {
        StringBuilder summary = new StringBuilder();
        if (!isActive() || wifiConfig == null || !wifiConfig.isEapCapable()) {
            if (isActive()) {
                summary.append(getStateText(context, getDetailedState(), isEphemeral()));
            } else if (wifiConfig == null || !wifiConfig.isEapCapable()) {
                if (wifiConfig != null && wifiConfig.isPskCapable()) {
                    summary.append(context.getString(wifiConfig.isSaeCapable() ? R.string.status_unvalidated_sae : R.string.status_unvalidated));
                } else if (wifiConfig == null || wifiConfig.getStatus() != 1 || wifiConfig.getDisableReason() == 0) {
                    if (getRssi() == Integer.MAX_VALUE) {
                        summary.append(context.getString(R.string.status_out_of_range));
                        return summary.toString();
                    }
                    if (wifiConfig != null) {
                        summary.append(context.getString(R.string.status_saved));
                    }
                    // Example: security 0 appends the full "none" text, while security 2 appends
                    // status_secured_with filled with the concise PSK text.
                    if (getSecurity() != 0) {
                        summary.append(context.getString(R.string.status_secured_with, getSecurityText(context, true)));
                    } else {
                        summary.append(getSecurityText(context, false));
                    }
                } else {
                    // Reasons 4 and 5 share one message, and any reason without its own case gets
                    // the generic one.
                    switch (wifiConfig.getDisableReason()) {
                        case 3:
                            summary.append(context.getString(R.string.status_disabled_reason3));
                            break;
                        case 4:
                        case 5:
                            summary.append(context.getString(R.string.status_disabled_reason4));
                            break;
                        case 6:
                            summary.append(context.getString(R.string.status_disabled_reason6));
                            break;
                        default:
                            summary.append(context.getString(R.string.status_disabled_other));
                            break;
                    }
                }
            }
        }
        return summary.toString();
    }

    private boolean hasCaptivePortal() {
        return getBoolean("captivePortalCapability", false);
    }

    private boolean hasPartialConnectivity() {
        return getBoolean("partialConnectivityCapability", false);
    }

    private boolean hasValidatedConnectivity() {
        return getBoolean("validatedCapability", false);
    }

    private boolean isPrivateDnsBroken() {
        return getBoolean("isPrivateDnsBroken", false);
    }

    /**
     * Concatenation turns a null argument into the four letters null between quotes.
     */
    public static String quote(String s) {
        return "\"" + s + "\"";
    }

    /**
     * Inverse of quote: one pair of surrounding quotes is removed, other text is returned as is.
     */
    public static String stripQuotesSsid(String s) {
        // Requiring a length above 1 returns a lone quote character unchanged instead of cutting
        // it to an empty string; "\"home\"" becomes home.
        if (s != null && s.length() > 1 && s.startsWith("\"") && s.endsWith("\"")) {
            return s.substring(1, s.length() - 1);
        }
        return s;
    }

    /**
     * Only CONNECTED gets extra text. A captive portal is checked before partial connectivity, and
     * private DNS breakage only for an unvalidated link. A validated link and every other state
     * return null, so formatState falls back to its string arrays.
     */
    private String getDetailedStateText(Context context, NetworkInfo.DetailedState detailedState) {
        if (detailedState == NetworkInfo.DetailedState.CONNECTED) {
            if (hasCaptivePortal()) {
                return context.getString(R.string.status_captive_portal);
            }
            if (hasPartialConnectivity()) {
                return context.getString(R.string.status_partial_connectivity);
            }
            if (!hasValidatedConnectivity()) {
                if (isPrivateDnsBroken()) {
                    return context.getString(R.string.status_private_dns_broken);
                }
                return context.getString(R.string.status_unvalidated);
            }
        }
        return null;
    }

    /**
     * RSN-EAP is checked first, so a string holding both RSN-EAP and WPA-EAP gives WPA2_WPA3.
     */
    private EapWpaMode getKeyManagement() {
        String capabilities = getString("capabilities");
        if (capabilities == null) {
            return EapWpaMode.UNKNOWN;
        }
        if (capabilities.contains("RSN-EAP")) {
            return EapWpaMode.WPA2_WPA3;
        }
        if (capabilities.contains("WPA-EAP")) {
            return EapWpaMode.WPA;
        }
        return EapWpaMode.UNKNOWN;
    }

    public int getSecurity() {
        return getInt("security", 0);
    }

    /**
     * Codes 2 and 3 refine their text from the capabilities string. Code 0, and any code outside 0
     * to 5, gives an empty string in concise form and the none text otherwise.
     */
    public String getSecurityText(Context context, boolean concise) {
        switch (getSecurity()) {
            case 0:
                return concise ? "" : context.getString(R.string.security_none);
            case 1:
                return concise ? context.getString(R.string.security_type1_short) : context.getString(R.string.security_type1);
            case 2:
                switch (getSecurityType()) {
                    case WPA:
                        return concise ? context.getString(R.string.security_psk_wpa_short) : context.getString(R.string.security_psk_wpa);
                    case WPA2:
                        return concise ? context.getString(R.string.security_psk_wpa2_short) : context.getString(R.string.security_psk_wpa2);
                    case WPA_WPA2:
                        return concise ? context.getString(R.string.security_psk_wpa_wpa2_short) : context.getString(R.string.security_psk_wpa_wpa2);
                    default:
                        return concise ? context.getString(R.string.security_psk_short) : context.getString(R.string.security_psk);
                }
            case 3:
                switch (getKeyManagement()) {
                    case WPA:
                        return concise ? context.getString(R.string.security_eap_wpa_short) : context.getString(R.string.security_eap_wpa);
                    case WPA2_WPA3:
                        return concise ? context.getString(R.string.security_eap_wpa2_wpa3_short) : context.getString(R.string.security_eap_wpa2_wpa3);
                    default:
                        return concise ? context.getString(R.string.security_eap_short) : context.getString(R.string.security_eap);
                }
            case 4:
                return concise ? context.getString(R.string.security_type4_short) : context.getString(R.string.security_type4);
            case 5:
                return concise ? context.getString(R.string.security_type5_short) : context.getString(R.string.security_type5);
            default:
                return concise ? "" : context.getString(R.string.security_none);
        }
    }

    public String getSsid() {
        return getString("ssid");
    }

    public String getSummary(Context context) {
        return buildStatusText(context, getWifiConfig());
    }

    /**
     * buildStatusText passes isEphemeral as concise, so a connected ephemeral network shows the
     * ephemeral message before any captive-portal or validation text is checked.
     */
    public String getStateText(Context context, NetworkInfo.DetailedState detailedState, boolean concise) {
        return formatState(context, null, detailedState, concise, null);
    }

    /**
     * For CONNECTED with no details, a non-empty capabilities string fills
     * status_connected_to_format, and concise alone gives the ephemeral text. Otherwise
     * getDetailedStateText is tried, then an entry indexed by the state's ordinal in a string
     * array that details selects and fills.
     */
    public String formatState(Context context, String details, NetworkInfo.DetailedState detailedState, boolean concise, String capabilities) {
        if (detailedState == NetworkInfo.DetailedState.CONNECTED && details == null) {
            if (!TextUtils.isEmpty(capabilities)) {
                return String.format(context.getString(R.string.status_connected_to_format), capabilities);
            }
            if (concise) {
                return context.getString(R.string.status_connected_ephemeral);
            }
        }
        String stateText = getDetailedStateText(context, detailedState);
        if (stateText != null) {
            return stateText;
        }
        String[] formats = context.getResources().getStringArray(details == null ? R.array.wifi_states : R.array.wifi_states_with_details);
        if (detailedState == null) {
            return "";
        }
        // Example: with null details, CONNECTED formats wifi_states at CONNECTED's ordinal; an
        // ordinal past the array end, or an empty entry, yields an empty string.
        int ordinal = detailedState.ordinal();
        return (ordinal >= formats.length || formats[ordinal].length() == 0) ? "" : String.format(formats[ordinal], details);
    }

    /**
     * These four checks each pass a different value to hasGlobalFlag: 16, 1, 8 and 4.
     */
    public boolean isActive() {
        return hasGlobalFlag(16);
    }

    public boolean isConnectable() {
        return hasGlobalFlag(1);
    }

    public boolean isEphemeral() {
        return hasGlobalFlag(8);
    }

    public boolean isSaved() {
        return hasGlobalFlag(4);
    }

    /**
     * Security codes 0 and 4 count as unsecured, and every other code, including unknown ones,
     * counts as secured.
     */
    public boolean isSecured() {
        return (getSecurity() == 0 || getSecurity() == 4) ? false : true;
    }

    /**
     * -1 when no config was built, the same value WifiConfig.getNetworkId returns for a missing
     * id.
     */
    public int getNetworkId() {
        if (this.wifiConfig == null) {
            return -1;
        }
        return this.wifiConfig.getNetworkId();
    }

    @Override
    public String toString() {
        // Example: a saved, connectable network with security 2 and id 5 prints
        // AccessPoint(home,saved,connectable,2, id: 5).
        StringBuilder builder = new StringBuilder();
        builder.append("AccessPoint(").append(getSsid());
        if (isSaved()) {
            builder.append(',').append("saved");
        }
        if (isActive()) {
            builder.append(',').append("active").append(" (").append(getDetailedState()).append(")");
        }
        if (isEphemeral()) {
            builder.append(',').append("ephemeral");
        }
        if (isConnectable()) {
            builder.append(',').append("connectable");
        }
        if (getSecurity() != 0) {
            builder.append(',').append(getSecurity());
        }
        builder.append(", id: ").append(getNetworkId());
        builder.append(')');
        return builder.toString();
    }

    public WifiConfig getWifiConfig() {
        return this.wifiConfig;
    }

    /**
     * Null when no state is stored, which the connect dialog treats as DISCONNECTED; a stored name
     * that is not a DetailedState constant is logged and also read as DISCONNECTED.
     */
    public NetworkInfo.DetailedState getDetailedState() {
        String detailedState = getString("detailedState");
        if (detailedState == null) {
            return null;
        }
        try {
            return NetworkInfo.DetailedState.valueOf(detailedState);
        } catch (Exception e) {
            Log.d("AccessPointInfo", "Unable to determine detailed state: " + e);
            return NetworkInfo.DetailedState.DISCONNECTED;
        }
    }

    /**
     * Defaults to 0 when absent, so a missing level still passes the level > -1 connect check.
     */
    public int getLevel() {
        return getInt("level", 0);
    }

    public WifiInfo getWifiInfo() {
        return null;
    }
}
