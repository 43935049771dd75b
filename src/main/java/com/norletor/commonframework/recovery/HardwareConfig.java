/*
 * Holds an immutable set of optional hardware settings, each null when unspecified, and either
 * moves it between processes as a Parcelable or renders it as an ampersand-joined name=value
 * string. Callers fill the public fields of the nested Builder and call build, which validates the
 * pin and mode and throws on bad input. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, and it turns an invalid pin into null instead of throwing.
 */
package com.norletor.commonframework.recovery;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletor.commonframework.ModuleType;

/**
 * Simple config structure for various hardware configurations.
 *
 * <p>Null values are left out of {@link #toString()}.
 */
public final class HardwareConfig implements Parcelable {
    /**
     * Required by the Parcelable contract; unparcelling delegates to the private Parcel
     * constructor, so a bad pin arrives as null rather than as an exception.
     */
    public static final Creator<HardwareConfig> CREATOR =
            new Creator<HardwareConfig>() {
                @Override
                public HardwareConfig createFromParcel(Parcel in) {
                    return new HardwareConfig(in);
                }

                @Override
                public HardwareConfig[] newArray(int size) {
                    return new HardwareConfig[size];
                }
            };

    /**
     * Mutable holder with no checks of its own; every field left null stays null in the built
     * config, and validation happens only in build.
     */
    public static class Builder {
        public String pin;

        public Boolean bluetoothRadio;
        public Boolean ethernet;
        public Boolean forceNoIq;
        public Boolean micArray;
        public Boolean nfc;
        public Boolean usbMassStorage;

        public ModuleType useMode;
        public Boolean wifiRadio;

        public HardwareConfig build() {
            return new HardwareConfig(this);
        }
    }

    private static final String ETHERNET_PARAM = "ethernet";
    private static final String USB_MASS_STORAGE_PARAM = "usbMassStorage";
    private static final String PIN_PARAM = "pin";
    private static final String BLUETOOTH_RADIO_PARAM = "bluetoothRadio";
    private static final String WIFI_RADIO_PARAM = "wifiRadio";
    private static final String MIC_ARRAY_PARAM = "micArray";
    private static final String NFC_PARAM = "nfc";
    private static final String FORCE_NO_IQ_PARAM = "forceNoIq";

    private static final String USE_MODE_PARAM = "useMode";

    /**
     * These two delimiters shape the toString output, and verifyPin rejects a pin containing
     * either one, so a pin cannot split the name=value pairs.
     */
    private static final char PARAMS_DELIM = '&';
    private static final char NAME_VALUE_DELIM = '=';

    private static final int MAX_PIN_LENGTH = 32;

    /**
     * Nullable Booleans travel as one byte each, with a third value marking null.
     */
    private static final byte BOOL_FALSE = 0;
    private static final byte BOOL_TRUE = 1;
    private static final byte BOOL_NULL = 2;

    private static void addParameter(StringBuilder builder, String key, String value) {
        if (value != null) {
            addParameterName(builder, key);
            builder.append(value);
        }
    }

    /**
     * Only Enterprise is written as 1; Education, and any other non-null mode, is written as 0.
     */
    private static void addParameter(StringBuilder builder, String key, ModuleType value) {
        if (value != null) {
            addParameterName(builder, key);
            builder.append(value == ModuleType.Enterprise ? 1 : 0);
        }
    }

    /**
     * Booleans are written as digits, so nfc set to true appears as nfc=1.
     */
    private static void addParameter(StringBuilder builder, String key, Boolean value) {
        if (value != null) {
            addParameterName(builder, key);
            builder.append(value ? 1 : 0);
        }
    }

    /**
     * A delimiter goes before every pair except the first; for example, pin=abc followed by
     * ethernet false gives pin=abc&ethernet=0.
     */
    private static void addParameterName(StringBuilder builder, String key) {
        if (builder.length() != 0) {
            builder.append(PARAMS_DELIM);
        }
        builder.append(key);
        builder.append(NAME_VALUE_DELIM);
    }

    /**
     * Any byte other than 0 reads as true, including the null marker 2; this is used only for the
     * mode presence flag.
     */
    private static boolean readBoolean(Parcel parcel) {
        return parcel.readByte() != BOOL_FALSE;
    }

    /**
     * 0 maps to false, 1 maps to true, and every other byte, including the null marker, maps to
     * null.
     */
    private static Boolean readNullableBoolean(Parcel parcel) {
        switch (parcel.readByte()) {
            case BOOL_FALSE:
                return false;
            case BOOL_TRUE:
                return true;
        }

        return null;
    }

