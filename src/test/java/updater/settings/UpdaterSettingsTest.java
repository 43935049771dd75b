/*
 * Checks that the updater settings read the part number from the PartNumberHwKey table and the
 * day-one flag from the DayOneUpdateStatus table. "true" counts as required and "TRUE" does not.
 */
package updater.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.BoardStandIns;
import standin.SettingsTableProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdaterSettingsTest {

    @Test
    public void readsThePartNumberAndTheDayOneStatus() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsTableProvider updater = BoardStandIns.install(app).providers
                .get("com.norletor.kappsystemupdater.updater_provider");
        // The part number is seeded as an integer, not a string, and it reads back as that same
        // integer.
        updater.putRows("PartNumberHwKey", BoardStandIns.row("value", 123405));
        updater.putRows("DayOneUpdateStatus", BoardStandIns.row("required", "true"));
        assertEquals(123405, UpdaterSettings.getPartNumberKey(app));
        assertTrue(UpdaterSettings.isDayOneUpdateRequired(app));
        // Putting "TRUE" in place of "true" turns the answer to false, so the comparison is
        // case-sensitive.
        updater.putRows("DayOneUpdateStatus", BoardStandIns.row("required", "TRUE"));
        assertFalse(UpdaterSettings.isDayOneUpdateRequired(app));
    }
}
