/*
 * Enumerates HDMI output resolutions with explicit integer codes. These codes, not ordinals,
 * travel through a Parcel, so reordering the constants leaves the wire format unchanged.
 */
package com.norletor.commonframework;

import android.os.Parcel;
import android.os.Parcelable;

public enum HdmiOutResolution implements Parcelable {
    RES_AUTO(0),
    RES_4K_60HZ(1),
    RES_1080P_60HZ(2),
    RES_720P_60HZ(3),
    RES_VGA_60HZ(4),
    RES_480P_60HZ(5);

    private final int value;

    private HdmiOutResolution(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static final Creator<HdmiOutResolution> CREATOR = new Creator<HdmiOutResolution>() {
        @Override
        public HdmiOutResolution createFromParcel(Parcel in) {
            return HdmiOutResolution.valueOf(in.readInt());
        }

        @Override
        public HdmiOutResolution[] newArray(int size) {
            return new HdmiOutResolution[size];
        }
    };

    /**
     * Overloads the built-in valueOf(String) with a linear search over the codes. An unmatched
     * code such as 9 returns RES_AUTO rather than throwing, so createFromParcel never fails on an
     * unknown code.
     */
    public static HdmiOutResolution valueOf(int value) {
        for (HdmiOutResolution res : HdmiOutResolution.values()) {
            if (res.value == value) return res;
        }
        return RES_AUTO;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.value);
    }
}
