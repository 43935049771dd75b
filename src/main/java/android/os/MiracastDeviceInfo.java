/*
 * Holds one device's description (type, MAC, name, IP, RTSP port, availability, preferred
 * connectivity, AP address and a capabilities Bundle) and carries it across processes as a
 * Parcelable. writeToParcel and readFromParcel handle the nine fields in one fixed order. CREATOR
 * rebuilds an instance through the Parcel constructor, which delegates to readFromParcel. The
 * setters and getters store and return fields without any checks.
 */
package android.os;

public class MiracastDeviceInfo implements Parcelable {

  /**
   * Used by Parcel readers to rebuild instances; createFromParcel must consume exactly what
   * writeToParcel produced.
   */
  public static final Parcelable.Creator<MiracastDeviceInfo> CREATOR = new Creator<MiracastDeviceInfo>() {
    public MiracastDeviceInfo createFromParcel(Parcel source) {
      return new MiracastDeviceInfo(source);
    }

    public MiracastDeviceInfo[] newArray(int size) {
      return new MiracastDeviceInfo[size];
    }
  };

  private Bundle capabilities;
  private boolean isAvailable;
  private int type;
  private int rtspPort;
  private int preferredConnectivity;
  private String ip;
  private String addressOfAP;
  private String name;
  private String mac;

  /**
   * A fresh instance reports -1 for type and RTSP port and has an empty capabilities Bundle; the
   * strings stay null, isAvailable false and preferredConnectivity 0.
   */
  public MiracastDeviceInfo() {
    this.type = -1;
    this.rtspPort = -1;
    this.capabilities = new Bundle();
  }

  public int describeContents() {
    return 0;
  }

  /**
   * Read order must mirror writeToParcel field for field; swapping two reads shifts every later
   * value, for example reading the MAC string's bytes as the type int.
   */
  private void readFromParcel(Parcel in) {
    this.type = in.readInt();
    this.mac = in.readString();
    this.name = in.readString();
    this.ip = in.readString();
    this.rtspPort = in.readInt();
    // The boolean travels as a single byte, 1 for true and 0 for false, and any non-zero byte
    // reads back as true.
    this.isAvailable = (in.readByte() != 0);
    this.preferredConnectivity = in.readInt();
    this.addressOfAP = in.readString();
    this.capabilities = in.readBundle();
  }

  public String getAddressOfAP() {
    return this.addressOfAP;
  }

  public Bundle getCapabilities() {
    return this.capabilities;
  }

  public String getIp() {
    return this.ip;
  }

  public String getMac() {
    return this.mac;
  }

  public String getName() {
    return this.name;
  }

  public int getPreferredConnectivity() {
    return this.preferredConnectivity;
  }

  public int getRtspPort() {
    return this.rtspPort;
  }

  public int getType() {
    return this.type;
  }

  public boolean isAvailable() {
    return this.isAvailable;
  }

  public void setAddressOfAP(String addressOfAP) {
    this.addressOfAP = addressOfAP;
  }

  public void setAvailable(boolean isAvailable) {
    this.isAvailable = isAvailable;
  }

  public void setCapabilities(Bundle capabilities) {
    this.capabilities = capabilities;
  }

  public void setIp(String ip) {
    this.ip = ip;
  }

  public void setMac(String mac) {
    this.mac = mac;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPreferredConnectivity(int connectivity) {
    this.preferredConnectivity = connectivity;
  }

  public void setRtspPort(int rtspPort) {
    this.rtspPort = rtspPort;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.type);
    dest.writeString(this.mac);
    dest.writeString(this.name);
    dest.writeString(this.ip);
    dest.writeInt(this.rtspPort);
    dest.writeByte((byte) (this.isAvailable ? 1 : 0));
    dest.writeInt(this.preferredConnectivity);
    dest.writeString(this.addressOfAP);
    // Written last, so readFromParcel reads the Bundle last; whatever setCapabilities stored,
    // including null, is passed to writeBundle unchanged.
    dest.writeBundle(this.capabilities);
  }

  public MiracastDeviceInfo(Parcel source) {
    readFromParcel(source);
  }
}
