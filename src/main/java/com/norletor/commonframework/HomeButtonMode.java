package com.norletor.commonframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * The explicit int values are the parcel format, so they must stay unique and stable.
 */
public enum HomeButtonMode implements Parcelable {
    UNKNOWN(0),
    VISIBLE(1),
    INVISIBLE(2),
    CUSTOM(3);

    public final static String HOMEBUTTON_MODE_MANIFEST = "com.norletor.homebutton.mode";
    private final int value;

    HomeButtonMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static final Creator<HomeButtonMode> CREATOR = new Creator<HomeButtonMode>() {
        @Override
        public HomeButtonMode createFromParcel(Parcel in) {
            // Unknown ints decode to UNKNOWN rather than failing, which keeps reading from a peer
            // with extra modes working.
            return HomeButtonMode.fromValue(in.readInt());
        }

        @Override
        public HomeButtonMode[] newArray(int size) {
            return new HomeButtonMode[size];
        }
    };

    // Converts Home button mode name to enumerator.
    // Matches case insensitive with mode constant
    // Returns UNKNOWN if argument does not match any mode name.
    public static HomeButtonMode fromString(String homeButtonMode) {
        HomeButtonMode mode;
        try {
            // The argument must be non-null. Only IllegalArgumentException from a name that
            // matches no constant is caught.
            mode = HomeButtonMode.valueOf(homeButtonMode.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            mode = null;
        }
        return (mode != null) ? mode : UNKNOWN;
    }

    // Converts Home button mode value to enumerator.
    // Returns UNKNOWN if argument does not match any mode value.
    public static HomeButtonMode fromValue(int homeButtonModeValue) {
        // If two constants ever shared a value, the first declared would win.
        for (HomeButtonMode mode : HomeButtonMode.values()) {
            if (mode.value == homeButtonModeValue) return mode;
        }
        return UNKNOWN;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
    }
}
