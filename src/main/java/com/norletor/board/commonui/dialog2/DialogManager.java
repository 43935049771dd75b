package com.norletor.board.commonui.dialog2;

import android.app.FragmentManager;
import android.util.Log;

import com.norletor.board.commonui.fragment.BaseDialogFragment;
import com.norletor.board.commonui.fragment.DialogContainerFragment;
import com.norletor.board.commonui.dialog.listener.DialogResultListener;
import com.norletor.board.commonui.params.DialogParams;

/**
 * {@code DialogManager} is responsible for displaying a dialog. It takes {@link DialogParams} as input parameters, display a dialog
 * and retrieve an input result.
 * It is designed to manage only one dialog. If a dialog is already shown, {@link #show(DialogParams, DialogResultListener, BaseDialogFragment)}
 * call updates currently displayed dialog with new parameters.
 * <p>
 * Method {@link #show(DialogParams, DialogResultListener, BaseDialogFragment)} passes a {@link DialogResultListener} that receives the result of a dialog action.
 * Method {@link #dismiss()} removes the dialog if it is shown.
 * </p>
 * <p>
 * {@code DialogParams} supports different types of dialogs. See {@link com.norletor.board.commonui.dialog.DialogType} for details
 * </p>
 *
 * @see DialogParams
 */
public class DialogManager {
    /**
     * Log tag
     */
    public static final String TAG = "a";
    /**
     * Android Fragment manager
     */
    private FragmentManager fragmentManager;
    /**
     * Reference to the {@link DialogContainerFragment}. It is initiated when user shows the dialog.
     * Should be removed by call to {@link #dismiss()} or created once by call to {@link #show(DialogParams, DialogResultListener, BaseDialogFragment)}
     */
    private DialogContainerFragment fragment;
    /**
     * The leftover container whose removal the constructor queued. Until that removal runs it is
     * still findable by tag, and show() must not update it.
     */
    private final DialogContainerFragment leftoverFragment;

    /**
     * Constructor with one param
     *
     * @param fragmentManager Android {@link FragmentManager}
     */
    public DialogManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;

        // A container left in the manager, e.g. after recreation, is removed. Its listener was
        // never restored, so show() must build a fresh container instead of updating it.
        DialogContainerFragment fragment = (DialogContainerFragment) this.fragmentManager.findFragmentByTag(DialogContainerFragment.TAG);
        leftoverFragment = fragment;
        if (fragment != null) {
            this.fragmentManager.beginTransaction().remove(fragment).commit();
        }
    }

    /**
     * Dismissing current dialog if it is shown.
     */
    public void dismiss() {
        Log.d(TAG, "Dismissing DialogContainerFragment");
        // Acts only on a container set by show() since construction or the last dismiss. A
        // container that is only findable by tag is not touched here.
        if (fragment != null) {
            fragment.dismissDialog();
            fragment = null;
        }
    }

    /**
     * Show a dialog created from input dialog params. If a dialog already shown, it will be updated with new parameters
     *
     * @param params           input dialog parameters
     * @param listener         call back to obtain dialog action results
     * @param contentFragment  custom fragment that can be added to a dialog
     */
    public void show(DialogParams params, DialogResultListener listener, BaseDialogFragment contentFragment) {
        // The lookup is by tag each time, not by the cached field, so a container that is still
        // attached gets updated instead of duplicated. The leftover being removed is not reused.
        fragment = (DialogContainerFragment) fragmentManager.findFragmentByTag(DialogContainerFragment.TAG);
        if (fragment == null || fragment == leftoverFragment) {
            Log.d(TAG, "Creating new DialogContainerFragment. Showing the dialog");
            fragment = DialogContainerFragment.newInstance(params);
            // The listener and content fragment are passed here rather than in arguments, so they
            // do not survive recreation.
            fragment.showDialog(fragmentManager, listener, contentFragment);
        } else {
            Log.d(TAG, "Updating DialogContainerFragment");
            fragment.updateParams(params, listener, contentFragment);
        }
    }
}
