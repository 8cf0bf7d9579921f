package com.veldavia.channel.wea2ther.forecast.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows one of a fixed list of choices; each switch moves to the next one, wrapping to the first.
 */
public class SwitchTextView extends AppCompatTextView {

    List<String> contents = new ArrayList<>();
    int index = 0;

    public SwitchTextView(Context context) {
        super(context);
    }

    public SwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces the choices and shows the first one.
     */
    public void setContent(String... contents) {
        this.contents.clear();
        this.contents.addAll(Arrays.asList(contents));
        index = 0;
        showContent();
    }

    /**
     * Shows the given choice; one that is not in the list leaves the current choice shown.
     */
    public void setContent(String content) {
        // A call with one String lands here, not in the varargs form, so it selects a choice
        // rather than making a one-item list; matching uses equals.
        int i = contents.indexOf(content);
        if (i >= 0) {
            index = i;
        }
        showContent();
    }

    public String getContent() {
        if (contents.isEmpty()) {
            // With no choices set, the text already shown is returned.
            return getText().toString();
        }
        return contents.get(index);
    }

    /**
     * Moves to the next choice, so the callback already reads the new one from getContent.
     */
    public void switchContent(Runnable callback) {
        if (!contents.isEmpty()) {
            // Wraps: with three choices, index 2 moves to 0.
            index = (index + 1) % contents.size();
            showContent();
        }
        // The callback runs even when there are no choices to move through.
        if (callback != null) {
            callback.run();
        }
    }

    void showContent() {
        if (!contents.isEmpty()) {
            setText(contents.get(index));
        }
    }
}
