/*
 * Item decoration that paints a horizontal divider under each laid-out child of a RecyclerView,
 * and optionally above the first one, inset by the parent's padding plus fixed left and right
 * margins. The drawable, thickness and margins are read from resources once in the constructor and
 * reused on every onDraw pass.
 */
package com.norletor.smartsetupwizard.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norletor.smartsetupwizard.R;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int dividerHeight;
    private int marginLeft;
    private int marginRight;
    /**
     * Defaults to true; the two-argument constructor can turn off the line above the first child.
     */
    private boolean showFirstDivider = true;

    public DividerDecoration(Context ctx) {
        this.divider = ctx.getResources().getDrawable(R.color.divider_color);

        // Dimension resources come back in pixels already.
        this.dividerHeight = ctx.getResources().getDimensionPixelSize(R.dimen.divider_height);


        this.marginLeft = ctx.getResources().getDimensionPixelSize(R.dimen.country_screen_margin_left);
        this.marginRight = ctx.getResources().getDimensionPixelSize(R.dimen.country_screen_margin_right);
    }

    public DividerDecoration(Context ctx, boolean showFirstDivider) {
        this(ctx);
        this.showFirstDivider = showFirstDivider;
    }

    private void drawDivider(int left, int top, int right, int bottom, Canvas canvas) {
        divider.setBounds(left, top, right, bottom);
        divider.draw(canvas);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int left = parent.getPaddingLeft() + marginLeft;

        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();

            if (showFirstDivider && i == 0) {
                // Index 0 is the first laid-out child, not adapter item 0, so after scrolling this
                // line sits above whichever item is first on screen. Lines start one pixel above
                // the edge: with top 100 and topMargin 0, the line spans 99 to 99 plus
                // dividerHeight.
                int firstDividerTop = child.getTop() + params.topMargin - 1;
                drawDivider(left, firstDividerTop, right, firstDividerTop + dividerHeight, c);
            }

            int dividerTop = child.getBottom() + params.bottomMargin - 1;
            drawDivider(left, dividerTop, right, dividerTop + dividerHeight, c);

        }
    }
}
