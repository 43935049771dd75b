package com.norletor.smartsetupwizard.pages;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norletor.smartsetupwizard.R;
import com.norletor.smartsetupwizard.pages.activities.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import standin.AlarmService;
import standin.BoardStandIns;
import standin.Host;
import standin.SettingsTableProvider;

/**
 * A wizard run as the board hosts it: the board's stand-ins and providers, MainActivity, and the
 * app's services run as they are started. The providers are created empty; a test seeds them
 * before {@link #start()}.
 */
final class WizardRun {
    final Application app = RuntimeEnvironment.getApplication();
    final BoardStandIns board = BoardStandIns.install(app);
    final AlarmService alarm = board.alarm;
    final SettingsTableProvider advanced = board.providers.get("smart.settings.advanced.AdvancedSettingsProvider");
    final SettingsTableProvider system = board.providers.get("com.norletor.advancedsettingsprovider.SystemSettingsProvider");
    final SettingsTableProvider picker = board.providers.get("com.android.settings.provider.SMARTPickerProvider");
    /** Simple class names of the pages shown, in order. */
    final List<String> shown = new ArrayList<>();
    ActivityController<MainActivity> controller;
    MainActivity activity;

    WizardRun start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
        return this;
    }

    /** Lets the main thread run, lays views out and runs the services started meanwhile. */
    void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Host.runServices(app);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        if (activity.isFinishing() && !activity.isDestroyed()) {
            // The host takes a finished activity down.
            controller.pause().stop().destroy();
            settle();
        }
        Fragment page = activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        String name = page == null || activity.isDestroyed() ? null : page.getClass().getSimpleName();
        if (name != null && (shown.isEmpty() || !shown.get(shown.size() - 1).equals(name))) {
            shown.add(name);
        }
    }

    /** Stores a field of the advanced settings provider, as the board's settings would hold it. */
    void field(String name, Object value) {
        advanced.putRows(name, BoardStandIns.row("name", name, "value", value));
    }

    /** @return the column of the first row a provider keeps under path, as text (null for none). */
    static String stored(SettingsTableProvider provider, String path, String column) {
        List<java.util.Map<String, Object>> rows = provider.rows(path);
        return rows.isEmpty() || rows.get(0).get(column) == null ? null : rows.get(0).get(column).toString();
    }

    String page() {
        return activity.isDestroyed() || shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    void next() {
        View next = activity.findViewById(R.id.next_btn);
        assertTrue("Next is enabled on " + page(), next.isEnabled());
        next.performClick();
        settle();
    }

    /** Moves on with Next until the page of that simple class name shows (null: to the end). */
    WizardRun goTo(String pageName) {
        while (!Objects.equals(pageName, page())) {
            assertTrue(pageName + " shows, not the end of the flow after " + shown, page() != null);
            next();
        }
        return this;
    }

    /** Taps a row of a picker column other than the chosen one; returns its text. */
    String tapOtherRow(ViewGroup column) {
        for (int i = 0; i < column.getChildCount(); i++) {
            View row = column.getChildAt(i);
            if (!row.isActivated()) {
                row.performClick();
                settle();
                return ((TextView) row).getText().toString();
            }
        }
        throw new AssertionError("no other row shows");
    }
}
