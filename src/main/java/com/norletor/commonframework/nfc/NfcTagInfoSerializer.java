/*
 * Converts an NFC tag record between an NfcTagInfo and a fixed-header byte layout: a CRC32, length
 * bytes, version and flag bytes, counter and key-id UUIDs, then a user id and a key of variable
 * length. toByteArray checks the fields, fills a zero-initialised padded buffer and writes the CRC
 * last. fromByteArray goes the other way: it checks sizes, the CRC, the version and the reserved
 * byte before it copies any fields out. The big-endian helpers for UUIDs and checksums are shared
 * by both directions, so the two stay byte-compatible.
 */
package com.norletor.commonframework.nfc;

import android.util.Log;

import com.norletor.commonframework.nfc.api.NfcTagInfo;
import com.norletor.commonframework.nfc.api.NfcTagInfoFlags;
import com.norletor.commonframework.nfc.api.NfcTagInfoState;
import com.norletor.commonframework.nfc.api.NfcUserId;
import com.norletor.commonframework.util.HexUtils;

import java.util.UUID;
import java.util.zip.CRC32;

/**
 * Used for serializing and deserializing byte array buffer to {@link NfcTagInfo};
 */
public final class NfcTagInfoSerializer {
    /**
     * fromByteArray returns an invalid-version marker for any version above this one, while
     * toByteArray refuses every version except this one.
     */
    public final static int SUPPORTED_DATA_VERSION = 1;
    private final static int OFF_CRC32 = 0;
    /**
     * Holds four bytes: the aligned total size stored low byte first, then the user id length and
     * the key length, one byte each.
     */
    private final static int OFF_FLOAT_LEN = 4;
    private final static int OFF_FLAG_VER = 8;
    private final static int OFF_COUNTER = 12;
    /**
     * The same offset as OFF_KEYID, so the checksum covers the key id, the user id and the key,
     * but not the header or the counter at bytes 12 to 27.
     */
    private final static int OFF_CRC32_DATA = 28;
    private final static int OFF_KEYID = 28;
    /**
     * The user id starts here and the key follows right after it; this is also the smallest buffer
     * fromByteArray accepts.
     */
    private static final int OFF_FLOAT = 44;
    private final static String TAG = "NFCTagInfoSerializer";
    /**
     * Compared against the padded size. For example, a 256-byte key with an empty user id gives
     * 300, padded to 304, which passes this limit but fails the 255-byte key check.
     */
    private final static int MAX_DATA_SIZE = 312;

    private NfcTagInfoSerializer() {
    }

    /**
     * Gives callers the position of the 16-byte counter UUID, which lies outside the checksummed
     * range.
     */
    public static int getCounterOffset() {
        return OFF_COUNTER;
    }

    /**
     * Writes the UUID big-endian, filling each half from its last byte backwards. For example,
     * most significant bits 0x0102030405060708 put 0x01 at index 0 and 0x08 at index 7.
     */
    public static byte[] UUIDToBytes(UUID id) {
        byte[] buffer = new byte[16];

        long msb = id.getMostSignificantBits();
        long lsb = id.getLeastSignificantBits();

        for (int i = 7; i >= 0; i--) {
            buffer[i] = (byte) (msb & 0xff);
            msb >>= 8;
        }

        for (int i = 15; i >= 8; i--) {
            buffer[i] = (byte) (lsb & 0xff);
            lsb >>= 8;
        }
        return buffer;
    }

    /**
     * Reads the first four bytes big-endian into a long. Bytes 12 34 56 78 give 0x12345678, and
     * the result always stays in the range 0 to 2^32-1 that CRC32.getValue returns.
     */
    private static long bytesToChecksum(byte[] buffer) {
        long checksum = 0;

        for (int i = 0; i < 4; i++) {
            checksum = (checksum << 8) | (buffer[i] & 0xff);
        }

        return checksum;
    }

