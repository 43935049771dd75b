/*
 * Holds the attributes stored for one NFC tag as an immutable value that can be sent through a
 * Parcel: state, packed flags, a version, a counter and a key id (both UUIDs), a user id, and a
 * secret key. Callers build instances with the create factories, which check the version and key
 * length before calling the private constructor. The placeholder and invalid-version factories
 * fill every other field with zero or empty values through createHelper, which also goes through
 * the checked create. writeToParcel and CREATOR.createFromParcel must handle the fields in the
 * same order for a round trip to succeed.
 */
package com.norletor.commonframework.nfc.api;

import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

/**
 * This structure stores attributes belonging to an NFC card
 */
public final class NfcTagInfo implements Parcelable {
    private final NfcTagInfoState mState;
    private final NfcTagInfoFlags mFlags;
    private final int mVersion;
    /**
     * Kept as ParcelUuid rather than UUID so it can be written with writeParcelable; the getter
     * unwraps it back to a UUID.
     */
    private final ParcelUuid mCounter;
    private final NfcUserId mUserId;
    private final ParcelUuid mKeyId;
    /**
     * Holds the caller's array itself; neither create nor the constructor copies it.
     */
    private final byte[] mKey;

    /**
     * Create tag info object (Factory method).
     * Should be used from outside
     */
    public static NfcTagInfo create(NfcTagInfoState state,
                                    NfcTagInfoFlags flags,
                                    int version,
                                    UUID counter,
                                    NfcUserId userId,
                                    UUID keyId,
                                    byte[] secretKey) {
        // Version must fit in one unsigned byte: 0 and 255 pass, while -1 or 256 throw.
        if ((version < 0) || (version > 255)) {
            throw new IllegalArgumentException("version should be in range [0-255] but it is: " + version);
        }

        // Rejects keys longer than 512 bytes; a 513-byte key throws.
        if ((secretKey.length < 0) || (secretKey.length > 512)) {
            throw new IllegalArgumentException("key length should be in range [0-512] but it is: " + secretKey.length);
        }

        return new NfcTagInfo(state, flags, version, counter, userId, keyId, secretKey);
    }

    /**
     * Create tag info object (Factory method).
     */
    public static NfcTagInfo create(NfcTagInfoFlags flags,
                                    int version,
                                    UUID counter,
                                    NfcUserId userId,
                                    UUID keyId,
                                    byte[] secretKey) {
        // Shortcut for the common case, marking the tag as Valid.
        return create(NfcTagInfoState.Valid, flags, version, counter, userId, keyId, secretKey);
    }

    /**
     * Create a fake tag info object (Factory method).
     * e.g. unassigned or invalid
     */
    public static NfcTagInfo create(NfcTagInfoState state) {
        // All fields other than the state get zero or empty placeholder values, with version 0.
        return createHelper(state, 0);
    }

    /**
     * Test if this object is equal to another object
     */
    @Override
    public boolean equals(Object obj) {
        // The instanceof test also returns false for null, before the identity shortcut is
        // checked.
        if (!(obj instanceof NfcTagInfo)) {
            return false;
        } else if (this == obj) {
            return true;
        }

        final NfcTagInfo that = (NfcTagInfo)obj;
        // Key bytes are compared by content with Arrays.equals, so two objects whose keys are
        // separate arrays with equal bytes count as equal.
        return (Objects.equals(mState, that.mState))
                && Objects.equals(mFlags, that.mFlags)
                && (mVersion == that.mVersion)
                && Objects.equals(mCounter, that.mCounter)
                && Objects.equals(mUserId, that.mUserId)
                && Objects.equals(mKeyId, that.mKeyId)
                && Arrays.equals(mKey, that.mKey);
    }

    /**
     * Get tag state
     */
    public NfcTagInfoState getState() {
        return mState;
    }

    /**
     * Create an invalid tag info object with the given version (Factory method).
     */
    public static NfcTagInfo createInvalidVersion(int version) {
        // Goes through the same range check as create, so createInvalidVersion(300) throws
        // IllegalArgumentException.
        return createHelper(NfcTagInfoState.Invalid, version);
    }

    /**
     * Get tag attributes version
     */
    public int getVersion() {
        return mVersion;
    }

    /**
     * Get tag flags
     */
    public NfcTagInfoFlags getFlags() {
        return mFlags;
    }

