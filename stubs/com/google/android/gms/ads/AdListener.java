package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdListener (Google Mobile Ads, not served here): the callbacks the
 * app overrides, each empty until overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
