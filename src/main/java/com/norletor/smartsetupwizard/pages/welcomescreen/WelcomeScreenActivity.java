/*
 * Decides at startup whether the setup wizard runs and whether calibration comes first. If user
 * setup is already recorded as complete, onCreate closes the screen at once; otherwise it turns on
 * automatic time and records setup as incomplete. When SetupUtils.isAMxAlt holds, the screen waits
 * for a board PID from the provider manager and falls back to the default PID after 30 seconds.
 * handleBoardPid then starts calibration or the wizard. The calibration flags are shared by
 * onResume, the PID callback and onActivityResult.
 */
package com.norletor.smartsetupwizard.pages.welcomescreen;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.norletor.smartsetupwizard.OOBEStateManager;
import com.norletor.smartsetupwizard.OOBeProviderManager;
import com.norletor.smartsetupwizard.R;
import com.norletor.smartsetupwizard.SetupWizardApp;
import com.norletor.smartsetupwizard.base.BaseActivity;
import com.norletor.smartsetupwizard.pages.activities.main.MainActivity;
import com.norletor.smartsetupwizard.pages.apps.SetupUtils;
import com.norletor.smartsetupwizard.pages.finish.FinishActivity;

public class WelcomeScreenActivity extends BaseActivity implements OOBeProviderManager.OOBeProviderListener {

    private static final String LOG_TAG = "OOBES:WelcomeScreenA";
    private boolean calibrationStarted = false;
    private boolean calibrationDone = false;
    private boolean calibrationCanceled = false;
    /**
     * Starts from SetupUtils.isAMx and is replaced by handleBoardPid, which sets it only for PID
     * 146.
     */
    private boolean isGen5Board = SetupUtils.isAMx;
    private final Handler handler = new Handler();
    private OOBeProviderManager pidController;

    /**
     * Fallback when no PID arrives in time: all pending handler work is dropped before the default
     * PID is requested.
     */
    private final Runnable pidTimeoutTask = new Runnable() {
        @Override
        public void run() {
            Log.d(LOG_TAG, "Board PID not received! Cancel waiting, start OOBE & set default PID");
            clearPidCallbacks();
            pidController.useDefaultBoardPid();
        }
    };

    private void cancelPidTimeout() {
        if (SetupUtils.isAMxAlt) {
            handler.removeCallbacks(pidTimeoutTask);
        }
    }

