/*
 * Builds the country picker page: a searchable list of countries and, on multi-region devices, a
 * row that leads back to region selection. Data never comes back as a return value. onResume has
 * the presenter start the setup service, and the results arrive later in onDataReceived as
 * CountryData or RegionData. Country data is stored in the presenter, sent back to the service as
 * the current choice, shown in the adapter, and then enables Next. Row clicks and search edits
 * both go through the presenter, which either sends the new choice to the service or filters its
 * stored list.
 */
package com.norletor.smartsetupwizard.pages.country;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norletor.smartsetupwizard.R;
import com.norletor.smartsetupwizard.base.BaseFragment;
import com.norletor.smartsetupwizard.base.ContextualTask;
import com.norletor.smartsetupwizard.decoration.DividerDecoration;
import com.norletor.smartsetupwizard.update.EmptyActionModeCallback;
import com.norletor.smartsetupwizard.update.SearchFieldStyler;
import com.norletor.smartsetupwizard.pages.activities.main.MainActivity;
import com.norletor.smartsetupwizard.pages.region.RegionManager;

import java.util.ArrayList;
import java.util.List;

public class CountryFragment extends BaseFragment implements CountryView, CountryAdapter.OnItemClickListener {
    private final static String TAG = "OOBES:CountryFragment";

    private CountryPresenter mCountryPresenter;
    private CountryAdapter mCountryAdapter;

    private RecyclerView.LayoutManager mLayoutManager;
    private DividerDecoration mItemDecorator;

    private RecyclerView mCountryRecyclerView;
    private EditText mSearchEditText;
    /** Added on resume and taken off on pause, so one watcher filters per edit. */
    private TextWatcher mSearchWatcher;

    private TextView mRegionTitleTextView;
    private TextView mRegionNameTextView;

    private View mRegionView;

    public static CountryFragment newInstance() {
        return new CountryFragment();
    }

    /**
     * Returns false when the fragment is not attached to MainActivity. Otherwise it returns
     * whatever setRegionEnabled reports.
     */
    private boolean setMrsEnabled(boolean enabled) {
        Activity activity = getActivity();
        if (activity != null && activity instanceof MainActivity) {
            return ((MainActivity) activity).setRegionEnabled(enabled);
        }
        return false;
    }

    private boolean isMrsAvailable() {
        Activity activity = getActivity();
        if (activity != null && activity instanceof MainActivity) {
            return ((MainActivity) activity).isMultiRegion();
        }
        return false;
    }

    @Override
    public boolean isWaitForDataRequired() {
        return true;
    }

    private void switchToRegionFragment() {
        // Region selection is turned back on first, and the page goes back only if that call
        // reports success.
        if (setMrsEnabled(true)) {
            gotoBack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_country, container, false);

        mCountryRecyclerView = view.findViewById(R.id.listview_country);
        mSearchEditText = view.findViewById(R.id.edittext_country_search);
        SearchFieldStyler.style(mSearchEditText, R.drawable.ic_search_menu, getActivity(), 1);

        // The adapter starts empty, and rows appear only once showCountries runs with received
        // data.
        mCountryAdapter = new CountryAdapter(new ArrayList<>(), getActivity(), this);
        mCountryRecyclerView.setAdapter(mCountryAdapter);
        mCountryPresenter = new CountryPresenter(this, getActivity());

        mLayoutManager = new LinearLayoutManager(getActivity());
        mCountryRecyclerView.setLayoutManager(mLayoutManager);

        mItemDecorator = new DividerDecoration(getActivity(), false);
        mCountryRecyclerView.addItemDecoration(mItemDecorator);
        mSearchEditText.setCustomSelectionActionModeCallback(new EmptyActionModeCallback());

        mRegionTitleTextView = view.findViewById(R.id.region_title);
        mRegionView = view.findViewById(R.id.region_view);
        mRegionView.setOnClickListener(this::onRegionClicked);
        mRegionNameTextView = view.findViewById(R.id.region_name);

        // The region title and row are hidden (GONE, so they take no space) unless MainActivity
        // reports multiple regions. This is decided once, when the view is created.
        int visibility = isMrsAvailable() ? View.VISIBLE : View.GONE;
        mRegionTitleTextView.setVisibility(visibility);
        mRegionView.setVisibility(visibility);

        return view;
    }

    private void onRegionClicked(View view) {
        switchToRegionFragment();
    }

    @Override
    public void onDataReceived(ContextualTask.Params params) {
        super.onDataReceived(params);

        if (params instanceof CountryManager.CountryData) {
            CountryManager.CountryData data = (CountryManager.CountryData) params;

            List<Country> countryList = data.getCountries();
            Country selected = data.getSelected();

            // The presenter keeps its own copy of the list for searching. The received selection
            // is sent back to the service right away, so the stored setting matches the
            // highlighted row even if the user never clicks.
            mCountryPresenter.setCountries(countryList);
            mCountryPresenter.selectCountry(getActivity(), selected);
            showCountries(countryList);
            showSelectedCountry(selected);
            ((MainActivity) getActivity()).setNextEnabled(true);
        } else if (params instanceof RegionManager.RegionData) {
            RegionManager.RegionData data = (RegionManager.RegionData) params;
            // Shows the name that regionNames holds for the current region.
            mRegionNameTextView.setText(data.regionNames.get(data.region));
        }
    }

    @Override
    public void onItemClick(View item, Country country, int index) {
        // Only forwards the choice to the presenter, because the adapter has already moved its
        // highlight itself.
        mCountryPresenter.selectCountry(getActivity(), country);
    }

    @Override
    public void onPause() {
        // Hides the keyboard before the page leaves the screen.
        hideKeyboard(mSearchEditText.getWindowToken());
        mSearchEditText.removeTextChangedListener(mSearchWatcher);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "on resume");

        // Region selection stays disabled while this page is showing. switchToRegionFragment turns
        // it back on.
        setMrsEnabled(false);
        // Each resume requests fresh data. When it arrives, onDataReceived shows the full list
        // whatever text is in the search field.
        mCountryPresenter.requestCountries(getActivity());
        mSearchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text gets the presenter's full list, otherwise only the matching names.
                // Either way the adapter takes a copy.
                showCountries(mCountryPresenter.filterCountries(s.toString()));
            }
        };
        mSearchEditText.addTextChangedListener(mSearchWatcher);
    }

    public void showCountries(List<Country> allCountries) {
        Log.d(TAG, "size of countries: " + allCountries.size());
        Log.d(TAG, "show all countries");
        // clear must run before setCountries, because setCountries announces its rows as inserted
        // at position 0.
        mCountryAdapter.clear();
        mCountryAdapter.setCountries(allCountries);
    }

    public void showSelectedCountry(Country selectedCountry) {
        Log.d(TAG, "selected country is: " + selectedCountry);
        mCountryAdapter.setSelectedCountry(selectedCountry);
        // A full refresh is needed here because setSelectedCountry notifies nothing by itself.
        mCountryAdapter.notifyDataSetChanged();
    }

}
