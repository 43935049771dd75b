package com.norletor.commonframework.nfc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.ISMARTIOControlBSqService;
import android.os.ParcelUuid;
import android.os.RemoteException;
import android.os.SysProperties;
import android.util.Log;

import com.norletor.commonframework.nfc.api.INfcRfidCallback;
import com.norletor.commonframework.nfc.api.INfcRfidManager;
import com.norletor.commonframework.nfc.api.NfcTagId;
import com.norletor.commonframework.nfc.api.NfcTagInfo;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Wraps one INfcRfidManager. By default it comes from the system service, looked up once in the
 * constructor. With USB emulation enabled it comes from binding to a separate package's service.
 * Every public operation silently does nothing while no manager is held.
 */
public final class SMARTNfcRfidManager {

    private static final String TAG = "SMARTNfcRfidManager";

    private static final String NFC_SERVICE_PKG = "com.norletor.nfc.serviceapi";
    private static final String NFC_SERVICE_CLASS = ".NfcServiceApiService";
    /**
     * Wait before each bind retry after a failed bind or a disconnect: 20000 ms is 20 s.
     */
    private static final int RECONNECT_DELAY_MS = 20000;

    /**
     * USB emulation mode and the debug logs are only possible on userdebug builds.
     */
    private static final boolean DEBUG = "userdebug".equals(Build.TYPE);

    /**
     * Written from the ServiceConnection callbacks and read by every public method. Each method
     * reads it once into a local, so a reset to null between the null check and the remote call
     * cannot reach that call.
     */
    private final AtomicReference<INfcRfidManager> mRfidManager = new AtomicReference<>(null);
    /**
     * Both callbacks are remembered so they can be registered again on a newly connected service.
     * They are only stored in emulation mode.
     */
    private final AtomicReference<INfcRfidCallback> mCallback = new AtomicReference<>(null);
    private final AtomicReference<INfcRfidCallback> mTestCallback = new AtomicReference<>(null);
    /**
     * A Handler built with no Looper argument uses the constructing thread's Looper, so this class
     * must be created on a thread that has one.
     */
    private final Handler mReconnectHandler = new Handler();
    private final boolean mUsbEmulationEnabled;
    private final Context mContext;

