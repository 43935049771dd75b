/*
 * Paints a fixed background drawable, loaded once at construction, over the given size, then draws
 * a second drawable on top of it.
 */
package com.norletor.board.commonui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

class BorderDrawer {
    private Drawable background;

    BorderDrawer(Context context) {
        background = context.getResources().getDrawable(R.drawable.borderBackground);
    }

    /**
     * Only the background is sized here; the second drawable keeps whatever bounds the caller gave
     * it.
     */
    void drawBackground(Canvas canvas, Drawable drawable, int width, int height) {
        background.setBounds(0, 0, width, height);
        background.draw(canvas);
        drawable.draw(canvas);
    }
}
