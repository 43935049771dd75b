package com.norletor.commonframework.app.model;

import android.os.Parcel;

/**
 * A board app as {@link com.norletor.commonframework.app.IAppCallback} reports it back: the
 * {@link App} record, with the same parcel format.
 */
public class AppInfo extends App {

    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };

    public AppInfo(String title, String packageName, boolean areNotificationsEnabled, String downloadUrl) {
        super(title, packageName, areNotificationsEnabled, downloadUrl);
    }

    protected AppInfo(Parcel in) {
        super(in);
    }
}
