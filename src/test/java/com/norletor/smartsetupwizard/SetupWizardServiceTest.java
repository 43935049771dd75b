/*
 * Sends each GET or SET action to SetupWizardService as an IntentService run on Robolectric. The
 * service replies with local broadcasts on DATA_RECEIVED_INTENT, and setUp queues those replies.
 * The handle helper runs one intent, idles the main looper so the broadcast arrives, and takes the
 * oldest reply. The SET checks read back what the service wrote into the BoardStandIns objects:
 * the alarm time, the provider rows and the region.
 */
package com.norletor.smartsetupwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norletor.commonframework.ModuleType;
import com.norletor.smartsetupwizard.pages.apps.AppManager;
import com.norletor.smartsetupwizard.pages.apps.config.AppDescription;
import com.norletor.smartsetupwizard.pages.boardname.BoardNameManager;
import com.norletor.smartsetupwizard.pages.country.Country;
import com.norletor.smartsetupwizard.pages.country.CountryManager;
import com.norletor.smartsetupwizard.pages.language.LanguageManager;
import com.norletor.smartsetupwizard.pages.region.RegionManager;
import com.norletor.smartsetupwizard.pages.date.DateManager;
import com.norletor.smartsetupwizard.pages.time.TimeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import standin.BoardStandIns;
import standin.Host;

