/*
 * Round-trips DialogParams subclasses through a Parcel and checks that both subclass fields and
 * base fields come back. The checks also cover the dialog type each subclass sets for itself,
 * styled text, bundle extras and null extras.
 */
package com.norletor.board.commonui.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.norletor.board.commonui.dialog.DialogType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The DialogParams family through its parcels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogParamsParcelTest {

    /**
     * The parcel is rewound to position 0 after writing, because reading starts at the current
     * position. The generic creator returns the concrete subclass type to the caller.
     */
    private static <P> P roundTrip(Parcelable params, Parcelable.Creator<P> creator) {
        Parcel parcel = Parcel.obtain();
        params.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        P copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void textInputKeepsItsOwnAndBaseFieldsAndStyledText() {
        // StyleSpan(1) is a bold span over the first 4 of the message's 14 characters. The
        // assertion at the end checks that it is still there after the parcel.
        SpannableString message = new SpannableString("Name the board");
        message.setSpan(new StyleSpan(1), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Subclass and base setters are mixed in one chain, and the chain still yields a
        // TextInputParams.
        TextInputParams copy = roundTrip(new TextInputParams().setMaxLength(12).setAllowEmpty(true)
                .setInitialText("Room 1").setHint("Name").setInputType(InputType.TYPE_CLASS_NUMBER)
                .setMessage(message).setTitle("Board").setTitleVisible(false)
                .setDismissOnTouchOutside(false).setKeepScreenOn(true), TextInputParams.CREATOR);

        assertEquals(12, copy.getMaxLength());
        assertTrue(copy.isAllowEmpty());
        assertEquals("Room 1", copy.getInitialText().toString());
        assertEquals("Name", copy.getHint().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER, copy.getInputType());
        // The dialog type was never set. It comes back as the type TextInputParams sets for
        // itself.
        assertEquals(DialogType.INPUT_TEXT_DIALOG, copy.getDialogType());
        assertEquals("Board", copy.getTitle().toString());
        // Both flags were set to false and must both stay false.
        assertFalse(copy.isTitleVisible() || copy.isDismissOnTouchOutside());
        assertTrue(copy.isKeepScreenOn());
        assertEquals(1, ((Spanned) copy.getMessage()).getSpans(0, 14, StyleSpan.class).length);
    }

    @Test
    public void bundleParamsComeBackAsTheirOwnTypeWithTheirExtras() {
        Bundle extras = new Bundle();
        extras.putString("ssid", "Office");
        extras.putInt("security", 2);
        BundleDialogParams copy = roundTrip(new BundleDialogParams().setExtras(extras)
                .setNegativeText("Cancel").setFullScreen(true), BundleDialogParams.CREATOR);

        // BundleDialogParams likewise comes back as CUSTOM_DIALOG without the type being set.
        assertEquals(DialogType.CUSTOM_DIALOG, copy.getDialogType());
        assertEquals("Office", copy.getExtras().getString("ssid"));
        assertEquals(2, copy.getExtras().getInt("security"));
        assertEquals("Cancel", copy.getNegativeText().toString());
        assertTrue(copy.isFullScreen());
        // Params without extras return null extras after the parcel, not an empty Bundle.
        assertNull(roundTrip(new BundleDialogParams(), BundleDialogParams.CREATOR).getExtras());
    }
}