    /**
     * Unlike cancelPidTimeout, this drops every pending callback and message on the handler, not
     * just the timeout task.
     */
    private void clearPidCallbacks() {
        if (SetupUtils.isAMxAlt) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Used when setup was completed earlier: records completion again, closes the screen and
     * disables components through SetupUtils.
     */
    private void skipOobe() {
        Log.d(LOG_TAG, "doNotStartOOBE() BoardName was set before, OOBE is not needed.");
        saveOobeState(true);
        finishSetup();
        SetupUtils.disableComponents((SetupWizardApp) getApplication());
    }

    private void finishSetup() {
        finish();
        if (SetupUtils.isAMxAlt) {
            pidController.unregisterObserver();
            clearPidCallbacks();
        }
    }

    /**
     * Clearing callbacks first keeps the timeout from also firing. Example: PID 146 with no cancel
     * and calibration not done starts calibration. PID 146 with calibration done resets the flag
     * and starts the wizard. Any other PID starts the wizard directly.
     */
    private void handleBoardPid(int boardPid) {
        Log.d(LOG_TAG, "handleNewBoardPid() Current board PID: " + boardPid);
        clearPidCallbacks();
        isGen5Board = (boardPid == 146);
        if (isGen5Board && !calibrationCanceled) {
            Log.d(LOG_TAG, "handleNewBoardPid() GEN5 detected");
            if (calibrationDone) {
                calibrationDone = false;
                startSetupWizard();
            } else {
                startCalibration();
            }
        } else {
            startSetupWizard();
        }
    }

    private boolean isCalibrationDone() {
        return OOBEStateManager.isCalibrationDone(this);
    }

    private boolean isOobeCompleted() {
        return OOBEStateManager.isUserSetupComplete(this);
    }

    private void saveCalibrationState(boolean state) {
        OOBEStateManager.saveCalibrationState(this, state);
    }

    private void saveOobeState(boolean state) {
        Log.d(LOG_TAG, "saveOOBEState() : " + state);
        OOBEStateManager.setUserSetupComplete(this, state);
    }

    /**
     * calibrationStarted blocks a second launch while one is pending, for example when onResume
     * and the PID callback both arrive; onActivityResult clears it and checks request code 0.
     */
    private void startCalibration() {
        Log.d(LOG_TAG, "startCalibration()");
        final String ACTION = "com.norletor.intent.ACTION_SMART_CALIBRATION_SETUP";
        Intent calibrationIntent = new Intent(ACTION);
        if (calibrationStarted) {
            Log.d(LOG_TAG, "startCalibration() Calibration is already started");
        } else {
            startActivityForResult(calibrationIntent, 0);
            calibrationStarted = true;
        }
    }

    private void startSetupWizard() {
        // Returns early when a previous call already finished this activity, so a late PID
        // callback cannot open a second screen.
        if (WelcomeScreenActivity.this.isFinishing()) {
            Log.w(LOG_TAG, "Activity is finishing because choice was done before");
            return;
        } else if (OOBEStateManager.isDayOneSetupComplete(this)) {
            Log.w(LOG_TAG, "OOBE is completed but the dayone update is required -> move to finish");
            startActivity(new Intent(this, FinishActivity.class));
        } else {
            Log.d(LOG_TAG, "startSetupWizard()");
            startActivity(new Intent(this, MainActivity.class));
        }
        finishSetup();
    }

    @Override
    public void onBoardPidChanged(int message) {
        if (message == 2) {
            Log.d(LOG_TAG, "onMessageReceived() GET_BOARD_PID_MSG");
            int boardPid = pidController.getBoardPid();
            // A PID of 0 means none is known yet and is ignored, as in onResume.
            if (boardPid != 0) {
                handleBoardPid(boardPid); //to get correct calibration and start WZ with right params
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(LOG_TAG, "onActivityResult");
        if (requestCode == 0) {
            calibrationStarted = false;
            // RESULT_OK stores calibration as done. RESULT_CANCELED sets calibrationCanceled, so
            // the next handling sends the flow to the wizard instead of calibrating again.
            if (resultCode == RESULT_OK) {
                saveCalibrationState(true);
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                calibrationCanceled = true;
            }
        }
    }

    /**
     * The super call is left out, so back never closes this screen; when isAMxAlt is set it forces
     * the default PID instead.
     */
    @Override
    public void onBackPressed() {
        Log.d(LOG_TAG, "onBackPressed() called");
        if (SetupUtils.isAMxAlt) {
            pidController.useDefaultBoardPid();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        if (!isGen5Board) {
            calibrationDone = true;
        }
        // The timeout is posted before the controller is created, but it cannot run until onCreate
        // returns, and by then pidController is set.
        if (SetupUtils.isAMxAlt) {
            // give up waiting for the board PID after 30 seconds
            handler.postDelayed(pidTimeoutTask, 30000L);
            pidController = new OOBeProviderManager(this.getContentResolver(), handler, this);
        }

        Log.d(LOG_TAG, "onCreate() Board: " + Build.BOARD);
        if (isOobeCompleted()) {
            skipOobe();
            return;
        }
        Settings.Global.putInt(getContentResolver(), Settings.Global.AUTO_TIME, 1);
        saveOobeState(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(LOG_TAG, "onResume()");
        // Reread each time the screen returns, since the calibration activity may have stored a
        // new state.
        calibrationDone = isCalibrationDone();
        Log.d(LOG_TAG, "onResume() Calibration was once Set-up: " + calibrationDone);

        if (SetupUtils.isAMxAlt) {
            pidController.registerObserver();
            int boardPid = pidController.getBoardPid();
            if (boardPid != 0) { // if we got board PID
                handleBoardPid(boardPid); //to get correct calibration and start WZ with right params
                return;
            }
        }
        // Without a known PID, a board flagged by isGen5Board whose calibration was not canceled
        // does not start the wizard here.
        if (!isGen5Board || calibrationCanceled) {
            startSetupWizard();
        }
    }

    /**
     * Only the timeout is canceled here, and onCreate is its only poster, so it is not armed again
     * on return; onResume does register the observer again.
     */
    @Override
    protected void onStop() {
        Log.d(LOG_TAG, "onStop() called");
        if (SetupUtils.isAMxAlt) {
            pidController.unregisterObserver();
            cancelPidTimeout();
        }
        super.onStop();
    }
}
