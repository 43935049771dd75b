/*
 * Holds one selectable language as a display name plus a locale code, and is Parcelable so it can
 * travel inside the option and selection payloads. writeToParcel and the Parcel constructor must
 * keep the same field order: display name first, then locale code.
 */
package com.norletor.smartsetupwizard.pages.language;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class Language implements Parcelable {
    private String displayName;
    private String localeCode;

    public Language(String displayName, String localeCode) {
        this.displayName = displayName;
        this.localeCode = localeCode;
    }

    public String getLocaleCode() {
        return localeCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayName);
        dest.writeString(localeCode);
    }

    /**
     * The code comes from Locale.toString, so a US English locale gives en_US with an underscore.
     * The name is rendered in the default locale, so the same Locale can yield different names
     * after the device language changes.
     */
    public Language(Locale locale) {
        this.displayName = locale.getDisplayName();
        this.localeCode = locale.toString();
    }

    protected Language(Parcel in) {
        this.displayName = in.readString();
        this.localeCode = in.readString();
    }

    public static final Creator<Language> CREATOR = new Creator<Language>() {
        @Override
        public Language createFromParcel(Parcel source) {
            return new Language(source);
        }

        @Override
        public Language[] newArray(int size) {
            return new Language[size];
        }
    };
}
