/*
 * Lazily creates one shared holder for an interstitial ad tied to the application context and sets
 * its ad unit id on the first call. Later calls return that same instance and ignore both
 * arguments.
 */
package caldaria.ads;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

public class AdManager {
    private static AdManager instance;

    public static AdManager getInstance(Application application, String ad_id) {
        if (instance != null) {
            return instance;
        } else {
            Context ctx = application.getApplicationContext();
            instance = new AdManager();
            instance.ad = new InterstitialAd(ctx);
            instance.ad.setAdUnitId(ad_id);

            return instance;
        }
    }

    InterstitialAd ad;

    private AdManager() {
    }

    public InterstitialAd getAd() {
        return ad;
    }
}
