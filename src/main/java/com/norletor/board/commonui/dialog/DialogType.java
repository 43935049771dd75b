/*
 * Lists the dialog kinds and sends them through a Parcel as their ordinal, so the writer and the
 * reader must share the same constant order.
 */
package com.norletor.board.commonui.dialog;

import android.os.Parcel;
import android.os.Parcelable;

public enum DialogType implements Parcelable{
    PROGRESS_DIALOG,
    ALERT_DIALOG,
    INPUT_TEXT_DIALOG,
    SINGLE_CHOICE_DIALOG,
    CUSTOM_DIALOG;

    private static final DialogType[] CACHED_VALUES = values();

    public static final Creator<DialogType> CREATOR = new Creator<DialogType>() {
        @Override
        public DialogType createFromParcel(Parcel in) {
            // An ordinal outside the constant range throws ArrayIndexOutOfBoundsException here.
            // CACHED_VALUES avoids cloning the values() array on each read.
            return CACHED_VALUES[in.readInt()];
        }

        @Override
        public DialogType[] newArray(int size) {
            return new DialogType[size];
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
