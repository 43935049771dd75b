/*
 * Sends GET and SET time zone intents to SetupWizardService and checks both directions. The zone
 * options are seeded in the DATETIME provider, and the current default is Paris. GET replies
 * through a local broadcast whose DATA_KEY extra carries the zone list and the selected zone. SET
 * takes one of the returned zones and must make it the JVM default.
 */
package com.norletor.smartsetupwizard.pages.timezone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norletor.smartsetupwizard.SetupWizardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import standin.BoardStandIns;

/** SetupWizardService's GET and SET actions of the time zone page. */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneServiceTest {

    @Test
    public void zonesComeWithTheCurrentOneLeavingNamelessRowsOutAndASetZoneBecomesTheSystemZone() {
        Application app = RuntimeEnvironment.getApplication();
        BoardStandIns board = BoardStandIns.install(app);
        // Three rows are seeded. The first has a null display value and must be left out of the
        // reply.
        List<Map<String, Object>> zones = new ArrayList<>();
        zones.addAll(BoardStandIns.row("id", "Etc/Unnamed", "displayValue", null));
        zones.addAll(BoardStandIns.row("id", "Europe/Paris", "displayValue", "Paris"));
        zones.addAll(BoardStandIns.row("id", "Asia/Tokyo", "displayValue", "Tokyo"));
        board.providers.get(BoardStandIns.DATETIME).putRows("Settings/timezone/options", zones);
        // The default zone is set before GET so the reply can mark Paris as selected.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));

        // A one-element array lets the anonymous receiver hand its value back to the test.
        Parcelable[] reply = new Parcelable[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        reply[0] = intent.getParcelableExtra("DATA_KEY");
                    }
                }, new IntentFilter("com.norletor.smartsetupwizard.DATA_RECEIVED_INTENT"));
        run(app, new Intent("com.norletor.smartsetupwizard.ACTION_GET_TIMEZONE"));
        // Local broadcasts are delivered through the main looper, so reply[0] stays null until it
        // idles.
        shadowOf(Looper.getMainLooper()).idle();
        TimeZoneManager.TimeZoneData data = (TimeZoneManager.TimeZoneData) reply[0];
        // After the nameless row is dropped, Paris is at index 0 and Tokyo at index 1.
        assertEquals(2, data.getTimeZones().size());
        assertEquals("Paris", data.getSelectedTimeZone().getDisplayName());

        run(app, new Intent("com.norletor.smartsetupwizard.ACTION_SET_TIMEZONE").putExtra("DATA_KEY",
                new TimeZoneManager.SetTimeZoneRequest(data.getTimeZones().get(1))));
        assertEquals("Asia/Tokyo", TimeZone.getDefault().getID());
    }

    private static void run(Application app, Intent intent) {
        // handleIntent runs the service's handling synchronously on the test thread, so its
        // effects are visible as soon as run returns.
        Robolectric.buildIntentService(SetupWizardService.class, intent.setClass(app, SetupWizardService.class))
                .create().handleIntent().destroy();
    }
}
