/*
 * Checks that SMARTIQProManager reports the launcher as off until three packages are installed.
 * Enabling it is then expected to turn on the QuickstepLauncher component, disable the homescreen
 * app and make the setting read as on. Disabling it is expected to re-enable the sign-in app and
 * write 0 to the global setting iq_pro_launcher. The packages are installed through Robolectric's
 * package manager shadow, so the manager sees them through the ordinary PackageManager of the same
 * context.
 */
package com.norletor.commonframework.iqpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SMARTIQProManagerTest {
    /**
     * After enabling, the test reads this component's state with getComponentEnabledSetting.
     */
    private static final ComponentName QUICKSTEP =
            new ComponentName("com.android.launcher3", "com.android.launcher3.uioverrides.QuickstepLauncher");

    @Test
    public void switchingTheLauncherTogglesQuickstepAndTheHomeApps() {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        SMARTIQProManager manager = new SMARTIQProManager(context);
        // Without Launcher3 the launcher is off and the setting is left alone.
        assertFalse(manager.checkIQProLauncherEnabled());
        // The first assertion depends on these packages being absent, so this loop has to stay
        // after it and before the first set call.
        for (String name : new String[] {"com.android.launcher3", "com.norletor.homescreen", "com.norletor.smartsignin"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(pm).installPackage(info);
        }
        assertTrue(manager.setIQProLauncherEnabled(true));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(QUICKSTEP));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getApplicationEnabledSetting("com.norletor.homescreen"));
        assertTrue(manager.isIQProLauncherSettingEnabled());

        assertTrue(manager.setIQProLauncherEnabled(false));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getApplicationEnabledSetting("com.norletor.smartsignin"));
        assertFalse(manager.checkIQProLauncherEnabled());
        // The default of -1 separates a missing setting from a written 0, so this passes only if
        // disabling actually stored 0.
        assertEquals(0, Settings.Global.getInt(context.getContentResolver(), "iq_pro_launcher", -1));
    }
}
