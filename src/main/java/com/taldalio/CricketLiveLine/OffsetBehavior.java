/*
 * A CoordinatorLayout behavior that sends every layout pass through layoutChild. The base version
 * gives the child the parent's default placement. Returning true tells CoordinatorLayout that the
 * child has been laid out, so it does not place the child again.
 */
package com.taldalio.CricketLiveLine;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * A behavior whose layout pass goes through layoutChild, so subclasses can place the child themselves.
 */
class OffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public OffsetBehavior() {
    }

    public OffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        return true;
    }

    protected void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }
}
