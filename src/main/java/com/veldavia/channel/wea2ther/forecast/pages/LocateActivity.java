/*
 * Decides the first city on launch. If a default city is already saved, it opens MainActivity and
 * finishes. Otherwise it shows its layout and, on the first onResume, checks location permission
 * and reads a last-known fix from the GPS or network provider. It then asks CityApi for the city
 * at those coordinates, saves that city as preferred and opens MainActivity. Each failure shown
 * (permission refused, no fix, lookup error) reports a message, opens AddCityActivity and finishes
 * this activity.
 */
package com.veldavia.channel.wea2ther.forecast.pages;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.blankj.utilcode.utils.LocationUtils;
import com.blankj.utilcode.utils.NetworkUtils;
import com.veldavia.channel.wea2ther.forecast.R;
import com.veldavia.channel.wea2ther.forecast.dataremote.CityApi;
import com.veldavia.channel.wea2ther.forecast.dataweather.city.DataCity;
import com.veldavia.channel.wea2ther.forecast.function.FlurryEvent;
import com.veldavia.channel.wea2ther.forecast.orm.OrmCity;
import com.veldavia.channel.wea2ther.forecast.pages.city.AddCityActivity;

import caldaria.pages.BaseActivity;
import caldaria.util.LogUtils;
import caldaria.util.PermissionHelper;
import caldaria.util.RxUtils;

import java.util.List;
import java.util.Locale;

import rx.Subscriber;

public class LocateActivity extends BaseActivity {
    /**
     * Request code shared by both permission request paths; onRequestPermissionsResult acts only
     * on this code.
     */
    public static final int UPDATE_LOCATION = 3;

    /**
     * Set only when no default city exists, so the redirect path never starts location work.
     */
    Runnable resumeTask;
    Location defaultLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrmCity defaultCity = OrmCity.getDefaultCity();
        if (defaultCity != null) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        } else {
            // The theme is applied before setContentView, so the layout is inflated with it.
            setTheme(R.style.AppTheme);
            setContentView(R.layout.locate_activity);

            resumeTask = new Runnable() {
                @Override
                public void run() {
                    startWork();
                }
            };
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nulled after running, so later resumes, for example after the permission dialog closes,
        // do not start the work again.
        if (resumeTask != null) {
            resumeTask.run();
            resumeTask = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == UPDATE_LOCATION) {
            // Only a single granted result counts as consent; anything else, including the empty
            // array Android delivers for an interrupted request, is handled as a refusal.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startWork();
            } else {
                report(R.string.locate_permission_deny_msg);
                startActivity(new Intent(getApplicationContext(), AddCityActivity.class));
                finish();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    void startWork() {
        // All three branches end in updateLocation. The first two only warn first, so a disabled
        // location service or no network does not stop the attempt.
        if (!LocationUtils.isLocationEnabled()) {
            report(getString(R.string.no_locate_service_msg));
            updateLocation(this);
        } else if (!NetworkUtils.isConnected()) {
            report(getString(R.string.can_not_connect_net_msg));
            updateLocation(this);
        } else {
            updateLocation(this);
        }
    }

    void requestUpdateLocation(final Activity activity) {
        // When Android advises showing a rationale, the explanation dialog comes before the
        // request; otherwise the request is made directly.
        if (PermissionHelper.shouldShowLocationRationale(activity)) {
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        PermissionHelper.requestLocationPermission(activity, UPDATE_LOCATION);
                    }
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        report(getString(R.string.locate_permission_deny_msg));
                        startActivity(new Intent(getApplicationContext(), AddCityActivity.class));
                        finish();
                    }
                    // Dismissed whichever button was pressed; the request or the fallback has
                    // already been started.
                    dialog.dismiss();
                }
            };
            // The rationale dialog's positive button asks again; cancel reports the denial and
            // falls back to choosing a city by hand, as a denied request does.
            new AlertDialog.Builder(this).setTitle(R.string.app_name)
                    .setMessage(R.string.locate_reason)
                    .setPositiveButton(getString(R.string.ok), onClickListener)
                    .setNegativeButton(getString(R.string.cancel), onClickListener)
                    .create()
                    .show();
        } else {
            PermissionHelper.requestLocationPermission(activity, UPDATE_LOCATION);
        }
    }

    @SuppressWarnings({"ResourceType"})
    void updateLocation(Activity activity) {
        // Permission is requested only when both fine and coarse are missing; holding either one
        // is enough to go on and read a location.
        boolean shouldRequest = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                &&
                ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
        if (shouldRequest) {
            requestUpdateLocation(activity);
        } else {
            LocationManager lm = (LocationManager) activity.getSystemService(LOCATION_SERVICE);
            // getProviders(true) lists only enabled providers, so a disabled provider is never
            // queried.
            List<String> providers = lm.getProviders(true);
            Location location = null;
            // GPS is tried first and network second. getLastKnownLocation only returns a cached
            // fix and gives null when none exists, so a device with no recent fix ends in the
            // fallback.
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (location == null) {
                if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                    location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }
            if (location == null) {
                report(getString(R.string.can_not_get_location_msg));
                startActivity(new Intent(getApplicationContext(), AddCityActivity.class));
                finish();
            } else {
                setPreferredCity(location);
            }
        }
    }

    void setPreferredCity(Location location) {
        defaultLocation = location;
        // The coordinates are kept in finals so the subscriber can write them onto the returned
        // city.
        final double latitude = defaultLocation.getLatitude();
        final double longt = defaultLocation.getLongitude();

        // The coordinates are sent as decimal strings (51.5 becomes "51.5"), together with the
        // default locale's language code, such as "en".
        CityApi.getCityByLatLongTAysn(String.valueOf(latitude)
                , String.valueOf(longt)
                , Locale.getDefault().getLanguage())
                .compose(RxUtils.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(
                        new Subscriber<DataCity>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed lookup takes the same fallback as having no fix: log,
                                // report, open AddCityActivity and finish.
                                LogUtils.log(e);
                                report(getString(R.string.can_not_get_location_msg));
                                startActivity(new Intent(getApplicationContext(), AddCityActivity.class));
                                finish();
                            }

                            @Override
                            public void onNext(DataCity city) {
                                // The device's own coordinates replace whatever the lookup
                                // returned, and the city is marked preferred before it is saved.
                                // The analytics event then records it as a located city.
                                city.lat = latitude;
                                city.longt = longt;
                                city.preferred = true;
                                OrmCity.save(new OrmCity().set(city));

                                FlurryEvent.addCityLocate(city.name, city.woeid, true);

                                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                finish();
                            }
                        });
    }
}