    /**
     * Null is accepted because the pin is optional. Otherwise the pin must be 1 to 32 characters,
     * each between 1 and 126 and none of &, =, line feed or carriage return. For example, "1234"
     * passes, while "12&4" and a 33-character pin fail.
     */
    private static boolean verifyPin(String pin) {
        if (pin == null) {
            return true;
        } else if (pin.isEmpty() || pin.length() > MAX_PIN_LENGTH) {
            return false;
        }

        for (char c : pin.toCharArray()) {
            if (!(c != PARAMS_DELIM
                    && c != NAME_VALUE_DELIM
                    && c != '\n'
                    && c != '\r'
                    && c > 0
                    && c < 127)) {
                return false;
            }
        }

        return true;
    }

    private static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeByte(value ? BOOL_TRUE : BOOL_FALSE);
    }

    private static void writeNullableBoolean(Parcel parcel, Boolean value) {
        if (value != null) {
            writeBoolean(parcel, value);
        } else {
            parcel.writeByte(BOOL_NULL);
        }
    }

    public final Boolean bluetoothRadio;
    public final Boolean ethernet;
    public final Boolean forceNoIq;
    public final Boolean micArray;
    public final Boolean nfc;
    public final Boolean usbMassStorage;

    /** The board mode (Edu vs Ent). Null if unspecified. */
    public final ModuleType useMode;

    public final Boolean wifiRadio;
    public final String pin;

    /**
     * Unlike the Parcel path, a bad pin or an unsupported mode here throws
     * IllegalArgumentException, so build fails at once.
     */
    private HardwareConfig(Builder builder) {
        if (verifyPin(builder.pin)) {
            this.pin = builder.pin;
        } else {
            throw new IllegalArgumentException("Invalid pin value: " + builder.pin);
        }

        usbMassStorage = builder.usbMassStorage;
        bluetoothRadio = builder.bluetoothRadio;
        wifiRadio = builder.wifiRadio;
        ethernet = builder.ethernet;
        micArray = builder.micArray;
        nfc = builder.nfc;
        forceNoIq = builder.forceNoIq;

        // Only null, Enterprise and Education are accepted; any other ModuleType value is refused.
        if (builder.useMode == null
                || builder.useMode == ModuleType.Enterprise
                || builder.useMode == ModuleType.Education) {
            useMode = builder.useMode;
        } else {
            throw new IllegalArgumentException("Invalid use mode value: " + builder.useMode);
        }
    }

    /**
     * Reads must follow writeToParcel exactly: first the pin string, then seven nullable Boolean
     * bytes in the same field order, then a presence flag, and the mode only if that flag is set.
     */
    private HardwareConfig(Parcel parcel) {
        String pin = parcel.readString();
        if (!verifyPin(pin)) {
            pin = null;
        }
        this.pin = pin;

        usbMassStorage = readNullableBoolean(parcel);
        bluetoothRadio = readNullableBoolean(parcel);
        wifiRadio = readNullableBoolean(parcel);
        ethernet = readNullableBoolean(parcel);
        micArray = readNullableBoolean(parcel);
        nfc = readNullableBoolean(parcel);
        forceNoIq = readNullableBoolean(parcel);

        // The mode is read only when the preceding flag byte is nonzero, matching the flag written
        // in writeToParcel.
        useMode =
                readBoolean(parcel)
                        ? parcel.readParcelable(ModuleType.class.getClassLoader())
                        : null;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * True exactly when every field is null, which is also the only case in which toString returns
     * an empty string.
     */
    public boolean isEmpty() {
        return pin == null
                && usbMassStorage == null
                && bluetoothRadio == null
                && wifiRadio == null
                && ethernet == null
                && micArray == null
                && nfc == null
                && forceNoIq == null
                && useMode == null;
    }

    /**
     * Fields are emitted in a fixed order and nulls are skipped; a config with pin 12 and
     * wifiRadio false yields pin=12&wifiRadio=0.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        addParameter(builder, PIN_PARAM, pin);
        addParameter(builder, USB_MASS_STORAGE_PARAM, usbMassStorage);
        addParameter(builder, BLUETOOTH_RADIO_PARAM, bluetoothRadio);
        addParameter(builder, WIFI_RADIO_PARAM, wifiRadio);
        addParameter(builder, ETHERNET_PARAM, ethernet);
        addParameter(builder, MIC_ARRAY_PARAM, micArray);
        addParameter(builder, NFC_PARAM, nfc);
        addParameter(builder, FORCE_NO_IQ_PARAM, forceNoIq);
        addParameter(builder, USE_MODE_PARAM, useMode);

        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format; changing it requires the same change in the
        // Parcel constructor.
        dest.writeString(pin);

        writeNullableBoolean(dest, usbMassStorage);
        writeNullableBoolean(dest, bluetoothRadio);
        writeNullableBoolean(dest, wifiRadio);
        writeNullableBoolean(dest, ethernet);
        writeNullableBoolean(dest, micArray);
        writeNullableBoolean(dest, nfc);
        writeNullableBoolean(dest, forceNoIq);

        // The mode may be null, so a presence flag is written before it.
        if (useMode != null) {
            writeBoolean(dest, true);
            dest.writeParcelable(useMode, flags);
        } else {
            writeBoolean(dest, false);
        }
    }
}
