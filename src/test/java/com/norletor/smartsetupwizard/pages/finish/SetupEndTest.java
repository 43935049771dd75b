/*
 * Runs with BoardApp as the application, so the board is installed during app start-up and the
 * start-up code has run before each test. The Finish test checks that creating the screen marks
 * setup complete and that the button hands over to the home app and disables the wizard's own
 * entry activities. The crash-reporting tests read the Crashlytics state that start-up left.
 * NoDataSharingBoard swaps in a board where "Share data usage" is "0".
 */
package com.norletor.smartsetupwizard.pages.finish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norletor.smartsetupwizard.R;
import com.norletor.smartsetupwizard.pages.welcomescreen.WelcomeScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.BoardApp;
import standin.BoardStandIns;

/** Finish in normal mode and the app's start-up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BoardApp.class)
public class SetupEndTest {
    private Application app;

    /** A board whose user turned "Share data usage" off. */
    public static class NoDataSharingBoard extends BoardApp {
        @Override
        protected BoardStandIns installBoard() {
            // super.installBoard creates the providers, so the row can only be added after it
            // returns.
            BoardStandIns board = super.installBoard();
            board.providers.get("smart.settings.advanced.AdvancedSettingsProvider").putRows("Share data usage",
                    BoardStandIns.row("name", "Share data usage", "value", "0"));
            return board;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void finishMarksSetupCompleteHandsOverToTheHomeAppAndDisablesTheWizard() {
        FinishActivity finish = Robolectric.setupActivity(FinishActivity.class);
        // Setup is marked complete as soon as the activity is created, before Finish is tapped.
        assertEquals(1, Settings.Secure.getInt(app.getContentResolver(), "user_setup_complete", 0));

        // The tap enables the home app's main activity and disables WelcomeScreenActivity and
        // FinishActivity.
        finish.findViewById(R.id.finish_btn).performClick();

        PackageManager pm = app.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(
                new ComponentName(BoardStandIns.HOME_APP, BoardStandIns.HOME_APP + ".MainActivity")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(
                new ComponentName(app, WelcomeScreenActivity.class)));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(
                new ComponentName(app, FinishActivity.class)));
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "norletor.intent.action.SETUP_COMPLETED".equals(i.getAction())));
        assertTrue(finish.isFinishing());
    }

    @Test
    public void startUpGivesCrashReportingTheBoardWhenDataSharingIsOn() {
        // Start-up has already configured the shared instance, so the test only reads it.
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        assertTrue(crashlytics.isCollectionEnabled());
        assertEquals("SID-0000-0001", crashlytics.getUserId());
        assertEquals("ENT", crashlytics.getCustomKeys().get("boardConfiguration"));
        // buildType is Build.TYPE with "Build" appended, for example "userBuild" when Build.TYPE
        // is "user".
        assertEquals(Build.TYPE + "Build", crashlytics.getCustomKeys().get("buildType"));
        assertEquals(Build.BOARD, crashlytics.getCustomKeys().get("deviceType"));
    }

    @Test
    @Config(application = NoDataSharingBoard.class)
    public void startUpTurnsCrashReportingOffWhenDataSharingIsOff() {
        // Only the application class differs from the test above, so the "0" row alone turns
        // collection off.
        assertFalse(FirebaseCrashlytics.getInstance().isCollectionEnabled());
    }
}
