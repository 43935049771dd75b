/*
 * Holds one app entry for the apps page: its type, icon resource, title, description, checked and
 * network flags, whether a checkbox is shown, and a channel string. Instances are built in code
 * and can be passed in Intents and Bundles as Parcelables. Only the checked and
 * checkbox-visibility flags have setters.
 */
package com.norletor.smartsetupwizard.pages.apps.config;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class AppDescription implements Parcelable {

    private static final String TAG = "OOBES:AppDescription";

    AppType type;

    int iconRes;

    CharSequence title;

    CharSequence description;

    boolean checked;

    boolean netRequired;

    /**
     * Not a constructor argument: each constructed instance starts with true, and only
     * setShowCheckbox or a parcel can make it false.
     */
    boolean showCheckbox;

    String channel;

    public AppDescription(AppType type, int iconRes, CharSequence title,
                          CharSequence description, boolean checked, boolean isNetRequired,
                          String channel) {
        super();
        this.type = type;
        this.iconRes = iconRes;
        this.title = title;
        this.description = description;
        this.checked = checked;
        this.netRequired = isNetRequired;
        this.showCheckbox = true;
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public CharSequence getDescription() {
        return description;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Writes a debug log entry on every call before returning the flag.
     */
    public boolean isShowCheckbox() {
        Log.d(TAG, "Get show checkbox: " + showCheckbox);
        return showCheckbox;
    }

    public CharSequence getTitle() {
        return title;
    }

    public AppType getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isNetRequired() {
        return netRequired;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setShowCheckbox(boolean checkbox) {
        this.showCheckbox = checkbox;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly. writeValue
        // tags the enum and the CharSequences with their type so readValue can rebuild them. Each
        // boolean goes as one byte: 1 for true, 0 for false.
        dest.writeValue(this.type);
        dest.writeInt(this.iconRes);
        dest.writeValue(this.title);
        dest.writeValue(this.description);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.netRequired ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showCheckbox ? (byte) 1 : (byte) 0);
        dest.writeString(this.channel);
    }

    /**
     * Used by CREATOR; reads the fields in the order writeToParcel wrote them, and any nonzero
     * byte reads as true.
     */
    protected AppDescription(Parcel in) {
        this.type = (AppType) in.readValue(AppType.class.getClassLoader());
        this.iconRes = in.readInt();
        this.title = (CharSequence) in.readValue(CharSequence.class.getClassLoader());
        this.description = (CharSequence) in.readValue(CharSequence.class.getClassLoader());
        this.checked = in.readByte() != 0;
        this.netRequired = in.readByte() != 0;
        this.showCheckbox = in.readByte() != 0;
        this.channel = in.readString();
    }

    /**
     * Lets Parcel rebuild single instances and typed arrays; newArray returns an array of nulls of
     * the given size.
     */
    public static final Parcelable.Creator<AppDescription> CREATOR = new Parcelable.Creator<AppDescription>() {
        @Override
        public AppDescription createFromParcel(Parcel source) {
            return new AppDescription(source);
        }

        @Override
        public AppDescription[] newArray(int size) {
            return new AppDescription[size];
        }
    };
}
