package settings.network;

/**
 * WPA protection modes.
 */
public enum EapWpaMode {
    /**
     * Unlike WpaMode, WPA2 and WPA3 share one constant.
     */
    UNKNOWN, WPA, WPA2_WPA3
}
