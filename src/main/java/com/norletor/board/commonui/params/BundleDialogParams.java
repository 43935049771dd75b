/*
 * Dialog parameters of CUSTOM_DIALOG type that carry an arbitrary Bundle of extras on top of the
 * base DialogParams fields; the extras are parcelled after those fields.
 */
package com.norletor.board.commonui.params;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.norletor.board.commonui.dialog.DialogType;

public class BundleDialogParams extends DialogParams<BundleDialogParams> {

    public BundleDialogParams() {
        // Replaces the base default of ALERT_DIALOG.
        this.setDialogType(DialogType.CUSTOM_DIALOG);
    }

    private Bundle extras;

    public Bundle getExtras() {
        return extras;
    }

    public BundleDialogParams setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    protected BundleDialogParams(Parcel in) {
        super(in);
        // The base fields must be read first because writeToParcel writes the extras after super's
        // data; reversing either side would misread the parcel.
        extras = in.readBundle();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeBundle(extras);
    }

    public static final Parcelable.Creator<BundleDialogParams> CREATOR = new Parcelable.Creator<BundleDialogParams>() {
        @Override
        public BundleDialogParams createFromParcel(Parcel in) {
            return new BundleDialogParams(in);
        }

        @Override
        public BundleDialogParams[] newArray(int size) {
            return new BundleDialogParams[size];
        }
    };
}
