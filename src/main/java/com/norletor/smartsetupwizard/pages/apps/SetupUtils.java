/*
 * Static helpers for the setup wizard that end setup, read device model and module data, and build
 * version strings. finishSetup runs its steps in a fixed order: it marks setup state, enables
 * other components, broadcasts completion and then disables the wizard's own screens. The
 * storage-backed queries create a SMARTPersistenceStorage on each call and fall back to a default
 * when it is null.
 */
package com.norletor.smartsetupwizard.pages.apps;

import android.content.Context;
import android.content.Intent;
import android.os.SMARTBuild;
import android.util.Log;

import com.norletor.commonframework.ModelType;
import com.norletor.commonframework.ModuleType;
import com.norletor.commonframework.SMARTPersistenceStorage;
import com.norletor.smartsetupwizard.OOBEStateManager;
import com.norletor.smartsetupwizard.SetupWizardApp;
import com.norletor.smartsetupwizard.pages.activities.main.MainActivity;
import com.norletor.smartsetupwizard.pages.finish.FinishActivity;
import com.norletor.smartsetupwizard.pages.usbscreen.UsbActivity;
import com.norletor.smartsetupwizard.pages.welcomescreen.WelcomeScreenActivity;
import updater.settings.UpdaterSettings;

import java.util.Locale;

public class SetupUtils {

    private static final String TAG = "OOBES:Utils";

    /**
     * Read once, when the class loads, from the build model.
     */
    public static final boolean isAMx  = SMARTBuild.MODEL.isAMx();
    public static final boolean isAMxAlt  = SMARTBuild.MODEL.isAMx();

    /** Disables the setup screen components */
    public static void disableComponents(SetupWizardApp app) {
        Log.i(TAG, "Disable components");
        app.disableComponents(
                WelcomeScreenActivity.class,
                MainActivity.class,
                UsbActivity.class,
                FinishActivity.class);
    }

    public static void finishSetup(SetupWizardApp app) {
        Log.d(TAG, "Finishing SetupCompleteActivity " + "mShowNavAndStatusRequested");

        OOBEStateManager.setUserSetupComplete(app, true);
        OOBEStateManager.setDayOneSetupComplete(app, false);

        Log.i(TAG, "enable wb");
        app.setComponentEnabledByName("com.norletor.enw.kapp", "com.norletor.enw.kapp.MainActivity",
                true);
        app.setComponentEnabledByName("com.norletor.enw.kapp", "com.norletor.kappiq.ui.approachexperience.receivers.PrivacyResetAlarmReceiver",
                true);

        final Intent completeIntent = new Intent("norletor.intent.action.SETUP_COMPLETED");
        // Without this flag the broadcast skips apps in the stopped state, so receivers in apps
        // that have never run would not get it.
        completeIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        app.sendBroadcast(completeIntent);

        // This runs last, so the wizard screens are switched off only after the completion
        // broadcast has been sent.
        disableComponents(app);
    }

    /** @return The ModuleType value for the device. */
    public static ModuleType getModuleType(Context context) {
        // Unknown is returned when the storage can't be created.
        ModuleType mtype = ModuleType.Unknown;
        final SMARTPersistenceStorage pStorage = SMARTPersistenceStorage.create(context);
        if (pStorage != null)
            mtype = pStorage.getModuleType();

        return (mtype);
    }

    /**
     * @return The build version. Other build info: build type, TeamCity project, and TeamCity build config
     * are appended if they're known.
     */
    public static String getBuildInfo() {
        // The version always comes first, and each of the other three fields is appended after ",
        // " only when it isn't "unknown". For example, version "X" with type "user" and the other
        // two unknown gives "X, user".
        StringBuilder info = new StringBuilder(SMARTBuild.BUILD_VERSION);
        String build = SMARTBuild.BUILD_TYPE;
        if (!"unknown".equals(build)) {
            info.append(", ")
                    .append(build);
        }
        String teamcity = SMARTBuild.TEAMCITY_PROJECT;
        if (!"unknown".equals(teamcity)) {
            info.append(", ")
                    .append(teamcity);
        }
        String teamcityConfig = SMARTBuild.TEAMCITY_BUILD_CONFIG;
        if (!"unknown".equals(teamcityConfig)) {
            info.append(", ")
                    .append(teamcityConfig);
        }
        return info.toString();
    }

    /**
     * @return Suffix string to be appended to the firmware version.
     */
    public static String getVersionSuffix(Context context) {
        String formatted = "";
        int partNumberRaw = UpdaterSettings.getPartNumberKey(context);
        // A key of 0 gives an empty suffix.
        if (partNumberRaw != 0) {
            // The last two decimal digits become the letter part, padded by %02d: 12345 gives " /
            // 123-45" and 1203 gives " / 12-03".
            int partNumber = partNumberRaw / 100;
            int partLetter = partNumberRaw % 100;
            formatted = String.format(Locale.getDefault(), " / %d-%02d", partNumber, partLetter);
        }
        return formatted;
    }

    public static boolean isBsqBoard() {
        ModelType value = SMARTBuild.MODEL;
        Log.d(TAG, " isBSQBoard SMARTBuild.MODEL: " + value);
        return value == ModelType.BSQ;
    }

    public static boolean isMooseBoard() {
        ModelType value = SMARTBuild.MODEL;
        Log.d(TAG, "isMooseBoard SMARTBuild.MODEL: " + value);
        return value == ModelType.iQM995;
    }

    public static boolean isPlatform811() {
        ModelType value = SMARTBuild.MODEL;
        Log.d(TAG, "isPlatform811 SMARTBuild.MODEL: " + value);
        // The platform check is delegated to ModelType.
        return value.isPlatform811();
    }

    public static boolean isPlatform811OrMoose() {
        // True when the device belongs to either family.
        return isPlatform811() || isMooseBoard();
    }

    public static boolean isWifiRadioEnabled(Context context) {
        final SMARTPersistenceStorage pStorage = SMARTPersistenceStorage.create(context);
        // Defaults to true when the storage can't be created.
        boolean isWifiRadioEnabled = true;
        if (pStorage != null) {
            isWifiRadioEnabled = pStorage.isWifiRadioEnabled();
        }
        return isWifiRadioEnabled;
    }
}
