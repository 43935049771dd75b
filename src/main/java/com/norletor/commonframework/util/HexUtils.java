package com.norletor.commonframework.util;

public final class HexUtils {
    private HexUtils() {
    }

    /** @return the bytes as two hex digits each, in upper case when asked; "null" for null. */
    public static String byteArrayToHexString(byte[] bytes, boolean upperCase) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format(upperCase ? "%02X" : "%02x", b & 0xff));
        }
        return builder.toString();
    }
}
