package com.veldavia.channel.wea2ther.forecast;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does: the manifest's launcher, with a device location and the
 * location permission granted, against the stand-in server. It follows each screen the app opens
 * until the weather page is filled and prints what each screen shows. Run it with the command in
 * the README; it is not one of the tests.
 */
public class AppHost extends AppTestBase {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the launcher starts, so the app reads the location
        // without asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // The coordinates can be set with -Dlat and -Dlon; these defaults are used when they are
        // absent.
        location.setLatitude(Double.parseDouble(System.getProperty("lat", "40.7")));
        location.setLongitude(Double.parseDouble(System.getProperty("lon", "-74.0")));
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // At most five screens are followed, so screens that keep opening each other still end; a
        // null intent means no screen was started.
        for (int screen = 0; intent != null && screen < 5; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            final Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // The weather page is done once its temperature text is there; other screens once they
            // finish or open the next one.
            final View high = activity.findViewById(R.id.summaryHighLowTv);
            // Peeking leaves the started intent queued, so getNextStartedActivity below still
            // returns it.
            waitFor(() -> activity.isFinishing() || (high == null ? shadowOf(app).peekNextStartedActivity() != null
                    : ((TextView) high).getText().length() > 0));
            StringBuilder texts = new StringBuilder();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("== " + type.getSimpleName() + texts);
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    /**
     * Hidden views and everything under them are skipped; non-empty texts are added depth-first in
     * child order.
     */
    static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
