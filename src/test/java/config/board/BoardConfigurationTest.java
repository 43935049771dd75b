/*
 * Checks that the board configuration reads the support ID from the smart-settings provider's
 * "supprot_id" table by matching the row's key column. It falls back to "Unknown" when that column
 * holds a different name.
 */
package config.board;

import static org.junit.Assert.assertEquals;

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
public class BoardConfigurationTest {

    @Test
    public void readsTheSupportIdOnlyUnderItsOwnKey() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsTableProvider settings =
                BoardStandIns.install(app).providers.get("com.android.providers.smartsettings");
        settings.putRows("supprot_id", BoardStandIns.row("key", "supprot_id", "value", "SID-42"));
        assertEquals("SID-42", BoardConfiguration.readSupportId(app));
        // The table path and the value stay the same and only the row's key column changes, so the
        // reader must match on that column and not simply take the first row.
        settings.putRows("supprot_id", BoardStandIns.row("key", "support_id", "value", "SID-42"));
        assertEquals("Unknown", BoardConfiguration.readSupportId(app));
    }
}
