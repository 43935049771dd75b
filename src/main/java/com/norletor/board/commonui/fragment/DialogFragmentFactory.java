/*
 * Maps a dialog type to a new content fragment built from the params, for the three types that
 * have built-in content.
 */
package com.norletor.board.commonui.fragment;

import com.norletor.board.commonui.params.DialogParams;
import com.norletor.board.commonui.dialog.DialogType;

public class DialogFragmentFactory {
    /**
     * Returns null for every other type, including alert and custom; a null type makes the switch
     * throw, which showContentFragment checks for before calling.
     */
    public static BaseDialogFragment create(DialogType type, DialogParams params) {
        switch (type) {
            case PROGRESS_DIALOG:
                return ProgressDialogFragment.newInstance(params);
            case INPUT_TEXT_DIALOG:
                return TextInputDialogFragment.newInstance(params);
            case SINGLE_CHOICE_DIALOG:
                return ChoiceDialogFragment.newInstance(params);
            default:
                return null;
        }
    }
}
