/*
 * Covers the NFC tag value types and SMARTNfcRfidManager. NfcTagInfoSerializer must round-trip a
 * tag through its byte form. It must report Blank for an all-zero buffer and Invalid for an
 * unknown format version, and throw on a corrupted or short buffer. The Parcelable types must read
 * back from one shared parcel. The manager is driven two ways: through the recording stub placed
 * on BoardStandIns' ioControl, and, with the USB-emulation property set, through a bound service,
 * where clearing the callback unbinds and setting it again rebinds.
 */
package com.norletor.commonframework.nfc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelUuid;

import com.norletor.commonframework.nfc.api.INfcRfidCallback;
import com.norletor.commonframework.nfc.api.INfcRfidManager;
import com.norletor.commonframework.nfc.api.NfcOperationStatus;
import com.norletor.commonframework.nfc.api.NfcTagId;
import com.norletor.commonframework.nfc.api.NfcTagInfo;
import com.norletor.commonframework.nfc.api.NfcTagInfoFlags;
import com.norletor.commonframework.nfc.api.NfcTagInfoState;
import com.norletor.commonframework.nfc.api.NfcUserId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import standin.BoardStandIns;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NfcTest {
    /**
     * Shared fixture. Its equals is used for round-trip checks, and its key bytes are checked to
     * be absent from toString.
     */
    private static final NfcTagInfo TAG = NfcTagInfo.create(NfcTagInfoFlags.create(3, 4), 1, new UUID(1, 2),
            NfcUserId.create("teacher"), new UUID(3, 4), new byte[] {9, 8, 7});

    @Before
    public void onAUserdebugBuild() {
        // USB emulation needs a userdebug build; the manager reads the type once, when it loads
        ShadowBuild.setType("userdebug");
    }

    @Test
    public void aTagWrittenToBytesReadsBackUnchanged() {
        byte[] bytes = NfcTagInfoSerializer.toByteArray(TAG);
        assertEquals(56, bytes.length); // 44 + 7 + 3, padded to a multiple of 4
        assertEquals(TAG, NfcTagInfoSerializer.fromByteArray(bytes));
        // A buffer of exactly 44 zero bytes parses without throwing and gives a tag in the Blank
        // state.
        assertEquals(NfcTagInfoState.Blank, NfcTagInfoSerializer.fromByteArray(new byte[44]).getState());

        byte[] newer = bytes.clone();
        newer[8] = 2; // a later format version, outside the checksum
        assertEquals(NfcTagInfoState.Invalid, NfcTagInfoSerializer.fromByteArray(newer).getState());
        // Unlike the version byte, this byte corrupts the encoded data, so parsing must throw
        // rather than return an Invalid tag.
        bytes[50]++;
        assertThrows(IllegalArgumentException.class, () -> NfcTagInfoSerializer.fromByteArray(bytes));
        // Ten bytes is shorter than the 44-byte minimum seen above, so this buffer is rejected as
        // well.
        assertThrows(IllegalArgumentException.class, () -> NfcTagInfoSerializer.fromByteArray(new byte[10]));
    }

    @Test
    public void theValueTypesSurviveTheirParcels() {
        // Both values share one parcel and are read back in write order, so the second read works
        // only if the first consumes exactly what writeToParcel wrote.
        Parcel parcel = Parcel.obtain();
        TAG.writeToParcel(parcel, 0);
        NfcOperationStatus.Failure.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(TAG, NfcTagInfo.CREATOR.createFromParcel(parcel));
        // assertSame requires the creator to return the existing Failure constant, not an equal
        // new object.
        assertSame(NfcOperationStatus.Failure, NfcOperationStatus.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        assertFalse(TAG.toString().contains("090807")); // the key stays out of logs
    }

    /**
     * Records the setCallback argument, the info passed to write and the tag id passed to erase,
     * in call order. The other methods do nothing, so those calls leave no trace.
     */
    private static INfcRfidManager.Stub recordingManager(List<Object> calls) {
        return new INfcRfidManager.Stub() {
            public boolean setCallback(INfcRfidCallback callback) { calls.add(callback); return true; }
            public void setTestCallback(INfcRfidCallback callback) { }
            public void write(NfcTagId tagId, NfcTagInfo info, int flags) { calls.add(info); }
            public void erase(NfcTagId tagId, int flags) { calls.add(tagId); }
            public void updateCounter(NfcTagId tagId, ParcelUuid keyId, int flags) { }
            public void cancelPendingOperations() { }
            public void setDisableTagRead(boolean disableTagRead) { }
        };
    }

    /**
     * The stub is placed on the ioControl object that BoardStandIns.install created, and the
     * emulation property is not set here, so the manager must reach that object.
     */
    @Test
    public void theManagerReachesTheIoControlServicesNfcManager() {
        List<Object> calls = new ArrayList<>();
        BoardStandIns board = BoardStandIns.install(RuntimeEnvironment.getApplication());
        board.ioControl.nfcRfidManager = recordingManager(calls);
        SMARTNfcRfidManager manager = new SMARTNfcRfidManager(RuntimeEnvironment.getApplication());
        assertTrue(manager.isReady());
        assertTrue(manager.setCallback(null));
        manager.write(new NfcTagId(5), TAG, 100);
        manager.erase(new NfcTagId(6), 100);
        // The three entries are the null callback, TAG and tag id 6. The flags value 100 is not
        // recorded.
        assertEquals(3, calls.size());
        assertEquals(TAG, calls.get(1));
        assertEquals(new NfcTagId(6), calls.get(2));
    }

    /**
     * Needs the userdebug type set in onAUserdebugBuild as well as the property below.
     */
    @Test
    public void inUsbEmulationAClearedCallbackUnbindsAndTheNextOneBindsAgain() {
        Application app = RuntimeEnvironment.getApplication();
        List<Object> calls = new ArrayList<>();
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false); // as on a device
        // Any bind to this component gets the recording stub as its binder, so registrations show
        // up in calls.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.norletor.nfc.serviceapi",
                "com.norletor.nfc.serviceapi.NfcServiceApiService"), recordingManager(calls));
        // Read by the manager to pick the bound-service path. It is cleared in finally so later
        // tests in the same JVM don't inherit it.
        System.setProperty("persist.smart.nfc.usb_emulation", "true");
        try {
            SMARTNfcRfidManager manager = new SMARTNfcRfidManager(app);
            INfcRfidCallback callback = new INfcRfidCallback.Default();
            manager.setCallback(callback);
            // Idling the main looper delivers the pending service connection before isReady is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(manager.isReady());

            assertTrue(manager.setCallback(null));
            // No looper idle happens between clearing the callback and this check, so the unbind
            // has to take effect within setCallback itself.
            assertFalse(manager.isReady());
            manager.setCallback(callback);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(manager.isReady());
            assertEquals(Arrays.asList(callback, callback), calls); // registered on each connect
        } finally {
            System.clearProperty("persist.smart.nfc.usb_emulation");
        }
    }
}
