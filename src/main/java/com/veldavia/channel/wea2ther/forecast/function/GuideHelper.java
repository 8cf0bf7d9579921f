/*
 * Shows a three-step tutorial overlay above an activity's window. init must run first to capture
 * the activity and its decor view. showAllInfo then inflates the overlay, binds its views through
 * Butter Knife, adds it to the decor view and fades it in. Each tap on okTv advances stepIndex,
 * cross-fading from the pull-to-refresh hint to the location-switch hint and then to the details
 * hint. The third tap fades the overlay out and removes it.
 */
package com.veldavia.channel.wea2ther.forecast.function;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldavia.channel.wea2ther.forecast.R;

import caldaria.util.ScreenUtils;

public class GuideHelper {

    @BindView(R.id.guidePullRefreshLl)
    LinearLayout guidePullRefreshLl;

    @BindView(R.id.switchLocationLl)
    LinearLayout switchLocationLl;

    @BindView(R.id.guideUpDownDetailLl)
    LinearLayout guideUpDownDetailLl;

    @BindView(R.id.okTv)
    TextView okTv;

    Activity activity;
    FrameLayout decorView;

    public void init(Activity activity) {
        this.activity = activity;
        // The overlay is later added to this decor view, so it sits above the activity's content.
        decorView = (FrameLayout) activity.getWindow().getDecorView();
    }

    /**
     * Counts okTv taps: 0, 1 and 2 select the next transition, and at 3 further taps do nothing.
     * It is never reset, so a second showAllInfo on the same instance starts at that final step.
     */
    int stepIndex = 0;

    void guideSwitch() {
        guidePullRefreshLl.animate().alpha(0);
        switchLocationLl.animate().alpha(1);
    }

    void guideDetails() {
        switchLocationLl.animate().alpha(0);
        guideUpDownDetailLl.animate().alpha(1);

    }

    void endGuide() {

        // The view is removed only after the 500 ms fade ends, so during the fade the overlay
        // still covers the activity and child 0 keeps swallowing touches.
        guideFl.animate().alpha(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                decorView.removeView(guideFl);
            }
        }).start();

    }


    public void showPullRefresh(View pullRefresh) {

    }

    public void showUpDownScroll() {

    }

    public void showLeftRightScroll(View tabLayout) {

    }

    private ViewGroup guideFl;


    public void showAllInfo(Rect viewRect) {
        // With attachToRoot false, the layout gets decorView's layout params but is attached only
        // by the explicit addView below.
        guideFl = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.guide_all_info, decorView,false);
        ButterKnife.bind(this,guideFl);

        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stepIndex == 0) {
                    guideSwitch();
                    stepIndex++;
                } else if (stepIndex == 1) {
                    guideDetails();
                    stepIndex++;
                } else if (stepIndex == 2) {
                    endGuide();
                    stepIndex++;
                }
            }
        });

        decorView.addView(guideFl);
        // Child 1 receives the extra top padding; child 0 is the layer that swallows touches.
        View child = guideFl.getChildAt(1);
        // The top offset is the larger of the mdp118 dimension and the value from ScreenUtils.getStatusBarHeight, then
        // viewRect.top is added, placing the content below the highlighted area.
        int offset = Math.max(guideFl.getContext().getResources().getDimensionPixelOffset(R.dimen.mdp118), ScreenUtils.getStatusBarHeight(guideFl.getContext()));
        // Example: an offset of 300, an existing top padding of 16 and a viewRect.top of 120 give
        // a top padding of 436.
        child.setPadding(child.getPaddingLeft(), offset + child.getPaddingTop() + viewRect.top, child.getPaddingRight(), child.getPaddingBottom());

        // Returning true consumes every touch on child 0, so touches landing on it never reach the
        // views beneath.
        guideFl.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // Alpha starts at 0 so the 800 ms animation fades the overlay in instead of showing it at
        // once.
        guideFl.setAlpha(0);
        guideFl.animate().alpha(1).setDuration(800).start();
    }
}