/** The service's GET/SET pairs of the pages. */
@RunWith(RobolectricTestRunner.class)
public class SetupWizardServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * FIFO of reply payloads, filled by the receiver and drained by handle.
     */
    private final List<Parcelable> replies = new ArrayList<>();
    private BoardStandIns board;

    @Before
    public void setUp() {
        board = BoardStandIns.install(app);
        // Each reply carries its payload under DATA_KEY. Registering before any action runs means
        // no reply is missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                replies.add(intent.getParcelableExtra("DATA_KEY"));
            }
        }, new IntentFilter("com.norletor.smartsetupwizard.DATA_RECEIVED_INTENT"));
    }

    /** Runs one action and returns the reply it broadcast, if any. */
    private Parcelable handle(String action, Parcelable data) {
        // The action is the package prefix plus the short name, and the payload goes under the
        // same DATA_KEY used for replies.
        Intent intent = new Intent(app, SetupWizardService.class)
                .setAction("com.norletor.smartsetupwizard." + action).putExtra("DATA_KEY", data);
        Robolectric.buildIntentService(SetupWizardService.class, intent).create().handleIntent().destroy();
        // LocalBroadcastManager delivers through the main looper, so without this idle replies
        // would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when a SET action broadcast no reply.
        return replies.isEmpty() ? null : replies.remove(0);
    }

    private static Calendar at(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return cal;
    }

    @Test
    public void dateIsReadAndSet() {
        Calendar now = Calendar.getInstance();
        // Only the day of the year is compared, because the reply's date is read after now was
        // taken.
        Calendar read = at(((DateManager.CurrentDateData) handle("ACTION_GET_DATE", null)).getDate().getTime());
        assertEquals(now.get(Calendar.DAY_OF_YEAR), read.get(Calendar.DAY_OF_YEAR));

        handle("ACTION_SET_DATE", new DateManager.SetDateRequest(new GregorianCalendar(2030, Calendar.MARCH, 9).getTime()));
        // board.alarm.time holds the last time the service set.
        Calendar set = at(board.alarm.time);
        assertEquals(2030, set.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, set.get(Calendar.MONTH));
        assertEquals(9, set.get(Calendar.DAY_OF_MONTH));
        // Setting a date is expected to keep the current hour. The delta of 1 allows an hour
        // change between the two readings.
        assertEquals(now.get(Calendar.HOUR_OF_DAY), set.get(Calendar.HOUR_OF_DAY), 1);
    }

    @Test
    public void timeIsReadAndSet() {
        Calendar now = Calendar.getInstance();
        Calendar read = at(((TimeManager.TimeData) handle("ACTION_GET_TIME", null)).getDate().getTime());
        assertEquals(now.get(Calendar.HOUR_OF_DAY), read.get(Calendar.HOUR_OF_DAY), 1);

        // Month 0 is January. Only 15:40 is expected to be applied, and the day stays today within
        // one.
        handle("ACTION_SET_TIME", new TimeManager.TimeRequest(new GregorianCalendar(2001, 0, 1, 15, 40).getTime()));
        Calendar set = at(board.alarm.time);
        assertEquals(15, set.get(Calendar.HOUR_OF_DAY));
        assertEquals(40, set.get(Calendar.MINUTE));
        assertEquals(now.get(Calendar.DAY_OF_YEAR), set.get(Calendar.DAY_OF_YEAR), 1);
    }

    @Test
    public void boardNameIsReadAndSetAndTheSerialCountsAsNone() {
        // A board name equal to the device serial is reported by GET as null.
        board.providers.get("smart.settings.advanced.AdvancedSettingsProvider").putRows("Board name",
                BoardStandIns.row("name", "Board name", "value", Build.getSerial()));
        assertNull(((BoardNameManager.BoardNameData) handle("ACTION_GET_BOARD_NAME", null)).getBoardName());

        handle("ACTION_SET_BOARD_NAME", new BoardNameManager.BoardNameRequest("Lab 3"));
        assertEquals("Lab 3", stored("smart.settings.advanced.AdvancedSettingsProvider", "Board name"));
        assertEquals("Lab 3", ((BoardNameManager.BoardNameData) handle("ACTION_GET_BOARD_NAME", null)).getBoardName());
    }

    @Test
    public void appsAreListedWithoutScreenShareOnLegacyAndEachIsStored() {
        // On a Legacy module the list is expected to leave out screen share, giving exactly two
        // channels.
        board.persistence.moduleType = ModuleType.Legacy;
        List<AppDescription> apps = ((AppManager.AppListData) handle("ACTION_GET_APPS", null)).getApps();
        List<String> channels = new ArrayList<>();
        apps.forEach(app -> channels.add(app.getChannel()));
        assertEquals(List.of("lessons", "chromium_channel"), channels);

        // Only the unchecked chromium_channel app is sent, and its picker row must then show
        // enabled as false.
        apps.get(1).setChecked(false);
        handle("ACTION_SET_APPS", new AppManager.SingleAppData(apps.get(1)));
        assertEquals(false, board.providers.get("com.android.settings.provider.SMARTPickerProvider")
                .rows("chromium_channel").get(0).get("enabled"));
    }

    /**
     * Value column of the first row stored at path under authority.
     */
    private Object stored(String authority, String path) {
        return board.providers.get(authority).rows(path).get(0).get("value");
    }

    @Test
    public void languagesAreReadAndTheChosenOneStored() {
        LanguageManager.LanguageOptions options = (LanguageManager.LanguageOptions) handle("ACTION_GET_LANGUAGES", null);
        // Seven languages are expected, with fr_FR at index 4, and that entry is then sent back as
        // the selection.
        assertEquals(7, options.getLanguages().size());
        assertEquals("fr_FR", options.getLanguages().get(4).getLocaleCode());

        handle("ACTION_SET_LANGUAGE", new LanguageManager.LanguageSelection(options.getLanguages().get(4)));
        assertEquals("fr_FR", stored(BoardStandIns.LANGUAGE, "Settings/Language"));
    }

    @Test
    public void countriesComeSortedWithTheStoredOneAndAChoiceStoresCountryAndItsRegion() throws Exception {
        CountryManager.CountryData data = (CountryManager.CountryData) handle("ACTION_GET_COUNTRIES", null);
        // Argentina is first in the sorted list, and US is the stored selection.
        assertEquals("Argentina", data.getCountries().get(0).getName());
        assertEquals("US", data.getSelected().getCode());

        Country france = new Country();
        france.setCode("FR");
        france.setName("France");
        handle("ACTION_SET_COUNTRY", new CountryManager.SelectedCountry(france));
        // the region refresh that the country asked for
        Host.runServices(app);
        assertEquals("FR", stored("smart.settings.advanced.AdvancedSettingsProvider", "Country"));
        // Once the services have run, choosing France must also set the region to EU.
        assertEquals("EU", board.region.region);
    }

    @Test
    public void regionDataNamesTheRegionsAndASetRegionOverridesIt() {
        // SET_REGION takes a plain string extra, not a Parcelable. The intent is therefore built
        // here instead of through handle, and no reply is read.
        Intent intent = new Intent(app, SetupWizardService.class)
                .setAction("com.norletor.smartsetupwizard.ACTION_SET_REGION").putExtra("DATA_KEY", "APAC");
        Robolectric.buildIntentService(SetupWizardService.class, intent).create().handleIntent().destroy();
        assertEquals("APAC", board.region.region);

        RegionManager.RegionData data = (RegionManager.RegionData) handle("ACTION_GET_REGION", null);
        assertEquals("APAC", data.region);
        // regionNames maps region codes to display names, such as EU to Europe.
        assertEquals("Europe", data.regionNames.get("EU"));
    }
}
