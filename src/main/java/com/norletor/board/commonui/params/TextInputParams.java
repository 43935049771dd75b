/*
 * Parameters for a text input dialog: a length limit, whether empty input is accepted, initial
 * text, hint and Android input type. These are appended to the base DialogParams parcel.
 */
package com.norletor.board.commonui.params;

import android.os.Parcel;
import android.text.InputType;
import android.text.TextUtils;

import com.norletor.board.commonui.dialog.DialogType;

public class TextInputParams extends DialogParams<TextInputParams> {

    public TextInputParams() {
        this.setDialogType(DialogType.INPUT_TEXT_DIALOG);
    }

    /**
     * A value of -1 means no limit; the input fragment then sets no length filter and hides the
     * counter.
     */
    private int maxLength = -1;
    private boolean allowEmpty;
    private CharSequence initialText;
    private CharSequence hint;
    /**
     * Passed to EditText.setInputType in the input fragment; plain text unless changed.
     */
    private int inputType = InputType.TYPE_CLASS_TEXT;

    public CharSequence getHint() {
        return hint;
    }

    public int getInputType() {
        return inputType;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public CharSequence getInitialText() {
        return initialText;
    }

    public boolean isAllowEmpty() {
        return allowEmpty;
    }

    public TextInputParams setHint(CharSequence hint) {
        this.hint = hint;
        return this;
    }

    public TextInputParams setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public TextInputParams setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public TextInputParams setInitialText(CharSequence initialText) {
        this.initialText = initialText;
        return this;
    }

    public TextInputParams setAllowEmpty(boolean allowEmpty) {
        this.allowEmpty = allowEmpty;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(maxLength);
        // allowEmpty is written as an int, 1 or 0, and read back as true for any positive value.
        dest.writeInt(allowEmpty ? 1 : 0);
        TextUtils.writeToParcel(initialText, dest, flags);
        TextUtils.writeToParcel(hint, dest, flags);
        dest.writeInt(inputType);
    }

    /**
     * Must read after super and in the same order writeToParcel writes: max length, allow-empty
     * flag, initial text, hint, input type. Changing either side alone shifts every later field.
     */
    protected TextInputParams(Parcel in) {
        super(in);
        maxLength = in.readInt();
        allowEmpty = in.readInt() > 0;
        initialText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        hint = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        inputType = in.readInt();
    }

    public static final Creator<TextInputParams> CREATOR = new Creator<TextInputParams>() {
        @Override
        public TextInputParams createFromParcel(Parcel in) {
            return new TextInputParams(in);
        }

        @Override
        public TextInputParams[] newArray(int size) {
            return new TextInputParams[size];
        }
    };
}
