/*
 * Checks the Date, Time, Board name and Apps pages on a board without the 811 flow. Picker values
 * are changed with WizardRun.tapOtherRow, which clicks a row that is not activated and returns its
 * text. The effect of Next is then read back: the time the alarm service was given, or rows in the
 * advanced and picker providers. The iQ mode setting seeded before start decides whether the flow
 * ends after the board name or goes on to the apps page.
 */
package com.norletor.smartsetupwizard.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norletor.smartsetupwizard.R;
import com.norletor.smartsetupwizard.pages.date.DatePicker;
import com.norletor.smartsetupwizard.pages.time.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BoardStandIns;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The Date, Time, Board name and Apps pages through MainActivity (a board that is not an 811). */
@RunWith(RobolectricTestRunner.class)
public class WizardPagesTest {

    private static Calendar at(long millis) {
        // The Calendar uses the default zone, so its fields compare directly with a picker that
        // shows local time.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return cal;
    }

    @Test
    public void datePageShowsTodayAndLeavingSetsThePickedDate() {
        WizardRun run = new WizardRun().start().goTo("DateFragment");
        DatePicker picker = run.activity.findViewById(R.id.date_picker);
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR), picker.getCurrentYear());
        assertEquals(today.get(Calendar.MONTH), picker.getCurrentMonth());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), picker.getCurrentDay());

        // Child 2 of the date picker is read as the year column and child 1 as the day column; the
        // month column is left untouched, so the month set must still be today's.
        int year = Integer.parseInt(run.tapOtherRow((ViewGroup) picker.getChildAt(2)));
        int day = Integer.parseInt(run.tapOtherRow((ViewGroup) picker.getChildAt(1)));
        assertEquals(year, picker.getCurrentYear());
        run.next();

        // alarm.time holds the wall-clock time the page set when Next was pressed.
        Calendar set = at(run.alarm.time);
        assertEquals(year, set.get(Calendar.YEAR));
        assertEquals(today.get(Calendar.MONTH), set.get(Calendar.MONTH));
        assertEquals(day, set.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void timePageShowsNowAndLeavingSetsThePickedTime() {
        WizardRun run = new WizardRun().start().goTo("TimeFragment");
        TimePicker picker = run.activity.findViewById(R.id.timpe_picker);
        // Calendar.HOUR is the 12-hour field, from 0 to 11.
        assertEquals(Calendar.getInstance().get(Calendar.HOUR), picker.getHour());

        // The row text is mapped to Calendar.HOUR's range: "12" becomes 0 and "7" stays 7.
        int hour = Integer.parseInt(run.tapOtherRow((ViewGroup) picker.getChildAt(0))) % 12;
        int minute = Integer.parseInt(run.tapOtherRow((ViewGroup) picker.getChildAt(1)));
        // The third column is AM/PM, whose row text is not a number, so the result is read from
        // picker.getAmPm after the tap.
        run.tapOtherRow((ViewGroup) picker.getChildAt(2));
        int amPm = picker.getAmPm();
        run.next();

        Calendar set = at(run.alarm.time);
        assertEquals(hour, set.get(Calendar.HOUR));
        assertEquals(minute, set.get(Calendar.MINUTE));
        assertEquals(amPm, set.get(Calendar.AM_PM));
    }

    @Test
    public void leavingAnUntouchedTimePageDoesNotSetTheClockBack() {
        WizardRun run = new WizardRun().start().goTo("TimeFragment");
        // Clearing the time first means any write on Next would show up as a non-zero value.
        run.alarm.time = 0;
        run.next();
        assertEquals(0, run.alarm.time);
    }

    @Test
    public void boardNamePageShowsTheNameNeedsOneAndStoresIt() {
        WizardRun run = new WizardRun();
        run.field("Board name", "Room 12");
        // iQ mode "0" leads the flow to end after this page.
        run.system.putRows("Settings/smart_iq_mode", BoardStandIns.row("name", "smart_iq_mode", "value", "0"));
        run.start().goTo("BoardNameFragment");
        EditText name = run.activity.findViewById(R.id.edittext_boardname);
        View next = run.activity.findViewById(R.id.next_btn);
        assertEquals("Room 12", name.getText().toString());
        assertTrue(next.isEnabled());

        name.setText("   ");
        // A name that is only whitespace disables Next; the test relies on the listener reacting
        // to setText immediately.
        assertFalse(next.isEnabled());
        name.setText(" Lab 3 ");
        run.next();

        // The name is stored trimmed: " Lab 3 " becomes "Lab 3".
        assertEquals("Lab 3", WizardRun.stored(run.advanced, "Board name", "value"));
        // iQ is off: neither the iQ mode page nor the apps page shows, the flow ends.
        assertNull(run.page());
        assertFalse(run.shown.contains("AppFragment"));
    }

    @Test
    public void appsPageListsTheAppsAndLeavingStoresEachOne() {
        WizardRun run = new WizardRun();
        run.field("Board name", "Room 12");
        // iQ mode "1" keeps the flow going to the apps page after the board name.
        run.system.putRows("Settings/smart_iq_mode", BoardStandIns.row("name", "smart_iq_mode", "value", "1"));
        run.start().goTo("AppFragment");
        assertFalse("no iQ mode page on this board", run.shown.contains("IqModeFragment"));

        RecyclerView list = run.activity.findViewById(R.id.listview_apps);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.itemTitle)).getText().toString());
        }
        assertEquals(List.of("Notebook", "Browser", "ScreenShare"), titles);

        // Browser is the second row in the order asserted above. One click clears its checkbox, so
        // it starts checked.
        View browser = list.getChildAt(1);
        browser.performClick();
        assertFalse(((CheckBox) browser.findViewById(R.id.cbItemSelected)).isChecked());
        run.next();

        assertNull(run.page());
        // Rows map in list order to the keys lessons, chromium_channel and screenshare_channel;
        // only Browser's is "false".
        assertEquals("true", WizardRun.stored(run.picker, "lessons", "enabled"));
        assertEquals("false", WizardRun.stored(run.picker, "chromium_channel", "enabled"));
        assertEquals("true", WizardRun.stored(run.picker, "screenshare_channel", "enabled"));
    }
}
