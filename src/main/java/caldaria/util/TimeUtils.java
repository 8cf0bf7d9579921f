package caldaria.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * The device's wall-clock time shifted to UTC, in milliseconds.
     */
    public static long currentUtcTime() {
        long now = System.currentTimeMillis();
        // In a zone at +3 h the result is 10,800,000 ms less than currentTimeMillis.
        return now - TimeZone.getDefault().getOffset(now);
    }

    /**
     * Turns a time taken by currentUtcTime back into the device's local time.
     */
    public static long utcToLocalTime(long utcTime) {
        // The offset is taken at the given instant, so near a daylight-saving change it can differ
        // by an hour from the one currentUtcTime used.
        return utcTime + TimeZone.getDefault().getOffset(utcTime);
    }

    public static String formatTime(Calendar calendar) {
        // A new formatter each call, since SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }
}
