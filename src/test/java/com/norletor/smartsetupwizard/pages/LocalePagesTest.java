/*
 * Drives the Language, Country, Region and Time zone pages through a WizardRun and checks where
 * each tap lands: the board's settings providers, its region holder or the JVM default time zone.
 * rows lays a list out at a fixed size and reads each child's flattened text. tap looks a row up
 * by that text, clicks the child at the same index and settles, so the services the click started
 * have run before the test reads the result. Any provider seeding has to happen before start,
 * because the pages read the providers when they open.
 */
package com.norletor.smartsetupwizard.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norletor.commonframework.beta.BetaFeatureHelper;
import com.norletor.smartsetupwizard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import standin.BoardStandIns;

/** The Language, Country, Region and Time zone pages through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LocalePagesTest {

    /** The texts of the rows the list shows, once its item animations have ended. */
    static List<String> rows(WizardRun run, int listId) {
        // One second of main-looper time lets queued posts and item animations finish, so the
        // children read below are the list's settled rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = run.activity.findViewById(listId);
        // With no window to lay it out, the list is measured and laid out by hand at 1000 by 8000
        // pixels; only children that have been laid out are counted by getChildCount.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 8000);
        List<String> texts = new ArrayList<>();
        // Texts are collected in child order, so index i here is the same child that getChildAt(i)
        // returns; tap depends on this.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i)));
        }
        return texts;
    }

    static void tap(WizardRun run, int listId, String row) {
        // Calling rows again lays the list out fresh, so the index matches the current children. A
        // missing row fails with the message "<row> shows" instead of an index error.
        int index = rows(run, listId).indexOf(row);
        assertTrue(row + " shows", index >= 0);
        ((RecyclerView) run.activity.findViewById(listId)).getChildAt(index).performClick();
        // The click may start services that write settings; settle runs the main looper and those
        // services before the caller asserts.
        run.settle();
    }

    private static String text(View view) {
        // Flattens a view depth-first: a TextView gives its own text, then each child's text is
        // appended. A row holding TextViews "A" and "B" yields "AB", and a row with no text gives
        // "".
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    private static Object stored(WizardRun run, String authority, String path) {
        // Reads the "value" column of the first row stored under path; if no row was stored,
        // get(0) throws instead of returning null.
        return run.board.providers.get(authority).rows(path).get(0).get("value");
    }

    @Test
    public void languagePageListsTheProviderLanguagesAndStoresTheTappedOne() {
        WizardRun run = new WizardRun().start();
        assertEquals("LanguageFragment", run.page());
        // Exactly seven rows are expected from the language provider that BoardStandIns installs.
        assertEquals(7, rows(run, R.id.language_list_view).size());
        tap(run, R.id.language_list_view, "Suomi");
        // Tapping the row whose text is "Suomi" stores the locale code, not the display name.
        assertEquals("fi_FI", stored(run, BoardStandIns.LANGUAGE, "Settings/Language"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void listDividersKeepTheirSizeOnADenseScreen() {
        WizardRun run = new WizardRun().start();
        rows(run, R.id.language_list_view);
        RecyclerView list = run.activity.findViewById(R.id.language_list_view);
        List<Rect> drawn = new ArrayList<>();
        // The Canvas records rectangles instead of drawing. Each one is copied because the
        // decoration may pass the same Rect instance for every divider.
        list.getItemDecorationAt(0).onDraw(new Canvas() {
            @Override
            public void drawRect(Rect rect, Paint paint) {
                drawn.add(new Rect(rect));
            }
        }, list, new RecyclerView.State());
        Resources res = run.activity.getResources();
        // The xhdpi qualifier changes density, and both expected values come from the same
        // resources, so a divider that had been scaled by density a second time would not match.
        assertEquals(res.getDimensionPixelSize(R.dimen.divider_height), drawn.get(0).height());
        assertEquals(res.getDimensionPixelSize(R.dimen.country_screen_margin_left), drawn.get(0).left);
    }

    @Test
    public void countryPageFiltersStoresTheCountryAndItsRegionAndTheRegionPageOverridesIt() {
        WizardRun run = new WizardRun();
        // a multi-region board: the beta feature and iQ are on
        ContentValues multiRegion = new ContentValues();
        multiRegion.put(BetaFeatureHelper.COLUMN_FEATURE, "multi-region");
        multiRegion.put(BetaFeatureHelper.COLUMN_RELEASED, true);
        run.board.beta.insert(BetaFeatureHelper.CONTENT_URI, multiRegion);
        run.system.putRows("Settings/smart_iq_mode", BoardStandIns.row("name", "smart_iq_mode", "value", "1"));
        // Both rows are seeded before start, so the Country page opens in its multi-region form.
        run.start().goTo("CountryFragment");
        ((EditText) run.activity.findViewById(R.id.edittext_country_search)).setText("fra");
        // Typing "fra" narrows the list to a single row before the tap.
        assertEquals(List.of("France"), rows(run, R.id.listview_country));
        tap(run, R.id.listview_country, "France");
        assertEquals("FR", WizardRun.stored(run.advanced, "Country", "value"));
        // Choosing France also sets the board's region to "EU" without a visit to the Region page.
        assertEquals("EU", run.board.region.region);

        run.activity.findViewById(R.id.region_view).performClick();
        // Without settle, page() would still report CountryFragment.
        run.settle();
        assertEquals("RegionFragment", run.page());
        tap(run, R.id.region_list_view, "Asia Pacific");
        // The Region page overwrites the region derived from the country.
        assertEquals("APAC", run.board.region.region);
        assertTrue(((TextView) run.activity.findViewById(R.id.region_confirm_text)).getText().toString()
                .contains("Asia Pacific"));
    }

    @Test
    public void timeZonePageFiltersAndSetsTheTappedZone() {
        WizardRun run = new WizardRun().start().goTo("TimeZoneFragment");
        ((EditText) run.activity.findViewById(R.id.edittext_timezone_search)).setText("tok");
        assertEquals(List.of("(GMT+09:00) Tokyo"), rows(run, R.id.recyclerview_timezone));
        tap(run, R.id.recyclerview_timezone, "(GMT+09:00) Tokyo");
        // The tap changes the JVM-wide default zone, which later code in the same process also
        // sees.
        assertEquals("Asia/Tokyo", TimeZone.getDefault().getID());
    }
}
