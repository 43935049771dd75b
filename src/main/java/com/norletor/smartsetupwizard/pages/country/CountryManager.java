/*
 * Loads countries from two parallel string resources, sorts them by name using the locale's rules,
 * and picks the one whose code is stored in a settings content provider. If no stored code
 * matches, it falls back to the first country. As a ContextualTask it produces CountryData in
 * compute, and in deliver it writes a SelectedCountry's code back to the provider. The class is
 * also the Comparator for that sort. CountryData and SelectedCountry are Parcelable so they can
 * travel in Intents.
 */
package com.norletor.smartsetupwizard.pages.country;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.norletor.smartsetupwizard.R;
import com.norletor.smartsetupwizard.base.ContextualTask;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class CountryManager extends ContextualTask<CountryManager.CountryData, CountryManager.SelectedCountry> implements Comparator<Country> {

    private static final String TAG = "OOBES:CountryManager";

    /**
     * Built for the configuration's locale at construction, so names sort by that language's rules
     * rather than by raw character values.
     */
    private Collator collator;

    public CountryManager(Context context) { 
        super(context);
        collator = Collator.getInstance(contextRef.get().getResources().
                getConfiguration().locale);
    }

    public final static class CountryData implements Params, Parcelable
    {
        private List<Country> countries;
        private Country selected;

        public CountryData(List<Country> countries, Country selected)
        {
            this.countries = countries;
            this.selected = selected;
        }

        public List<Country> getCountries() { return countries; }

        public Country getSelected() { return selected; }

        @Override
        public int describeContents() { return 0; }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // A leading flag byte, 1 or 0, says whether a list follows, so a null list comes back
            // as null rather than as an empty list.
            if (countries == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(countries);
            }
            // writeValue stores the Country together with its type, which is why readValue needs
            // Country's class loader.
            dest.writeValue(selected);
        }

        /**
         * Reads in exactly the order writeToParcel wrote: the flag, then the optional list, then
         * the selected country.
         */
        protected CountryData(Parcel in) {
            if (in.readByte() == 0x01) {
                countries = new ArrayList<>();
                in.readList(countries, Country.class.getClassLoader());
            } else {
                countries = null;
            }
            selected = (Country) in.readValue(Country.class.getClassLoader());
        }

        public static final Parcelable.Creator<CountryData> CREATOR = new Parcelable.Creator<CountryData>() {
            @Override
            public CountryData createFromParcel(Parcel in) {
                return new CountryData(in);
            }

            @Override
            public CountryData[] newArray(int size) {
                return new CountryData[size];
            }
        };
    }

    public final static class SelectedCountry implements Result, Parcelable
    {
        private Country country;

        public SelectedCountry(Country country)
        {
            this.country = country;
        }

        public Country getCountry() { return country; }

        @Override
        public int describeContents() { return 0; }

        @Override
        public void writeToParcel(Parcel dest, int flags) { dest.writeValue(country); }

        protected SelectedCountry(Parcel in) {
            country = (Country) in.readValue(Country.class.getClassLoader());
        }

        public static final Parcelable.Creator<SelectedCountry> CREATOR = new Parcelable.Creator<SelectedCountry>() {
            @Override
            public SelectedCountry createFromParcel(Parcel in) {
                return new SelectedCountry(in);
            }

            @Override
            public SelectedCountry[] newArray(int size) {
                return new SelectedCountry[size];
            }
        };
    }

    @Override
    public int compare(Country a, Country b) {
        // Compares names only. Countries with equal names count as equal, and Collections.sort,
        // being stable, keeps them in resource order.
        return collator.compare(a.getName(), b.getName());
    }

    @Override
    public CountryData compute()
    {
        Log.d(TAG, "get data");
        List<Country> countryList = new ArrayList<>();
        Country selected = null;
        Cursor cursor = null;

        try
        {

            // Keys and values are parallel arrays, so the i-th key is the code of the i-th name.
            // The loop runs over the values array's length, and a shorter keys array throws, which
            // makes the whole call return null.
            for (int i = 0; i < contextRef.get().getResources()
                    .getStringArray(R.array.countries_values).length; i++) {

                Country country = new Country();
                country.setCode(contextRef.get().getResources()
                        .getStringArray(R.array.countries_keys)[i]);

                country.setName(contextRef.get().getResources()
                        .getStringArray(R.array.countries_values)[i]);

                countryList.add(country);
            }

            Collections.sort(countryList, this);

            // Only the first row is read, and its column at index 1 holds the stored code.
            cursor = contextRef.get().getContentResolver().
                    query(Uri.parse("content://smart.settings.advanced.AdvancedSettingsProvider/Country"),
                    null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                String selectedCountryCode = cursor.getString(1);

                // Matching is exact and case-sensitive. If codes repeat, the last match in sorted
                // order wins.
                for (Country country : countryList) {
                    if (Objects.equals(country.getCode(), selectedCountryCode)) {
                        selected = country;
                    }
                }
            }

            // With no stored code or no match, the first country by sorted name is reported as
            // selected. An empty list throws here, and the call ends up returning null.
            return new CountryData(new ArrayList<>(countryList),
                    selected == null ? countryList.get(0) : selected);
        }
        catch(Exception e)
        {
            // Any failure is logged, and compute returns null after the finally block has closed
            // the cursor.
            Log.e(TAG, "Exception", e);
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        // Return error result
        return null;
    }

    @Override
    public void deliver(SelectedCountry selectedCountry)
    {
        ContentValues cv = new ContentValues();
        // Only the code is written, under the "Country" key. The update goes to the provider's
        // base URI, not to the /Country path used for reading.
        cv.put("Country", selectedCountry.getCountry().getCode());
        contextRef.get().getContentResolver().
        update(Uri.parse("content://smart.settings.advanced.AdvancedSettingsProvider"), cv, null, null);
    }
}
