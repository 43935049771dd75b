package com.norletor.commonframework.nfc.api;

import android.os.Parcel;
import android.os.Parcelable;

/** What a tag holds: nothing yet, valid data, or data that does not check out. */
public enum NfcTagInfoState implements Parcelable {
    Blank,
    Valid,
    Invalid;

    public static final Creator<NfcTagInfoState> CREATOR = new Creator<NfcTagInfoState>() {
        @Override
        public NfcTagInfoState createFromParcel(Parcel in) {
            return valueOf(in.readString());
        }

        @Override
        public NfcTagInfoState[] newArray(int size) {
            return new NfcTagInfoState[size];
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
