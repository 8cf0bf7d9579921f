package com.blankj.utilcode.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Stand-in for utilcode's LocationUtils (com.blankj:utilcode 1.x, not served in this package).
 */
public final class LocationUtils {

    private LocationUtils() {
    }

    /**
     * True when the GPS or the network location provider is enabled.
     */
    public static boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) Utils.getContext().getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
