/*
 * Positions a CoordinatorLayout child directly below a header view, which a subclass picks from
 * the child's dependencies through findHeader. For measuring, the child's height is the parent's
 * height minus the header's measured height plus getViewHeight(header). For layout, the child is
 * placed at the header's bottom and shifted up by getOverlapOffset, which scales maxOffset by
 * getOverlapRatio. Without a header, layout defers to the superclass and appliedOffset resets to
 * 0.
 */
package com.taldalio.CricketLiveLine;

import android.content.Context;
import android.graphics.Rect;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.math.MathUtils;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class HeaderScrollingBehavior extends OffsetBehavior<View> {
    /**
     * Scratch rects reused by each layoutChild call: anchorBounds holds the area under the header,
     * and childRect holds the child frame after gravity is applied.
     */
    protected final Rect anchorBounds = new Rect();
    final Rect childRect = new Rect();
    /**
     * Distance from the header's bottom to the child's top at the last layout, before overlap is
     * subtracted.
     */
    private int appliedOffset = 0;
    private int maxOffset;

    public HeaderScrollingBehavior() {
    }

    public HeaderScrollingBehavior(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child
            , int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // Only MATCH_PARENT and WRAP_CONTENT are measured here; fixed heights go to the default
        // measuring.
        int childLpHeight = child.getLayoutParams().height;
        if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT || childLpHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            View header = this.findHeader(parent.getDependencies(child));
            if (header != null) {
                // A header that fits system windows makes the child fit them too; once that flag
                // takes effect, the child requests a new layout and this pass reports the measure
                // as handled.
                if (ViewCompat.getFitsSystemWindows(header) && !ViewCompat.getFitsSystemWindows(child)) {
                    ViewCompat.setFitsSystemWindows(child, true);
                    if (ViewCompat.getFitsSystemWindows(child)) {
                        child.requestLayout();
                        return true;
                    }
                }

                int parentHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
                // A spec of size 0, as from an UNSPECIFIED parent, falls back to the parent's
                // current height.
                if (parentHeight == 0) {
                    parentHeight = parent.getHeight();
                }

                // EXACTLY for match_parent, AT_MOST for wrap_content
                int childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(parentHeight
                        - header.getMeasuredHeight() + this.getViewHeight(header), childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
                // Example: parent 1000, header measured 200 and getViewHeight returning 56 give
                // 1000 - 200 + 56 = 856. With the default getViewHeight, the child gets the full
                // 1000.
                parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, childHeightMeasureSpec, heightUsed);
                return true;
            }
        }

        return false;
    }

    @Override
    protected void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        View header = this.findHeader(parent.getDependencies(child));
        if (header != null) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            Rect available = this.anchorBounds;
            // The bottom extends header.getBottom() past the parent, so a child of full parent
            // height still fits below the header.
            available.set(parent.getPaddingLeft() + lp.leftMargin, header.getBottom() + lp
                    .topMargin, parent.getWidth() - parent.getPaddingRight() - lp.rightMargin, parent.getHeight() + header
                    .getBottom() - parent.getPaddingBottom() - lp.bottomMargin);
            WindowInsetsCompat parentInsets = parent.getLastWindowInsets();
            // Horizontal insets are added only when the parent fits system windows and the child
            // does not handle them itself.
            if (parentInsets != null && ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
                available.left += parentInsets.getSystemWindowInsetLeft();
                available.right -= parentInsets.getSystemWindowInsetRight();
            }

            Rect out = this.childRect;
            GravityCompat.apply(resolveGravity(lp.gravity), child.getMeasuredWidth(), child
                    .getMeasuredHeight(), available, out, layoutDirection);
            int overlap = this.getOverlapOffset(header);
            child.layout(out.left, out.top - overlap, out.right, out.bottom - overlap);
            // With TOP gravity, out.top is the header bottom plus topMargin, so a topMargin of 8
            // stores 8.
            this.appliedOffset = out.top - header.getBottom();
        } else {
            super.layoutChild(parent, child, layoutDirection);
            this.appliedOffset = 0;
        }

    }

    protected abstract View findHeader(List<View> views);

    protected final int getOverlapOffset(View depend) {
        // Example: maxOffset 100 with ratio 0.4 gives 40; ratio 1.5 gives 150, which is clamped to
        // 100; a negative ratio clamps to 0.
        if (this.maxOffset == 0) {
            return 0;
        } else {
            float overlapRatio = this.getOverlapRatio(depend);
            int offset = (int) (overlapRatio * this.maxOffset);
            return MathUtils.clamp(offset, 0, this.maxOffset);
        }
    }

    /**
     * Height added back when measuring, so an override can leave room for less than the header's
     * full measured height.
     */
    protected int getViewHeight(View header) {
        return header.getMeasuredHeight();
    }

    protected final int getAppliedOffset() {
        return this.appliedOffset;
    }

    public final void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public final int getMaxOffset() {
        return this.maxOffset;
    }

    // falls back to top|start when no gravity is set
    private static int resolveGravity(int gravity) {
        return gravity == 0 ? Gravity.TOP | GravityCompat.START : gravity;
    }

    /**
     * The default ratio of 1 applies the whole maxOffset.
     */
    protected float getOverlapRatio(View dependency) {
        return 1.0F;
    }
}
