package com.norletor.smartsetupwizard;

import static org.junit.Assert.assertEquals;

import com.norletor.smartsetupwizard.pages.activities.main.MainActivity;
import com.norletor.smartsetupwizard.pages.country.CountryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.HandoffProvider;

/** On an AMx board the language the handoff provider reports is applied and the page moves on. */
@RunWith(RobolectricTestRunner.class)
public class LanguageOnAmxBoardTest {

    @Test
    public void aReportedLanguageIsStoredAndThePageMovesOn() throws Exception {
        LocaleBoard board = new LocaleBoard(RuntimeEnvironment.getApplication());
        Robolectric.buildContentProvider(HandoffProvider.class).create("com.norletor.handoffprovider.OOBeHandoffProvider");
        MainActivity main = board.startWizard();
        board.seed("content://com.norletor.handoffprovider.OOBeHandoffProvider/settings_report",
                "key", "LANGUAGE_KEY", "value", "fr");
        board.serve();
        assertEquals("fr", board.read(LocaleBoard.LANGUAGE, "value"));
        assertEquals(CountryFragment.class,
                main.getFragmentManager().findFragmentById(R.id.fragment_container).getClass());
    }
}
