package com.norletor.board.commonui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * The dialog's button. While its shadow is enabled the border background is drawn under the
 * button's own background, and a touch draws a ripple from the touch point.
 */
public class ShadowButton extends Button {
    private final RippleEffect rippleEffect;
    private final BorderDrawer borderDrawer;
    private boolean shadowEnabled = true;

    public ShadowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        rippleEffect = new RippleEffect(this, context, attrs, 0);
        borderDrawer = new BorderDrawer(context);
    }

    public void setShadowEnabled(boolean enabled) {
        shadowEnabled = enabled;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rippleEffect.setSize(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rippleEffect.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable background = getBackground();
        if (shadowEnabled && background != null) {
            // The background is inset, so the border shows around it; super.draw paints the same
            // background again at the same bounds.
            borderDrawer.drawBackground(canvas, background, getWidth(), getHeight());
        }
        super.draw(canvas);
        rippleEffect.drawRipple(canvas);
    }
}