    /**
     * Get tag counter
     */
    public UUID getCounter() {
        // Unwraps the stored ParcelUuid into a plain UUID.
        return mCounter.getUuid();
    }

    /**
     * Get user marker
     */
    public NfcUserId getUserId() {
        return mUserId;
    }

    /**
     * Get key id
     */
    public UUID getKeyId() {
        return mKeyId.getUuid();
    }

    /**
     * Get secret key
     */
    public byte[] getKey() {
        // Returns the stored array, not a copy, so writes to it by the caller show up in this
        // object.
        return mKey;
    }

    /**
     * Get the hashcode of this object
     */
    public int hashCode() {
        // Uses the same fields as equals, hashing the key by content, so equal objects always give
        // equal hash codes.
        int result = 17;
        result = (31 * result) + Objects.hashCode(mState);
        result = (31 * result) + Objects.hashCode(mFlags);
        result = (31 * result) + Integer.hashCode(mVersion);
        result = (31 * result) + Objects.hashCode(mCounter);
        result = (31 * result) + Objects.hashCode(mUserId);
        result = (31 * result) + Objects.hashCode(mKeyId);
        result = (31 * result) + Arrays.hashCode(mKey);
        return result;
    }

    /**
     * Get the string representation of this object
     */
    public String toString() {
        // The key is printed as a fixed marker so its bytes never appear in logs; the user id is
        // shown as ASCII text.
        return ("NfcTagInfo{"
                + "TagState=" + mState
                + ",Version=" + mVersion
                + ",Flags=" + mFlags.toString()
                + ",Counter=" + mCounter.toString()
                + ",UserId=" + mUserId.getString()
                + ",KeyId=" + mKeyId.toString()
                + ",PrivateKey=<hidden>"
                + "}");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order written here must match the read order in createFromParcel exactly.
        out.writeParcelable(mState, flags);
        out.writeParcelable(mFlags, flags);
        out.writeInt(mVersion);
        out.writeParcelable(mCounter, flags);
        out.writeParcelable(mUserId, flags);
        out.writeParcelable(mKeyId, flags);
        // writeByteArray stores a length followed by the bytes; createByteArray on the reading
        // side consumes the same layout.
        out.writeByteArray(mKey);
    }

    public static final Parcelable.Creator<NfcTagInfo>
    CREATOR = new Parcelable.Creator<NfcTagInfo>() {
        public NfcTagInfo createFromParcel(Parcel in) {
            // Each nested parcelable is read with its own class's loader so that its CREATOR can
            // be found.
            final NfcTagInfoState state = in.readParcelable(NfcTagInfoState.class.getClassLoader());
            final NfcTagInfoFlags flags = in.readParcelable(NfcTagInfoFlags.class.getClassLoader());
            final int version = in.readInt();
            final ParcelUuid counter = in.readParcelable(ParcelUuid.class.getClassLoader());
            final NfcUserId userId = in.readParcelable(NfcUserId.class.getClassLoader());
            final ParcelUuid keyId = in.readParcelable(ParcelUuid.class.getClassLoader());
            final byte[] key = in.createByteArray();
            // UUIDs are unwrapped here because the constructor takes plain UUIDs and wraps them
            // again.
            return new NfcTagInfo(state, flags, version, counter.getUuid(), userId, keyId.getUuid(), key);
        }

        public NfcTagInfo[] newArray (int size) {
            return new NfcTagInfo[size];
        }
    };

    /**
     * The placeholder values are flags (0, 0), all-zero UUIDs, an empty user id and an empty key,
     * so create's range checks still apply to the version.
     */
    private static NfcTagInfo createHelper(NfcTagInfoState state, int version) {
        return create(
            state,
            NfcTagInfoFlags.create(0, 0),
            version,
            new UUID(0, 0),
            NfcUserId.create(new byte[0]),
            new UUID(0, 0),
            new byte[0]
        );
    }

    private NfcTagInfo(NfcTagInfoState state,
                       NfcTagInfoFlags flags,
                       int version,
                       UUID counter,
                       NfcUserId userId,
                       UUID keyId,
                       byte[] key) {
        mState = state;
        mFlags = flags;
        mVersion = version;
        // Counter and key id are wrapped immediately so that writeToParcel can write them as
        // parcelables.
        mCounter = new ParcelUuid(counter);
        mUserId = userId;
        mKeyId = new ParcelUuid(keyId);
        mKey = key;
    }
}
