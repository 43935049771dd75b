/*
 * Draws a touch ripple for a host view that forwards its size, touch events and drawing here. A
 * press records the touch point, starts the radius at 10 and posts a runnable every 10 ms that
 * grows it with elapsed time until it reaches maxRadius or is set to 0. While the press lasts,
 * drawRipple paints a filled circle and invalidates the view so it keeps redrawing. Release, a
 * move outside the view or a cancel set the radius to 0, which hides the circle and stops the
 * runnable at its next run.
 */
package com.norletor.board.commonui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RippleEffect {
    private final View view;
    private float radius = 0f;
    private Paint paint = new Paint();
    private float duration;
    private int color;
    private float maxRadius = 0;
    private float touchX = 0f;
    private float touchY = 0f;
    private long startTime;
    /**
     * 1 while pressed, 2 while moving inside the view, 3 after leaving it or a cancel; drawRipple
     * keeps invalidating only in state 1.
     */
    private int state;
    private int width;
    private int height;

    private Handler handler;

    public RippleEffect(View view_, Context context, AttributeSet attrs, int defStyle) {
        view = view_;
        handler = new Handler();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // In edit mode attributes are never read, so color and duration stay 0.
        if (view.isInEditMode()) {
            return;
        }
        TypedArray attributes = context.obtainStyledAttributes(attrs, AttrIds.rippleStyleable, defStyle, 0);
        if (attributes == null) {
            return;
        }
        int defaultColor = context.getResources().getColor(R.color.rippleColor);
        int defaultDuration = context.getResources().getInteger(R.integer.rippleDuration);
        try {
            duration = attributes.getInteger(AttrIds.durationIndex, defaultDuration);
            color = attributes.getColor(AttrIds.colorIndex, defaultColor);
        } finally {
            attributes.recycle();
        }
    }

    /**
     * The radius starts above 0 because updateRadius and the posted runnable both stop at 0.
     * maxRadius is 1.5 times the largest distance from the touch to an edge on one axis: width
     * 200, height 100, touch (50, 20) gives maxX 150, maxY 80, maxRadius 225.
     */
    private synchronized void startRipple() {
        radius = 10f;
        float maxX = Math.max(width - touchX, touchX);
        float maxY = Math.max(touchY, height - touchY);
        maxRadius = (float) (1.5 * Math.max(maxX, maxY));
        startTime = System.currentTimeMillis();
    }

    // Grows the radius linearly with the time elapsed over the configured duration
    private synchronized void updateRadius() {
        // A radius of 0 means cancelled or not started; at or past maxRadius the ripple is done.
        if (radius <= 0 || radius >= maxRadius) {
            return;
        }
        long time = System.currentTimeMillis() - startTime;
        if (duration == 0f) {
            radius = maxRadius;
        } else {
            // With duration 300 and 150 ms elapsed the radius is 0.5 × maxRadius; the last step
            // can overshoot maxRadius, which ends the growth.
            radius = time / duration * maxRadius;
        }
    }

    public void drawRipple(Canvas canvas) {
        if (view.isInEditMode()) {
            return;
        }
        if (radius > 0) {
            canvas.drawCircle(touchX, touchY, radius, paint);
            if (state == 1) {
                view.invalidate();
            }
        }
    }

    /**
     * Must run before touches arrive: startRipple and the move bounds check use width and height,
     * which stay 0 until then.
     */
    public void setSize(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (view.isInEditMode()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (view.isEnabled()) {
                    state = 1;
                    paint.setColor(color);
                    paint.setAlpha(Color.alpha(color));
                    startRipple();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Reschedules itself only while the ripple is growing, so a cancel or
                            // reaching maxRadius ends the loop.
                            if (radius > 0 && radius < maxRadius) {
                                updateRadius();
                                handler.postDelayed(this, 10);
                            }
                        }
                    }, 10);
                    view.invalidate();
                    return true;
                } else {
                    return false;
                }

            case MotionEvent.ACTION_MOVE:
                // Leaving the view's bounds cancels the ripple and reports the move as not
                // handled.
                if (touchX < 0 || touchX > width || touchY < 0 || touchY > height) {
                    state = 3;
                    cancelRipple();
                    view.invalidate();
                    break;
                } else {
                    state = 2;
                }
                view.invalidate();
                return true;

            case MotionEvent.ACTION_UP:
                cancelRipple();
                view.invalidate();
                return true;

            case MotionEvent.ACTION_CANCEL:
                state = 3;
                radius = 0;
                view.invalidate();
                break;
        }

        return false;
    }

    public synchronized void cancelRipple() {
        radius = 0;
    }
}
