/*
 * These tests drive LocateActivity through each way it can start. A GPS fix near London is looked
 * up and saved as the preferred city before MainActivity opens. A city that is already preferred
 * skips locating. Having no provider, or a failed lookup, leads to AddCityActivity with a message.
 * A refused or cancelled permission request leads there too. Each test sets up the permission and
 * the location providers through Robolectric shadows before it builds the activity, and reads the
 * result from the toasts, from isFinishing and from the queue of started activities.
 */
package com.veldavia.channel.wea2ther.forecast;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.veldavia.channel.wea2ther.forecast.orm.OrmCity;
import com.veldavia.channel.wea2ther.forecast.pages.LocateActivity;
import com.veldavia.channel.wea2ther.forecast.pages.MainActivity;
import com.veldavia.channel.wea2ther.forecast.pages.city.AddCityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

public class LocateTest extends AppTestBase {

    @Test
    public void locatedCityIsSavedAsPreferredAndOpensWeather() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Confirms that Robolectric built the app's own Application class from the manifest.
        assertTrue(app instanceof WeatherApplication);
        // Granting the permission in advance skips the request and rationale path, which the last
        // test covers.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location london = new Location(LocationManager.GPS_PROVIDER);
        london.setLatitude(51.5);
        london.setLongitude(-0.1);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A provider needs to be enabled and to have a last known fix; here 51.5, -0.1 is expected
        // to resolve to London.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, london);

        final ActivityController<LocateActivity> controller = Robolectric.buildActivity(LocateActivity.class).setup();
        // The city lookup finishes later, so the test waits for the activity to finish rather than
        // checking right after setup.
        waitFor(() -> controller.get().isFinishing());

        OrmCity city = OrmCity.getDefaultCity();
        assertEquals("London", city.name);
        assertEquals("44418", city.woeid);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savedPreferredCityGoesStraightToWeather() {
        // With a preferred city already stored, setup finishes on its own: no permission, fix or
        // waiting is needed.
        saveCity("Tokyo", "1118370", true);
        LocateActivity activity = Robolectric.buildActivity(LocateActivity.class).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noFixOrFailedLookupGoesToAddCity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers disabled there is no fix at all.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        // location off: a warning, no fix, a message and the city search
        LocateActivity activity = Robolectric.buildActivity(LocateActivity.class).setup().get();
        // Two toasts are shown: first the warning that location is off, and last the message that
        // no location could be found.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.no_locate_service_msg)));
        assertEquals(app.getString(R.string.can_not_get_location_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(AddCityActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // a network fix whose city lookup fails
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(35.7);
        fix.setLongitude(139.7);
        // Now a network fix exists, but the server is stopped so the lookup of that fix fails.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        ShadowToast.reset();
        server.stop();
        try {
            final LocateActivity failing = Robolectric.buildActivity(LocateActivity.class).setup().get();
            waitFor(() -> failing.isFinishing());
        } finally {
            // Restarting on the same port in finally keeps the shared server reachable for later
            // tests even if the wait fails.
            server.start(port);
        }
        assertEquals(app.getString(R.string.can_not_get_location_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(AddCityActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A failed lookup stores no city.
        assertNull(OrmCity.getDefaultCity());
    }

    @Test
    public void deniedPermissionGoesToAddCity() {
        Application app = RuntimeEnvironment.getApplication();
        // Without the permission, and with the rationale flag set, setup shows the rationale
        // dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        LocateActivity activity = Robolectric.buildActivity(LocateActivity.class).setup().get();

        // the rationale dialog's OK asks for the permission
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the click, so the permission request has been recorded
        // when it is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Robolectric does not answer the request, so the test calls the result callback itself
        // with a denial under the activity's request code.
        activity.onRequestPermissionsResult(LocateActivity.UPDATE_LOCATION,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.locate_permission_deny_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(AddCityActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // cancel on the rationale dialog does the same
        ShadowToast.reset();
        LocateActivity cancelled = Robolectric.buildActivity(LocateActivity.class).setup().get();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(app.getString(R.string.locate_permission_deny_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
        assertEquals(AddCityActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
