/*
 * Checks the welcome screen's route at boot on a board built from BoardStandIns. The first thing
 * it starts is the calibration-setup intent, and it starts nothing else. Once that request comes
 * back cancelled, the next resume starts the wizard's main activity.
 */
package com.norletor.smartsetupwizard.pages.welcomescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.norletor.smartsetupwizard.pages.activities.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.BoardStandIns;

/** Route at boot on a Gen5 (AMx) board whose handoff provider reports PID 146. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeScreenOnAmxBoardTest {

    @Test
    public void uncalibratedGen5BoardAsksForCalibrationThenGoesOnToTheWizardWhenCancelled() {
        Application app = RuntimeEnvironment.getApplication();
        BoardStandIns.install(app);
        ActivityController<WelcomeScreenActivity> controller =
                Robolectric.buildActivity(WelcomeScreenActivity.class).setup();
        // Idling the main looper runs the work the activity posted during setup, so every start it
        // queues is recorded before the checks read them.
        shadowOf(Looper.getMainLooper()).idle();

        Intent calibration = shadowOf(app).getNextStartedActivity();
        assertEquals("com.norletor.intent.ACTION_SMART_CALIBRATION_SETUP", calibration.getAction());
        // Nothing else may start alongside the calibration request; the main activity has to wait
        // for its result.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The calibration intent is handed back as the result of the activity's own request, and
        // the pause and resume that follow give the activity its chance to act on the cancelled
        // answer.
        shadowOf(controller.get()).receiveResult(calibration, Activity.RESULT_CANCELED, null);
        controller.pause().resume();

        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
