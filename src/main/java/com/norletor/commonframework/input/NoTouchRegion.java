package com.norletor.commonframework.input;

import android.graphics.Region;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * NoTouchRegion is a data class which represents a no touch region. If any touch event
 * is in this region, it can have some flag of how system should treat this touch event.
 * <p/>
 * Flags:
 * <ul>
 * <li>{@link #FLAG_DRAG_OVERHEAD}
 * </ul>
 */
public final class NoTouchRegion implements Parcelable {

    public static final Parcelable.Creator<NoTouchRegion> CREATOR =
            new Parcelable.Creator<NoTouchRegion>() {

                public NoTouchRegion createFromParcel(Parcel in) {
                    return new NoTouchRegion(in);
                }

                public NoTouchRegion[] newArray(int size) {
                    return new NoTouchRegion[size];
                }
            };

    /**
     * Represents an empty no touch region.
     */
    public static final NoTouchRegion EMPTY = new NoTouchRegion((Region) null);

    /**
     * Bit flag; combine flags with bitwise OR.
     */
    public static final int FLAG_DRAG_OVERHEAD = 0x00000001;

    private final Region region;
    /**
     * Not final: set through setFlags after construction, and it takes part in equals and
     * hashCode.
     */
    private int flags;

    /**
     * Creates a no touch region with no flags.
     *
     * @param region an android Region object.
     */
    public NoTouchRegion(Region region) {
        this.region = region;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || NoTouchRegion.class != o.getClass()) {
            return false;
        }
        NoTouchRegion that = (NoTouchRegion) o;
        // Two regions that are both null are equal when their flags match.
        return Objects.equals(region, that.region) && flags == that.flags;
    }

    /**
     * @return integer with flags. See {@link #FLAG_DRAG_OVERHEAD} for more information.
     */
    public int getFlags() {
        return flags;
    }

    /**
     * @return an Android Region object.
     */
    public Region getRegion() {
        return region;
    }

    @Override
    public int hashCode() {
        // A null region hashes to 0, so the hash is then just the flags.
        return Objects.hashCode(region) + flags;
    }

    /**
     * Sets flags to no touch region.
     *
     * @param flags integer with flags. See {@link #FLAG_DRAG_OVERHEAD} for more information.
     */
    public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public String toString() {
        return ("NoTouchRegion{"
                + "region=" + region
                + " flags=" + flags
                + "}");
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Region first, then flags; the Parcel constructor reads in this order. A null region is
        // written and read back as null.
        out.writeParcelable(region, flags);
        out.writeInt(this.flags);
    }

    protected NoTouchRegion(Parcel in) {
        region = in.readParcelable(Region.class.getClassLoader());
        flags = in.readInt();
    }
}
