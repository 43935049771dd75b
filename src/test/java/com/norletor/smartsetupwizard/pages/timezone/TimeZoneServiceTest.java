package com.norletor.smartsetupwizard.pages.timezone;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.norletor.smartsetupwizard.LocaleBoard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

/** SetupWizardService's GET and SET actions of the time zone page. */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneServiceTest {

    @Test
    public void zonesComeWithTheCurrentOneAndASetZoneBecomesTheDefault() {
        LocaleBoard board = new LocaleBoard(RuntimeEnvironment.getApplication());
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
        TimeZoneManager.TimeZoneData data = (TimeZoneManager.TimeZoneData)
                board.ask(new Intent("com.norletor.smartsetupwizard.ACTION_GET_TIMEZONE"));
        assertEquals(3, data.getTimeZones().size());
        assertEquals("Paris", data.getSelectedTimeZone().getDisplayName());

        board.ask(new Intent("com.norletor.smartsetupwizard.ACTION_SET_TIMEZONE").putExtra("DATA_KEY",
                new TimeZoneManager.SetTimeZoneRequest(data.getTimeZones().get(2))));
        assertEquals("Asia/Tokyo", TimeZone.getDefault().getID());
    }
}