    /**
     * The inverse of UUIDToBytes: bytes 0 to 7 become the most significant bits and bytes 8 to 15
     * the least significant bits.
     */
    private static UUID bytesToUUID(byte[] buffer) {
        long msb = 0;
        long lsb = 0;

        for (int i = 0; i < 8; i++) {
            msb = (msb << 8) | (buffer[i] & 0xff);
        }

        for (int i = 8; i < 16; i++) {
            lsb = (lsb << 8) | (buffer[i] & 0xff);
        }

        return new UUID(msb, lsb);
    }

    /**
     * The inverse of bytesToChecksum. Only the low 32 bits are kept, which is enough for any CRC32
     * value.
     */
    private static byte[] checksumToBytes(long checksum) {
        byte[] buffer = new byte[4];

        for (int i = 3; i >= 0; i--) {
            buffer[i] = (byte) (checksum & 0xff);
            checksum >>= 8;
        }

        return buffer;
    }

    /**
     * Checksums the whole array and returns it in the same four-byte big-endian form that is
     * stored at OFF_CRC32.
     */
    public static byte[] computeCRC32(byte[] data) {

        CRC32 checksumAlg = new CRC32();

        try {
            checksumAlg.update(data, 0, data.length);
        } catch (ArrayIndexOutOfBoundsException exception) {
            // Ignored
        }

        return checksumToBytes(checksumAlg.getValue());
    }

