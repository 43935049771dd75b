/*
 * Launches the screen sharing app. It picks a package from a global setting, falling back to the
 * installed mirror or screencast app, starts that package's launch activity, and then broadcasts
 * an app-switch event naming the package. When the mirror package is launched on a model reporting
 * isPlatform995, it first tries to grant that package the install-packages app op through a
 * reflective AppOpsManager call. Any failure there is logged and swallowed, so the launch still
 * proceeds.
 */
package com.norletor.commonframework.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SMARTContext;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.SMARTBuild;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.norletor.commonframework.ModelType;
import com.norletor.commonframework.SMARTUserHandle;

import java.lang.reflect.Method;
import java.util.List;

public class ScreenShare {
    private static final String SELECTED_PACKAGE = "SelectedPackage";
    private static final String PACKAGE_SMART_MIRROR = "com.norletor.smartmirror";
    private static final String PACKAGE_SMART_SCREENSHARE = "com.norletor.smartscreencast";
    private static final String TAG = "ScreenShare";

    private static final String INTENT_APP_SWITCH = "com.android.systemui.channels.SWITCHAPP";

    private static final String OPSTR_REQUEST_INSTALL_PACKAGES =
            "android:request_install_packages";
    /**
     * The numeric form is needed because the reflective setMode takes an int op, while
     * checkOpNoThrow takes the string name.
     */
    private static final int OP_REQUEST_INSTALL_PACKAGES = 66;

    /**
     * Resolution order: a non-empty SelectedPackage global setting wins. Next comes the mirror
     * package, if it is installed and the model is iQM995, then the screencast package if it is
     * installed. Otherwise the result is the empty string, which openScreenShare treats as nothing
     * to launch.
     */
    private static String getSelectedAppPackage(Context context) {
        String selectedPackage = getStringFromSettings(context, SELECTED_PACKAGE, "");
        if (!TextUtils.isEmpty(selectedPackage)) {
            return selectedPackage;
        }
        if (isPackageInstalled(context, PACKAGE_SMART_MIRROR)
                && SMARTBuild.MODEL == ModelType.iQM995) {
            return PACKAGE_SMART_MIRROR;
        }
        if (isPackageInstalled(context, PACKAGE_SMART_SCREENSHARE)) {
            return PACKAGE_SMART_SCREENSHARE;
        }
        return selectedPackage;
    }

    /**
     * Falls back to defaultValue when the setting is absent or empty, and logs the value actually
     * returned.
     */
    private static String getStringFromSettings(
            Context context, String key, String defaultValue) {
        String value = Settings.Global.getString(context.getContentResolver(), key);
        if (!TextUtils.isEmpty(value)) {
            defaultValue = value;
        }
        Log.d(TAG, "getSettings: " + key + " ->" + defaultValue);
        return defaultValue;
    }

    /**
     * A package counts as installed only if it has a launch intent that resolves to at least one
     * default activity; an installed app with no launcher entry gives false.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent intentToLaunch = pm.getLaunchIntentForPackage(packageName);
        if (intentToLaunch == null) {
            return false;
        }

        List<ResolveInfo> apps =
                pm.queryIntentActivities(intentToLaunch, PackageManager.MATCH_DEFAULT_ONLY);
        return apps.size() > 0;
    }

    /**
     * The action string doubles as the extra key that carries the chosen package, and the
     * broadcast goes to the current user.
     */
    private static void notifyAppSwitchEvent(Context context, String selectedAppPackage) {
        Intent intent = new Intent(INTENT_APP_SWITCH);
        intent.putExtra(INTENT_APP_SWITCH, selectedAppPackage);
        context.sendBroadcastAsUser(intent, SMARTUserHandle.CURRENT);
    }

    /**
     * asUser chooses between starting the activity for the current user through SMARTContext and a
     * plain startActivity on the given context.
     */
    public static void openScreenShare(Context context, boolean asUser) {
        Log.d(TAG, "starting screen share as user.");
        String selectedAppPackage = getSelectedAppPackage(context);
        if (!TextUtils.isEmpty(selectedAppPackage)) {
            Intent launchIntent =
                    context.getPackageManager().getLaunchIntentForPackage(selectedAppPackage);
            if (launchIntent != null) {
                if (SMARTBuild.MODEL.isPlatform995()
                        && PACKAGE_SMART_MIRROR.equals(selectedAppPackage)) {
                    // Enables the appOps option "Install unknown apps" for SmartMirror so it can
                    // offer its own updates. This does not update it without the user's consent.
                    setCanSmartMirrorInstall(context);
                }
                Log.d(TAG,
                        " Launch screen casting app on KEYCODE_SCREENSHARE, package  "
                                + selectedAppPackage);
                // NEW_TASK is required because the context may not be an activity, and Android
                // requires this flag when starting an activity from a non-activity context.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (asUser) {
                    SMARTContext.startActivityAsUser(
                            context, launchIntent, SMARTUserHandle.CURRENT);
                } else {
                    context.startActivity(launchIntent);
                }
                // The switch broadcast is sent only after a launch was attempted, never when no
                // package or launch intent was found.
                notifyAppSwitchEvent(context, selectedAppPackage);
            } else {
                Log.e(TAG, "No launch intent for screen cast.");
            }
        } else {
            Log.e(TAG, "No selected app package to launch screen cast.");
        }
    }

    /**
     * Looks up the mirror package's uid and checks the install-packages op by name; only when the
     * op is not already allowed does it set it to allowed through reflection.
     */
    public static void setCanSmartMirrorInstall(Context context) {
        try {
            AppOpsManager aom =
                    (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            PackageInfo info =
                    context.getPackageManager().getPackageInfo(PACKAGE_SMART_MIRROR, /*flags=*/ 0);
            int mode =
                    aom.checkOpNoThrow(
                            OPSTR_REQUEST_INSTALL_PACKAGES,
                            info.applicationInfo.uid,
                            PACKAGE_SMART_MIRROR);
            // ALLOWED is 0 and IGNORED is 1
            if (mode != AppOpsManager.MODE_ALLOWED) {
                // AppOpsManager.setMode is @hide, so we need to use reflection to call it
                Class<?> appOpClass = aom.getClass();
                // The reflective signature is (op, uid, packageName, mode), so the numeric op
                // constant is passed rather than the string name.
                Method setModeMethod =
                        appOpClass.getMethod(
                                "setMode",
                                int.class,
                                int.class,
                                String.class,
                                int.class);
                setModeMethod.invoke(
                        aom,
                        OP_REQUEST_INSTALL_PACKAGES,
                        info.applicationInfo.uid,
                        PACKAGE_SMART_MIRROR,
                        AppOpsManager.MODE_ALLOWED);
                // The logged mode is the value before the change.
                Log.d(TAG,
                        "Enabling option to allow updating SmartMirror, "
                                + "installPermission:"
                                + mode);
            } else {
                Log.d(TAG, "SmartMirror has permission to update itself");
            }
        } catch (Exception e) {
            // Catching every exception covers a missing package, a missing method and a refused
            // call alike, so openScreenShare continues with the launch.
            Log.e(TAG, "Can't update option to allow updating SmartMirror", e);
        }
    }
}
