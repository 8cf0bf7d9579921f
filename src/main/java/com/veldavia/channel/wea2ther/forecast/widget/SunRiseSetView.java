package com.veldavia.channel.wea2ther.forecast.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Draws the sun's path from sunrise (left) to sunset (right) as a half ellipse over the horizon,
 * with the part already travelled filled and the sun at its place on the arc.
 */
public class SunRiseSetView extends View {

    /**
     * Share of the daylight passed, 0 at sunrise and 1 at sunset.
     */
    float sunPercentage = 0;
    /**
     * The position drawn; it follows sunPercentage, or the animation while one runs.
     */
    float drawPercentage = 0;
    ValueAnimator animator;

    float sunRadius;
    Paint arcPaint;
    Paint passedPaint;
    Paint sunPaint;
    RectF oval = new RectF();

    public SunRiseSetView(Context context) {
        this(context, null);
    }

    public SunRiseSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        sunRadius = 8 * density;

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(0x99FFFFFF);
        arcPaint.setStrokeWidth(density);
        arcPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 4 * density}, 0));

        passedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        passedPaint.setColor(0x33FFFFFF);

        sunPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sunPaint.setColor(Color.rgb(0xFF, 0xC8, 0x2E));
    }

    public void setSunPercentage(float sunPercentage) {
        // Clamped to 0..1: 1.3 draws the sun at sunset, -0.2 at sunrise.
        this.sunPercentage = Math.max(0, Math.min(1, sunPercentage));
        // While the animation runs it keeps control; it reads sunPercentage every frame, so it
        // still ends on the new value.
        if (animator == null || !animator.isRunning()) {
            drawPercentage = this.sunPercentage;
        }
        invalidate();
    }

    /**
     * Moves the sun from sunrise to its current place.
     */
    public void playSunAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                drawPercentage = sunPercentage * (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + sunRadius;
        float right = getWidth() - getPaddingRight() - sunRadius;
        float top = getPaddingTop() + sunRadius;
        // The horizon sits one sun radius above the bottom padding so a sun at either end stays
        // inside; with top 10 and horizon 100 the oval spans 10 to 190.
        float horizon = getHeight() - getPaddingBottom() - sunRadius;
        // Too little room after padding draws nothing.
        if (right <= left || horizon <= top) {
            return;
        }
        // The upper half of this oval is the sun's path; its centre lies on the horizon.
        oval.set(left, top, right, horizon * 2 - top);

        canvas.drawLine(getPaddingLeft(), horizon, getWidth() - getPaddingRight(), horizon, arcPaint);
        // Canvas angles run clockwise from three o'clock, so 180 starts at the left end and a 180
        // sweep passes over the top.
        canvas.drawArc(oval, 180, 180, false, arcPaint);
        // useCenter fills a wedge from the oval's centre on the horizon up to the sun.
        canvas.drawArc(oval, 180, 180 * drawPercentage, true, passedPaint);

        // 0 gives pi, the left end; 0.5 gives 1.5 pi, the top, since y grows downward; 1 gives 2
        // pi, the right end.
        double angle = Math.PI * (1 + drawPercentage);
        float sunX = (float) (oval.centerX() + oval.width() / 2 * Math.cos(angle));
        float sunY = (float) (oval.centerY() + oval.height() / 2 * Math.sin(angle));
        canvas.drawCircle(sunX, sunY, sunRadius, sunPaint);
    }
}
