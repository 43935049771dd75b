package com.norletor.commonframework.nfc.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This structure identifies a single NFC Device
 */
public final class NfcTagId implements Parcelable{
    /**
     * Raw 64-bit tag identifier. Equality, hash and parcel form all depend only on this value.
     */
    private final long mTagId;

    /**
     * Creates an NfcTagId object with given tagId value
     */
    public NfcTagId(long tagId) {
        mTagId = tagId;
    }

    /**
     * Test if this object is equal to another object
     */
    public boolean equals(Object obj) {
        return (obj instanceof NfcTagId) && (mTagId == ((NfcTagId)obj).getValue());
    }

    /**
     * Gets the tagId value
     */
    public long getValue() {
        return mTagId;
    }

    /**
     * Gets the hashcode of this object
     */
    public int hashCode() {
        return Long.hashCode(mTagId);
    }

    /**
     * Gets the string representation of this object
     */
    public String toString() {
        // Printed as unsigned hex, so -1 shows as 0xffffffffffffffff.
        return ("NfcTagId{0x" + Long.toHexString(mTagId) + "}");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The parcel form is a single long, read back by createFromParcel.
        out.writeLong(mTagId);
    }

    public static final Parcelable.Creator<NfcTagId>
    CREATOR = new Parcelable.Creator<NfcTagId>() {
        public NfcTagId createFromParcel(Parcel in) {
            return new NfcTagId(in.readLong());
        }

        public NfcTagId[] newArray (int size) {
            return new NfcTagId[size];
        }
    };
}
