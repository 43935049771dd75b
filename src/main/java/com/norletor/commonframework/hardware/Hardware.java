package com.norletor.commonframework.hardware;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The board's hardware description: a JSON document whose values are read by dotted key, for
 * example "audio.speakers.default_volume". The document's location is the setting (Java system
 * property) {@link #LOCATION_PROPERTY}; a board without one reads every key as undefined.
 */
public final class Hardware {
    private static final String TAG = "Hardware";

    public static final String LOCATION_PROPERTY = "smart.hardware.json";

    private static String sLoadedLocation;
    private static JSONObject sLoaded;

    /** How a piece of hardware is fitted, as the description names it (any case). */
    public enum Status {
        UNAVAILABLE, OPTIONAL, RECOMMENDED, REQUIRED
    }

    private Hardware() {
    }

    /** The value under a dotted key; undefined when any step of the key is missing. */
    public static JsonValue value(String key) {
        Object node = load();
        for (String name : key.split("\\.")) {
            node = (node instanceof JSONObject) ? ((JSONObject) node).opt(name) : null;
        }
        return new JsonValue(node);
    }

    public static String nonNullStringValue(String key) {
        return nonNullStringValue(key, "");
    }

    public static String nonNullStringValue(String key, String fallback) {
        JsonValue value = value(key);
        String text = value.isDefined() ? Conversions.anyToString(value.asInternalObject()) : null;
        return (text != null) ? text : (fallback != null ? fallback : "");
    }

    public static int intValue(String key, int fallback) {
        JsonValue value = value(key);
        return value.isDefined() ? value.asInt() : fallback;
    }

    public static boolean boolValue(String key, boolean fallback) {
        JsonValue value = value(key);
        return value.isDefined() ? Conversions.anyToBool(value.asInternalObject()) : fallback;
    }

    /** An undefined key or a name that is not a {@link Status} reads as UNAVAILABLE. */
    public static Status statusValue(String key) {
        String name = nonNullStringValue(key);
        for (Status status : Status.values()) {
            if (status.name().equalsIgnoreCase(name)) {
                return status;
            }
        }
        return Status.UNAVAILABLE;
    }

    /** The description is read once per location, not once per key. */
    private static synchronized JSONObject load() {
        String location = System.getProperty(LOCATION_PROPERTY);
        if (location == null) {
            Log.w(TAG, "no hardware description set (" + LOCATION_PROPERTY + ")");
            return null;
        }
        if (!location.equals(sLoadedLocation)) {
            sLoadedLocation = location;
            try {
                sLoaded = new JSONObject(new String(Files.readAllBytes(Paths.get(location)), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                Log.e(TAG, "unreadable hardware description: " + location, e);
                sLoaded = null;
            }
        }
        return sLoaded;
    }

    /** One value of the description, or an undefined one (a missing key or a JSON null). */
    public static final class JsonValue {
        private final Object mValue;

        JsonValue(Object value) {
            mValue = value;
        }

        public boolean isDefined() {
            return mValue != null && mValue != JSONObject.NULL;
        }

        public int asInt() {
            return Conversions.anyToInt(asInternalObject());
        }

        /**
         * The held value: a String, Number or Boolean as written, a {@link JsonObject} or
         * {@link JsonArray} for structures (a JSON null is a JsonObject that isNull()), null when
         * the key is missing.
         */
        public Object asInternalObject() {
            try {
                if (mValue == JSONObject.NULL) {
                    return new JsonObject(null);
                } else if (mValue instanceof JSONObject) {
                    return new JsonObject((JSONObject) mValue);
                } else if (mValue instanceof JSONArray) {
                    return new JsonArray((JSONArray) mValue);
                }
            } catch (JSONException e) {
                Log.e(TAG, "cannot copy " + mValue, e);
            }
            return mValue;
        }
    }

    /** A JSON object of the description; the JSON null is the object that isNull(). */
    public static final class JsonObject extends JSONObject {
        private final boolean mNull;

        JsonObject(JSONObject source) throws JSONException {
            super(source == null ? "{}" : source.toString());
            mNull = (source == null);
        }

        public boolean isNull() {
            return mNull;
        }

        /** The null object equals JSONObject.NULL, as JSONObject.NULL equals null. */
        @Override
        public boolean equals(Object o) {
            return mNull ? (o == null || o == JSONObject.NULL || (o instanceof JsonObject && ((JsonObject) o).mNull))
                         : (this == o);
        }

        @Override
        public int hashCode() {
            return mNull ? 0 : System.identityHashCode(this);
        }
    }

    /** A JSON array of the description. */
    public static final class JsonArray extends JSONArray {
        JsonArray(JSONArray source) throws JSONException {
            super(source.toString());
        }
    }
}
