/*
 * Checks the board settings whose defaults are read from a JSON hardware description. Before each
 * test, Hardware.LOCATION_PROPERTY is pointed at a test resource, and after each test it is
 * cleared. Covers eco-design defaults per country, including the $default profile and per-call
 * fallbacks, audio defaults and statuses, the legacy values read when no description exists, and
 * CCB settings stored through a content provider.
 */
package com.norletor.commonframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.norletor.commonframework.ccb.CCBSettings;
import com.norletor.commonframework.hardware.Hardware;
import com.norletor.commonframework.provider.AudioSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.BoardStandIns;

/** Board settings whose defaults come from the board's hardware description (test resource). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HardwareDescriptionTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void pointAtTheDescription() {
        // getResource(...).getPath() turns the classpath resource into a file path for Hardware to
        // read.
        System.setProperty(Hardware.LOCATION_PROPERTY, getClass().getResource("/hardware/board.json").getPath());
    }

    @After
    public void clear() {
        // Clearing the property keeps later tests in the same JVM from reading this description.
        System.clearProperty(Hardware.LOCATION_PROPERTY);
    }

    @Test
    public void ecoDesignDefaultsFollowTheCountrysPowerProfile() {
        assertEquals(600, EcoDesignSettings.getEnergySaverTimeoutDefaultValueWithCountryOf("DE"));
        // DE defines the screen-off timeout, so the second argument of 5 is ignored and 900 is
        // returned.
        assertEquals(900, EcoDesignSettings.getScreenOffTimeoutDefaultValueWithCountryOf("DE", 5));
        assertTrue(EcoDesignSettings.isStandByDefaultSetToPowerSaveWithCountryOf("DE"));
        assertFalse(EcoDesignSettings.isWakeOnLanDefaultSetToEnableWithCountryOf("DE"));
        // An unmapped country reads the $default profile, and its missing keys the fallbacks.
        assertEquals(1800, EcoDesignSettings.getScreenOffTimeoutDefaultValueWithCountryOf("FR"));
        assertEquals(EcoDesignSettings.DEFAULT_ENERGYSAVER_TIMEOUT, EcoDesignSettings.getEnergySaverTimeoutDefaultValueWithCountryOf("FR"));
        // FR's profile has no energy-saver timeout, so the fallback passed here, 5, is returned.
        // The call without a fallback returns the class constant instead.
        assertEquals(5, EcoDesignSettings.getEnergySaverTimeoutDefaultValueWithCountryOf("FR", 5));
        assertFalse(EcoDesignSettings.isStandByDefaultSetToPowerSaveWithCountryOf("FR"));
        // FR is unmapped and reads the $default profile, and this reports true for it.
        assertTrue(EcoDesignSettings.hasEcoPowerSettings("FR"));
    }

    @Test
    public void audioSettingsTakeDefaultsAndStatusesFromTheDescription() {
        assertEquals(40, AudioSettings.getInternalMicrophonesDefaultVolume());
        assertEquals(100, AudioSettings.getInternalMicrophonesMaxVolume());
        assertEquals(20, AudioSettings.getDefaultAudioVolume());
        assertEquals("rock_chip", AudioSettings.getInternalMicrophonesImpl());
        assertTrue(AudioSettings.isInternalMicrophonesFeatureSupported(AudioSettings.FEATURE_ECHO_CANCELLATION));
        assertFalse(AudioSettings.isInternalMicrophonesFeatureSupported(AudioSettings.FEATURE_NOISE_SUPPRESSION));
        // Recommended microphones are on until switched off; a required subwoofer stays on.
        assertEquals(AudioSettings.STATUS_RECOMMENDED, AudioSettings.getInternalMicrophonesStatus());
        assertTrue(AudioSettings.isInternalMicrophonesEnabled(context));
        // The switch-off is stored and read back through the same context.
        AudioSettings.setInternalMicrophonesEnabled(context, false);
        assertFalse(AudioSettings.isInternalMicrophonesEnabled(context));
        AudioSettings.setInternalSubwooferEnabled(context, false);
        assertTrue(AudioSettings.isInternalSubwooferEnabled(context));
    }

    @Test
    public void withoutADescriptionEveryKeyReadsItsLegacyFallback() {
        // This overrides the @Before path for this test only. The @After method clears it.
        System.setProperty(Hardware.LOCATION_PROPERTY, "/nonexistent/board.json");
        assertEquals(EcoDesignSettings.DEFAULT_SCREENOFF_TIMEOUT, EcoDesignSettings.getScreenOffTimeoutDefaultValueWithCountryOf("DE"));
        assertEquals("none", AudioSettings.getInternalMicrophonesImpl());
        assertEquals(AudioSettings.STATUS_UNAVAILABLE, AudioSettings.getInternalSubwooferStatus());
        // An unavailable subwoofer reads as disabled.
        assertFalse(AudioSettings.isInternalSubwooferEnabled(context));
    }

    @Test
    public void ccbSettingsStoreTheFeatureAndUpdateKnownPackagesOnly() {
        // BoardStandIns is installed before any CCBSettings call.
        BoardStandIns.install(RuntimeEnvironment.getApplication());
        assertTrue(CCBSettings.setCCBSystemSetting(context, true));
        assertTrue(CCBSettings.getCCBSystemSetting(context));
        ContentValues row = new ContentValues();
        row.put("PACKAGE_ENABLED", "true");
        // Inserting a row for a.b makes it a known package, so the later update to it succeeds.
        context.getContentResolver().insert(Uri.parse("content://com.norletor.ccb.settings/package/a.b"), row);
        assertTrue(CCBSettings.setPackageEnabled(context, "a.b", false));
        assertFalse(CCBSettings.isPackageEnabled(context, "a.b"));
        // c.d has no row, so the update returns false and c.d still reads as enabled.
        assertFalse(CCBSettings.setPackageEnabled(context, "c.d", false));
        assertTrue(CCBSettings.isPackageEnabled(context, "c.d"));
    }
}
