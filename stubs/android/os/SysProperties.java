// Stand-in for the board's hidden system-properties class (part of the board's own Android build,
// not rebuilt here): properties are read from the Java system properties a run sets.
package android.os;

public final class SysProperties {
    private SysProperties() {
    }

    public static String getString(String key, String def) {
        return System.getProperty(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        String value = System.getProperty(key);
        return value == null ? def : "1".equals(value) || Boolean.parseBoolean(value);
    }
}
