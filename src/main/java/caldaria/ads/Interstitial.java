/*
 * Contract for showing an interstitial and hearing back when it opens and when the attempt ends,
 * with or without success.
 */
package caldaria.ads;

public interface Interstitial {
    void show(Listener listener);

    interface Listener {
        void onAdOpen();
        void onInsertOver(boolean isOk);
    }
}
