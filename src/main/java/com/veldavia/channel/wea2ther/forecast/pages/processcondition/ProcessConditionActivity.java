/*
 * Activity whose onCreate only defers to BaseActivity and adds no layout or behaviour of its own.
 */
package com.veldavia.channel.wea2ther.forecast.pages.processcondition;

import android.os.Bundle;

import caldaria.pages.BaseActivity;

public class ProcessConditionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
