/*
 * Application class that sets up crash reporting at process start and offers helpers to enable or
 * disable app components. onCreate initializes the default Firebase app, then turns Crashlytics
 * collection on with board identity keys, or off, depending on the share-data-usage setting. The
 * component helpers go through the package manager.
 */
package com.norletor.smartsetupwizard;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import analytics.format.ModuleTypeFormatter;
import config.board.BoardConfiguration;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norletor.smartsetupwizard.pages.apps.SetupUtils;
import com.norletor.commonframework.provider.AdvancedSettings;

public class SetupWizardApp extends Application {
    private static final String TAG = "OOBES:SetupWizardApp";
    private void initCrashReporting() {
        //Initialize firebase project for crash reporting.
        try {
            Log.d(TAG, "Initializing default FirebaseApp");
            // Runs before FirebaseCrashlytics.getInstance below, which needs the default app to
            // exist.
            FirebaseApp.initializeApp(this);

            if (AdvancedSettings.isShareDataUsageEnabled(this, true)) {
                //Enable Crashlytics
                Log.d(TAG, "Enabling Crashlytics");
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.setCrashlyticsCollectionEnabled(true);
                // Associate crash reports with this board.
                crashlytics.setUserId(BoardConfiguration.readSupportId(getApplicationContext()));
                // These keys are attached to later crash reports; buildType turns a Build.TYPE of
                // user into userBuild.
                crashlytics.setCustomKey("boardConfiguration", ModuleTypeFormatter.formatModuleType(SetupUtils.getModuleType(this)));
                crashlytics.setCustomKey("buildType", Build.TYPE + "Build");
                crashlytics.setCustomKey("deviceType", Build.BOARD);

                Log.d(TAG, "Crashlytics was initialized for SetupWizardApp");
            } else {
                Log.d(TAG, "Crashlytics was not initialized for SetupWizardApp - Disabling Crashlytics");
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
            }
        } catch (Exception ex) {
            Log.e(TAG, "initCrashReporting failed", ex);
        }
    }
    //disables the components passed in; the app may only be killed on the last one
    public void disableComponents(Class<?>... receivers)
    {
        Context context = getApplicationContext();

        PackageManager packageManager = context.getPackageManager();

        for(int i = 0; i < receivers.length; ++i)
        {
            ComponentName componentName = new ComponentName(context, receivers[i]);
            // With three classes, the first two are disabled with DONT_KILL_APP and the third with
            // 0; an empty call disables nothing.
            packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, ((i==receivers.length-1) ? 0:PackageManager.DONT_KILL_APP));
        }
    }

    public void setComponentEnabled(ComponentName componentName, boolean enabled) {
        try {
            // Flags of 0 let the system kill the app when the setting changes.
            getApplicationContext().getPackageManager().setComponentEnabledSetting(componentName,
                    enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        } catch(IllegalArgumentException e) {
            Log.w(TAG, "Enable component not found - " + componentName);
        }
    }

    public void setComponentEnabledByName(String packageName, String className, boolean enabled) {
        setComponentEnabled(new ComponentName(packageName, className), enabled);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs in Application.onCreate, so reporting is configured before this process's
        // activities and services are created.
        initCrashReporting();

        Log.d(TAG, "on create");
    }
}
