/*
 * Switches the device between launcher setups by changing the enabled state of whole packages and
 * of one launcher activity through PackageManager, and records the choice in the global setting
 * "iq_pro_launcher" as 1 or 0. Readers combine that setting with the Launcher3 package and
 * component states. The two public setters first change Launcher3 state, and only when that
 * succeeds do they set the home screen and sign-in packages. Every state change passes
 * DONT_KILL_APP, and failures are caught, logged and returned as false.
 */
package com.norletor.commonframework.iqpro;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SMARTBuild;
import android.provider.Settings;
import android.util.Log;

public final class SMARTIQProManager {

    private static final String TAG = "SMARTIQProManager";

    private final Context context;

    public SMARTIQProManager(Context context) {
        this.context = context;
    }

    /**
     * Launcher3 counts as enabled only if the package exists and both its app state and its
     * Quickstep activity state are ENABLED or DEFAULT. DEFAULT must be accepted because a
     * never-changed package or component reports it.
     */
    private boolean checkLauncher3Enabled() {
        if (!isLauncher3Available()) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        boolean isPackageEnabled = isEnabledComponentState(packageManager.getApplicationEnabledSetting("com.android.launcher3"));
        int componentState = packageManager.getComponentEnabledSetting(getQuickstepLauncherComponentName());
        return isPackageEnabled && isEnabledComponentState(componentState);
    }

    private static ComponentName getQuickstepLauncherComponentName() {
        return new ComponentName("com.android.launcher3", "com.android.launcher3.uioverrides.QuickstepLauncher");
    }

    private boolean isLauncher3Available() {
        return isPackageExists("com.android.launcher3", context);
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which becomes false with
     * a debug log.
     */
    private static boolean isPackageExists(String packageName, Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA) != null;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "Cannot get info about " + packageName);
        }
        return false;
    }

    /**
     * Any exception thrown by the change is caught and returned as false, so callers can skip the
     * steps that depend on it.
     */
    private static boolean setComponentEnabledSetting(Context context, ComponentName componentName, boolean enabled) {
        try {
            context.getPackageManager().setComponentEnabledSetting(componentName, getComponentState(enabled), PackageManager.DONT_KILL_APP);
            return true;
        } catch (Exception ex) {
            Log.e(TAG, "Failed change state of componentName: " + componentName, ex);
        }
        return false;
    }

    private void setHomeScreenEnabled(boolean enabled) {
        setPackageEnabledSetting(context, "com.norletor.homescreen", enabled);
    }

    /**
     * Returns putInt's result, which is false if the write did not succeed.
     */
    private boolean setIQProLauncherSettingEnabled(boolean enabled) {
        return Settings.Global.putInt(context.getContentResolver(), "iq_pro_launcher", enabled ? 1 : 0);
    }

    private boolean setLauncher3Enabled(boolean enabled) {
        return setPackageEnabledSetting(context, "com.android.launcher3", enabled);
    }

    private static boolean setPackageEnabledSetting(Context context, String packageName, boolean enabled) {
        try {
            context.getPackageManager().setApplicationEnabledSetting(packageName, getComponentState(enabled), PackageManager.DONT_KILL_APP);
            return true;
        } catch (Exception ex) {
            Log.e(TAG, "Failed change state of package:" + packageName, ex);
        }
        return false;
    }

    private boolean setQuickStepLauncherEnabled(boolean enabled) {
        return setComponentEnabledSetting(context, getQuickstepLauncherComponentName(), enabled);
    }

    private void setSmartSignInEnabled(boolean enabled) {
        Log.d(TAG, "Setting SmartSignIn enabled: " + enabled);
        setPackageEnabledSetting(context, "com.norletor.smartsignin", enabled);
    }

    /**
     * Short-circuits: if Launcher3 is not enabled, the setting is left alone. Otherwise a missing
     * or zero setting is written as 1, and the result follows that write. Example: Launcher3
     * enabled, setting 0, so 1 is written and true is returned.
     */
    public boolean checkIQProLauncherEnabled() {
        return checkLauncher3Enabled() && (isIQProLauncherSettingEnabled() || setIQProLauncherSettingEnabled(true));
    }

    public boolean isIQProFeatureAvailable() {
        return SMARTBuild.MODEL.isPlatform995() && isLauncher3Available();
    }

    /**
     * A setting that was never written throws SettingNotFoundException and is treated as false;
     * any non-zero value counts as enabled.
     */
    public boolean isIQProLauncherSettingEnabled() {
        try {
            return Settings.Global.getInt(context.getContentResolver(), "iq_pro_launcher") != 0;
        } catch (Settings.SettingNotFoundException e) {
            Log.d(TAG, "Failed to read IQPro setting! Using default on non-exist exception!");
        }

        return false;
    }

    /**
     * Enabling keeps Launcher3 on and sets Quickstep from the stored setting, then sets home
     * screen and sign-in to the opposite. Example: setting 1 enables Quickstep and disables both
     * packages. Disabling turns all three packages off. On models without the feature, only the
     * two packages change, following enabled.
     */
    public void setIQLauncherEnabled(boolean enabled) {
        if (isIQProFeatureAvailable()) {
            if (enabled) {
                boolean isPreInstalledLauncherEnabled = isIQProLauncherSettingEnabled();

                // The && skips the Quickstep change when enabling the Launcher3 package failed.
                boolean isLauncher3StateSet = setLauncher3Enabled(true) && setQuickStepLauncherEnabled(isPreInstalledLauncherEnabled);
                if (isLauncher3StateSet) {
                    setHomeScreenEnabled(!isPreInstalledLauncherEnabled);
                    setSmartSignInEnabled(!isPreInstalledLauncherEnabled);
                } else {
                    Log.d(TAG, "Changing state of Launcher3 package (enabled: " + isPreInstalledLauncherEnabled + ") wasn't applied! Rollback changes...");
                }
            } else {
                // Home screen and sign-in are disabled only after Launcher3 was disabled;
                // otherwise nothing changes.
                if (setLauncher3Enabled(false)) {
                    setHomeScreenEnabled(false);
                    setSmartSignInEnabled(false);
                } else {
                    Log.d(TAG, "Disabling Launcher3 package wasn't applied!. Rollback changes...");
                }
            }
        } else {
            setHomeScreenEnabled(enabled);
            setSmartSignInEnabled(enabled);
        }
    }

    /**
     * The Quickstep activity is set as requested and the two packages the opposite way. The
     * setting is written only after the component change succeeds, and the return value reflects
     * only that write.
     */
    public boolean setIQProLauncherEnabled(boolean enabled) {
        if (setQuickStepLauncherEnabled(enabled)) {
            setHomeScreenEnabled(!enabled);
            setSmartSignInEnabled(!enabled);
            return setIQProLauncherSettingEnabled(enabled);
        }
        Log.d(TAG, "Changing state of Launcher3 package (enabled: " + enabled + ") wasn't applied! Omitting...");
        return false;
    }

    /**
     * Maps to explicit ENABLED or DISABLED, never DEFAULT.
     */
    private static int getComponentState(boolean enabled) {
        return enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }

    private static boolean isEnabledComponentState(int state) {
        return state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED || state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
    }

}
