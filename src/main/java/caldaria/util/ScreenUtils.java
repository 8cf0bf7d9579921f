/*
 * Reads screen measures from the context's resources: the status bar height from the system
 * dimension, and the display height in pixels.
 */
package caldaria.util;

import android.content.Context;

public class ScreenUtils {

    /**
     * Zero when the system has no status_bar_height dimension.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
