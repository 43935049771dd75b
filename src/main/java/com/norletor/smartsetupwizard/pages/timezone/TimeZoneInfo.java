/*
 * Holds one time zone option as a display name plus an ID, and can be packed into an Intent or
 * Bundle as a Parcelable. Two entries count as equal only when both name and ID match. The adapter
 * relies on this to find and highlight the selected row.
 */
package com.norletor.smartsetupwizard.pages.timezone;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A simple class representing the information of a TimeZone being shown in
 * the list of available options. Also stores the TimeZone's ID
 * for SetupWizardService operations.
 */
final class TimeZoneInfo implements Parcelable {

    //---------------------------------------------------------------------------------------
    // Instance Fields
    //---------------------------------------------------------------------------------------

    /**
     * TimeZone name
     */
    private String displayName;

    /**
     * TimeZone ID
     */
    private String timeZoneId;

    //---------------------------------------------------------------------------------------
    // Lifecycle Methods
    //---------------------------------------------------------------------------------------
    TimeZoneInfo(final String name, final String id) {
        this.displayName = name;
        this.timeZoneId = id;
    }

    protected TimeZoneInfo(Parcel parcel) {
        // Fields are read in the same order writeToParcel writes them, name first and then ID;
        // changing the order on only one side would swap the two values.
        this.displayName = parcel.readString();
        this.timeZoneId = parcel.readString();
    }

    /**
     * Parcel readers such as readValue and readList in TimeZoneManager use this to rebuild
     * instances.
     */
    public static final Creator<TimeZoneInfo> CREATOR = new Creator<TimeZoneInfo>() {
        @Override
        public TimeZoneInfo createFromParcel(Parcel parcel) {
            return new TimeZoneInfo(parcel);
        }

        @Override
        public TimeZoneInfo[] newArray(int size) {
            return new TimeZoneInfo[size];
        }
    };

    //---------------------------------------------------------------------------------------
    // Instance Methods
    //---------------------------------------------------------------------------------------

    /**
     * Get the {@link TimeZoneInfo} TimeZone's ID.
     */
    public String getTimeZoneId() {
        return timeZoneId;
    }

    /**
     * Get the {@link TimeZoneInfo} Display Name.
     */
    String getDisplayName() {
        return displayName;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof TimeZoneInfo) {
            TimeZoneInfo other = (TimeZoneInfo) o;
            // Both fields are compared, so two entries that share a name but have different IDs
            // are not equal.
            return displayName.equals(other.getDisplayName())
                    && timeZoneId.equals(other.getTimeZoneId());
        }

        return false;
    }

    @Override
    public int hashCode() {
        int code;

        if (displayName != null) {
            // Only the name feeds the hash: it is 121 plus the name's hash. Because equal objects
            // share a name, they always hash alike. Without a name, the identity hash is used
            // instead.
            code = 11 * 11 + displayName.hashCode();
        } else {
            code = super.hashCode();
        }

        return code;
    }

    @Override
    public String toString() {
        // Only the name is returned, so log lines that print an entry show its readable label.
        return displayName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayName);
        dest.writeString(timeZoneId);
    }
}
