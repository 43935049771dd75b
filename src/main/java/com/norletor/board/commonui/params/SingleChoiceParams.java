/*
 * Parameters for a single-choice dialog: an ordered map from result keys to display labels, plus
 * the key to preselect. Both are parcelled after the base DialogParams fields.
 */
package com.norletor.board.commonui.params;

import android.os.Parcel;
import android.text.TextUtils;

import com.norletor.board.commonui.dialog.DialogType;

import java.util.LinkedHashMap;
import java.util.Map;

public class SingleChoiceParams extends DialogParams<SingleChoiceParams> {

    private Map<String, CharSequence> items;
    /**
     * Empty by default, which the choice fragment's isEmpty check treats as no preselection.
     */
    private String selectedKey = "";

    public SingleChoiceParams() {
        this.setDialogType(DialogType.SINGLE_CHOICE_DIALOG);
    }

    public Map<String, CharSequence> getItems() {
        return items;
    }

    public String getSelectedKey() {
        return selectedKey;
    }

    public SingleChoiceParams setItems(Map<String, CharSequence> items) {
        this.items = items;
        return this;
    }

    public SingleChoiceParams setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
        return this;
    }

    protected SingleChoiceParams(Parcel in) {
        super(in);

        // Entries are rebuilt into a LinkedHashMap, so rows keep the order in which they were
        // written. A size of 0 leaves items null, so an empty map that was written out comes back
        // as null.
        int mapSize = in.readInt();
        if (mapSize > 0) {
            this.items = new LinkedHashMap<>();
            String key;
            CharSequence value;
            for (int i = 0; i < mapSize; i++) {
                key = in.readString();
                value = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
                this.items.put(key, value);
            }
        }
        selectedKey = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // A null map is written as size 0, which the reading constructor turns back into null.
        if (items == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(items.size());
            // Entries are written in the map's own iteration order, and the rows the choice
            // fragment shows follow that order.
            for (Map.Entry<String, CharSequence> entry : items.entrySet()) {
                dest.writeString(entry.getKey());
                TextUtils.writeToParcel(entry.getValue(), dest, flags);
            }
        }

        dest.writeString(selectedKey);
    }

    public static final Creator<SingleChoiceParams> CREATOR = new Creator<SingleChoiceParams>() {
        @Override
        public SingleChoiceParams createFromParcel(Parcel in) {
            return new SingleChoiceParams(in);
        }

        @Override
        public SingleChoiceParams[] newArray(int size) {
            return new SingleChoiceParams[size];
        }
    };
}
