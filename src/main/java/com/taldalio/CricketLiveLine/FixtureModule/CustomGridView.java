package com.taldalio.CricketLiveLine.FixtureModule;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid placed inside a list row: it does not scroll on its own, so it takes the height of its
 * whole content, as given to setContentHeight.
 */
public class CustomGridView extends GridView {

    /**
     * -1 means no height is set, and the grid measures like a normal GridView.
     */
    private int contentHeight = -1;

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fixes the grid's height to the given pixels, the summed height of its rows.
     */
    public void setContentHeight(int height) {
        contentHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (contentHeight >= 0) {
            // EXACTLY forces this height whatever the parent offers. For example, three rows of
            // 120 px give 360.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
