/*
 * Shows the no-data layout for a weather page and lets the user retry: a tap on retryTv asks the
 * parent fragment for new weather.
 */
package com.veldavia.channel.wea2ther.forecast.pages.weather;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.veldavia.channel.wea2ther.forecast.R;

import caldaria.pages.BaseFragment;

public class NoWeatherDataFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weather_no_data_fragment, container, false);
        return view;
    }

    @OnClick(R.id.retryTv)
    public void onClick(View view){
        ((StrongWeatherFragment)getParentFragment()).requestNewWeather();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
