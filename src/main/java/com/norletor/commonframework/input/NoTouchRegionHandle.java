package com.norletor.commonframework.input;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Identifies a no touch region by a string handle.
 */
public final class NoTouchRegionHandle implements Parcelable {

    public static final Parcelable.Creator<NoTouchRegionHandle> CREATOR =
            new Parcelable.Creator<NoTouchRegionHandle>() {

                public NoTouchRegionHandle createFromParcel(Parcel in) {
                    return new NoTouchRegionHandle(in);
                }

                public NoTouchRegionHandle[] newArray(int size) {
                    return new NoTouchRegionHandle[size];
                }
            };

    /**
     * Equality and hash code rest on this string alone.
     */
    private final String handle;

    /**
     * Creates a no touch region handle with a string value. The string is typically the ANDROID
     * application package name. Can NOT be NULL.
     *
     * @param handle com.norletor.xyz - type String
     */
    public NoTouchRegionHandle(String handle) {
        this.handle = handle;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || NoTouchRegionHandle.class != o.getClass()) {
            return false;
        }
        NoTouchRegionHandle that = (NoTouchRegionHandle) o;
        // Requires a non-null handle, as the constructor states; a null handle here throws
        // NullPointerException.
        return handle.equals(that.handle);
    }

    /**
     * Gets the string value of the no touch region handle.
     *
     * @return com.norletor.xyz - type String
     */
    public String getHandle() {
        return handle;
    }

    @Override
    public int hashCode() {
        return handle.hashCode();
    }

    @Override
    public String toString() {
        return "NoTouchRegionHandle{handle=" + handle + "}";
    }

    public void writeToParcel(Parcel out, int flags) {
        // The Parcel constructor reads back only this string.
        out.writeString(handle);
    }

    protected NoTouchRegionHandle(Parcel in) {
        handle = in.readString();
    }
}
