/*
 * Reads the current time for the UI and sets the system clock from a requested time, as a
 * ContextualTask. compute wraps the current time in a TimeData. deliver takes a TimeRequest, keeps
 * only its hour, minute and AM/PM, and applies them to today's date through AlarmManager. TimeData
 * and TimeRequest each travel through a Parcel as one long of epoch milliseconds.
 */
package com.norletor.smartsetupwizard.pages.time;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.norletor.smartsetupwizard.base.ContextualTask;

import java.util.Calendar;
import java.util.Date;

public class TimeManager extends ContextualTask<TimeManager.TimeData, TimeManager.TimeRequest>  {

    private static final String TAG = "OOBES:TimeManager";

    private Date getCurrentTime() {
        Calendar cal = Calendar.getInstance();
        Log.d(TAG, "Now: " + cal.getTime());
        
        return cal.getTime();
    }
	
    private void setSystemTime(Date date) {
        Log.d(TAG, "value specified: " + date.toString());

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Calendar.HOUR is the 12-hour field, so AM_PM is passed along too; a request for 3:45 PM
        // gives hour 3, minute 45 and AM_PM 1.
        setSystemClock(contextRef.get(),
                cal.get(Calendar.HOUR),
                cal.get(Calendar.MINUTE),
                cal.get(Calendar.AM_PM));
    }

    private void setSystemClock(Context context, int hour, int minute, int amPm) {

        final long minMillis = 1194220800000L; //2007/11/05 00:00:00.000

        // Starts from the current moment, so the date, seconds and milliseconds stay as they are
        // and only the 12-hour time changes.
        Calendar cal = Calendar.getInstance();
        Log.d(TAG, "setTime(" + hour + ", " + minute + ", " + amPm + ")");

        cal.set(Calendar.HOUR, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.AM_PM, amPm);

        // A result earlier than minMillis is raised to it.
        long when = Math.max(cal.getTimeInMillis(), minMillis);

        // The clock is set only while the time in seconds stays below Integer.MAX_VALUE; otherwise
        // the call does nothing.
        if (when / 1000 < Integer.MAX_VALUE) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setTime(when);
        }
    }
    
    public TimeManager(Context context) {
        super(context);
    }
    
    @Override
    public TimeData compute() {
        return new TimeData(getCurrentTime());
    }

    @Override
    public void deliver(TimeManager.TimeRequest result) {
        setSystemTime(result.getDate());
    }

    public static final class TimeData implements Params, Parcelable {
        Date date;

        public TimeData(Date date) {
            this.date = date;
        }

        public Date getDate() {
            return date;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // date must be non-null here; the Parcel constructor below rebuilds it from the same
            // long.
            dest.writeLong(date.getTime());
        }

        protected TimeData(Parcel in) {
            date = new Date(in.readLong());
        }

        public static final Creator<TimeData> CREATOR = new Creator<TimeData>() {
            @Override
            public TimeData createFromParcel(Parcel in) {
                return new TimeData(in);
            }

            @Override
            public TimeData[] newArray(int size) {
                return new TimeData[size];
            }
        };
    }

    public static final class TimeRequest implements Result, Parcelable {
        Date date;

        public TimeRequest(Date date) {
            this.date = date;
        }

        public Date getDate() {
            return date;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same encoding as TimeData: only epoch milliseconds, so the time zone is applied when
            // the reader builds a Calendar.
            dest.writeLong(date.getTime());
        }

        protected TimeRequest(Parcel in) {
            date = new Date(in.readLong());
        }

        public static final Creator<TimeRequest> CREATOR = new Creator<TimeRequest>() {
            @Override
            public TimeRequest createFromParcel(Parcel in) {
                return new TimeRequest(in);
            }

            @Override
            public TimeRequest[] newArray(int size) {
                return new TimeRequest[size];
            }
        };
    }
}
