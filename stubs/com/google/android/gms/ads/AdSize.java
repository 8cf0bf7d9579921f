package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdSize: the one size the app asks for, a full-width banner of
 * heightDp.
 */
public final class AdSize {
    /**
     * Always 50 dp high, where the ads SDK's smart banner is 32, 50 or 90 dp depending on screen
     * height.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
