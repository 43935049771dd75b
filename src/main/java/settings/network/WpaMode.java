package settings.network;

/**
 * WPA protection modes.
 */
public enum WpaMode { UNKNOWN, WPA, WPA2, WPA_WPA2 }
