package com.norletor.commonframework.hardware;

/**
 * Marks the defaults of boards whose hardware description does not hold a key yet: the value
 * such a board has always used, passed as the fallback of a {@link Hardware} read.
 */
public final class Legacy {
    private Legacy() {
    }

    public static int fallback(int legacyValue) {
        return legacyValue;
    }

    public static boolean fallback(boolean legacyValue) {
        return legacyValue;
    }

    public static String fallback(String legacyValue) {
        return legacyValue;
    }
}
