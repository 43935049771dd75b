/*
 * Loads the bundled handwriting typeface from the current application's assets on first use and
 * keeps it in a static field for every later call.
 */
package com.norletor.commonframework;

import android.app.ActivityThread;
import android.graphics.Typeface;

/** Fonts that ship with the app (assets/fonts). */
public final class FontUtils {
    private static Typeface handwriting;

    private FontUtils() {
    }

    public static synchronized Typeface getHandwritingTypeface() {
        // The method is synchronized so that two threads cannot both load the font; the
        // application must already exist when this first runs.
        if (handwriting == null) {
            handwriting = Typeface.createFromAsset(ActivityThread.currentApplication().getAssets(),
                    "fonts/handwriting.ttf");
        }
        return handwriting;
    }
}
