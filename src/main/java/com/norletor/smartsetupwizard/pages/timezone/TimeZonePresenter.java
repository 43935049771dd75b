/*
 * Declares the calls the time zone page makes on its presenter: attaching and detaching the view,
 * loading and filtering the list, and applying a selection.
 */
package com.norletor.smartsetupwizard.pages.timezone;

import android.content.Context;

import java.util.List;

/**
 * Presenter for TimeZone View
 */
public interface TimeZonePresenter {
    void detachView();

    void attachView(Context context, TimeZoneView view);

    void filterTimeZones(String query);

    void updateTimeZones(List<TimeZoneInfo> timeZones);

    void setTimeZone(Context context, TimeZoneInfo newTimeZone);
}
