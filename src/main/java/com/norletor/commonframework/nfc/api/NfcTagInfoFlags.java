/*
 * Packs two 8-bit flag sets, user and hardware, into a single int, and sends that int through a
 * Parcel. create checks both inputs and combines them with shifts; the two getters recover each
 * byte with a mask and a shift. Equality and hashing compare only the packed int.
 */
package com.norletor.commonframework.nfc.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

/**
 * This structure represents Nfc specific flags
 */
public final class NfcTagInfoFlags implements Parcelable {
    /**
     * Values above 0xFF throw; the masking below keeps only the low eight bits of each input. For
     * example, create(0x12, 0x34) packs to 0x3412.
     */
    public static NfcTagInfoFlags create(int userFlags, int hwFlags) {
        if (userFlags > 0xFF) {
            throw new IllegalArgumentException("userFlags is bigger than allowed: " + userFlags);
        }

        if (hwFlags > 0xFF) {
            throw new IllegalArgumentException("hwFlags is bigger than allowed: " + hwFlags);
        }

        // User flags stay in bits 0 to 7 and hardware flags shift to bits 8 to 15, so the two sets
        // never overlap.
        final int flags = ((userFlags & 0xFF) << USER_FLAGS_SHIFT) | ((hwFlags & 0xFF) << HW_FLAGS_SHIFT);
        Log.d("NfcTagInfoFlags", "flags=" + flags + " userFlags=" + userFlags + " hwFlags=" + hwFlags);
        return new NfcTagInfoFlags(flags);
    }

    /**
     * Checks whether this object is equal to another object
     */
    public boolean equals(Object obj) {
        // Compares the packed ints, so two objects are equal only when both flag sets match.
        return (obj instanceof NfcTagInfoFlags) && (mFlags == ((NfcTagInfoFlags)obj).mFlags);
    }

    /**
     * Masks bits 8 to 15 and shifts them down: with 0x3412, (0x3412 & 0xFF00) >> 8 gives 0x34.
     */
    public int getHardwareFlags() {
        return (mFlags & HW_FLAGS_MASK) >> HW_FLAGS_SHIFT;
    }

    public int getUserFlags() {
        return (mFlags & USER_FLAGS_MASK) >> USER_FLAGS_SHIFT;
    }

    /**
     * Gets the hashcode of this object
     */
    public int hashCode() {
        return Integer.hashCode(mFlags);
    }

    /**
     * Gets the string representation of this object
     */
    public String toString() {
        return "NfcTagInfoFlags{"
                + "user=0x" +  Integer.toHexString(getUserFlags())
                + ",hardware=0x" + Integer.toHexString(getHardwareFlags())
                + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mFlags);
    }

    // User flags occupy the low byte, hardware flags the byte above it.
    private final static int USER_FLAGS_SHIFT = 0;
    private final static int USER_FLAGS_MASK = 0xFF << USER_FLAGS_SHIFT;
    /**
     * Changing these shifts changes the meaning of ints already written to parcels, since
     * createFromParcel uses the stored int as it is.
     */
    private final static int HW_FLAGS_SHIFT = 8;
    private final static int HW_FLAGS_MASK = 0xFF << HW_FLAGS_SHIFT;
    private final static int ALL_FLAGS_MASK = USER_FLAGS_MASK | HW_FLAGS_MASK;
    private final int mFlags;

    /**
     * Private so that outside code builds values through create, which checks both flag sets.
     */
    private NfcTagInfoFlags(int flags) {
        mFlags = flags;
    }

    public static final Parcelable.Creator<NfcTagInfoFlags>
            CREATOR = new Parcelable.Creator<NfcTagInfoFlags>() {
        public NfcTagInfoFlags createFromParcel(Parcel in) {
            // The int is taken as it was written, without the range checks that create applies.
            return new NfcTagInfoFlags(in.readInt());
        }

        public NfcTagInfoFlags[] newArray (int size) {
            return new NfcTagInfoFlags[size];
        }
    };
}
