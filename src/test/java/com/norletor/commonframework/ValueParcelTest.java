/*
 * Round-trips small framework value types through a Parcel. Many of them are written one after
 * another into a single parcel and then read back in the same order, so a writer and a reader that
 * disagree on size shift every later read. Also covers the fallback for unknown values, the string
 * lookup of HomeButtonMode under a Turkish locale, and the inputs that HardwareConfig and App
 * refuse.
 */
package com.norletor.commonframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Region;
import android.os.Parcel;
import android.view.KeyEvent;

import com.norletor.commonframework.app.model.App;
import com.norletor.commonframework.handwritingrecognition.InstallationStatus;
import com.norletor.commonframework.handwritingrecognition.LocaleStatus;
import com.norletor.commonframework.input.InputEventFilter;
import com.norletor.commonframework.input.NoTouchRegion;
import com.norletor.commonframework.input.NoTouchRegionHandle;
import com.norletor.commonframework.recovery.HardwareConfig;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValueParcelTest {

    @Test
    public void hdmiOutResolutionSurvivesItsParcelAndUnknownValuesFallBackToAuto() {
        Parcel parcel = Parcel.obtain();
        HdmiOutResolution.RES_720P_60HZ.writeToParcel(parcel, 0);
        // A raw int is read by the same CREATOR. Because it matches no resolution, it comes back
        // as RES_AUTO.
        parcel.writeInt(42);
        parcel.setDataPosition(0);
        assertEquals(HdmiOutResolution.RES_720P_60HZ, HdmiOutResolution.CREATOR.createFromParcel(parcel));
        assertEquals(HdmiOutResolution.RES_AUTO, HdmiOutResolution.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    @Test
    public void theValueTypesSurviveTheirParcels() {
        // The builder's fields are public and set directly.
        HardwareConfig.Builder builder = new HardwareConfig.Builder();
        builder.pin = "1234";
        builder.nfc = true;
        builder.wifiRadio = false;
        builder.useMode = ModuleType.Education;
        HardwareConfig config = builder.build();
        InputEventFilter.Builder filterBuilder = new InputEventFilter.Builder().addKeyCode(KeyEvent.KEYCODE_HOME);
        InputEventFilter filter = filterBuilder.allowAllMotionActions().build();
        filterBuilder.addKeyCode(KeyEvent.KEYCODE_BACK); // a builder used again leaves the built filter as it was
        NoTouchRegion region = new NoTouchRegion((Region) null); // Robolectric cannot parcel a Region
        region.setFlags(NoTouchRegion.FLAG_DRAG_OVERHEAD);

        // Reads below must follow this write order exactly.
        Parcel parcel = Parcel.obtain();
        HomeButtonMode.CUSTOM.writeToParcel(parcel, 0);
        config.writeToParcel(parcel, 0);
        // LocaleStatus takes nullable size and isCurrent values. One instance leaves isCurrent
        // null, the other leaves size null.
        new LocaleStatus("de-DE", "2", 300L, null, InstallationStatus.INSTALLING).writeToParcel(parcel, 0);
        new LocaleStatus("fr-FR", "1", null, true, InstallationStatus.INSTALLING).writeToParcel(parcel, 0);
        filter.writeToParcel(parcel, 0);
        region.writeToParcel(parcel, 0);
        new NoTouchRegionHandle("h1").writeToParcel(parcel, 0);
        new App("Notebook", "com.norletor.notebook", false, "https://example.invalid/nb").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        assertEquals(HomeButtonMode.CUSTOM, HomeButtonMode.CREATOR.createFromParcel(parcel));
        // The config comes back in a query-string form: false is written as 0, true as 1, and
        // Education as useMode 0.
        assertEquals("pin=1234&wifiRadio=0&nfc=1&useMode=0", HardwareConfig.CREATOR.createFromParcel(parcel).toString());
        LocaleStatus locale = LocaleStatus.CREATOR.createFromParcel(parcel);
        assertEquals("de-DE", locale.locale);
        assertEquals(Long.valueOf(300), locale.size);
        assertNull(locale.isCurrent);
        assertEquals(InstallationStatus.INSTALLING, locale.installationStatus);
        // The second LocaleStatus keeps its null size.
        assertNull(LocaleStatus.CREATOR.createFromParcel(parcel).size);
        InputEventFilter readFilter = InputEventFilter.CREATOR.createFromParcel(parcel);
        // HOME is allowed and BACK is not, which shows the builder's later reuse did not change
        // the built filter.
        assertTrue(readFilter.isAllowedKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME), 0));
        assertFalse(readFilter.isAllowedKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK), 0));
        // The region round-trips to an equal value.
        assertEquals(region, NoTouchRegion.CREATOR.createFromParcel(parcel));
        assertEquals(new NoTouchRegionHandle("h1"), NoTouchRegionHandle.CREATOR.createFromParcel(parcel));
        App app = App.CREATOR.createFromParcel(parcel);
        assertEquals("Notebook", app.title);
        assertFalse(app.areNotificationsEnabled);
        assertEquals("https://example.invalid/nb", app.downloadUrl);
        parcel.recycle();
        // A name that matches no mode maps to UNKNOWN.
        assertEquals(HomeButtonMode.UNKNOWN, HomeButtonMode.fromString("sideways"));
        Locale before = Locale.getDefault();
        // Under a Turkish default locale, case conversion of "i" differs, so this checks that
        // "invisible" still matches. The finally block restores the default for other tests.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            assertEquals(HomeButtonMode.INVISIBLE, HomeButtonMode.fromString("invisible"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void valueTypesRejectWhatTheyCannotHold() {
        HardwareConfig.Builder builder = new HardwareConfig.Builder();
        builder.useMode = ModuleType.Legacy;
        // A Legacy useMode is refused at build time.
        assertThrows(IllegalArgumentException.class, builder::build);
        builder.useMode = null;
        // A pin containing '&', the separator in the toString form, is refused.
        builder.pin = "1&2";
        assertThrows(IllegalArgumentException.class, builder::build);
        // An empty title is refused.
        assertThrows(RuntimeException.class, () -> new App("", "a.b"));
    }
}
