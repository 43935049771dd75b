/*
 * Carries a handwriting-recognition locale's version, size in KB, current flag and installation
 * status, and moves them through a Parcel. The boxed fields are written with sentinel values so
 * the Parcel constructor can restore null. The constructor must read fields in the same order
 * writeToParcel writes them.
 */
package com.norletor.commonframework.handwritingrecognition;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represent handwriting recognition module content status.
 */
public class LocaleStatus implements Parcelable {

  public static final Creator<LocaleStatus> CREATOR = new Creator<LocaleStatus>() {
    @Override
    public LocaleStatus createFromParcel(Parcel source) {
      return new LocaleStatus(source);
    }

    @Override
    public LocaleStatus[] newArray(int size) {
      return new LocaleStatus[size];
    }
  };
  public final Boolean isCurrent;
  public final String locale;
  public final String version;
  public final Long size;
  public final InstallationStatus installationStatus;

  /**
   * The size is given in KB and stored in size. No argument is checked, but writeToParcel needs a
   * non-null installationStatus.
   */
  public LocaleStatus(final String locale, final String version, final Long sizeKb,
                      final Boolean isCurrent, final InstallationStatus installationStatus) {
    this.locale = locale;
    this.version = version;
    this.size = sizeKb;
    this.isCurrent = isCurrent;
    this.installationStatus = installationStatus;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.locale);
    dest.writeString(this.version);
    // A null size is sent as -1, which keeps the parcel layout; the reader maps -1 back to null.
    dest.writeLong(this.size == null ? -1L : this.size);
    // This stores a three-state value: 0 means null, 1 means true and 2 means false.
    dest.writeByte(this.isCurrent == null ? (byte) 0 : this.isCurrent.booleanValue() ? (byte) 1
                                                                                     : (byte) 2);
    // The ordinal is only meaningful if both sides share the same InstallationStatus constant
    // order.
    dest.writeInt(this.installationStatus.ordinal());
  }

  protected LocaleStatus(Parcel in) {
    this.locale = in.readString();
    this.version = in.readString();
    long size = in.readLong();
    // A real size of -1 also comes back as null.
    this.size = (size == -1L) ? null : size;
    byte currentFlag = in.readByte();
    // Byte 2, or any value other than 0 and 1, reads as false.
    this.isCurrent = (currentFlag == 0) ? null : (currentFlag == 1);
    this.installationStatus =
      InstallationStatus.values()[in.readInt()];
  }
}
