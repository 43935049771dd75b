/*
 * Checks that OOBeProviderManager reads the board PID and the reported settings from the handoff
 * provider that BoardStandIns installs. It also checks that changes reach the listener passed to
 * the constructor. Observer callbacks arrive through the main looper, so each test idles it before
 * it checks the reasons list or reads a value.
 */
package com.norletor.smartsetupwizard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.BoardStandIns;
import standin.SettingsTableProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OOBeProviderManagerTest {
    /**
     * Receives every reason code the manager reports, in order, through reasons::add.
     */
    private final List<Integer> reasons = new ArrayList<>();
    private SettingsTableProvider handoff;
    private OOBeProviderManager manager;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        handoff = BoardStandIns.install(app).providers.get(BoardStandIns.HANDOFF);
        // board_pid holds 146 and default_board_pid holds 120. A test can therefore tell which one
        // getBoardPid is reading.
        handoff.putRows("board_pid", BoardStandIns.row("key", "BOARD_PID_KEY", "value", 146));
        handoff.putRows("default_board_pid", BoardStandIns.row("key", "BOARD_PID_KEY", "value", 120));
        manager = new OOBeProviderManager(app.getContentResolver(), reasons::add);
        // Observation starts here, before any test changes the handoff rows.
        manager.registerObserver();
    }

    @Test
    public void readsTheBoardPidAndHearsTheDefaultPidReplaceIt() {
        assertEquals(146, manager.getBoardPid());
        manager.useDefaultBoardPid();
        shadowOf(Looper.getMainLooper()).idle();
        // Switching to the default PID must report exactly one reason, 2, after which the PID
        // reads 120 rather than 146.
        assertEquals(List.of(2), reasons);
        assertEquals(120, manager.getBoardPid());
    }

    @Test
    public void aReportedLanguageIsHeardAndTheLastOneWins() {
        // Three rows with two language entries. Only one reason, 1, is expected, and the later
        // de_DE must win over fr_FR.
        handoff.putRows("settings_report", List.of(report("LANGUAGE_KEY", "fr_FR"),
                report("VOLUME_KEY", "30"), report("LANGUAGE_KEY", "de_DE")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1), reasons);
        assertEquals("de_DE", manager.getLanguage());
    }

    private static Map<String, Object> report(String key, String value) {
        return BoardStandIns.row("key", key, "value", value).get(0);
    }
}
