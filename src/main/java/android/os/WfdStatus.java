package android.os;

/**
 * The Wi-Fi display service's state, as {@link ISMARTMiracastService#getStatus} returns it: the
 * state code its {@link IWfdActionListener} reports.
 */
public class WfdStatus implements Parcelable {

    public static final Parcelable.Creator<WfdStatus> CREATOR = new Creator<WfdStatus>() {
        public WfdStatus createFromParcel(Parcel source) {
            return new WfdStatus(source.readInt());
        }

        public WfdStatus[] newArray(int size) {
            return new WfdStatus[size];
        }
    };

    public final int state;

    public WfdStatus(int state) {
        this.state = state;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(state);
    }
}
