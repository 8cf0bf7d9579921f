package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the ads SDK's banner AdView. A load "succeeds" with a blank ad: a plain grey area of
 * the ad size's height, reported through the listener from the main looper, never on the caller's
 * own stack. A destroyed view reports nothing.
 */
public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private AdSize adSize = AdSize.SMART_BANNER;
    private String adUnitId;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads even with no ad unit ID set; the ads SDK's loadAd throws IllegalStateException then.
     */
    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (getChildCount() == 0) {
                    View blank = new View(getContext());
                    blank.setBackgroundColor(Color.LTGRAY);
                    int height = (int) (adSize.heightDp * getResources().getDisplayMetrics().density + 0.5f);
                    addView(blank, new LayoutParams(LayoutParams.MATCH_PARENT, height));
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
