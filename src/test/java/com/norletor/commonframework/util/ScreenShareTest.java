/*
 * Checks ScreenShare.openScreenShare against Robolectric's package manager. With no casting app
 * installed, no activity is started. After an activity with MAIN, LAUNCHER and DEFAULT is
 * registered for that package, the call starts that component and broadcasts the package name.
 */
package com.norletor.commonframework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenShareTest {

    @Test
    public void opensTheInstalledCastingAppAndAnnouncesTheSwitch() {
        Application app = RuntimeEnvironment.getApplication();
        // Nothing in the package manager resolves yet, so the call must start nothing.
        ScreenShare.openScreenShare(app, false);
        assertNull(shadowOf(app).getNextStartedActivity()); // nothing to cast with yet

        ComponentName cast = new ComponentName("com.norletor.smartscreencast", "com.norletor.smartscreencast.Main");
        // The activity is registered with this filter so that the package's launcher lookup finds
        // the component.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        launcher.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cast);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cast, launcher);
        ScreenShare.openScreenShare(app, true);
        assertEquals(cast, shadowOf(app).getNextStartedActivity().getComponent());
        // The announcement stores the package name in an extra whose key is the broadcast's own
        // action string.
        Intent announced = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.norletor.smartscreencast", announced.getStringExtra(announced.getAction()));
    }
}
