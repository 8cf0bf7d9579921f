package com.veldavia.channel.wea2ther.forecast.pages.ad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import caldaria.pages.BaseFragment;

/**
 * Both overrides only pass through to the superclass, so all behaviour comes from BaseFragment.
 */
public class NativeAdFragment extends BaseFragment {
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

    return super.onCreateView(inflater, container, bundle);
  }

  @Override public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);

  }
}
