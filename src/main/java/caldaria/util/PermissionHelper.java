/*
 * Location permission helpers: one reports whether the system wants a rationale for fine or coarse
 * location, the other requests fine location under the caller's request code.
 */
package caldaria.util;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

public class PermissionHelper {

    public static boolean shouldShowLocationRationale(Activity activity) {
        // True if either permission needs a rationale.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Asks for fine location only: the caller expects a single grant result.
     */
    public static void requestLocationPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
    }
}
