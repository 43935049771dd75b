/*
 * Covers the end of setup on an 811 board. One path walks MainActivity to its end and follows the
 * started activities, USB screen and then Finish. Other tests set up UsbActivity or FinishActivity
 * directly. Robolectric records started activities without launching them, so nextActivity reads
 * each start intent and the next screen is built by hand. The day-one test seeds an update status
 * so that Finish keeps asking for the update until Escape is pressed. The autocomplete test sends
 * a broadcast while a page is showing and expects setup to complete.
 */
package com.norletor.smartsetupwizard.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norletor.smartsetupwizard.R;
import com.norletor.smartsetupwizard.pages.finish.FinishActivity;
import com.norletor.smartsetupwizard.pages.usbscreen.UsbActivity;
import com.norletor.smartsetupwizard.update.UpdateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BoardStandIns;

/** The end of setup on an 811 board (the 811-board run of the pom): USB screen, day-one, autocomplete. */
@RunWith(RobolectricTestRunner.class)
public class SetupEndOn811BoardTest {

    private static String nextActivity(WizardRun run) {
        // getNextStartedActivity removes the oldest recorded start, so consecutive calls read
        // consecutive starts. It returns null when none is left, and the helper then throws.
        return shadowOf(run.app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void configuredBoardShowsItsUsbPortsBeforeFinishing() {
        WizardRun run = new WizardRun();
        // The completed hardware config and the board name are set before start; goTo(null) then
        // presses Next until no page shows.
        UpdateUtils.setHardwareConfigCompleted(run.app, true);
        run.field("Board name", "Room 12");
        run.start().goTo(null);
        assertEquals(UsbActivity.class.getName(), nextActivity(run));

        // MainActivity's start of UsbActivity was only recorded, so the USB screen is created here
        // to inspect it.
        UsbActivity usb = Robolectric.setupActivity(UsbActivity.class);
        ViewGroup panel = usb.findViewById(R.id.panel_container);
        // The first panel child must hold a text view tagged "usb_port_text" that shows the
        // instruction string.
        TextView text = panel.getChildAt(0).findViewWithTag("usb_port_text");
        assertEquals(usb.getString(R.string.usb_activity_instruction), text.getText().toString());

        usb.findViewById(R.id.continue_btn).performClick();
        // This reads the second recorded start, the one made by the continue button.
        assertEquals(FinishActivity.class.getName(), nextActivity(run));
    }

    @Test
    public void withoutThePanelGraphicPackageTheUsbScreenShowsNoGraphic() {
        WizardRun run = new WizardRun();
        // With the panel graphic package removed before UsbActivity is created, the panel
        // container stays empty.
        shadowOf(run.app.getPackageManager()).removePackage(BoardStandIns.PANEL_GRAPHIC);
        UsbActivity usb = Robolectric.setupActivity(UsbActivity.class);
        assertEquals(0, ((ViewGroup) usb.findViewById(R.id.panel_container)).getChildCount());
    }

    @Test
    public void dayOneUpdateSwitchesUsbAndAsksForTheUpdateUntilEscFinishes() {
        WizardRun run = new WizardRun();
        // The status row is seeded before FinishActivity is created, so the screen opens in
        // day-one mode.
        run.board.providers.get("com.norletor.kappsystemupdater.updater_provider")
                .putRows("DayOneUpdateStatus", BoardStandIns.row("required", "true"));
        FinishActivity finish = Robolectric.setupActivity(FinishActivity.class);

        // Creating the screen alone switches USB to Android and marks day-one setup complete.
        assertTrue(run.board.ioControl.usbSwitchedToAndroid);
        assertEquals(1, Settings.Secure.getInt(run.app.getContentResolver(), "dayone_setup_complete", 0));
        finish.findViewById(R.id.finish_btn).performClick();
        // All recorded broadcasts of this action are counted, so two are expected by the time one
        // Finish tap has happened.
        assertEquals(2, shadowOf(run.app).getBroadcastIntents().stream()
                .filter(i -> "com.norletor.intent.CHECK_FOR_1_DAY_UPDATE".equals(i.getAction())).count());
        // While the update is required, Finish does not mark user setup complete.
        assertEquals(0, Settings.Secure.getInt(run.app.getContentResolver(), "user_setup_complete", 0));

        // onKeyDown is called directly with an Escape down event; that both completes setup and
        // finishes the activity.
        finish.onKeyDown(KeyEvent.KEYCODE_ESCAPE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ESCAPE));
        assertEquals(1, Settings.Secure.getInt(run.app.getContentResolver(), "user_setup_complete", 0));
        assertTrue(finish.isFinishing());
    }

    @Test
    public void autocompleteBroadcastFinishesSetupFromTheMiddleOfTheFlow() {
        WizardRun run = new WizardRun();
        run.start();
        assertTrue(run.page() != null);

        run.app.sendBroadcast(new Intent("com.norletor.smartsetupwizard.AUTOCOMPLETE_OOBE"));
        // settle runs the main looper so the registered receiver handles the broadcast before the
        // checks.
        run.settle();

        assertEquals(1, Settings.Secure.getInt(run.app.getContentResolver(), "user_setup_complete", 0));
        assertTrue(shadowOf(run.app).getBroadcastIntents().stream()
                .anyMatch(i -> "norletor.intent.action.SETUP_COMPLETED".equals(i.getAction())));
    }
}
