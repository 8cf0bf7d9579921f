/*
 * Fades a Toolbar's background in as a nested-scrolling view in the same CoordinatorLayout
 * scrolls. onStartNestedScroll records the toolbar's height as the fade distance and accepts every
 * scroll. onNestedScroll then maps the target's vertical scroll offset onto background opacity, so
 * each scroll gesture must start before the ratio is meaningful.
 */
package com.veldavia.channel.wea2ther.forecast.function;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ScrollingView;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AlphaViewBehavior<T extends Toolbar> extends CoordinatorLayout.Behavior<T> {

    public AlphaViewBehavior() {
    }

    public AlphaViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float offset = 0;
    private int startOffset = 0;
    /**
     * Toolbar height in pixels, captured at scroll start; scroll offsets above it give full
     * opacity.
     */
    private float maxOffset = 0;

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, T child,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        Log.d("abc", target.getClass().getName());
        Log.d("abc", directTargetChild.getClass().getName());
        maxOffset = child.getHeight();
        NestedScrollView nestedScrollView = (NestedScrollView) target;

        // Returning true accepts nested scrolls on every axis, so onNestedScroll receives the
        // following scroll events.
        return true;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, T child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (target instanceof ScrollingView) {
            float offset = ((NestedScrollView) target).computeVerticalScrollOffset();
            Log.d("abc", "" + offset);

            float alpha;
            // Example: a 200 px toolbar scrolled 50 px gives alpha 0.25 and setAlpha(63); any
            // offset above 200 pins alpha at 1, which is 255.
            if (offset > maxOffset) {
                alpha = 1;
            } else {
                alpha = offset / maxOffset;
            }
            Log.d("abc", "" + alpha);
            child.getBackground().setAlpha((int) (alpha * 255));
        }
    }

    /**
     * Moves the toolbar up by ratio times its height, e.g. ratio 0.5 on a 200 px toolbar sets
     * translationY to -100.
     */
    public void handel1(float ratio, T child) {
        child.setTranslationY(-ratio * child.getHeight());
    }

}
