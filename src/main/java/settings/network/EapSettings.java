package settings.network;

import java.util.Map;

import settings.SettingsStore;

/**
 * Allows setting and getting 802.1X EAP network specific settings
 */
public class EapSettings extends SettingsStore {

    /**
     * Uses the protected base constructor, so this instance has its own empty map and no "id"
     * entry.
     */
    public EapSettings() {}

    /**
     * Aliases of CA certificates.
     *
     * @param aliases - certificate aliases, if empty aliases are removed from the store
     */
    public void setCaCertificateAliases(String[] aliases) {
        setStringArray("caCertificateAlias", aliases);
    }

    /**
     * Retrieves stored aliases
     *
     * @return Null if aliases are not set.
     */
    public String[] getCaCertificateAliases() {
        // Returns null both when unset and when the stored text is not a JSON array.
        return getStringArray("caCertificateAlias");
    }

    /**
     * EAP method to be used for network connection.
     *
     * @param eapMethodId EAP method id
     */
    public void setEapMethod(int eapMethodId) {
        setInteger("eapMethod", eapMethodId);
    }

    /**
     * Gets set EAP method.
     *
     * @return Stored value or -1 if not present.
     */
    public int getEapMethod() {
        // -1 marks unset. A stored string that is not numeric also gives -1.
        return getInt("eapMethod", -1);
    }

    /**
     * User identity.
     *
     * @param identity User identity, null or empty removes the previous value.
     */
    public void setIdentity(String identity) {
        // An empty string removes the key, the same as null.
        setNonEmptyString("identity", identity);
    }

    /**
     * Gets user identity.
     *
     * @return null is not set.
     */
    public String getIdentity() {
        return getString("identity");
    }

    /**
     * Anonymous network identity.
     *
     * @param anonymousIdentity Set null to remove previous value.
     */
    public void setAnonymousIdentity(String anonymousIdentity) {
        setNonEmptyString("anonymousIdentity", anonymousIdentity);
    }

    /**
     * Gets anonymous identity
     *
     * @return null if not set.
     */
    public String getAnonymousIdentity() {
        return getString("anonymousIdentity");
    }

    /**
     * Authentication password
     *
     * @param password Non-empty string, set null to remove password.
     */
    public void setPassword(String password) {
        setNonEmptyString("password", password);
    }

    /**
     * Alias to a client certificate.
     *
     * @param clientCertAlias Non empty string or null to remove alias.
     */
    public void setClientCertAlias(String clientCertAlias) {
        setNonEmptyString("clientCertAlias", clientCertAlias);
    }

    /**
     * Gets Client certificate alias.
     *
     * @return null if not set.
     */
    public String getClientCertAlias() {
        return getString("clientCertAlias");
    }

    /**
     * Sets phase 2 authentication method.
     *
     * @param phase2Method Integer method id.
     */
    public void setPhase2Method(int phase2Method) {
        setInteger("phase2Method", phase2Method);
    }

    /**
     * Gets phase 2 method if set.
     *
     * @return Stored method id, 0 if not set.
     */
    public int getPhase2Method() {
        // 0 marks unset, so an unset method cannot be told apart from a stored 0.
        return getInt("phase2Method", 0);
    }

    /**
     * Sets string containing domain suffixes.
     *
     * @param domainSuffixMatch Set null to remove value.
     */
    public void setDomainSuffixMatch(String domainSuffixMatch) {
        setNonEmptyString("domainSuffixMatch", domainSuffixMatch);
    }

    /**
     * Gets domain suffix match value if set.
     *
     * @return null if not set.
     */
    public String getDomainSuffixMatch() {
        return getString("domainSuffixMatch");
    }

    /**
     * Set CA path for EAP authentication.
     *
     * @param path Path as string.
     */
    public void setCaPath(String path) {
        setNonEmptyString("caPath", path);
    }

    /**
     * Gets CA path.
     *
     * @return null if not set.
     */
    public CharSequence getCaPath() {
        // Stored as a String and returned as a CharSequence.
        return getString("caPath");
    }

    /**
     * The given map is shared, not copied, and its "id" entry is overwritten.
     */
    public EapSettings(String id, Map<String, Object> values) {
        super(id, values);
    }
}
