package widget.shape;

import android.graphics.Rect;

import b.a.l.a.c_2;

public class BubbleShape extends c_2 {

    /**
     * 1 - COS_45 (about 0.2929) times the radius is how far a rounded corner's arc sits inside the
     * square corner along each axis.
     */
    static final double COS_45 = Math.cos(Math.toRadians(45));

    protected BubbleShape() {
        super(null);
    }

    public float getRadius() {
        throw null;
    }

    public final void setRadius(float caretRadius) {
        throw null;
    }

    public void setElevation(float elevation) {
        throw null;
    }

    @Override
    public boolean getPadding(Rect padding) {
        throw null;
    }

    public void setSize(float width, float height) {
        throw null;
    }

    /**
     * Corner 10 and radius 8 give about 12.34 when rounded. Square corners are returned unchanged.
     */
    public static float insetCorner(float corner, float radius, boolean roundedCorner) {
        return roundedCorner ? (float) (corner + (1 - COS_45) * radius) : corner;
    }

    /**
     * Scales the corner by 1.5 first, so 10 and 8 give about 17.34, or exactly 15 when not
     * rounded.
     */
    public static float scaleCorner(float corner, float radius, boolean roundedCorner) {
        return roundedCorner ? (float) (corner * 1.5f + (1 - COS_45) * radius) : corner * 1.5f;
    }
}
