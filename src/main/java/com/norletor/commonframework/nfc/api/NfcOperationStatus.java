/*
 * Two-value result sent through parcels by constant name: writeToParcel writes name() and CREATOR
 * looks the name up with valueOf.
 */
package com.norletor.commonframework.nfc.api;

import android.os.Parcel;
import android.os.Parcelable;

/** The outcome of a write, erase or counter update on a tag. */
public enum NfcOperationStatus implements Parcelable {
    Success,
    Failure;

    public static final Creator<NfcOperationStatus> CREATOR = new Creator<NfcOperationStatus>() {
        @Override
        public NfcOperationStatus createFromParcel(Parcel in) {
            // valueOf throws IllegalArgumentException on a name that is not a constant and
            // NullPointerException on a null string, so both sides must use the same constant
            // names.
            return valueOf(in.readString());
        }

        @Override
        public NfcOperationStatus[] newArray(int size) {
            return new NfcOperationStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name());
    }
}
