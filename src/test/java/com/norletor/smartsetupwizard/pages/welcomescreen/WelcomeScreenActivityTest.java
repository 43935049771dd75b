/*
 * Starts the home activity through Host after installing BoardStandIns, and checks where the board
 * lands. On a fresh board the wizard's MainActivity opens on the Language page. The test checks
 * the page description, the serial and part number line, and the global flags set on the way. When
 * user setup is already marked complete, the welcome activity finishes and disables itself.
 */
package com.norletor.smartsetupwizard.pages.welcomescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.widget.TextView;

import com.norletor.smartsetupwizard.R;
import com.norletor.smartsetupwizard.pages.activities.main.MainActivity;
import com.norletor.smartsetupwizard.pages.language.LanguageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BoardStandIns;
import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class WelcomeScreenActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The board is installed before each test so that Host.startHome resolves against the
        // board's packages and settings.
        BoardStandIns.install(app);
    }

    @Test
    public void freshBoardStartsTheWizardOnItsFirstPage() throws Exception {
        Activity landed = Host.startHome(app);

        assertEquals(MainActivity.class, landed.getClass());
        assertEquals(LanguageFragment.class,
                landed.getFragmentManager().findFragmentById(R.id.fragment_container).getClass());
        // Reaching the wizard leaves the device marked provisioned.
        assertEquals(1, Settings.Global.getInt(app.getContentResolver(), Settings.Global.DEVICE_PROVISIONED));
        assertEquals(app.getString(R.string.com_norletor_smartsetupwizard_pages_language_LanguageFragment_description),
                text(landed, R.id.screen_description_text_view));
        // The line joins Build.getSerial() and the part number "1234-05" with " / ".
        assertEquals(Build.getSerial() + " / 1234-05", text(landed, R.id.serial_part_number_text_view));
        // Reaching the wizard also leaves automatic time turned on.
        assertEquals(1, Settings.Global.getInt(app.getContentResolver(), Settings.Global.AUTO_TIME));
        // Setup is not yet complete while the wizard is showing.
        assertEquals(0, Settings.Secure.getInt(app.getContentResolver(), "user_setup_complete"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void completedSetupIsSkippedAndTheWizardDisabled() throws Exception {
        // Setup is marked complete before the start, so the welcome activity takes its skip path.
        Settings.Secure.putInt(app.getContentResolver(), "user_setup_complete", 1);

        Activity landed = Host.startHome(app);

        assertEquals(WelcomeScreenActivity.class, landed.getClass());
        assertTrue(landed.isFinishing());
        // Disabling the component means a later home start no longer resolves to the welcome
        // activity.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, WelcomeScreenActivity.class)));
    }
}
