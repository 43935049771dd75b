/*
 * Sends time requests to SetupWizardService: requestTime asks for the current time, and saveTime
 * sends the picked time as a TimeRequest.
 */
package com.norletor.smartsetupwizard.pages.time;

import android.content.Context;
import android.content.Intent;

import com.norletor.smartsetupwizard.SetupWizardService;

import java.util.Calendar;

public class TimeServiceClient {

    public void requestTime(Context context) {
        Intent intent = new Intent(context, SetupWizardService.class);
        intent.setAction("com.norletor.smartsetupwizard.ACTION_GET_TIME");

        context.startService(intent);
    }

    public void saveTime(Context context, int hour, int minute, int amPm) {
        // Today's date, seconds and milliseconds are kept and only AM/PM, hour and minute are
        // replaced, so hour 11 with AM_PM 1 gives 23:mm.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.AM_PM, amPm);
        cal.set(Calendar.HOUR, hour);
        cal.set(Calendar.MINUTE, minute);

        Intent intent = new Intent(context, SetupWizardService.class);
        intent.setAction("com.norletor.smartsetupwizard.ACTION_SET_TIME");
        intent.putExtra("DATA_KEY", new TimeManager.TimeRequest(cal.getTime()));

        context.startService(intent);
    }



}
