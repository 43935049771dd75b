package settings.network;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import settings.SettingsStore;

/**
 * Retrieves proxy settings for the network
 */
public final class ProxySettings extends SettingsStore {

    public enum ProxyType { NONE, STATIC, PAC }

    /**
     * Get proxy host.
     *
     * @return empty String if the the field is not set.
     */
    public String getHost() {
        String host = getString("host");
        // A missing host reads as "", not null, unlike most getters here.
        return host == null ? "" : host;
    }

    /**
     * Port number for the proxy.
     *
     * @return Integer if set, -1 if not.
     */
    public int getPort() {
        return getInt("port", -1);
    }

    /**
     * Gets proxy type.
     *
     * @return {@link ProxyType} value
     */
    public ProxyType getType() {
        // NONE covers both an unset type and an unrecognised name.
        ProxyType type = ProxyType.NONE;
        try {
            String typeString = getString("type");
            if (typeString != null) {
                type = ProxyType.valueOf(typeString);
            }
        } catch (IllegalArgumentException e) {
            // Not valid
            return ProxyType.NONE;
        }
        return type;
    }

    /**
     * Retrieves a list of matches excluded from use of the proxy
     *
     * @return String array if set, null if not.
     */
    public String[] getExclusionList() {
        return parseExclusionList(getString("exclusion_list"));
    }

    /**
     * Retrieves a list of matches excluded from use of the proxy
     *
     * @return Comma separated string
     */
    public String getExclusionListString() {
        String[] exclusionListStrings = getExclusionList();
        if (exclusionListStrings == null) {
            return "";
        }
        // Joined with "," and no spaces. ["a.com", "b.com"] becomes "a.com,b.com", and an empty
        // array gives "".
        StringBuilder exclusionListStringBuilder = null;
        for (String exclude : exclusionListStrings) {
            if (exclusionListStringBuilder == null) {
                exclusionListStringBuilder = new StringBuilder();
            } else {
                exclusionListStringBuilder.append(",");
            }
            exclusionListStringBuilder.append(exclude);
        }
        return exclusionListStringBuilder != null ? exclusionListStringBuilder.toString() : "";
    }

    /**
     * Creates {@link ProxySettings} of type {@link ProxyType#STATIC}.
     *
     * @param host Host address, ip or url or other
     * @param port Number as int
     * @param commaSeparateExclusionList Comma separated filters
     * @return All set up instance of the ProxySettings object.
     */
    public static ProxySettings createStatic(
            String host,
            int port,
            String commaSeparateExclusionList
    ) {
        String[] exclusionList = null;
        if (!TextUtils.isEmpty(commaSeparateExclusionList)) {
            // split keeps surrounding spaces and drops trailing empty entries. "a, b," gives ["a",
            // " b"].
            exclusionList = commaSeparateExclusionList.split(",");
        }
        return new ProxySettings(ProxyType.STATIC, host, port, exclusionList);
    }

    /**
     * Creates {@link ProxySettings} of type {@link ProxyType#NONE}.
     *
     * @return All set up instance of the ProxySettings object.
     */
    public static ProxySettings createNone() {
        return new ProxySettings(ProxyType.NONE, null, -1, null);
    }

    /**
     * Creates ProxySettings of type {@link ProxyType#PAC}.
     *
     * @param url String
     * @return All set up instance of the ProxySettings object.
     */
    public static ProxySettings createPac(String url) {
        // The PAC URL is stored under the "host" key, so getHost returns it.
        return new ProxySettings(ProxyType.PAC, url, -1, null);
    }

    /**
     * Creates ProxySettings instance from a storage map.
     *
     * @param values to create instance.
     * @return All set up instance of the ProxySettings object.
     */
    public static ProxySettings fromMap(Map<String, Object> values) {
        return new ProxySettings(values);
    }

    private ProxySettings(Map<String, Object> values) {
        super("proxy_settings_id", values);
    }

    private ProxySettings(
            ProxyType type,
            String host,
            int port,
            String[] exclusionList
    ) {
        super("proxy_settings_id");
        setString("type", type.toString());
        if (host != null) {
            setString("host", host);
        }
        // A port of 0 or below is not stored, and getPort then returns -1.
        if (port > 0) {
            setInteger("port", port);
        }
        if (exclusionList != null) {
            // An empty array removes the key instead of storing "[]".
            setStringArray("exclusion_list", exclusionList);
        }
    }

    /**
     * Same parsing as the private parseJsonArray in SettingsStore. Returns null when unset or
     * malformed.
     */
    private static String[] parseExclusionList(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            String[] strings = new String[array.length()];
            for (int i=0; i < array.length(); i++) {
                strings[i] = array.getString(i);
            }
            return strings;
        } catch (JSONException ex) {
            return null;
        }
    }
}
