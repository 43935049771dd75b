/*
 * Update channels, coded 0 to 2, with UNKNOWN as -1.
 */
package updater.settings;

public enum UpdateChannel {
    STABLE(0),
    BETA(1),
    ALPHA(2),
    UNKNOWN(-1);

    UpdateChannel(int code) {
    }
}
