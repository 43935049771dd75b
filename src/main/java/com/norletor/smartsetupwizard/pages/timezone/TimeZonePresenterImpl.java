/*
 * Keeps the full list of time zones and a filtered subset, and pushes whichever applies to the
 * attached TimeZoneView. Loading the list and setting a zone are both sent as Intents to
 * SetupWizardService. The list comes back through updateTimeZones, which must run before filtering
 * can match anything. detachView clears the view reference, and filtering does nothing while no
 * view is attached.
 */
package com.norletor.smartsetupwizard.pages.timezone;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norletor.smartsetupwizard.SetupWizardService;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for TimeZone class to perform business operations.
 * Sends operations through SetupWizardService.
 */
final class TimeZonePresenterImpl implements TimeZonePresenter {

    //---------------------------------------------------------------------------------------
    // Root class objects
    //---------------------------------------------------------------------------------------
    /**
     * Add view object for this class to manipulate.
     */
    private TimeZoneView view;

    /**
     *  List of cached TimeZones displayed in current View.
     */
    private List<TimeZoneInfo> allTimeZones;

    /**
     * List of filtered TimeZones
     */
    private List<TimeZoneInfo> filteredTimeZones;

    //---------------------------------------------------------------------------------------
    // Lifecycle Methods
    //---------------------------------------------------------------------------------------
    TimeZonePresenterImpl(Context context) {

        allTimeZones = new ArrayList<>();
        filteredTimeZones = new ArrayList<>();
    }

    //---------------------------------------------------------------------------------------
    // Instance Methods
    //---------------------------------------------------------------------------------------
    @Override
    public void detachView() {
        // Until attachView runs again, filterTimeZones returns at once.
        this.view = null;

        Log.d("OOBES:TimeZonePresenterImpl", "onDetachView() has been called");
    }

    @Override
    public void attachView(Context context, TimeZoneView view) {
        // An already attached view is kept; a different view passed in is ignored until detachView
        // clears the field.
        if (this.view == null) {
            this.view = view;
        }

        // Every attach requests the list again. The reply does not come back here; the list
        // arrives through updateTimeZones.
        fetchTimeZones(context);

        Log.d("OOBES:TimeZonePresenterImpl",
                "onAttachView() has been called. Adding Presenter(this) to View (Fragment)");
    }

    @Override
    public void filterTimeZones(String query) {

        if (view == null) {
            return;
        }

        // An empty query first shows the full list. The loop below then matches every entry as
        // well, since every name contains the empty string, so the view receives the full list a
        // second time as the filtered copy.
        if (query.isEmpty()) {
            view.showTimeZones(allTimeZones);
        }

        // The same list object is reused for every filter and handed to the view. The adapter
        // copies it in setItems, so clearing it here does not change rows already shown.
        filteredTimeZones.clear();

        for (TimeZoneInfo timeZone : allTimeZones) {

            // Matching is a case-insensitive substring test on the name: the query "pac" matches
            // "Pacific Time" because both sides are lowercased first.
            if (timeZone.getDisplayName().toLowerCase().contains(query.toLowerCase())) {
                filteredTimeZones.add(timeZone);
            }
        }

        Log.d("OOBES:TimeZonePresenterImpl", "mAllTimeZones() has been called");

        view.showTimeZones(filteredTimeZones);
    }

    @Override
    public void updateTimeZones(List<TimeZoneInfo> timeZones) {
        // A copy is stored, so changes to the caller's list do not affect later filtering.
        allTimeZones = new ArrayList<>(timeZones);
        Log.d("OOBES:TimeZonePresenterImpl", "updateTimeZones() has been called");
    }

    @Override
    public void setTimeZone(Context context, TimeZoneInfo newTimeZone) {
        //connect to the service
        Intent intent = new Intent(context, SetupWizardService.class);
        intent.setAction("com.norletor.smartsetupwizard.ACTION_SET_TIMEZONE");
        // The request is Parcelable, so it can travel in the Intent extra under DATA_KEY for the
        // service to read.
        intent.putExtra("DATA_KEY", new TimeZoneManager.SetTimeZoneRequest(newTimeZone));
        context.startService(intent);

        Log.d("OOBES:TimeZonePresenterImpl",
                "setTimeZone() has been called; Selected new timezone: " + newTimeZone);
    }

    //---------------------------------------------------------------------------------------
    // Helper Methods
    //---------------------------------------------------------------------------------------

    /**
     * Get list of possible timezones
     */
    private void fetchTimeZones(Context context) {

        Intent intent = new Intent(context, SetupWizardService.class);
        intent.setAction("com.norletor.smartsetupwizard.ACTION_GET_TIMEZONE");
        context.startService(intent);
        Log.d("OOBES:TimeZonePresenterImpl", "getTimeZones() has been called");
    }
}
