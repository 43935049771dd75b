package com.norletor.smartsetupwizard.pages.timezone;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norletor.smartsetupwizard.R;
import com.norletor.smartsetupwizard.base.BaseFragment;
import com.norletor.smartsetupwizard.base.ContextualTask;
import com.norletor.smartsetupwizard.decoration.DividerDecoration;
import com.norletor.smartsetupwizard.update.EmptyActionModeCallback;
import com.norletor.smartsetupwizard.update.SearchFieldStyler;
import com.norletor.smartsetupwizard.pages.activities.main.MainActivity;

import java.util.List;

/**
 * TimeZone oobe page in which the user selects timezone
 * of the display available to set.
 */
public final class TimeZoneFragment extends BaseFragment
        implements TimeZoneView, TimeZoneAdapter.ItemClickListener, TextWatcher {

    //---------------------------------------------------------------------------------------
    // Class Constants
    //---------------------------------------------------------------------------------------
    public static final String TAG = "OOBES" + ":"
            + "TimeZoneFragment";

    //---------------------------------------------------------------------------------------
    // Instance Fields
    //---------------------------------------------------------------------------------------

    /**
     * Presenter for fragment
     */
    private TimeZonePresenter mPresenter;

    /**
     * RecyclerView to display TimeZone list
     */
    private RecyclerView mRecyclerView;

    /**
     * EditText to perform search
     */
    private EditText mSearchEditText;

    /**
     * Adapter for RecyclerView
     */
    private TimeZoneAdapter mAdapter;

    //---------------------------------------------------------------------------------------
    // Lifecycle Methods
    //---------------------------------------------------------------------------------------

    /**
     * Create new instance of fragment
     */
    public static TimeZoneFragment newInstance() {
        return new TimeZoneFragment();
    }

    @Override
    public void afterTextChanged(Editable editSearchText) {

        // Every edit re-runs the presenter filter, including the reset to an empty string in
        // onResume. The presenter ignores it while no view is attached.
        mPresenter.filterTimeZones(editSearchText.toString());
        Log.d(TAG, "afterTextChanged() has been called; Captured text: "
                + editSearchText.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created once per fragment, before any view exists. It is attached in
        // onResume and detached in onDetach, so it outlives view recreation and keeps its cached
        // list.
        mPresenter = new TimeZonePresenterImpl(getActivity());
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_timezone, container, false);

        // initialize view objects from our xml
        mRecyclerView = view.findViewById(R.id.recyclerview_timezone);
        mSearchEditText = view.findViewById(R.id.edittext_timezone_search);

        // sets the icon for the search
        SearchFieldStyler.style(
                mSearchEditText, R.drawable.ic_search_menu, getActivity(), 1);

        // A new adapter comes with each new view, so it starts empty until onDataReceived or a
        // filter result refills it.
        mAdapter = new TimeZoneAdapter(this);

        // set properties for recyclerview
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());

        DividerDecoration divider = new DividerDecoration(getActivity(), false);

        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setLayoutManager(linearLayout);

        mRecyclerView.addItemDecoration(divider);

        mSearchEditText.addTextChangedListener(this);

        //disables the edittext paste, context menu, copy, cut feature
        mSearchEditText.setCustomSelectionActionModeCallback(
                new EmptyActionModeCallback());

        Log.d(TAG, "onCreateView() has been called");

        return view;
    }

    @Override
    public boolean isWaitForDataRequired() {
        return true;
    }

    @Override
    public void onDataReceived(ContextualTask.Params result) {
        super.onDataReceived(result);

        // Any other result type is ignored and leaves the list and the Next button unchanged.
        if (result instanceof TimeZoneManager.TimeZoneData) {
            TimeZoneManager.TimeZoneData data = (TimeZoneManager.TimeZoneData) result;
            List<TimeZoneInfo> timeZones = data.getTimeZones();
            TimeZoneInfo timeZoneInfo = data.getSelectedTimeZone();
            // Cache the full list in the presenter first, so later searches filter this data. The
            // list shown next is unfiltered, whatever text is in the search field.
            mPresenter.updateTimeZones(timeZones);
            showTimeZones(timeZones);
            // Next is enabled only when the current zone matched an option. Otherwise it stays
            // disabled until the user taps a row.
            if (timeZoneInfo != null) {
                ((MainActivity) getActivity()).setNextEnabled(true);
                // This must follow showTimeZones, because selectItem looks the zone up in the
                // adapter's items. Before that call the adapter holds the old list or none.
                setSelectedTimeZone(timeZoneInfo);
            } else {
                //disable until user can select
                ((MainActivity) getActivity()).setNextEnabled(false);
            }
        }
    }

    /**
     * Called when the fragment is no longer in use. This is called
     * before {@link #onDestroy()}.
     */
    @Override
    public void onDetach() {
        //remove presenter from current view
        mPresenter.detachView();
        super.onDetach();
    }

    @Override
    public void onItemClick(final View view, final TimeZoneInfo newSelection) {
        ((MainActivity) getActivity()).setNextEnabled(true);
        // A tap applies the zone at once through the service rather than waiting for Next.
        mPresenter.setTimeZone(getActivity(), newSelection);

        Log.d(TAG, "onItemClick() has been called; Chosen TimeZone: "
                + newSelection.getDisplayName());
    }

    /**
     * Called when the Fragment is no longer started. This is generally
     * tied to {@link Activity#onPause() Activity.onPause} of the containing
     * Activity's lifecycle.
     */
    @Override
    public void onPause() {
        // Hide the keyboard while the field still holds a window token.
        hideKeyboard(mSearchEditText.getWindowToken());  //hide keyboard
        super.onPause();
    }

    /**Called when the fragment is visible to the user and actively running.
     * This is generally
     * tied to {@link Activity#onResume() Activity.onResume} of the containing
     * Activity's lifecycle.*/
    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks the service for the list again.
        mPresenter.attachView(getActivity(), this);
        // Clearing runs after attachView, so the empty-query filter reaches this view and the full
        // cached list is shown again.
        mSearchEditText.setText("");
        Log.d(TAG, "onResume() has been called");
    }

    //---------------------------------------------------------------------------------------
    // Instance Methods
    //---------------------------------------------------------------------------------------

    /**
     * Set the selected TimeZone
     */
    public void setSelectedTimeZone(TimeZoneInfo timeZone) {

        // This is -1 when the zone is not in the adapter's current items, for example when it has
        // been filtered out.
        int position = mAdapter.selectItem(timeZone);
        mAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(position);
    }

    @Override
    public void showTimeZones(final List<TimeZoneInfo> timeZones) {
        //refresh list
        mAdapter.clearItems();
        // The adapter keeps its own copy, so later changes to the presenter's lists do not alter
        // the rows until the next call.
        mAdapter.setItems(timeZones);
        mAdapter.notifyDataSetChanged();
        Log.d(TAG, "showTimeZones() has been called");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
