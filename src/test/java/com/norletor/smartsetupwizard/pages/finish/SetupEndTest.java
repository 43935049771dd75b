package com.norletor.smartsetupwizard.pages.finish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norletor.smartsetupwizard.R;
import com.norletor.smartsetupwizard.SetupWizardApp;
import com.norletor.smartsetupwizard.pages.welcomescreen.WelcomeScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BoardStandIns;

/** Finish in normal mode and the app's start-up (jobs 14 and 17). */
@RunWith(RobolectricTestRunner.class)
public class SetupEndTest {
    private Application app;
    private BoardStandIns board;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        board = BoardStandIns.install(app);
    }

    @Test
    public void finishMarksSetupCompleteHandsOverToTheHomeAppAndDisablesTheWizard() {
        FinishActivity finish = Robolectric.setupActivity(FinishActivity.class);
        assertEquals(1, Settings.Secure.getInt(app.getContentResolver(), "user_setup_complete", 0));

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
    public void crashReportingFollowsTheDataSharingChoice() {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        ((SetupWizardApp) app).onCreate();
        assertTrue(crashlytics.isCollectionEnabled());
        assertEquals("SID-0000-0001", crashlytics.getUserId());
        assertEquals("ENT", crashlytics.getCustomKeys().get("boardConfiguration"));

        board.providers.get("smart.settings.advanced.AdvancedSettingsProvider").putRows("Share data usage",
                BoardStandIns.row("name", "Share data usage", "value", "0"));
        ((SetupWizardApp) app).onCreate();
        assertFalse(crashlytics.isCollectionEnabled());
    }
}
