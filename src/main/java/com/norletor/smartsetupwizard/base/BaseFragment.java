/*
 * Base class for the wizard steps, holding the description string id, flow id and enabled flag
 * that FragmentFactory sets and FragmentFlow reads. While resumed, a step pushes its description
 * to a hosting MainActivity and listens on a local broadcast for a ContextualTask.Params payload,
 * which it hands to onDataReceived for subclasses to override. gotoNext and gotoBack move the flow
 * by clicking the activity's own buttons, so they run the same state refresh as a user click.
 */
package com.norletor.smartsetupwizard.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norletor.smartsetupwizard.pages.activities.main.MainActivity;
import com.norletor.smartsetupwizard.pages.apps.SetupUtils;

public class BaseFragment extends Fragment {
    public static final String TAG = "OOBES:BaseFragment";
    private int mDescriptionId;
    private String mFragmentId = "";
    private boolean mEnabled;

    private DataReceiver mReceiver = new DataReceiver();

    public int getDescriptionId() {
        return mDescriptionId;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setFragmentId(String id) {
        this.mFragmentId = id;
    }

    public String getFragmentId() {
        return this.mFragmentId;
    }

    /**
     * Subclasses return true to make MainActivity open this step with Next disabled, so the step
     * must enable it once its data arrives.
     */
    public boolean isWaitForDataRequired() {
        return false;
    }

    public void onDataReceived(ContextualTask.Params params) {
        Log.d("OOBES:BaseFragment", "onData received");
    }

    protected void hideKeyboard(IBinder token) {
        // Hides the soft keyboard only on a Moose board running Android 11 (API 30); on anything
        // else the call does nothing.
        if (SetupUtils.isMooseBoard() && Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
            InputMethodManager imManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imManager.hideSoftInputFromWindow(token, 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is built on every resume, and onPause unregisters whichever instance was
        // registered last.
        mReceiver = new DataReceiver();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setDescriptionRes(mDescriptionId);
        }

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver,
                new IntentFilter("com.norletor.smartsetupwizard.DATA_RECEIVED_INTENT"));

    }

    protected void gotoNext() {
        Activity a = getActivity();
        // Does nothing when detached or hosted by another activity; otherwise it runs the Next
        // button's click listener.
        if (a != null && a instanceof MainActivity) ((MainActivity) a).clickNext();
    }

    protected void gotoBack() {
        Activity a = getActivity();
        if (a != null && a instanceof MainActivity) ((MainActivity) a).clickBack();
    }

    public void setDescriptionId(int descId) {
        this.mDescriptionId = descId;
    }

    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }

    protected class DataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with no ContextualTask.Params under DATA_KEY are ignored.
            Parcelable extra = intent.getParcelableExtra("DATA_KEY");
            if (extra instanceof ContextualTask.Params)
                onDataReceived((ContextualTask.Params) extra);
        }
    }
}
