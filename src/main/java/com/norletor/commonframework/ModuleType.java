/*
 * Board module constants that travel through parcels as their ordinal: writeToParcel writes
 * ordinal() and CREATOR maps it back.
 */
package com.norletor.commonframework;

import android.os.Parcel;
import android.os.Parcelable;

/** The board's module (use mode); parcelled by its ordinal. */
public enum ModuleType implements Parcelable {
    Unknown,
    Legacy,
    Enterprise,
    Education;

    public static final Creator<ModuleType> CREATOR = new Creator<ModuleType>() {
        @Override
        public ModuleType createFromParcel(Parcel in) {
            int ordinal = in.readInt();
            // An ordinal outside 0..3, such as 7 or -1, reads as Unknown instead of throwing.
            // Inserting or reordering constants changes what a given number decodes to, so both
            // sides need the same order.
            return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : Unknown;
        }

        @Override
        public ModuleType[] newArray(int size) {
            return new ModuleType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }
}
