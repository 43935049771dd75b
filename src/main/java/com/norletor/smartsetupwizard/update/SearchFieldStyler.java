package com.norletor.smartsetupwizard.update;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

/**
 * Puts an icon on a search field.
 */
public class SearchFieldStyler {

    /**
     * Shows the drawable at the given side of the field: 1 start, 2 top, 3 end, 4 bottom.
     */
    public static void style(EditText field, int drawableId, Context context, int position) {
        Drawable[] drawables = new Drawable[4];
        drawables[position - 1] = context.getResources().getDrawable(drawableId, context.getTheme());
        field.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
