/*
 * Checks the Conversions helpers on strings, numbers, bytes and values read from a hardware
 * description. Also drives a HardwareSettingProvider subclass that serves one integer setting from
 * a static field, through a HardwareSettingObserver. The observer reads the setting, writes it
 * through the provider and caches it. It reports each value to its listener, including outside
 * updates made through the content resolver. Text that is not an integer and unknown settings
 * leave values unchanged or fall back to the observer's default.
 */
package com.norletor.commonframework.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.norletor.commonframework.hardware.settings.Codec;
import com.norletor.commonframework.hardware.settings.HardwareSetting;
import com.norletor.commonframework.hardware.settings.HardwareSettingObserver;
import com.norletor.commonframework.hardware.settings.HardwareSettingProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Value conversions, and typed settings served by a provider and read by an observer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HardwareSettingsTest {
    /**
     * The provider and the observers share this authority, so the observers reach the provider.
     */
    private static final String AUTHORITY = "test.hardware";

    /** A board's provider with one integer setting kept in memory. */
    public static class BoardSettings extends HardwareSettingProvider {
        /**
         * Static so the test can reset and read the value, whatever provider instance Robolectric
         * creates.
         */
        static int brightness = 50;

        public BoardSettings() {
            super(AUTHORITY);
            // The setting's getter and setter read and write the static field, so the test sees
            // every write the provider makes.
            addSetting(new HardwareSetting<Integer>("display/brightness", Codec.INTEGER) {
                @Override
                public Integer getValue(Context context) {
                    return brightness;
                }

                @Override
                public void setValue(Context context, Integer value) {
                    brightness = value;
                }
            });
        }
    }

    @Test
    public void conversionsConvertEachKindOfValue() {
        // A hex string parses, giving 31.
        assertEquals(31, Conversions.anyToInt("0x1F"));
        // A long above the int range clamps to Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, Conversions.anyToInt(5_000_000_000L));
        // A byte of -1 converts as unsigned, giving 255.
        assertEquals(255.0, Conversions.anyToDouble((byte) -1), 0);
        // A thousands separator is accepted.
        assertEquals(1234.5, Conversions.anyToDouble("1,234.5"), 0);
        // Blank text gives NaN, not an exception.
        assertTrue(Double.isNaN(Conversions.anyToDouble(" ")));
        assertFalse(Conversions.anyToBool("No"));
        // A byte formats as two-digit hex, and a whole double formats without a fraction.
        assertEquals("0x0A", Conversions.anyToString((byte) 10));
        assertEquals("2", Conversions.anyToString(2.0));
        // Values of a hardware description
        System.setProperty(Hardware.LOCATION_PROPERTY, getClass().getResource("/hardware/board.json").getPath());
        try {
            // Objects and arrays convert to placeholder text, and an array counts as true.
            assertEquals("[Object]", Conversions.anyToString(Hardware.value("audio.speakers")));
            assertEquals("[Array]", Conversions.anyToString(Hardware.value("ports")));
            assertTrue(Conversions.anyToBool(Hardware.value("ports")));
            // The undefined "retired" value converts to null and to false.
            assertNull(Conversions.anyToString(Hardware.value("retired").asInternalObject()));
            assertFalse(Conversions.anyToBool(Hardware.value("retired").asInternalObject()));
            assertFalse(Hardware.value("retired").isDefined());
            assertEquals(Hardware.Status.UNAVAILABLE, Hardware.statusValue("audio.speakers.default_volume"));
        } finally {
            System.clearProperty(Hardware.LOCATION_PROPERTY);
        }
    }

    @Test
    public void anObserverReadsCachesWritesAndHearsChangesOfAServedSetting() {
        // The value is reset because an earlier test in the same JVM may have changed the static
        // field.
        BoardSettings.brightness = 50;
        Robolectric.buildContentProvider(BoardSettings.class).create(AUTHORITY);
        Context context = RuntimeEnvironment.getApplication();
        List<Integer> heard = new ArrayList<>();
        // The default of 10 applies only when the setting cannot be read. register returns the
        // observer itself.
        HardwareSettingObserver<Integer> observer = HardwareSettingObserver.createIntegerSettingObserver(
                AUTHORITY, "display/brightness", 10, new HardwareSettingObserver.OnChangeListener<Integer>() {
                    @Override
                    public void onHardwareSettingChange(HardwareSettingObserver<Integer> o, Integer value) {
                        heard.add(value);
                    }
                }).register(context);
        // The provider serves 50, so the default is not used.
        assertEquals(Integer.valueOf(50), observer.getValue());

        // The write goes through the provider. Idling delivers the resulting change notice.
        observer.setValue(70);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(70, BoardSettings.brightness);

        ContentValues values = new ContentValues();
        values.put("brightness", "80");
        Uri uri = observer.getUri();
        // The update goes through the content resolver and bypasses the observer. The text "80" is
        // converted by the integer codec, and one row is updated.
        assertEquals(1, context.getContentResolver().update(uri, values, null, null));
        shadowOf(Looper.getMainLooper()).idle();
        // The change notice has already refreshed the cached value, so no reload is needed.
        assertEquals(Integer.valueOf(80), observer.getValueWithoutReload());
        // The first read, the write, the provider's notice of it, the outside change
        assertEquals(List.of(50, 70, 70, 80), heard);

        // Text that is not an integer and unknown settings change nothing.
        values.put("brightness", "bright");
        // Text that is not an integer updates no rows, and the stored value stays 80.
        assertEquals(0, context.getContentResolver().update(uri, values, null, null));
        assertEquals(80, BoardSettings.brightness);
        // The provider serves no such setting, so the observer returns its default of 7.
        assertEquals(Integer.valueOf(7), HardwareSettingObserver.createIntegerSettingObserver(
                AUTHORITY, "display/contrast", 7).register(context).getValue());
        // Unregistering stops the observer from hearing further changes.
        observer.unregister();
    }
}
