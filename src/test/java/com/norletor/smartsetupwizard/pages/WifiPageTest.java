/*
 * Checks the Wi-Fi page on the access points that BoardStandIns seeds. The presenter reads the
 * access point list on a worker thread, so titles polls and settles until enough rows have been
 * bound. The test then taps a network and polls again until Next replaces Skip. Leaving the page
 * must leave the Wi-Fi radio enabled.
 */
package com.norletor.smartsetupwizard.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norletor.commonnetwork.validation.WifiUtils;
import com.norletor.smartsetupwizard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The Wi-Fi page through MainActivity, on the seeded access points. */
@RunWith(RobolectricTestRunner.class)
public class WifiPageTest {

    /** The access point list is read on the presenter's worker thread: wait for its rows. */
    private static List<String> titles(WizardRun run, int count) throws InterruptedException {
        RecyclerView list = run.activity.findViewById(R.id.recyclerview_acess_points);
        List<String> titles = new ArrayList<>();
        // Tries at most 100 times with a 20 ms sleep each, about two seconds. Titles are cleared
        // and re-read each time, since rows can be rebound between passes.
        for (int tries = 0; tries < 100 && titles.size() < count; tries++) {
            Thread.sleep(20);
            run.settle();
            titles.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                titles.add(((TextView) list.getChildAt(i).findViewById(R.id.textview_title)).getText().toString());
            }
        }
        // A list shorter than count is returned rather than failing here, so the caller's
        // assertion message can print what did show.
        return titles;
    }

    @Test
    public void pageListsTheAccessPointsOffersNextOnceOneIsConnectedAndKeepsItsWifiOn() throws Exception {
        WizardRun run = new WizardRun();
        // Saved network 3 is forgotten before start, so the page opens on the board's remaining
        // saved networks.
        WifiUtils.forgetByNetworkId(run.app, 3);
        run.start().goTo("WiFiFragment");

        List<String> titles = titles(run, 3);
        assertTrue(titles.toString(), titles.containsAll(List.of("Cafe", "Office", "Lab")));
        RecyclerView list = run.activity.findViewById(R.id.recyclerview_acess_points);
        assertEquals("the access points and the add-network row", 4, list.getAdapter().getItemCount());
        assertNotNull(list.getChildAt(0).findViewById(R.id.imageview_signal_icon));
        // No network is connected yet, so Skip is offered and Next is hidden.
        assertEquals(View.VISIBLE, run.activity.findViewById(R.id.skip_btn).getVisibility());
        assertEquals(View.INVISIBLE, run.activity.findViewById(R.id.next_btn).getVisibility());

        // titles was built in child order, so its index picks the matching child view.
        list.getChildAt(titles.indexOf("Cafe")).performClick();
        // The connection is reported asynchronously, so this uses the same 100 by 20 ms polling as
        // titles.
        for (int tries = 0; tries < 100
                && run.activity.findViewById(R.id.next_btn).getVisibility() != View.VISIBLE; tries++) {
            Thread.sleep(20);
            run.settle();
        }
        assertEquals(View.VISIBLE, run.activity.findViewById(R.id.next_btn).getVisibility());
        assertEquals(View.INVISIBLE, run.activity.findViewById(R.id.skip_btn).getVisibility());

        // the board's Wi-Fi said it joined, so leaving the page keeps the radio on
        run.activity.findViewById(R.id.next_btn).performClick();
        run.settle();
        assertTrue(((WifiManager) run.app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
    }
}
