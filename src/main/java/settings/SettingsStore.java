/*
 * Typed key-value settings held in a map of plain Objects, with getters that convert whatever type
 * is stored. Booleans are stored as strings, integers as Integer, bit flags as an int, and string
 * arrays as JSON array strings. Both id constructors write "id" into the map. The two-argument one
 * uses the caller's map directly, so the instance and the caller share all later changes. toMap
 * and copyEntries copy entries out under an optional "prefix." key. extractPrefixed does the
 * reverse: it moves "prefix." entries into a new map and deletes them here.
 */
package settings;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Base class for handling the underlying settings data, with arrays stored as JSON strings.
 */
public class SettingsStore {
    /**
     * The no-argument constructor keeps this empty map, with no "id" entry.
     */
    private Map<String, Object> values = new HashMap<>();

    protected SettingsStore() {}

    /**
     * True if any masked bit is set: stored 6 with mask 2 gives true, with mask 1 gives false; a
     * missing key reads as 0.
     */
    protected boolean hasFlagBits(String id, int mask) {
        return (getInt(id, 0) & mask) != 0;
    }

    protected boolean getBoolean(String id, boolean defaultValue) {
        Object object = values.get(id);
        if (object == null) {
            return defaultValue;
        }
        if (object instanceof Boolean) {
            return (Boolean) object;
        }
        if (object instanceof String) {
            // Any string other than "true", ignoring case, gives false, not the default.
            return Boolean.parseBoolean((String) object);
        }
        return defaultValue;
    }

    protected Map<String, Object> getValues() {
        return values;
    }

    protected boolean hasGlobalFlag(int flag) {
        return hasFlagBits("flags", flag);
    }

    protected int getInt(String id, int defaultValue) {
        Object object = values.get(id);
        if (object == null) {
            return defaultValue;
        }
        // Any Number is truncated by intValue: 3.9 gives 3.
        if (object instanceof Number) {
            return ((Number) object).intValue();
        }
        if (object instanceof String) {
            // Should be a rare case only. Integers get stored as Integers
            try {
                // "42" gives 42; "4.2" or "abc" gives the default.
                return Integer.parseInt((String) object);
            } catch (NumberFormatException nfe) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    protected String getString(String id) {
        Object object = values.get(id);
        if (object == null) {
            return null;
        }
        // Any stored type becomes text, so Integer 5 gives "5".
        return object.toString();
    }

    public String[] getStringArray(String id) {
        // Null when the key is missing or the text is not a JSON array.
        return parseJsonArray(getString(id));
    }

    private static String[] parseJsonArray(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            String[] strings = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                strings[i] = array.getString(i);
            }
            return strings;
        } catch (JSONException ex) {
            return null;
        }
    }

    protected Map<String, Object> extractPrefixed(String prefix) {
        // "net" and "net." both match "net.host", which yields the key "host".
        if (!prefix.endsWith(".")) {
            prefix = prefix + ".";
        }
        Set<String> keys = values.keySet();
        Map<String, Object> prefixed = new HashMap<String, Object>();
        // Keys are removed after the loop, because removing them from the HashMap during iteration
        // would throw ConcurrentModificationException.
        List<String> keysToRemove = new ArrayList<String>();
        for (String key : keys) {
            if (key.startsWith(prefix)) {
                prefixed.put(key.substring(prefix.length()), getValues().get(key));
                keysToRemove.add(key);
            }
        }
        for (String key : keysToRemove) {
            values.remove(key);
        }
        return prefixed;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // A shallow copy: keys are kept as they are, and the value objects are shared.
        copyEntries(this, null, map);
        return map;
    }

    /**
     * Copies entries from a source SettingsStore into the destination map,
     * prefixing the keys when a prefix is given.
     */
    protected void copyEntries(
            SettingsStore source,
            String prefix,
            Map<String, Object> destination
    ) {
        if (source == null) return;
        for (Map.Entry<String, Object> entry : source.values.entrySet()) {
            if (prefix != null) {
                // "proxy" plus "host" gives "proxy.host", the form extractPrefixed strips.
                destination.put(prefix + "." + entry.getKey(), entry.getValue());
            } else {
                destination.put(entry.getKey(), entry.getValue());
            }
        }
    }

    protected void setFlag(String id, int bit, boolean value) {
        // Bit 3 gives mask 8; a shift uses only the low five bits, so bit 32 gives mask 1.
        updateFlag(id, 1 << bit, value);
    }

    protected void setBoolean(String name, boolean value) {
        // Stored as "true" or "false", which getBoolean parses back; getInt then returns its
        // default.
        values.put(name, Boolean.toString(value));
    }

    /**
     * Sets an integer value that stores a bit field.
     */
    protected void updateFlag(String id, int mask, boolean value) {
        int flags = getInt(id, 0);
        if (value) {
            flags |= mask;
        } else {
            // Clears only the masked bits: 7 with mask 2 gives 5.
            flags &= ~mask;
        }
        setInteger(id, flags);
    }

    protected void setInteger(String name, Integer value) {
        // A null value is stored as a null entry, which the getters treat as missing.
        values.put(name, value);
    }

    protected void setString(String name, String value) {
        values.put(name, value);
    }

    protected void setArrayElement(
            String id,
            int index,
            String value
    ) {
        JSONArray array = null;
        String jsonStringArray = getString(id);
        if (jsonStringArray != null) {
            try {
                array = new JSONArray(jsonStringArray);
            } catch (JSONException e) {
                // Unparsable stored text is dropped, and the method starts again from an empty
                // array.
                Log.d("SettingsExtendedOption", "Unable to parse arrar: " + e);
            }
        }
        if (array == null) {
            array = new JSONArray();
        }
        // Pads with empty strings: length 1 and index 3 add two "", then the put makes length 4.
        while (array.length() < index) {
            array.put("");
        }
        try {
            array.put(index, value);
        } catch (JSONException e) {
            Log.d("SettingsExtendedOption", "Unable to encode string: " + e);
        }
        // Nothing is written when the array is still empty, for example after a negative index on
        // a missing key.
        if (array.length() > 0) {
            setString(id, array.toString());
        }
    }

    protected void setStringArray(String id, String[] data) {
        // Null or empty input removes the key rather than storing "[]", so getStringArray returns
        // null.
        if (data == null || data.length == 0) {
            values.remove(id);
        } else {
            setString(id, new JSONArray(Arrays.asList(data)).toString());
        }
    }

    protected void setNonEmptyString(String id, String value) {
        if (value == null || value.length() == 0) {
            values.remove(id);
        } else {
            setString(id, value);
        }
    }

    /**
     * Creates a blank SettingsStore with the given id.
     */
    public SettingsStore(String defaultId) {
        this(defaultId, new HashMap<String, Object>());
    }

    /**
     * Creates a SettingsStore instance with values from a map.
     * @param defaultId settings id, stored in the map.
     * @param values Underlying data. This will be modified by the instance.
     */
    public SettingsStore(String defaultId, Map<String, Object> values) {
        this.values = values;
        // Overwrites any "id" already in the caller's map.
        values.put("id", defaultId);
    }
}