    private final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (DEBUG) {
                Log.d(TAG, "reconnecting to service");
            }
            // Retries every RECONNECT_DELAY_MS until bindService accepts the request.
            // onServiceConnected then cancels any retry still pending.
            if (!bindToUsbEmulationSvc()) {
                scheduleReconnect();
            }
        }
    };

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            // Remove any reconnection runnable
            mReconnectHandler.removeCallbacks(reconnectRunnable);

            // Cache the RFID manager interface
            mRfidManager.set(INfcRfidManager.Stub.asInterface(iBinder));

            // Rebind the callbacks if in case something changed while we are disconnected
            final INfcRfidCallback callback = mCallback.get();
            if (callback != null) {
                // A new binder knows no callbacks, so the stored ones are sent again. A callback
                // stored while disconnected reaches the service here.
                setCallbackInternal(callback);
            }
            final INfcRfidCallback testCallback = mTestCallback.get();
            if (testCallback != null) {
                setTestCallbackInternal(testCallback);
            }

            if (DEBUG) {
                Log.d(TAG, "NFC USB emulation service: onServiceConnected()");
            }
        }

        public void onServiceDisconnected(ComponentName name) {
            // Reset the RFID manager interface
            mRfidManager.set(null);
            if (DEBUG) {
                Log.d(TAG, "NFC USB emulation service: onServiceDisconnected()");
            }
            // Will rebind soon when the service reconnects
            scheduleReconnect();
        }
    };

    /**
     * Constructor
     *
     * @param context The context whose resources we should access.
     */
    public SMARTNfcRfidManager(Context context) {
        // Emulation needs both a userdebug build and the persisted property. Otherwise the system
        // service path is taken once and never retried.
        mUsbEmulationEnabled = DEBUG &&
                SysProperties.getBoolean("persist.smart.nfc.usb_emulation", false);
        mContext = context;
        // In emulation mode nothing binds yet. Binding starts with the first non-null callback
        // passed to setCallback or setTestCallback.
        if (!mUsbEmulationEnabled) {
            // Get the RFID manager from the system service
            initSystemService();
        }
    }

    /**
     * Returns true only when bindService accepted the request. The manager itself arrives later,
     * in onServiceConnected. Returns false when a manager is already held or binding fails or
     * throws.
     */
    private boolean bindToUsbEmulationSvc() {
        if (mRfidManager.get() != null) {
            if (DEBUG) {
                Log.d(TAG, "bindToUsbEmulationSvc: service already bound");
            }
            return false;
        }

        try {
            if (DEBUG) {
                Log.d(TAG, "bindToUsbEmulationSvc: binding to NFC USB emulation service");
            }
            Intent intent = new Intent();
            // The class name is the package name followed by the relative class name.
            intent.setComponent(new ComponentName(NFC_SERVICE_PKG, NFC_SERVICE_PKG + NFC_SERVICE_CLASS));
            return mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Log.e(TAG, "bindToUsbEmulationSvc: failed to bind to nfc service", e);
            return false;
        }
    }

    /**
     * Any failure here leaves the manager null, and isReady() then stays false for this instance.
     */
    private void initSystemService() {
        if (DEBUG) {
            Log.d(TAG, "initSystemService");
        }
        final ISMARTIOControlBSqService root =
                ISMARTIOControlBSqService.Stub.asInterface((IBinder) mContext.getSystemService("SMARTIOControlBSqService"));
        if (root == null) {
            // Not much we can do here.
            Log.e(TAG, "initSystemService: service is null");
            return;
        }

        INfcRfidManager rfidManager = null;
        try {
            rfidManager = root.getNfcRfidManager();
        } catch (RemoteException e) {
            // Not much we can do here.
            Log.e(TAG, "initSystemService: get rfid manager exception", e);
        }

        if (rfidManager == null) {
            Log.e(TAG, "initSystemService: rfid manager is null");
        }

        // Stored even when null, so a failed lookup is visible through isReady().
        mRfidManager.set(rfidManager);
    }

    private void scheduleReconnect() {
        if (DEBUG) {
            Log.d(TAG, "reconnect to NFC emulation service in " + RECONNECT_DELAY_MS + "ms");
        }
        // Removing first keeps at most one retry pending.
        mReconnectHandler.removeCallbacks(reconnectRunnable);
        mReconnectHandler.postDelayed(reconnectRunnable, RECONNECT_DELAY_MS);
    }

    /**
     * Returns the service's answer. Returns true when no manager is held, and false when the
     * remote call throws.
     */
    private boolean setCallbackInternal(INfcRfidCallback callback) {
        final INfcRfidManager rfidManager = mRfidManager.get();
        if (rfidManager != null) {
            try {
                return rfidManager.setCallback(callback);
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to set internal callback", e);
                return false;
            }
        }
        return true;
    }

    private void setTestCallbackInternal(INfcRfidCallback callback) {
        final INfcRfidManager rfidManager = mRfidManager.get();
        if (rfidManager != null) {
            try {
                rfidManager.setTestCallback(callback);
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to set internal test callback", e);
            }
        }
    }

    /**
     * Cancels a pending reconnect, drops the manager and releases the binding, also after a
     * disconnect. Returns false when no manager was held. An exception from unbindService is
     * swallowed.
     */
    private boolean unbindFromUsbEmulationSvc() {
        mReconnectHandler.removeCallbacks(reconnectRunnable);
        final boolean held = mRfidManager.getAndSet(null) != null;
        try {
            mContext.unbindService(mServiceConnection);
            return held;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Binds while at least one of the two callbacks is set, and unbinds only once both are null.
     */
    private void updateUsbEmulationSvcBinding(INfcRfidCallback callback, INfcRfidCallback testCallback) {
        if (callback != null || testCallback != null) {
            if (!bindToUsbEmulationSvc()) {
                // We need to reconnect
                scheduleReconnect();
            }
        } else if (callback != null || testCallback != null) {
            // Noop
        } else {
            unbindFromUsbEmulationSvc();
        }
    }

    /**
     * Cancel all pending operations.
     */
    public void cancelPendingOperations() {
        final INfcRfidManager rfidManager = mRfidManager.get();
        if (rfidManager != null) {
            try {
                rfidManager.cancelPendingOperations();
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to cancel pending operations", e);
            }
        }
    }

    /**
     * Erase the data stored on the NFC tag.
     *
     * @param oldTag The old NFC tag id.
     * @param timeout The timeout of the operation.
     */
    public void erase(NfcTagId oldTag, int timeout) {
        final INfcRfidManager rfidManager = mRfidManager.get();
        if (rfidManager != null) {
            try {
                rfidManager.erase(oldTag, timeout);
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to erase", e);
            }
        }
    }

    /**
     * Returns true if the RFID manager is available.
     */
    public boolean isReady() {
        return mRfidManager.get() != null;
    }

    /**
     * Set a callback to get notified by new tag reads and write results. Setting a null
     * callback will disconnect the current callback.
     *
     * @param callback The callback interface to receive tag read and write results
     * @return true if callback has been set successfully,
     *         false if the service has an already registered callback  or the tried to
     *         unregister a callback that was not registered.
     */
    public boolean setCallback(INfcRfidCallback callback) {
        if (DEBUG) {
            Log.e(TAG, "setCallback: " + callback);
        }
        // In emulation mode, setting over an existing callback or clearing an already cleared one
        // returns false before reaching the service.
        if (mUsbEmulationEnabled) {
            // Atomically swap the client callback with the one we want to install.
            final INfcRfidCallback prevCallback = mCallback.getAndSet(callback);
            if (prevCallback != null && callback != null) {
                // Callback was already set; the registered one stays stored
                mCallback.set(prevCallback);
                Log.e(TAG, "setCallback: the callback already set");
                return false;
            } else if (prevCallback == null && callback == null) {
                Log.e(TAG, "setCallback: the callback already unset");
                // Callback was already unset
                return false;
            }
            // Rebind to service
            updateUsbEmulationSvcBinding(callback, mTestCallback.get());
        }
        // Outside emulation mode every call goes straight to the service, with no duplicate check.
        return setCallbackInternal(callback);
    }

    /**
     * Enables to ability of the NFC module to report NFC read via the set callback.
     *
     * @param disabled True to disable reporting, false to enable.
     */
    public void setDisableTagRead(boolean disabled) {
        final INfcRfidManager rfidManager = mRfidManager.get();
        if (rfidManager != null) {
            try {
                rfidManager.setDisableTagRead(disabled);
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to set disabled callback", e);
            }
        }
    }

    /**
     * Set a test callback. Setting a null callback will disconnect the current callback.
     *
     * @param callback The callback interface to receive test callback
     */
    public void setTestCallback(INfcRfidCallback callback) {
        if (DEBUG) {
            Log.e(TAG, "setTestCallback: " + callback);
        }
        if (mUsbEmulationEnabled) {
            // Atomically swap the client callback with the one we want to install.
            final INfcRfidCallback prevCallback = mTestCallback.getAndSet(callback);
            if (prevCallback != null && callback != null) {
                // Callback was already set; the registered one stays stored
                mTestCallback.set(prevCallback);
                Log.e(TAG, "setTestCallback: the callback already set");
                return;
            } else if (prevCallback == null && callback == null) {
                // Callback was already unset
                Log.e(TAG, "setTestCallback: the callback already unset");
                return;
            }
            // Rebind to service
            updateUsbEmulationSvcBinding(mCallback.get(), callback);
        }
        setTestCallbackInternal(callback);
    }

    /**
     * Update the NFC tag counter.
     *
     * @param currentTag The current NFC tag id.
     * @param newUuid The new UUID.
     * @param timeout The timeout of the operation.
     */
    public void updateCounter(NfcTagId currentTag, ParcelUuid newUuid, int timeout) {
        final INfcRfidManager rfidManager = mRfidManager.get();
        if (rfidManager != null) {
            try {
                rfidManager.updateCounter(currentTag, newUuid, timeout);
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to update counter", e);
            }
        }
    }

    /**
     * Write data to the NFC tag.
     *
     * @param oldTag The old NFC tag id.
     * @param data    The data to store on the tag.
     * @param timeout The timeout of the operation.
     */
    public void write(NfcTagId oldTag, NfcTagInfo data, int timeout) {
        final INfcRfidManager rfidManager = mRfidManager.get();
        if (rfidManager != null) {
            try {
                rfidManager.write(oldTag, data, timeout);
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to write", e);
            }
        }
    }
}
