package com.norletor.smartsetupwizard;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.norletor.smartsetupwizard.pages.country.Country;
import com.norletor.smartsetupwizard.pages.country.CountryManager;
import com.norletor.smartsetupwizard.pages.language.Language;
import com.norletor.smartsetupwizard.pages.language.LanguageManager;
import com.norletor.smartsetupwizard.pages.region.RegionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SetupWizardService's GET and SET actions of the language, country and region pages. */
@RunWith(RobolectricTestRunner.class)
public class SetupWizardServiceTest {
    private static final String ACTION = "com.norletor.smartsetupwizard.ACTION_";
    private LocaleBoard board;

    @Before
    public void setUp() {
        board = new LocaleBoard(RuntimeEnvironment.getApplication());
    }

    @Test
    public void languagesAreReadAndTheChosenOneStored() {
        LanguageManager.LanguageOptions options = (LanguageManager.LanguageOptions)
                board.ask(new Intent(ACTION + "GET_LANGUAGES"));
        assertEquals(3, options.getLanguages().size());
        assertEquals("de_DE", options.getLanguages().get(2).getLocaleCode());

        board.ask(new Intent(ACTION + "SET_LANGUAGE").putExtra("DATA_KEY",
                new LanguageManager.LanguageSelection(options.getLanguages().get(2))));
        assertEquals("de_DE", board.read(LocaleBoard.LANGUAGE, "value"));
    }

    @Test
    public void countriesComeSortedWithTheStoredOneAndAChoiceStoresCountryAndRegion() {
        Country us = new Country();
        us.setCode("US");
        us.setName("United States");
        board.ask(new Intent(ACTION + "SET_COUNTRY").putExtra("DATA_KEY", new CountryManager.SelectedCountry(us)));
        assertEquals("US", board.read(LocaleBoard.ADVANCED + "/Country", "value"));
        assertEquals("na", board.read(LocaleBoard.REGION + "/region", "REGION_CODE"));

        CountryManager.CountryData data = (CountryManager.CountryData) board.ask(new Intent(ACTION + "GET_COUNTRIES"));
        assertEquals(us, data.getSelected());
        assertEquals("Argentina", data.getCountries().get(0).getName());
    }

    @Test
    public void regionDataNamesTheRegionsAndASetRegionOverridesIt() {
        board.ask(new Intent(ACTION + "SET_REGION").putExtra("DATA_KEY", "eu"));
        assertEquals("eu", board.read(LocaleBoard.REGION + "/region", "REGION_CODE"));

        RegionManager.RegionData data = (RegionManager.RegionData) board.ask(new Intent(ACTION + "GET_REGION"));
        assertEquals("eu", data.region);
        assertEquals("North America", data.regionNames.get("na"));
    }
}
