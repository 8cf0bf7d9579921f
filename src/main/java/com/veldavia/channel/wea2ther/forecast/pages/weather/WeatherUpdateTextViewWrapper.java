/*
 * Writes a last-update label into a TextView given as a UTC time in milliseconds: a time of zero
 * or less clears the text, and any other time is converted to local time, formatted and shown as
 * "[ time word ]" using a string resource. setTextView must be called before updateUi.
 */
package com.veldavia.channel.wea2ther.forecast.pages.weather;

import android.content.Context;
import android.widget.TextView;

import com.veldavia.channel.wea2ther.forecast.R;

import caldaria.util.TimeUtils;

import java.util.Calendar;

public class WeatherUpdateTextViewWrapper {
    TextView textView;
    Context context;

    public WeatherUpdateTextViewWrapper(Context context) {
        this.context = context;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void updateUi(long t) {
        if (t <= 0) {
            textView.setText("");
        } else {
            t = TimeUtils.utcToLocalTime(t);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(t);
            String time = TimeUtils.formatTime(calendar);
            textView.setText(String.format("[ %s %s ]", time, context.getString(R.string.summary_update_time_update_word)));
        }
    }
}
