/*
 * Holds an application's title, package name, notification flag and optional download URL. Every
 * constructor ends in the four-argument one, which rejects a null or empty title or package name.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * that same order through the same validating constructor. Equality and hashing use only the
 * package name.
 */
package com.norletor.commonframework.app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Vo for android application.
 */
public class App implements Parcelable {

    public static final Creator<App> CREATOR = new Creator<App>() {
        @Override
        public App createFromParcel(Parcel in) {
            return new App(in);
        }

        @Override
        public App[] newArray(int size) {
            return new App[size];
        }
    };

    public final String title;
    public final String packageName;
    public final boolean areNotificationsEnabled;
    public final String downloadUrl;

    public App(String title, String packageName) {
        // Defaults to notifications enabled and a null download URL.
        this(title, packageName, true);
    }

    public App(String title, String packageName, String downloadUrl) {
        this(title, packageName, true, downloadUrl);
    }

    public App(String title, String packageName, boolean areNotificationsEnabled) {
        this(title, packageName, areNotificationsEnabled, null);
    }

    public App(String title, String packageName, boolean areNotificationsEnabled,
               String downloadUrl) {
        // The Parcel constructor also passes through here, so a parcel with an empty title or
        // package fails with this exception.
        if (TextUtils.isEmpty(title)) {
            throw new RuntimeException("App title cannot be null or empty!");
        }
        if (TextUtils.isEmpty(packageName)) {
            throw new RuntimeException("App package cannot be null or empty!");
        }
        this.title = title;
        this.packageName = packageName;
        this.areNotificationsEnabled = areNotificationsEnabled;
        this.downloadUrl = downloadUrl;
    }

    protected App(Parcel in) {
        // Reads must follow the order in writeToParcel. The flag is true only for the int 1; any
        // other value reads as false.
        this(in.readString(),
                in.readString(),
                in.readInt() == 1,
                in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        App app = (App) o;

        // Two Apps with the same package but different titles or URLs are equal, which matches
        // hashCode. The constructor guarantees packageName is non-null.
        return packageName.equals(app.packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }

    @Override
    public String toString() {
        return "App{" +
                "title='" + title + '\'' +
                ", packageName='" + packageName + '\'' +
                ", areNotificationsEnabled='" + areNotificationsEnabled + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(packageName);
        dest.writeInt(areNotificationsEnabled ? 1 : 0);
        dest.writeString(downloadUrl);
    }
}
