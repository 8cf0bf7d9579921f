package com.veldavia.channel.wea2ther.forecast.pages.processcondition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Both overrides only call the superclass, so all layout and behaviour come from
 * caldaria.pages.BaseFragment.
 */
public class NoConnectFragment extends caldaria.pages.BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