    /**
     * Deserializes data from a byte array to {@link NfcTagInfo} structure.
     *
     * The format of the data is:
     * <ul>
     *     <li>OFF_CRC32 - CRC32, 4 bytes</li>
     *     <li>OFF_FLOAT_LEN
     *          <ul>
     *              <li>ALIGNED DATA SIZE - 2 bytes, low byte first</li>
     *              <li>USER ID LENGTH - 1 byte</li>
     *              <li>KEY LENGTH - 1 byte</li>
     *          </ul>
     *     </li>
     *     <li>OFF_FLAG_VER
     *          <ul>
     *              <li>VERSION - 1 byte</li>
     *              <li>HARDWARE FLAGS - 1 byte</li>
     *              <li>RESERVED - 1 byte, zero</li>
     *              <li>USER FLAGS - 1 byte</li>
     *          </ul>
     *     </li>
     *     <li>OFF_COUNTER - counter UUID, 16 bytes</li>
     *     <li>OFF_KEYID - key id UUID, 16 bytes</li>
     *     <li>OFF_FLOAT
     *          <ul>
     *              <li>ENCODED NFC USER ID - {@link com.norletor.commonframework.nfc.api.NfcUserId#getBytes()} bytes</li>
     *              <li>ENCRYPTED KEY - {@link NfcTagInfo#getKey()} bytes</li>
     *          </ul>
     *     </li>
     * </ul>
     *
     * CRC32 and UUIDs - big endian.<br>
     *
     * CRC32 is computed starting from OFF_CRC32_DATA over the key id, the user id and the key.
     *
     * @param data {@link Byte} array used for deserialization.
     * @return {@link NfcTagInfo} object.
     * @throws IllegalArgumentException if the data is invalid.
     */
    public static NfcTagInfo fromByteArray(byte[] data) {

        // Forty-four bytes covers the checksum, the lengths, the flags and both UUIDs.
        if (data.length < OFF_FLOAT) {
            throw new IllegalArgumentException("data is too small. Min len is: " + OFF_FLOAT);
        }

        long crc32FromTheBuffer = bytesToChecksum(data);
        // A zero checksum field is taken to mean an unwritten tag, and no other fields are read.
        if (crc32FromTheBuffer == 0) {
            return NfcTagInfo.create(NfcTagInfoState.Blank);
        }

        // Little-endian: bytes 0x40 then 0x00 give 64.
        int dataLen = (data[OFF_FLOAT_LEN + 1] & 0xff) << 8 | (data[OFF_FLOAT_LEN] & 0xff);
        Log.d(TAG, "fromByteArray: dataSizeAligned=" + dataLen);

        if (dataLen > data.length) {
            throw new IllegalArgumentException(
                    "The application data len is: " + dataLen + " but the read data len is: " + data.length);
        }

        int userIdLen = data[OFF_FLOAT_LEN + 2] & 0xff;
        int keyLen = data[OFF_FLOAT_LEN + 3] & 0xff;

        int dataSize = userIdLen + keyLen + 16 /*keyId*/;
        // Because OFF_CRC32_DATA plus 16 equals OFF_FLOAT, this check also keeps the later user id
        // and key copies in bounds. For example, lengths 6 and 10 give 32, so at least 60 bytes
        // are needed.
        if (dataSize + OFF_CRC32_DATA > data.length) {
            throw new IllegalArgumentException("The calculated data len eqauls to " + dataSize
                    + " but the received data is " + data.length);
        }

        Log.d(TAG, "fromByteArray: dataSize=" + dataSize + " checkSum=0x" + Long.toHexString(crc32FromTheBuffer));

        CRC32 checkSumAlg = new CRC32();
        try {
            checkSumAlg.update(data, OFF_CRC32_DATA, dataSize);
        } catch (ArrayIndexOutOfBoundsException exception) {
            // Ignored
        }

        // The checksum is checked before the version, so a corrupt buffer of any version throws
        // instead of returning a version marker.
        if (crc32FromTheBuffer != checkSumAlg.getValue()) {
            throw new IllegalArgumentException("The calculated CRC32 is " + checkSumAlg.getValue() + " but the CRC32 in the buffer is " + crc32FromTheBuffer);
        }

        int version = data[OFF_FLAG_VER] & 0xff;

        // Newer versions return before the flags or the reserved byte are parsed.
        if (version > SUPPORTED_DATA_VERSION) {
            return NfcTagInfo.createInvalidVersion(version);
        }

        int hwFlags = data[OFF_FLAG_VER + 1] & 0xff;
        int reserved = data[OFF_FLAG_VER + 2] & 0xff;
        int userFlags = data[OFF_FLAG_VER + 3] & 0xff;
        NfcTagInfoFlags flags = NfcTagInfoFlags.create(userFlags, hwFlags);

        // toByteArray always writes zero here.
        if (reserved != 0) {
            throw new IllegalArgumentException("The reserved field is non zero");
        }

        byte[] counterWrapper = new byte[16];
        System.arraycopy(data, OFF_COUNTER, counterWrapper, 0, counterWrapper.length);
        UUID counter = bytesToUUID(counterWrapper);

        byte[] keyIdWrapper = new byte[16];
        System.arraycopy(data, OFF_KEYID, keyIdWrapper, 0, keyIdWrapper.length);
        UUID keyId = bytesToUUID(keyIdWrapper);

        byte[] userIdWrapper = new byte[userIdLen];
        System.arraycopy(data, OFF_FLOAT, userIdWrapper, 0, userIdWrapper.length);
        // The user id is copied from OFF_FLOAT and the key from right after it, matching the order
        // that toByteArray writes.
        NfcUserId userId = NfcUserId.create(userIdWrapper);

        byte[] key = new byte[keyLen];
        System.arraycopy(data, OFF_FLOAT + userIdLen, key, 0, key.length);

        return NfcTagInfo.create(flags, version, counter, userId, keyId, key);
    }

