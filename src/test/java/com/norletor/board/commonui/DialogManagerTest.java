/*
 * Shows commonui dialogs through DialogManager inside a Robolectric activity and drives their
 * views. Each test shows a dialog from a params object, then looks up the DialogContainerFragment
 * by its tag to reach the dialog's view. One shared listener writes every result, cancel and
 * action into results as a string, and the tests compare that list exactly. The cases cover button
 * state and results, parcelled params, dismissal, replacing a listener, a second manager over an
 * existing container, and activity recreation.
 */
package com.norletor.board.commonui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norletor.board.commonui.dialog.DialogType;
import com.norletor.board.commonui.dialog.listener.DialogResultListener;
import com.norletor.board.commonui.dialog2.DialogManager;
import com.norletor.board.commonui.fragment.DialogContainerFragment;
import com.norletor.board.commonui.params.DialogParams;
import com.norletor.board.commonui.params.SingleChoiceParams;
import com.norletor.board.commonui.params.TextInputParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The commonui dialog types shown through DialogManager in an activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogManagerTest {
    /**
     * The controller is kept so that a test can recreate the activity.
     */
    private ActivityController<Activity> controller;
    private Activity activity;
    /**
     * setUp creates a new manager for each test, and one test replaces it over the same fragment
     * manager.
     */
    private DialogManager dialogs;
    /**
     * Tests compare the whole list, so any extra or missing callback makes an assertion fail.
     */
    private final List<String> results = new ArrayList<>();
    private final DialogResultListener listener = new DialogResultListener() {
        @Override
        public void onResult(int which, String resultText, int value) {
            // In these tests the positive button reports which as -1.
            results.add(which + ":" + resultText + ":" + value);
        }

        @Override
        public void onCancel() {
            results.add("cancel");
        }

        @Override
        public void onAction(int which, Bundle result) {
            results.add("action:" + which);
        }
    };

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so fragment transactions
        // can commit.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        dialogs = new DialogManager(activity.getFragmentManager());
    }

    /**
     * Idling the main looper commits the show transaction, so the container fragment and its view
     * exist by the time they are looked up.
     */
    private View show(DialogParams params) {
        dialogs.show(params, listener, null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentByTag(DialogContainerFragment.TAG).getView();
    }

    @Test
    public void textInputEnablesPositiveOnlyWithTextAndReportsTheText() {
        View root = show(new TextInputParams().setMaxLength(10).setNegativeText("Board name")
                .setFullScreen(true).setShowDivider(true).setHideButtons(true).setKeepScreenOn(true));
        View positive = root.findViewById(R.id.positiveButton);
        assertEquals("Board name", ((TextView) root.findViewById(R.id.title)).getText().toString());
        // The input is still empty, so the positive button starts disabled.
        assertFalse(positive.isEnabled());

        ((EditText) root.findViewById(R.id.input_text)).setText("Room 12");
        assertTrue(positive.isEnabled());
        assertEquals("7/10", ((TextView) root.findViewById(R.id.text_counter)).getText().toString());
        positive.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The result carries the entered text and -1 as its value.
        assertEquals(Arrays.asList("-1:Room 12:-1"), results);
    }

    @Test
    public void singleChoiceSurvivesItsParcelPreselectsAndReportsThePickedKey() {
        // A LinkedHashMap keeps insertion order, so en, de and fr sit at positions 0, 1 and 2, and
        // the selected key "de" is position 1.
        Map<String, CharSequence> items = new LinkedHashMap<>();
        items.put("en", "English");
        items.put("de", "Deutsch");
        items.put("fr", "Français");
        SingleChoiceParams params = new SingleChoiceParams().setItems(items).setSelectedKey("de")
                .setNegativeText("Language").setFullScreen(true).setShowDivider(true);
        // The dialog is shown from the copy made by CREATOR, which proves that the items and the
        // selected key survive the parcel.
        Parcel parcel = Parcel.obtain();
        params.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        View root = show(SingleChoiceParams.CREATOR.createFromParcel(parcel));
        parcel.recycle();

        ListView list = root.findViewById(R.id.choice_list);
        assertEquals(3, list.getCount());
        assertEquals(1, list.getCheckedItemPosition());
        // Clicking position 2 picks "fr". The result reports the key as its text and the position
        // as its value.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        root.findViewById(R.id.positiveButton).performClick();
        assertEquals(Arrays.asList("-1:fr:2"), results);
    }

    @Test
    public void progressShowsAnIndeterminateBarAndDismissReportsCancel() {
        View root = show(new DialogParams().setDialogType(DialogType.PROGRESS_DIALOG).setNegativeText("Connecting"));
        assertTrue(((ProgressBar) root.findViewById(R.id.progress_bar)).isIndeterminate());
        // A progress dialog hides its button bar.
        assertEquals(View.GONE, root.findViewById(R.id.buttonBar).getVisibility());

        // Dismissing through the manager reports exactly one cancel.
        dialogs.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("cancel"), results);
    }

    @Test
    public void anUpdateWithoutAListenerTakesTheOldOneOffTheButtons() {
        DialogParams alert = new DialogParams().setNegativeText("Forget network?");
        View root = show(alert);
        // The same params are shown again with no listener. A click on the view from the first
        // show must not reach the old listener.
        dialogs.show(alert, null, null);
        root.findViewById(R.id.positiveButton).performClick();
        assertTrue(results.isEmpty());
    }

    @Test
    public void aManagerBuiltOverALeftoverContainerShowsItsOwnDialog() {
        show(new DialogParams().setNegativeText("Old"));
        // The new manager starts while the old container fragment is still in the fragment
        // manager, and it must show its own title.
        dialogs = new DialogManager(activity.getFragmentManager());
        View root = show(new DialogParams().setNegativeText("New"));
        assertEquals("New", ((TextView) root.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aConfigurationChangeIsNoCancel() {
        show(new DialogParams().setNegativeText("Rotate me"));
        // Recreating tears the dialog down as part of a configuration change, and that must not be
        // reported as a cancel.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());
    }
}
