package com.norletor.commonframework.nfc.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletor.commonframework.util.HexUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * This structure contains the user id for the NFC card
 */
public final class NfcUserId implements Parcelable {
    /**
     * User ids are at most 36 bytes, counted after encoding.
     */
    private final static int USER_MAX_LEN = 36;
    private final byte[] mData;

    /**
     * Creates a NfcUserId object from a string (factory method)
     */
    public static NfcUserId create(String userId) {
        // Encoded as US-ASCII, where non-ASCII characters become '?'. A 37-character string
        // therefore throws.
        return create(userId.getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * Creates a NfcUserId object from a byte array (factory method)
     */
    public static NfcUserId create(byte[] userId) {
        // A null array throws NullPointerException here.
        if (userId.length > USER_MAX_LEN) {
            throw new IllegalArgumentException("Len of the user id should not be bigger than " + USER_MAX_LEN);
        }

        return new NfcUserId(userId);
    }

    /**
     * Checks whether this object is equal to another object
     */
    public boolean equals(Object obj) {
        if (obj instanceof NfcUserId) {
            return Arrays.equals(mData, ((NfcUserId)obj).mData);
        } else {
            return false;
        }
    }

    /**
     * Gets the byte array
     */
    public byte[] getBytes() {
        // Returns the internal array itself, not a copy.
        return mData;
    }

    /**
     * Gets the string representation
     */
    public String getString() {
        // Decoded as US-ASCII, so bytes above 0x7F do not round-trip.
        return new String(mData, StandardCharsets.US_ASCII);
    }

    /**
     * Gets the hashcode of this object
     */
    public int hashCode() {
        return Arrays.hashCode(mData);
    }

    /**
     * Gets the string representation of this object
     */
    public String toString() {
        return ("NfcUserId{"
                  + HexUtils.byteArrayToHexString(mData, false)
                  + "}");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written with a length prefix and read back by createByteArray, which does not apply the
        // 36-byte limit.
        out.writeByteArray(mData);
    }

    public static final Parcelable.Creator<NfcUserId>
            CREATOR = new Parcelable.Creator<NfcUserId>() {
        public NfcUserId createFromParcel(Parcel in) {
            return new NfcUserId(in.createByteArray());
        }

        public NfcUserId[] newArray (int size) {
            return new NfcUserId[size];
        }
    };

    private NfcUserId(byte[] data) {
        mData = data;
    }
}