    /**
     * Serializes an {@link NfcTagInfo} to byte array.
     * @param tagInfo the tag info to serialize
     * @return Serialized data
     * @throws IllegalArgumentException if the data is invalid.
     * @see #fromByteArray(byte[]) for more information about the data format.
     */
    public static byte[] toByteArray(NfcTagInfo tagInfo) {
        // The two lengths must each fit in one header byte, which is checked below.
        byte[] keyWrapper = tagInfo.getKey();
        byte[] userIdWrapper = tagInfo.getUserId().getBytes();

        // For example, a 6-byte user id and a 10-byte key give 60, which pads to 64.
        int dataSize = OFF_FLOAT + keyWrapper.length + userIdWrapper.length;

        // Always pads up to the next multiple of 4, adding 4 bytes when already aligned
        int alignedSize = dataSize + (4 - (dataSize % 4));

        if (alignedSize > MAX_DATA_SIZE) {
            throw new IllegalArgumentException("Nfc tag data could not be bigger than: " + MAX_DATA_SIZE);
        }

        Log.d(TAG, "toByteArray: dataSizeAligned=" + alignedSize);

        if (userIdWrapper.length > 0xff) {
            throw new IllegalArgumentException("UserId length cannot be bigger than: 255");
        }

        if (keyWrapper.length > 0xff) {
            throw new IllegalArgumentException("Key length cannot be bigger than: 255");
        }

        NfcTagInfoFlags flags = tagInfo.getFlags();
        if (flags.getHardwareFlags() > 0xff) {
            throw new IllegalArgumentException("The hardware flags should fit in: 0xff");
        }

        if (flags.getUserFlags() > 0xff) {
            throw new IllegalArgumentException("The user flags should fit in: 0xff");
        }

        // A new array starts all zero, so the padding bytes and the reserved byte stay zero.
        byte[] buffer = new byte[alignedSize];

        if (tagInfo.getVersion() != SUPPORTED_DATA_VERSION) {
            throw new IllegalArgumentException("Version should be " + SUPPORTED_DATA_VERSION);
        }

        // Only version 1 reaches this point because of the check above.
        buffer[OFF_FLAG_VER] = (byte) (tagInfo.getVersion() & 0xff);
        buffer[OFF_FLAG_VER + 1] = (byte) (0xff & flags.getHardwareFlags());
        buffer[OFF_FLAG_VER + 2] = 0;
        buffer[OFF_FLAG_VER + 3] = (byte) (0xff & flags.getUserFlags());

        // Stored low byte first to match the way fromByteArray reads it back.
        buffer[OFF_FLOAT_LEN] = (byte) (alignedSize & 0xff);
        buffer[OFF_FLOAT_LEN + 1] = (byte) ((alignedSize >> 8) & 0xff);

        buffer[OFF_FLOAT_LEN + 2] = (byte) (userIdWrapper.length & 0xFF);
        buffer[OFF_FLOAT_LEN + 3] = (byte) (keyWrapper.length & 0xFF);

        byte[] counterWrapper = UUIDToBytes(tagInfo.getCounter());
        System.arraycopy(counterWrapper, 0, buffer, OFF_COUNTER, counterWrapper.length);

        byte[] keyIdWrapper = UUIDToBytes(tagInfo.getKeyId());
        System.arraycopy(keyIdWrapper, 0, buffer, OFF_KEYID, keyIdWrapper.length);

        System.arraycopy(userIdWrapper, 0, buffer, OFF_FLOAT, userIdWrapper.length);
        System.arraycopy(keyWrapper, 0, buffer, OFF_FLOAT + userIdWrapper.length, keyWrapper.length);

        CRC32 checkSumAlg = new CRC32();
        // The checksum covers the unpadded data only
        int requestedLen = dataSize - OFF_CRC32_DATA;

        try {
            checkSumAlg.update(buffer, OFF_CRC32_DATA, requestedLen);
        } catch (ArrayIndexOutOfBoundsException exception) {
            // Ignored
        }

        // The checksum is computed only after every covered byte has been written. It goes into
        // bytes 0 to 3, which are not part of the checksummed range.
        byte[] checkSumWrapper = checksumToBytes(checkSumAlg.getValue());

        System.arraycopy(checkSumWrapper, 0, buffer, OFF_CRC32, checkSumWrapper.length);

        Log.d(TAG, "toByteArray: dataSize=" + requestedLen + " checkSumLong=0x" + Long.toHexString(checkSumAlg.getValue()) +
                " checkSumBytes=" + HexUtils.byteArrayToHexString(checkSumWrapper, false));

        return buffer;
    }
}
