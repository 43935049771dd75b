package com.norletor.smartsetupwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;
import android.content.ContentProvider;
import android.content.ContentValues;

import com.norletor.smartsetupwizard.pages.activities.main.MainActivity;
import com.norletor.smartsetupwizard.pages.country.CountryFragment;
import com.norletor.smartsetupwizard.pages.region.RegionFragment;
import com.norletor.smartsetupwizard.pages.timezone.TimeZoneFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.TimeZone;

import standin.AdvancedSettingsProvider;

/** The Language, Country, Region and Time zone pages, run through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LocalePagesTest {
    private LocaleBoard board;

    @Before
    public void setUp() {
        board = new LocaleBoard(RuntimeEnvironment.getApplication());
    }

    private static String current(MainActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.fragment_container).getClass().getName();
    }

    @Test
    public void languagePageListsTheProviderLanguagesAndStoresTheTappedOne() throws Exception {
        MainActivity main = board.startWizard();
        assertEquals(Arrays.asList("English (United States)", "Français (France)", "Deutsch (Deutschland)"),
                LocaleBoard.rows(main, R.id.language_list_view));
        board.tap(main, R.id.language_list_view, "Français (France)");
        assertEquals("fr_FR", board.read(LocaleBoard.LANGUAGE, "value"));
    }

    @Test
    public void countryPageFiltersStoresTheCountryAndItsRegionAndTheRegionPageOverridesIt() throws Exception {
        // A multi-region board: beta feature on and iQ on
        Robolectric.buildContentProvider(FeatureOn.class).create("com.norletor.kappsystemupdater.beta");
        Robolectric.buildContentProvider(AdvancedSettingsProvider.class)
                .create("com.norletor.advancedsettingsprovider.SystemSettingsProvider").get()
                .update(Uri.EMPTY, values("smart_iq_mode", "1"), null, null);
        MainActivity main = board.startWizard();
        main.clickNext();
        board.serve();
        assertEquals(CountryFragment.class.getName(), current(main));
        ((EditText) main.findViewById(R.id.edittext_country_search)).setText("fra");
        assertEquals(Arrays.asList("France"), LocaleBoard.rows(main, R.id.listview_country));
        board.tap(main, R.id.listview_country, "France");
        assertEquals("FR", board.read(LocaleBoard.ADVANCED + "/Country", "value"));
        assertEquals("eu", board.read(LocaleBoard.REGION + "/region", "REGION_CODE"));

        main.findViewById(R.id.region_view).performClick();
        board.serve();
        assertEquals(RegionFragment.class.getName(), current(main));
        assertEquals(Arrays.asList("Global (default)", "Europe", "North America"), LocaleBoard.rows(main, R.id.region_list_view));
        board.tap(main, R.id.region_list_view, "North America");
        assertEquals("na", board.read(LocaleBoard.REGION + "/region", "REGION_CODE"));
        assertTrue(((TextView) main.findViewById(R.id.region_confirm_text)).getText().toString().contains("North America"));
    }

    @Test
    public void timeZonePageFiltersAndSetsTheTappedZone() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        MainActivity main = board.startWizard();
        main.clickNext();
        board.serve();
        main.clickNext();
        board.serve();
        assertEquals(TimeZoneFragment.class.getName(), current(main));
        ((EditText) main.findViewById(R.id.edittext_timezone_search)).setText("par");
        assertEquals(Arrays.asList("Paris"), LocaleBoard.rows(main, R.id.recyclerview_timezone));
        board.tap(main, R.id.recyclerview_timezone, "Paris");
        assertEquals("Europe/Paris", TimeZone.getDefault().getID());
    }

    private static ContentValues values(String key, String value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        return values;
    }

    /** The beta features provider with every feature switched on. */
    public static class FeatureOn extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"feature", "enabled"});
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "true"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
