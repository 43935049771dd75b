package com.norletor.board.commonui.dialog.listener;

import android.os.Bundle;

/**
 * Interface that provides results of interaction for different types of dialogs.
 * Function {@link #onCancel()} is called when the dialog is dismissed without a button click.
 */
public interface DialogResultListener {
    /**
     * Result of a button click
     *
     * @param which      Button which was clicked
     * @param resultText Result text set by the dialog content
     * @param value      Result code set by the dialog content
     */
    void onResult(int which, String resultText, int value);

    /**
     * Dialog was cancelled
     */
    void onCancel();

    /**
     * Result of interaction with a custom dialog
     *
     * @param which  - type of clicked button
     * @param result - extra parameters
     */
    void onAction(int which, Bundle result);
}
