/*
 * Loads access point lists on a background thread and delivers them to the wifi page's view.
 * attachView registers a connection receiver and an access point observer and turns wifi and
 * scanning on. detachView unregisters both, drops queued loads and the view, and turns scanning
 * off; it also turns wifi off unless the last report was connected. Each change callback calls
 * loadAccessPoints, which queues a worker message; the worker lists access points only when wifi
 * is enabled and posts the result to the UI thread.
 */
package com.norletor.smartsetupwizard.pages.wifi;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.norletor.board.commonui.dialog2.DialogManager;
import com.norletor.commonnetwork.ip.WifiControl;
import com.norletor.commonnetwork.validation.WifiUtils;
import com.norletor.commonnetwork.dialog.WifiDialogManager;
import com.norletor.commonnetwork.wifi.AccessPointInfo;
import com.norletor.commonnetwork.wifi2.AccessPointObserver;
import com.norletor.commonnetwork.wifi2.WifiConnectionReceiver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WiFiPresenterImpl
        implements WiFiPresenter, AccessPointObserver.AccessPointListener, WifiConnectionReceiver.WifiConnectionListener {

    private static final String LOG_TAG = "OOBES:WiFiPresenter";
    /**
     * Held weakly so the presenter does not keep the activity alive; every use checks for null.
     */
    private WeakReference<Activity> activityRef;
    private Handler workerHandler;
    private HandlerThread workerThread;
    private AccessPointObserver accessPointObserver;
    private WiFiView view;

    private WifiConnectionReceiver networkObserver;
    private WifiDialogManager accessPointManager;
    private DialogManager dialogManager;
    /**
     * Last connection state reported; decides whether detachView switches wifi off.
     */
    private boolean keepWifiOn = false;

    /**
     * Returns true if any of the given access points is saved.
     */
    private static boolean containsSavedAccessPoint(List<AccessPointInfo> wifiConnections) {
        boolean result = false;

        for (AccessPointInfo ap : wifiConnections) {
            if (ap.isSaved()) {
                result = true;
                break;
            }
        }

        return result;
    }

    WiFiPresenterImpl(Activity hostActivity) {
        dialogManager = new DialogManager(hostActivity.getFragmentManager());
        accessPointManager = new WifiDialogManager(dialogManager);
        workerThread = new HandlerThread("OOBES:WiFiPresenter", Process.THREAD_PRIORITY_BACKGROUND);
        workerThread.start();
        // No message can be sent before the constructor ends, so activityRef is set before
        // handleMessage first reads it.
        workerHandler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Activity activity = activityRef.get();
                if (activity == null) {
                    return;
                }
                List<AccessPointInfo> wifiConnections;
                if (WifiUtils.getWifiState(activity) == WifiManager.WIFI_STATE_ENABLED) {
                    wifiConnections = WifiUtils.getAvailableAccessPoints(activity);
                } else {
                    // With wifi not enabled the list is empty, and the progress state is left as
                    // it is.
                    wifiConnections = new ArrayList<>();
                }

                boolean isAnyConnectionSaved = containsSavedAccessPoint(wifiConnections);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been detached after the message was handled and before
                        // this runs.
                        if (view == null) {
                            return;
                        }
                        if (wifiConnections.size() > 0) {
                            view.showWaitingProgress(false);
                        }
                        view.showAccessPoints(wifiConnections);
                        // Example: five networks with one saved show the next button without any
                        // connection.
                        if (isAnyConnectionSaved) {
                            view.showNextBtn();
                        }
                    }
                });
            }
        };
        activityRef = new WeakReference<>(hostActivity);
    }

    @Override
    public void attachView(WiFiView accessPointsView) {
        Context context = activityRef.get();
        Log.d(LOG_TAG, "onAttachView(). Presenter was registered for Fragment");
        // An already attached view is kept; a new one takes effect only after detachView.
        if (view == null) {
            view = accessPointsView;
        }
        if (networkObserver == null) {
            networkObserver = new WifiConnectionReceiver(this);
        }
        if (accessPointObserver == null) {
            accessPointObserver = new AccessPointObserver(workerHandler, this);
        }
        // With the activity gone, observers exist but nothing is registered and wifi is left
        // alone.
        if (context == null) {
            return;
        }
        WifiConnectionReceiver.registerReceiver(context, networkObserver);
        // A SecurityException is logged and attachment continues without access point change
        // callbacks.
        try {
            AccessPointObserver.registerObserver(context, accessPointObserver);
        } catch (SecurityException exc) {
            Log.e(LOG_TAG, "Failed register access point observer: ", exc);
        }
        WifiControl.setWifiEnabled(context, true);
        WifiControl.setWifiScanEnabled(context, true);
    }

    @Override
    public void detachView() {
        Log.d(LOG_TAG, "onDetachView(). Presenter was unregistered from Fragment");
        Context context = activityRef.get();
        if (context != null) {
            WifiConnectionReceiver.unregisterReceiver(context, networkObserver);
            try {
                AccessPointObserver.unregisterObserver(context, accessPointObserver);
            } catch (SecurityException exc) {
                Log.e(LOG_TAG, "Failed unregister access point observer: ", exc);
            }
        }
        // Queued loads are dropped; one already running is stopped by the null view check in its
        // runnable.
        workerHandler.removeCallbacksAndMessages(null);
        accessPointObserver = null;
        networkObserver = null;
        view = null;
        if (context != null) {
            WifiControl.setWifiScanEnabled(context, false);
            // A network connected on this page keeps wifi powered after leaving it.
            if (!keepWifiOn) {
                WifiControl.setWifiEnabled(context, false);
            }
        }
    }

    @Override
    public void connectToAccessPoint(AccessPointInfo item) {
        Context context = activityRef.get();
        if (context == null) {
            return;
        }
        accessPointManager.onAccessPointChosen(context, item);
    }

    @Override
    public void onAccessPointChanged(Uri uri) {
        if (view == null) {
            return;
        }
        Log.d(LOG_TAG, "onAccessPointsUpdated() This is " + Thread.currentThread().getName());
        loadAccessPoints();
    }

    @Override
    public void onWifiConnectionChanged(boolean isConnected) {
        // The reload and the flag update happen even with no view attached.
        loadAccessPoints();
        keepWifiOn = isConnected;
        if (view == null) {
            return;
        }
        if (isConnected) {
            view.showNextBtn();
        }
    }

    @Override
    public void destroy() {
        Log.d(LOG_TAG, "onDestroy(). ");
        workerHandler.removeCallbacksAndMessages(null);
        // After quitSafely, further messages are not delivered, so loadAccessPoints has no effect
        // once destroyed.
        workerThread.quitSafely();
        // With the reference cleared, any message that still arrives returns at the null activity
        // check.
        activityRef.clear();
    }

    public void loadAccessPoints() {
        Log.d(LOG_TAG, "loadAccessPoints() This is " + Thread.currentThread().getName());
        // The handler does not read the message code; each call queues a full reload.
        workerHandler.sendEmptyMessage(0);
    }
}
