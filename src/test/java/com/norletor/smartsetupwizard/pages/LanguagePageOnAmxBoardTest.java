/*
 * Starts the wizard on the language page, then adds a handoff report with LANGUAGE_KEY fr_FR.
 * After run.settle, the language provider must hold fr_FR and the wizard must have moved on to the
 * WiFi page.
 */
package com.norletor.smartsetupwizard.pages;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BoardStandIns;

/** On an AMx board the language the handoff provider reports is applied and the page moves on. */
@RunWith(RobolectricTestRunner.class)
public class LanguagePageOnAmxBoardTest {

    @Test
    public void aReportedLanguageIsStoredAndThePageMovesOn() {
        WizardRun run = new WizardRun().start();
        assertEquals("LanguageFragment", run.page());
        run.board.providers.get(BoardStandIns.HANDOFF).putRows("settings_report",
                BoardStandIns.row("key", "LANGUAGE_KEY", "value", "fr_FR"));
        // The report is only acted on once settle has run.
        run.settle();
        assertEquals("fr_FR", run.board.providers.get(BoardStandIns.LANGUAGE).rows("Settings/Language").get(0).get("value"));
        assertEquals("WiFiFragment", run.page());
    }
}
