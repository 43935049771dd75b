/*
 * Immutable reader id that parcels as a single int and compares by value, so equal ids match as
 * map keys and set members.
 */
package com.norletor.commonframework.nfc.api;

import android.os.Parcel;
import android.os.Parcelable;

/** Identifies the reader that saw a tag. */
public final class NfcTagReaderId implements Parcelable {
    private final int mReaderId;

    public NfcTagReaderId(int readerId) {
        mReaderId = readerId;
    }

    public int getValue() {
        return mReaderId;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, and the class is final, so no subclass can make equals
        // asymmetric.
        return (obj instanceof NfcTagReaderId) && mReaderId == ((NfcTagReaderId) obj).mReaderId;
    }

    @Override
    public int hashCode() {
        // The id itself serves as the hash, so equal ids always hash alike.
        return mReaderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The single int is read back in the same position by CREATOR.
        out.writeInt(mReaderId);
    }

    public static final Creator<NfcTagReaderId> CREATOR = new Creator<NfcTagReaderId>() {
        public NfcTagReaderId createFromParcel(Parcel in) {
            return new NfcTagReaderId(in.readInt());
        }

        public NfcTagReaderId[] newArray(int size) {
            return new NfcTagReaderId[size];
        }
    };
}
