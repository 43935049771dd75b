/*
 * Walks the wizard with WizardRun to the iQ mode page and checks what it shows and stores. With
 * smart_iq_mode stored as "0", the page opens with disabled checked. Clicking each row's root then
 * flips the radio buttons and writes "true" or "false" to the same system row. On an Education
 * module the wizard runs to the end without showing this page.
 */
package com.norletor.smartsetupwizard.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.norletor.commonframework.ModuleType;
import com.norletor.smartsetupwizard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BoardStandIns;

/** The iQ mode page on an 811 board (the 811-board run of the pom). */
@RunWith(RobolectricTestRunner.class)
public class IqModePageOn811BoardTest {

    @Test
    public void enterpriseBoardShowsThePageAndStoresTheChoice() {
        WizardRun run = new WizardRun();
        run.field("Board name", "Room 12");
        // The stored mode starts as the string "0", which the page must show as disabled.
        run.system.putRows("Settings/smart_iq_mode", BoardStandIns.row("name", "smart_iq_mode", "value", "0"));
        run.start().goTo("IqModeFragment");
        RadioButton enabled = run.activity.findViewById(R.id.radio_iq_enabled);
        RadioButton disabled = run.activity.findViewById(R.id.radio_iq_disabled);
        assertTrue(disabled.isChecked());

        // The click goes to the row root, not the radio button, and must both check enabled and
        // store "true".
        run.activity.findViewById(R.id.iq_mode_enabled_root).performClick();
        assertTrue(enabled.isChecked());
        assertFalse(disabled.isChecked());
        assertEquals("true", WizardRun.stored(run.system, "Settings/smart_iq_mode", "value"));

        run.activity.findViewById(R.id.iq_mode_disabled_root).performClick();
        assertEquals("false", WizardRun.stored(run.system, "Settings/smart_iq_mode", "value"));
    }

    @Test
    public void pageIsSkippedOnAnEducationModule() {
        WizardRun run = new WizardRun();
        run.board.persistence.moduleType = ModuleType.Education;
        run.field("Board name", "Room 12");
        // goTo(null) runs the wizard through, and shown records each page it displayed.
        run.start().goTo(null);
        assertFalse(run.shown.contains("IqModeFragment"));
    }
}
