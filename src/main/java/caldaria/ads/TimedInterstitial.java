/*
 * Interstitial paced by a 90-second throttle: show is allowed when no ad has been shown yet, or
 * when more than 90,000 ms have passed since the last one. One lazily created instance is shared.
 */
package caldaria.ads;

import caldaria.timer.Throttle;

public class TimedInterstitial extends InterstitialBase {


    public static Interstitial getInstance() {

        if (instance != null) {
            return instance;
        } else {

            instance = new TimedInterstitial();
            return instance;
        }
    }

    /**
     * 90_000 ms is 90 seconds between shows.
     */
    Throttle throttle = new Throttle(90_000l);

    private static Interstitial instance;

    private TimedInterstitial() {


    }

    @Override
    protected boolean canShow() {
        return throttle.isExpired();
    }

    @Override
    public void markShown() {
        throttle.markShown();
    }
}
