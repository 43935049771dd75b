/*
 * Holds a country's code and name, and can be written to a Parcel so it can travel inside Intents
 * and task data.
 */
package com.norletor.smartsetupwizard.pages.country;

import android.os.Parcel;
import android.os.Parcelable;

public class Country implements Parcelable {

    private String code;
    private String name;

    /**
     * Reads the fields in the same order writeToParcel writes them, code then name. Changing one
     * side alone would swap the two fields.
     */
    protected Country(Parcel in) {
        code = in.readString();
        name = in.readString();
    }

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    public Country() { }

    public String getCode() { return code; }

    public String getName() { return name; }

    public void setCode(String code) { this.code = code; }

    public void setName(String name) { this.name = name; }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof Country) {
            Country other = (Country) obj;
            return (this.name == other.name || (this.name != null && this.name.equals(other.name)))
                    && (this.code == other.code || (this.code != null && this.code.equals(other.code)));
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(code);
        out.writeString(name);
    }
}
