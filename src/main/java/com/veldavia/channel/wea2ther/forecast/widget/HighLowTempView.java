/*
 * Draws highs and lows as two dotted, labelled polylines. onDraw takes one minimum and maximum
 * over both series and maps each value linearly between top and bottom insets that leave room for
 * labels. drawLine then puts one dot and label per day at the middle of its item and strokes the
 * joined path. setDrawTranslateX shifts the chart sideways and playChartAnimation widens a clip
 * from left to right; both work by changing a field that onDraw reads and invalidating.
 */
package com.veldavia.channel.wea2ther.forecast.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.veldavia.channel.wea2ther.forecast.R;

/**
 * Draws the daily highs and lows as two polylines with their texts, one point in the middle of each
 * daily item (R.dimen.daily_item_width wide), moved sideways with the daily list's scroll.
 */
public class HighLowTempView extends View {

    /**
     * Empty arrays let onDraw return early before any data arrives.
     */
    float[] highTemperatures = new float[0];
    float[] lowTemperatures = new float[0];
    String[] highStrings = new String[0];
    String[] lowStrings = new String[0];

    /**
     * Pixels added to every x coordinate; setDrawTranslateX updates it and redraws.
     */
    float drawTranslateX = 0;
    /**
     * Share of the chart shown, from left to right; the chart is whole unless an animation runs.
     */
    float progress = 1;
    ValueAnimator animator;

    float itemWidth;
    float dotRadius;
    Paint highPaint;
    Paint lowPaint;
    Paint textPaint;
    Path path = new Path();

    public HighLowTempView(Context context) {
        this(context, null);
    }

    public HighLowTempView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemWidth = getResources().getDimension(R.dimen.daily_item_width);
        // Dots are 3dp; labels sit two radii, 6dp, away from them.
        dotRadius = 3 * density;

        highPaint = createLinePaint(Color.WHITE, 2 * density);
        lowPaint = createLinePaint(0x99FFFFFF, 2 * density);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Set in sp, so labels follow the user's font scale.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    Paint createLinePaint(int color, float width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    /**
     * The four arrays run in the daily list's order, one entry per day.
     */
    public void setHighLowInfo(float[] highTemperatures, float[] lowTemperatures, String[] highStrings, String[] lowStrings) {
        this.highTemperatures = highTemperatures;
        this.lowTemperatures = lowTemperatures;
        this.highStrings = highStrings;
        this.lowStrings = lowStrings;
        invalidate();
    }

    public void setDrawTranslateX(float drawTranslateX) {
        this.drawTranslateX = drawTranslateX;
        invalidate();
    }

    /**
     * Reveals the chart from left to right.
     */
    public void playChartAnimation() {
        // Cancelling a running reveal lets a second call restart from zero instead of two
        // animators writing progress.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only days present in both series are drawn; label arrays may be shorter and are
        // bounds-checked in drawLine.
        int count = Math.min(highTemperatures.length, lowTemperatures.length);
        if (count == 0) {
            return;
        }
        // Starts at -Float.MAX_VALUE because Float.MIN_VALUE is the smallest positive float, which
        // would break all-negative data.
        float max = -Float.MAX_VALUE;
        float min = Float.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            max = Math.max(max, Math.max(highTemperatures[i], lowTemperatures[i]));
            min = Math.min(min, Math.min(highTemperatures[i], lowTemperatures[i]));
        }
        // Room for a text above the highest point and below the lowest one.
        float textSpace = textPaint.getTextSize() + dotRadius * 2;
        float top = getPaddingTop() + textSpace;
        // Both series share one scale, so a low never plots above its day's high.
        float bottom = getHeight() - getPaddingBottom() - textSpace;

        canvas.save();
        canvas.translate(drawTranslateX, 0);
        // The clip grows with progress: with 7 days, 100px items and progress 0.5, x from 0 to 350
        // in shifted coordinates is visible.
        canvas.clipRect(0, 0, count * itemWidth * progress, getHeight());
        drawLine(canvas, highTemperatures, highStrings, count, max, min, top, bottom, highPaint, true);
        drawLine(canvas, lowTemperatures, lowStrings, count, max, min, top, bottom, lowPaint, false);
        canvas.restore();
    }

    void drawLine(Canvas canvas, float[] temperatures, String[] strings, int count, float max, float min,
                  float top, float bottom, Paint paint, boolean textAbove) {
        path.reset();
        for (int i = 0; i < count; i++) {
            float x = itemWidth * (i + 0.5f);
            // Equal max and min would divide by zero, so a flat chart sits at mid-height;
            // otherwise with min 10, max 30, top 40 and bottom 240, a value of 20 lands at 240 -
            // 0.5 × 200 = 140.
            float y = max == min ? (top + bottom) / 2 : bottom - (temperatures[i] - min) / (max - min) * (bottom - top);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            // One paint draws dots filled and the path stroked, so the style is set on each pass
            // of the loop and switched to STROKE after it.
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x, y, dotRadius, paint);
            if (i < strings.length && strings[i] != null) {
                // drawText's y is the baseline, so text below the dot also adds the text size.
                float textY = textAbove ? y - dotRadius * 2 : y + dotRadius * 2 + textPaint.getTextSize();
                canvas.drawText(strings[i], x, textY, textPaint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }
}
