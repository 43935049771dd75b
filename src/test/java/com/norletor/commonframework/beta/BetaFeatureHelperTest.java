/*
 * Checks BetaFeatureHelper against BetaFeatureProvider. After a feature row is inserted, an
 * override decides whether the feature is on, clearing overrides turns it off again, and a
 * registered observer hears its first state and each later change on the main handler. Features
 * without a row read as off and as having no override.
 */
package com.norletor.commonframework.beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.BetaFeatureProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BetaFeatureHelperTest {

    @Test
    public void overridesDecideTheFlagsAndObserversHearEachChange() {
        // Registering the provider under BetaFeatureHelper.AUTHORITY lets the helper's CONTENT_URI
        // reach it.
        Robolectric.buildContentProvider(BetaFeatureProvider.class).create(BetaFeatureHelper.AUTHORITY);
        Context context = RuntimeEnvironment.getApplication();
        ContentValues feature = new ContentValues();
        feature.put(BetaFeatureHelper.COLUMN_FEATURE, "ink");
        feature.put(BetaFeatureHelper.COLUMN_RELEASED, false);
        // The feature starts unreleased, so it is off until an override turns it on.
        context.getContentResolver().insert(BetaFeatureHelper.CONTENT_URI, feature);

        List<String> heard = new ArrayList<>();
        BetaFeatureHelper.observeFeature(context, "ink", new Handler(Looper.getMainLooper()),
                (name, enabled, initial) -> heard.add(name + enabled + initial));
        assertTrue(BetaFeatureHelper.setFeatureOverrideValue(context, "ink", BetaFeatureHelper.OVERRIDE_ENABLED));
        // The observer's handler is on the main looper, so idling delivers the change before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BetaFeatureHelper.isFeatureEnabled(context, "ink"));
        assertEquals(BetaFeatureHelper.OVERRIDE_ENABLED,
                BetaFeatureHelper.getFeatureOverrideValues(context, "ink").lastOverride());

        assertTrue(BetaFeatureHelper.clearFeatureOverrides(context));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BetaFeatureHelper.isFeatureEnabled(context, "ink"));
        // The entries are the first report (off), the override (on), and the cleared overrides
        // (off again).
        assertEquals(List.of("inkfalsetrue", "inktruefalse", "inkfalsefalse"), heard);

        // Unknown features: no row, so off and without overrides
        assertFalse(BetaFeatureHelper.isFeatureEnabled(context, "pen"));
        assertEquals(BetaFeatureHelper.OVERRIDE_NONE, BetaFeatureHelper.getFeatureOverrideValues(context, "pen").lastOverride());
    }
}
