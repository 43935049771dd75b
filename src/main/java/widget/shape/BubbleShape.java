/*
 * A DrawableWrapper with no wrapped drawable that stores a corner radius, an elevation and a size.
 * It reports padding derived from elevation and radius, and an intrinsic size rounded from
 * setSize. Each setter invalidates the drawable so it redraws.
 */
package widget.shape;

import android.graphics.Rect;

import androidx.appcompat.graphics.drawable.DrawableWrapper;

public class BubbleShape extends DrawableWrapper {

    static final double COS_45 = Math.cos(Math.toRadians(45));

    private float mRadius;
    private float mElevation;
    private float mWidth;
    private float mHeight;

    protected BubbleShape() {
        super(null);
    }

    public float getRadius() {
        return mRadius;
    }

    public final void setRadius(float caretRadius) {
        mRadius = caretRadius;
        invalidateSelf();
    }

    public void setElevation(float elevation) {
        mElevation = elevation;
        invalidateSelf();
    }

    /**
     * Room for the shadow and the rounded corners: the elevation inset past the corner arc on
     * the sides, scaled by 1.5 at the top and bottom.
     */
    @Override
    public boolean getPadding(Rect padding) {
        // Example: elevation 4 and radius 10 give horizontal = ceil(4 + 0.293 × 10) = 7 and
        // vertical = ceil(6 + 2.93) = 9.
        int horizontal = (int) Math.ceil(insetCorner(mElevation, mRadius, true));
        int vertical = (int) Math.ceil(scaleCorner(mElevation, mRadius, true));
        padding.set(horizontal, vertical, horizontal, vertical);
        return true;
    }

    public void setSize(float width, float height) {
        mWidth = width;
        mHeight = height;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        // Math.round rounds halves up, so a width of 10.5 reports 11.
        return Math.round(mWidth);
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round(mHeight);
    }

    public static float insetCorner(float corner, float radius, boolean roundedCorner) {
        // (1 - COS_45) × radius, about 0.29 × radius, is how far the corner arc sits inside the
        // bounding square along its diagonal.
        return roundedCorner ? (float) (corner + (1 - COS_45) * radius) : corner;
    }

    public static float scaleCorner(float corner, float radius, boolean roundedCorner) {
        return roundedCorner ? (float) (corner * 1.5f + (1 - COS_45) * radius) : corner * 1.5f;
    }
}
