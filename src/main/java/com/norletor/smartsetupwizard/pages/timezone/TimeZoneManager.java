/*
 * Loads the time zone options from a content provider and applies a chosen zone through
 * AlarmManager. compute builds a TimeZoneData holding every valid option plus the entry whose ID
 * matches the device's default zone. deliver passes a SetTimeZoneRequest straight to setData. Both
 * data classes are Parcelable so they can travel between components, and the fragment's
 * onDataReceived checks for TimeZoneData and reads it.
 */
package com.norletor.smartsetupwizard.pages.timezone;

import android.app.AlarmManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.norletor.smartsetupwizard.base.ContextualTask;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public final class TimeZoneManager extends ContextualTask<TimeZoneManager.TimeZoneData, TimeZoneManager.SetTimeZoneRequest> {

    //---------------------------------------------------------------------------------------
    // Root class objects
    //---------------------------------------------------------------------------------------

    /**
     * Base URI for getting and setting TimeZone options.
     */
    private static final Uri BASE_URI =
            Uri.parse("content://com.norletor.localesettingsprovider.datetime");

    /**
     * Url for all Time Zone options
     */
    private static final Uri OPTIONS_URI =
            Uri.withAppendedPath(BASE_URI, "Settings/timezone/options");

    /**
     * Url for the current Time Zones
     */
    private static final Uri TIMEZONE_URI =
            Uri.withAppendedPath(BASE_URI, "Settings/timezone");

    //---------------------------------------------------------------------------------------
    // Lifecycle Methods
    //---------------------------------------------------------------------------------------
    public TimeZoneManager(Context context) {
        super(context);
    }

    @Override
    public void deliver(SetTimeZoneRequest request) {
        // A request produces no reply; applying the zone through setData is all that happens.
        setData(request);
    }

    @Override
    public TimeZoneData compute() {

        List<TimeZoneInfo> timeZones = new ArrayList<>();
        TimeZoneInfo currentTimeZoneInfo = null;
        // All rows of the options table are queried with no projection, selection or sort order,
        // so the list keeps whatever order the provider returns.
        Cursor cursor = contextRef.get()
                .getContentResolver().query(OPTIONS_URI, null, null, null, null);
        // The device's current default zone ID decides which option comes back preselected.
        String currentTimeZoneID = TimeZone.getDefault().getID();
        int selectedIndex = -1;

        if (cursor != null) {
            int idIndex = cursor.getColumnIndex("id");
            int nameIndex = cursor.getColumnIndex("displayValue");
            // index counts only the rows actually added, so it stays equal to the list position
            // even when some rows are skipped.
            int index = 0;

            // If either column is missing, no rows are read, so the list stays empty and nothing
            // is selected.
            if (idIndex != -1 && nameIndex != -1) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(idIndex);
                    String name = cursor.getString(nameIndex);
                    TimeZoneInfo info;

                    // Rows with a null ID or name are skipped. Example: rows with IDs A, B and C,
                    // where A has no name and C is the default zone, give a two-item list with C
                    // at index 1, so selectedIndex becomes 1.
                    if (id != null && name != null) {
                        info = new TimeZoneInfo(name, id);
                        timeZones.add(info);
                        String timeZoneID;
                        timeZoneID = info.getTimeZoneId();

                        // If several rows carry the default ID, the last of them wins.
                        if (timeZoneID.equals(currentTimeZoneID)) {
                            selectedIndex = index;
                        }

                        Log.d("OOBES:TimeZoneManagerImpl",
                                "Iterate through cursor: Current TimeZone ID: "
                                        + id + " TimeZone: " + name);
                        index++;
                    }
                }
            }
            cursor.close();
        } else {
            // With no cursor, the page still gets one placeholder entry. Because selectedIndex
            // stays -1, nothing is preselected.
            timeZones.add(new TimeZoneInfo("unknown time zone", "id"));
        }

        // An index of -1 leaves the selection null, which the fragment treats as nothing chosen
        // yet and keeps Next disabled.
        if (selectedIndex >= 0) {
            currentTimeZoneInfo = timeZones.get(selectedIndex);
        }

        Log.d("OOBES:TimeZoneManagerImpl", "getData() has been called");

        // The result receives a fresh copy of the list.
        return new TimeZoneData(new ArrayList<>(timeZones), currentTimeZoneInfo);
    }

    public void setData(final SetTimeZoneRequest timeZoneRequest) {
        String timeZoneId = null;
        TimeZoneInfo info = timeZoneRequest.getTimeZone();
        // The request must carry a non-null TimeZoneInfo, since its ID is read directly here.
        timeZoneId = info.getTimeZoneId();
        if (timeZoneId != null) {
            // Any exception from looking up the service or setting the zone is caught and logged
            // rather than rethrown. In that case the zone stays as it was and the caller is not
            // told.
            try {
                //Create an instance of AlarmManager
                AlarmManager alarmManager =
                        (AlarmManager) contextRef.get().getSystemService(Context.ALARM_SERVICE);
                //Set the selected timezone
                if (alarmManager != null) {
                    alarmManager.setTimeZone(timeZoneId);
                }
            } catch (Exception ex) {
                Log.d("OOBES:TimeZoneManagerImpl", "Error Occurred " + ex);
            }
        }

        Log.d("OOBES:TimeZoneManagerImpl",
                " setData() has been called; Updated: "
                        + timeZoneId + "; Uri: " + TIMEZONE_URI);
    }

    //---------------------------------------------------------------------------------------
    // Inner Classes
    //---------------------------------------------------------------------------------------

    /**
     * A data class for TimeZone info.
     */
    public static final class TimeZoneData implements Params, Parcelable {

        //---------------------------------------------------------------------------------------
        // TimeZone data
        //---------------------------------------------------------------------------------------
        /**
         * List of TimeZones available.
         */
        private List<TimeZoneInfo> timeZones;

        /**
         * Currently selected TimeZone on the display.
         *  null - could not find the current TimeZone in the list
         * */
        private TimeZoneInfo selectedTimeZone;

        //---------------------------------------------------------------------------------------
        // Lifecycle Methods
        //---------------------------------------------------------------------------------------
        TimeZoneData(List<TimeZoneInfo> options,
                     TimeZoneInfo selectedTimeZone) {
            // The given list reference is kept as is; compute always passes a fresh copy.
            this.timeZones = options;
            this.selectedTimeZone = selectedTimeZone;
        }

        protected TimeZoneData(Parcel parcel) {
            // The TimeZoneInfo class loader lets readList and readValue find its CREATOR for the
            // stored entries.
            ClassLoader loader = TimeZoneInfo.class.getClassLoader();

            //get the timezones available
            if (parcel.readByte() == 1) {
                // A leading byte of 1 means a list follows. Any other value restores null,
                // matching the 0x00 that writeToParcel writes for a null list.
                timeZones = new ArrayList<>();
                parcel.readList(timeZones, loader);
            } else {
                timeZones = null;
            }

            //get current selected timezone
            if (parcel.readByte() == 1) {
                // The selection uses the same flag scheme and is read after the list, mirroring
                // the write order.
                selectedTimeZone = (TimeZoneInfo) parcel.readValue(loader);
            } else {
                selectedTimeZone = null;
            }
        }

        public static final Creator<TimeZoneData> CREATOR = new Creator<TimeZoneData>() {
            @Override
            public TimeZoneData createFromParcel(Parcel parcel) {
                return new TimeZoneData(parcel);
            }

            @Override
            public TimeZoneData[] newArray(int size) {
                return new TimeZoneData[size];
            }
        };

        //---------------------------------------------------------------------------------------
        // Instance Methods
        //---------------------------------------------------------------------------------------
        TimeZoneInfo getSelectedTimeZone() {
            return selectedTimeZone;
        }

        List<TimeZoneInfo> getTimeZones() {
            return timeZones;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each field is written as a presence byte and then its value, in the order the parcel
            // constructor reads them. A null list becomes a single 0x00 byte with no list data
            // after it.
            if (timeZones == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(timeZones);
            }

            if (selectedTimeZone != null) {
                dest.writeByte((byte) (0x01));
                dest.writeValue(selectedTimeZone);
            } else {
                dest.writeByte((byte) (0x00));
            }
        }
    }

    /**
     * A request object describing the TimeZone to set.
     */
    public static final class SetTimeZoneRequest implements Result, Parcelable {
        /**
         * TimeZone to set
         */
        private TimeZoneInfo timeZone;

        public static final Creator<SetTimeZoneRequest> CREATOR
                = new Creator<SetTimeZoneRequest>() {
            @Override
            public SetTimeZoneRequest createFromParcel(Parcel parcel) {
                return new SetTimeZoneRequest(parcel);
            }

            @Override
            public SetTimeZoneRequest[] newArray(int size) {
                return new SetTimeZoneRequest[size];
            }
        };

        /**
         * Wraps the zone that setData will apply; setData reads its ID directly, so the zone must
         * be non-null by then.
         */
        public SetTimeZoneRequest(TimeZoneInfo timeZone) {
            this.timeZone = timeZone;
        }

        TimeZoneInfo getTimeZone() {
            return timeZone;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeValue records the type ahead of the object, so a null zone also makes the round
            // trip and comes back as null.
            dest.writeValue(timeZone);
        }

        protected SetTimeZoneRequest(Parcel parcel) {
            // The zone is read with the TimeZoneInfo class loader so readValue can find its
            // CREATOR.
            timeZone = (TimeZoneInfo) parcel
                    .readValue(TimeZoneInfo.class.getClassLoader());
        }
    }
}
