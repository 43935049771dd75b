package com.norletor.smartsetupwizard.pages.timezone;

import java.util.List;

/**
 * View for TimeZone class.
 */
public interface TimeZoneView {

    /**
     * Show TimeZone options available.
     */
    void showTimeZones(List<TimeZoneInfo> timeZones);
}
