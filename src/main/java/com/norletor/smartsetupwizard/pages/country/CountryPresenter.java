/*
 * Keeps the full country list for searching and sends Intents to SetupWizardService: one to fetch
 * countries and one to store a chosen country. These calls return nothing; the results reach the
 * fragment through onDataReceived. setCountries must be called before filterCountries.
 */
package com.norletor.smartsetupwizard.pages.country;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norletor.smartsetupwizard.SetupWizardService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryPresenter
{
    private static final String TAG = "OOBES:CountryPresenter";
    private static final String ACTION_GET_COUNTRIES = "com.norletor.smartsetupwizard.ACTION_GET_COUNTRIES";
    private static final String ACTION_SET_COUNTRY = "com.norletor.smartsetupwizard.ACTION_SET_COUNTRY";
    private static final String EXTRA_DATA_KEY = "DATA_KEY";

    private List<Country> countries;
    /**
     * Every non-empty search reuses this one list, so a result returned earlier changes on the
     * next search.
     */
    private List<Country> filteredCountries = new ArrayList<>();

    public CountryPresenter(CountryView countryView, Context context) {
        CountryManager countryManager = new CountryManager(context);
    }

    public void requestCountries(Context context) {
        Intent countryServiceIntent = new Intent(context, SetupWizardService.class);
        countryServiceIntent.setAction(ACTION_GET_COUNTRIES);
        context.startService(countryServiceIntent);
    }

    public List<Country> filterCountries(String text) {
        Log.d(TAG, "search");
        // Case-insensitive substring match on the name, so "GER" matches "Germany".
        if (!text.isEmpty()) {
            filteredCountries.clear();
            for (Country country : countries) {
                if (country.getName().toLowerCase(Locale.ENGLISH).contains(text.toLowerCase(Locale.ENGLISH))) {
                    filteredCountries.add(country);
                }
            }
            return filteredCountries;
        }
        // Empty text returns the stored list itself, not a copy.
        return countries;
    }

    public void setCountries(List<Country> countries) {
        this.countries = new ArrayList<>(countries);
    }

    public void selectCountry(Context context, Country country)
    {
        Log.d(TAG, "set country: " + country.getCode());
        Intent selectCountryIntent = new Intent(context, SetupWizardService.class);
        selectCountryIntent.setAction(ACTION_SET_COUNTRY);
        // The country travels as a Parcelable SelectedCountry under DATA_KEY.
        selectCountryIntent.putExtra(EXTRA_DATA_KEY, 
            new com.norletor.smartsetupwizard.pages.country.CountryManager.SelectedCountry(country));
        context.startService(selectCountryIntent);
    }

}
