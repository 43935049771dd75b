/*
 * Holds one saved Wi-Fi network's fields in a SettingsStore. EAP, proxy and IP settings are kept
 * as separate objects. toMap merges them back under their own prefixes, and the map constructor
 * splits them out again. The key setters write into the store, while setIpConfig and
 * setProxySettings only replace the held objects, so their values reach the map only through
 * toMap.
 */
package com.norletor.commonnetwork.wifi;

import android.util.Log;

import settings.SettingsStore;
import settings.network.EapSettings;
import settings.network.IpConfiguration;
import settings.network.ProxySettings;

import java.util.Map;

public class WifiConfig extends SettingsStore {
    /**
     * Built by the map constructor from the enterpriseConfig-prefixed fields; the no-argument
     * constructor leaves it unset.
     */
    public EapSettings enterpriseConfig;
    private ProxySettings proxySettings;
    private IpConfiguration ipConfig;

    public WifiConfig() {
    }

    public boolean isEapCapable() {
        return false;
    }

    public boolean isPskCapable() {
        return false;
    }

    public boolean isSaeCapable() {
        return false;
    }

    /**
     * The mask setters pass true to setFlag under keys named after each setter, except
     * group-management ciphers, which are stored as allowedGroupMgtCiphers.
     */
    public void setAllowedAuthAlgorithms(int allowedAuthAlgorithmsMask) {
        setFlag("allowedAuthAlgorithms", allowedAuthAlgorithmsMask, true);
    }

    public void setAllowedGroupCiphers(int allowedGroupCiphersMask) {
        setFlag("allowedGroupCiphers", allowedGroupCiphersMask, true);
    }

    public void setAllowedGroupMgmtCiphers(int allowedGroupMgmtCiphersMask) {
        setFlag("allowedGroupMgtCiphers", allowedGroupMgmtCiphersMask, true);
    }

    public void setAllowedKeyManagement(int allowedKeyManagementMask) {
        setFlag("allowedKeyManagement", allowedKeyManagementMask, true);
    }

    public void setAllowedPairwiseCiphers(int allowedPairwiseCiphersMask) {
        setFlag("allowedPairwiseCiphers", allowedPairwiseCiphersMask, true);
    }

    public void setAllowedProtocols(int allowedProtocolsMask) {
        setFlag("allowedProtocols", allowedProtocolsMask, true);
    }

    public void setHiddenSsid(boolean hiddenSsid) {
        setBoolean("hiddenSSID", hiddenSsid);
    }

    public void setIpConfig(IpConfiguration ipConfig) {
        this.ipConfig = ipConfig;
    }

    public void setNetworkId(int networkId) {
        setInteger("networkID", networkId);
    }

    /**
     * Uses setNonEmptyString, unlike setSsid, which uses setString.
     */
    public void setPreSharedKey(String preSharedKey) {
        setNonEmptyString("preSharedKey", preSharedKey);
    }

    public void setProxySettings(ProxySettings proxySettings) {
        this.proxySettings = proxySettings;
    }

    public void setRequirePmf(boolean requirePmf) {
        setBoolean("allowedRequirePmf", requirePmf);
    }

    public void setSsid(String ssid) {
        setString("ssid", ssid);
    }

    /**
     * Stores the key at position keyIndex of the wepKeys array field.
     */
    public void setWepKey(int keyIndex, String wepKey) {
        setArrayElement("wepKeys", keyIndex, wepKey);
    }

    @Override
    public Map<String, Object> toMap() {
        // Proxy and IP entries are added only when set, under the same prefixes the map
        // constructor reads back.
        Map<String, Object> fields = super.toMap();
        copyEntries(this.enterpriseConfig, "enterpriseConfig", fields);
        if (this.proxySettings != null) {
            copyEntries(this.proxySettings, "proxy_settings", fields);
        }
        if (this.ipConfig != null) {
            copyEntries(this.ipConfig, "ipconfig_field_id", fields);
        }
        return fields;
    }

    public WifiConfig(String prefix, Map<String, Object> fields) {
        super(prefix, fields);
        // Only the field names are logged; the values hold the pre-shared and WEP keys.
        Log.d("WifiConfig", "Fields: " + (fields != null ? fields.keySet() : null));
        // Each nested settings object is rebuilt from its own prefixed subset of the fields.
        this.enterpriseConfig = new EapSettings("eci", extractPrefixed("enterpriseConfig"));
        this.proxySettings = ProxySettings.fromMap(extractPrefixed("proxy_settings"));
        this.ipConfig = IpConfiguration.fromMap(extractPrefixed("ipconfig_field_id"));
    }

    public IpConfiguration getIpConfig() {
        return this.ipConfig;
    }

    /**
     * -1 when no id is stored.
     */
    public int getNetworkId() {
        return getInt("networkID", -1);
    }

    /**
     * 0 means no reason is stored, and buildStatusText then shows the normal saved and security
     * text.
     */
    public int getDisableReason() {
        return getInt("disableReason", 0);
    }

    public ProxySettings getProxySettings() {
        return this.proxySettings;
    }

    /**
     * Defaults to 2 when absent; buildStatusText shows a disable-reason message only for status 1.
     */
    public int getStatus() {
        return getInt("status", 2);
    }
}
