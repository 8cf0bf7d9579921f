/*
 * Records when something was last shown and reports whether more than a fixed interval has passed
 * since. Until markShown is first called, it always reports expired.
 */
package caldaria.timer;

public class Throttle {

    private long lastShownMillis = -1;
    
    private long intervalMillis;

    public Throttle(long millis) {
        if (millis <= 0) {
            throw new IllegalArgumentException("limit time must > 0");
        }
        this.intervalMillis = millis;
    }

    public boolean isExpired() {
        // The comparison is strict: exactly intervalMillis after the last show it is still not
        // expired.
        return lastShownMillis < 0 || System.currentTimeMillis() - lastShownMillis > intervalMillis;
    }

    public void markShown() {
        this.lastShownMillis = System.currentTimeMillis();
    }
}
