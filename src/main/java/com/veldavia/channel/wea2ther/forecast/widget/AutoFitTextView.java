/*
 * A text view that refits its font on every draw. It lowers the paint's text size until the text,
 * measured as one line, fits the padded width and the font's full glyph height fits the padded
 * height, stopping at a floor of 9. It then grows the size back while it still fits, up to the
 * size the paint had at the first fit. setText calls invalidate so that new text goes through this
 * fitting.
 */
package com.veldavia.channel.wea2ther.forecast.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoFitTextView extends AppCompatTextView {

    /**
     * Zero means not yet captured. It is set once from the paint before any shrinking, so later
     * size changes made by callers do not move this ceiling.
     */
    float firstFontSize = 0;

    public AutoFitTextView(Context context) {
        super(context);

    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    boolean isLineHeightEnough() {

        // Bottom minus top spans the tallest glyph extents, which is stricter than the font's
        // ascent-to-descent height.
        float maxH = getPaint().getFontMetrics().bottom - getPaint().getFontMetrics().top;
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return maxH <= h;
    }

    boolean isAllLineWidthEnough() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();

        float l = getPaint().measureText(getText(), 0, getText().length());

        return l <= w;

    }

    private static final String TAG = "AutoFitTextView";

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        invalidate();
    }

    /**
     * With no text or no laid-out width, nothing can be measured, so the current size is kept.
     */
    void adjustFontSize() {
        if (getText().length() == 0 || getWidth() == 0) {
            return;
        }

        if (firstFontSize == 0) {
            firstFontSize = getPaint().getTextSize();
        }

        // Shrink until the text fits, then grow back up to at most the original size.
        while (true) {
            if (isLineHeightEnough() && isAllLineWidthEnough()) {
                break;
            }
            float s = getPaint().getTextSize();
            getPaint().setTextSize(s - 1);
            // Reaching 9 stops shrinking even when the text still does not fit.
            if (getPaint().getTextSize() <= 9) {
                break;
            }
        }
        // Grows one step at a time while the text still fits, up to the original size; the last
        // step is undone below, never under the floor of 9.
        while (true) {
            if (!isAllLineWidthEnough() || !isLineHeightEnough()) {
                break;
            }
            float s = getPaint().getTextSize();
            getPaint().setTextSize(s + 1);
            if (s >= firstFontSize) {
                break;
            }
        }
        // For example, with a first size of 20 and text that fits at 18 but not 19, growing goes
        // 18 to 19, fails the check, and this line sets 18.
        getPaint().setTextSize(Math.max(9, getPaint().getTextSize() - 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        adjustFontSize();
        super.onDraw(canvas);
    }
}
