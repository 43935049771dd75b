/*
 * Background task that reads and sets the system date, plus the two Parcelable payloads it
 * exchanges with the UI. compute wraps the current time in CurrentDateData; deliver takes a
 * SetDateRequest, splits its date into year, month and day, and rebuilds them on the current clock
 * before handing the result to AlarmManager. Both payload classes carry a single millisecond
 * timestamp.
 */
package com.norletor.smartsetupwizard.pages.date;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.norletor.smartsetupwizard.base.ContextualTask;

import java.util.Calendar;
import java.util.Date;

public class DateManager extends ContextualTask<DateManager.CurrentDateData, DateManager.SetDateRequest> {
    public DateManager(Context context) {
        super(context);
    }

    private Date currentDate() {
        Calendar cal = Calendar.getInstance();
        Log.d("OOBES:DateManager", "Now: " + cal.getTime());
        return cal.getTime();
    }

    /**
     * Only the calendar date survives this step; the time of day carried by the request is dropped
     * because setSystemDate starts again from the current instant.
     */
    private void applyDate(Date date) {
        Log.d("OOBES:DateManager", "value specified: " + date.toString());
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        setSystemDate(contextRef.get(), cal.get(cal.YEAR), cal.get(cal.MONTH), cal.get(cal.DATE));
    }

    /**
     * Starts from now and overwrites only year, month and day, so hours, minutes and seconds stay
     * as they currently are; month is zero-based as in Calendar.MONTH.
     */
    private void setSystemDate(Context context, int year, int month, int day) {

        Calendar c = Calendar.getInstance();
        long when;
        Log.d("OOBES:DateManager", "setDate(" + year + ", " + month + ", " + day + ")");

        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DATE, day);

        // Never set the clock earlier than this fixed minimum time.
        when = Math.max(c.getTimeInMillis(), 1194220800000L);

        // The clock is set only when the time in seconds fits in a signed 32-bit int; larger
        // values are skipped with no error and no log.
        if (when / 1000 < Integer.MAX_VALUE) {
            ((AlarmManager) context.getSystemService(
                    Context.ALARM_SERVICE)).setTime(when);
        }
    }

    @Override
    public CurrentDateData compute() {
        return new CurrentDateData(currentDate());
    }

    @Override
    public void deliver(SetDateRequest date) {
        applyDate(date.getDate());
    }

    /**
     * Request to set the date, sent from the UI to the service as an Intent extra; only its
     * millisecond value crosses the parcel.
     */
    public static final class SetDateRequest implements ContextualTask.Result, Parcelable {
        Date date;

        public SetDateRequest(Date value) {
            date = value;
        }

        public Date getDate() { return date; }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes a single long that the Parcel constructor reads back in the same order; a
            // null date throws NullPointerException here.
            dest.writeLong(date.getTime());
        }

        public static final Parcelable.Creator<SetDateRequest> CREATOR =
                new Parcelable.Creator<SetDateRequest>() {
                    @Override
                    public SetDateRequest createFromParcel(Parcel source) {
                        return new SetDateRequest(source);
                    }

                    @Override
                    public SetDateRequest[] newArray(int size) {
                        return new SetDateRequest[size];
                    }
                };

        /**
         * Used by CREATOR; rebuilds the Date from the one long written by writeToParcel.
         */
        protected SetDateRequest(Parcel in) {
            date = new Date(in.readLong());
        }
    }

    /**
     * Current-date answer produced by compute and delivered to the page as params; same one-long
     * parcel layout as SetDateRequest.
     */
    public static final class CurrentDateData implements ContextualTask.Params, Parcelable {

        Date date;

        public CurrentDateData(Date value) {
            date = value;
        }

        public Date getDate() { return date; }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(date.getTime());
        }

        protected CurrentDateData(Parcel in) {
            date = new Date(in.readLong());
        }

        public static final Parcelable.Creator<CurrentDateData> CREATOR =
                new Parcelable.Creator<CurrentDateData>() {
                    @Override
                    public CurrentDateData createFromParcel(Parcel source) {
                        return new CurrentDateData(source);
                    }

                    @Override
                    public CurrentDateData[] newArray(int size) {
                        return new CurrentDateData[size];
                    }
                };
    }
}
