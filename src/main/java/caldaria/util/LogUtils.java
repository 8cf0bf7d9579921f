/*
 * Logs messages and errors with stack traces under one tag; a null error message prints as "null".
 */
package caldaria.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "caldaria";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
