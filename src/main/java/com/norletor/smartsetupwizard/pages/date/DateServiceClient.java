/*
 * Sends date requests to SetupWizardService as Intents: one asks for the current date, the other
 * carries a new date as a parcelled SetDateRequest.
 */
package com.norletor.smartsetupwizard.pages.date;

import android.content.Context;
import android.content.Intent;

import com.norletor.smartsetupwizard.SetupWizardService;

import java.util.Calendar;

public class DateServiceClient {
    public void requestDate(Context context) {
        // Request current date
        Intent getDate = new Intent(context, SetupWizardService.class);
        getDate.setAction("com.norletor.smartsetupwizard.ACTION_GET_DATE");
        context.startService(getDate);
    }

    public void setDate(Context context, int year, int month, int day) {
        // Starts from now, so the time of day is the current one; the default Calendar is lenient,
        // so day 30 with month 1 (February) rolls over into March.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DATE, day);

        Intent setDate = new Intent(context, SetupWizardService.class);
        setDate.setAction("com.norletor.smartsetupwizard.ACTION_SET_DATE");
        setDate.putExtra("DATA_KEY", new DateManager.SetDateRequest(cal.getTime()));
        context.startService(setDate);
    }
}
