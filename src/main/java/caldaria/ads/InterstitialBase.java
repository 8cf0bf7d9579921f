/*
 * Wraps an InterstitialAd and acts as its ad listener. attach installs the listener and starts the
 * first load. show displays the ad only when the subclass gate and the load state both allow it.
 * The callbacks forward events to the caller's Listener and reload the ad for the next show.
 * Subclasses decide pacing through canShow and markShown.
 */
package caldaria.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;

public abstract class InterstitialBase extends AdListener implements Interstitial {

    /**
     * Held softly so the caller's listener can be reclaimed; each callback checks for null before
     * using it.
     */
    protected Reference<Listener> listenerRef;

    protected InterstitialAd interstitial;

    protected InterstitialBase() {
    }

    /**
     * Must run before show, since show and every callback read interstitial.
     */
    public void attach(InterstitialAd interstitial) {
        this.interstitial = interstitial;
        this.interstitial.setAdListener(this);
        loadAd();
    }

    @Override
    public void show(Listener listener) {
        boolean canShow = canShow();
        boolean isLoadd = interstitial.isLoaded();
        if (canShow && isLoadd) {
            setListener(listener);
            markShown();
            interstitial.setAdListener(this);
            interstitial.show();
        } else {
            // When show is refused, the listener hears failure at once and no later ad event
            // reaches it.
            listener.onInsertOver(false);
        }
    }

    public void setListener(Listener listener) {
        this.listenerRef = new SoftReference<>(listener);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onAdOpen();
        }
    }

    @Override
    public void onAdClosed() {
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onInsertOver(true);
        }
        // Reloads after each close so the next show can find a loaded ad.
        loadAd();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // Retries loading after a failure unless a load is already in progress.
        if (!interstitial.isLoading()) {
            loadAd();
        }
    }

    protected void loadAd() {
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    protected abstract boolean canShow();

    protected abstract void markShown();
}
