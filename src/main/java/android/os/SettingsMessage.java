/*
 * Pairs a non-empty string key with an optional value and carries them across processes. On write,
 * the key comes first, then an int flag: 1 followed by the value, or 0 with no value. CREATOR
 * builds an empty instance through the private constructor and reads the same layout back, leaving
 * the value null when the flag is 0.
 */
package android.os;

public final class SettingsMessage implements Parcelable{
	
	private String key;
	private Object object;
	public static final Parcelable.Creator<SettingsMessage> CREATOR
    = new Parcelable.Creator<SettingsMessage>() {
        public SettingsMessage createFromParcel(Parcel in) {
            SettingsMessage msg = new SettingsMessage();
            msg.readFromParcel(in);
            return msg;
        }

        public SettingsMessage[] newArray(int size) {
            return new SettingsMessage[size];
        }
    };
	
	private void readFromParcel(Parcel in) {
        key = in.readString();
        if(in.readInt()!=0){
        	object = in.readValue(SettingsMessage.class.getClassLoader());
        }
    }
	
	public String getKey(){
		return key;
	}
	public Object getObject(){
		return object;
	}
	
	public int describeContents() {
        return 0;
    }

	public void writeToParcel(Parcel dest, int parcelableFlags) {
		// Checked again here because the private constructor used while reading leaves key unset
		// until readFromParcel fills it.
		if(key == null || key.isEmpty()){
			throw new RuntimeException("Key could not be null or empty");
		}
		dest.writeString(key);
		if (object != null) {
            try {
            	dest.writeInt(1);
                dest.writeValue(object);
            } catch (ClassCastException e) {
                throw new RuntimeException("Can't marshal non-Parcelable objects across processes.");
            }
        } else {
        	dest.writeInt(0);
        }

	}
	
	public SettingsMessage(String key, Object object){
		if(key == null || key.isEmpty()){
			throw new IllegalArgumentException("Key could not be null or empty");
		}
		this.key = key;
		this.object = object;
	}
	private SettingsMessage(){
		
	}

}
