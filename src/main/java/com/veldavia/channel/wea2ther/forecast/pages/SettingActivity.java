/*
 * Settings screen showing the setting_activity layout; its adContentFl field is assigned by
 * SettingActivity$$ViewBinder when the binding runs.
 */
package com.veldavia.channel.wea2ther.forecast.pages;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.veldavia.channel.wea2ther.forecast.R;

import caldaria.pages.BaseActivity;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.adContentFl) FrameLayout adContentFl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
    }
}
