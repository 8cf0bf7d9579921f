/*
 * Drives the weather notification end to end on Robolectric: a click on the drawer's notification
 * switch records the setting and requests a service start, and runService hands that request to a
 * fresh WeatherNotificationService. The test then inspects what the NotificationManager shadow
 * holds. serverTemperatureF reads the local test server's simple forecast, so the expected Celsius
 * text is worked out from the same data the service shows. The second click reverses every step,
 * and a last loop sends start, stop and start to a single service instance.
 */
package com.veldavia.channel.wea2ther.forecast;

import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.veldavia.channel.wea2ther.forecast.function.Setting;
import com.veldavia.channel.wea2ther.forecast.pages.MainActivity;
import com.veldavia.channel.wea2ther.forecast.service.WeatherNotificationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationTest extends AppTestBase {

    /** Runs a start or stop request on a new service, as the host does for an IntentService. */
    static void runService(Intent intent) {
        // Fails with a NullPointerException when nothing was started, because
        // getNextStartedService then returns null and the intent has no component to read.
        assertEquals(WeatherNotificationService.class.getName(), intent.getComponent().getClassName());
        // Builds a new service for each request and delivers the intent once, with flags 0 and
        // start id 1.
        Robolectric.buildService(WeatherNotificationService.class, intent).create().startCommand(0, 1);
    }

    /** The stand-in server's current temperature for a woeid, in °F, read from its simple forecast. */
    static int serverTemperatureF(String woeid) throws Exception {
        // URLEncoder writes spaces as "+", so each is swapped for "%20"; "woeid=1118370" becomes
        // "woeid%3D1118370" and "*" is left as it is.
        String q = URLEncoder.encode("select * from weather.forecast where woeid=" + woeid, "UTF-8").replace("+", "%20");
        try (InputStream in = new URL("http://127.0.0.1:" + port + "/v1/public/yql?q=" + q).openStream()) {
            // The "\A" delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body makes next() throw.
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // Walks query.results.channel.item.condition and reads temp as an int; any missing
            // level in between ends in a NullPointerException.
            return JSON.parseObject(body).getJSONObject("query").getJSONObject("results").getJSONObject("channel")
                    .getJSONObject("item").getJSONObject("condition").getIntValue("temp");
        }
    }

    @Test
    public void drawerSwitchPostsAndClearsTheWeatherNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Tokyo alone carries the true flag, and it is the city the notification is expected to
        // name.
        saveCity("Berlin", "638242", false);
        saveCity("Tokyo", "1118370", true);
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwitchCompat notificationSc = activity.findViewById(R.id.notificationSc);
        // The switch starts off while no notification has been requested.
        assertFalse(notificationSc.isChecked());

        notificationSc.performClick();
        // Runs the work the click posted to the main thread before the setting is read.
        shadowOf(getMainLooper()).idle();
        assertTrue(Setting.instance.isStartNotification());
        long started = System.currentTimeMillis();
        runService(shadowOf(app).getNextStartedService());
        waitFor(() -> shadowOf(nm).size() == 1);
        // The notification must not appear any sooner than five seconds after the service was
        // given the request.
        assertTrue(System.currentTimeMillis() - started >= 5000);

        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        // The ongoing flag keeps the notification from being swiped away.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // contentView is a RemoteViews, so it is inflated into real views before its text can be
        // read.
        View content = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("Tokyo", ((TextView) content.findViewById(R.id.locationTv)).getText().toString());
        assertEquals(app.getString(R.string.app_name), ((TextView) content.findViewById(R.id.appNameTv)).getText().toString());
        // Converts with rounding, e.g. 77°F gives (77 - 32) * 5 / 9 = 25, shown as "25°", and 33°F
        // gives 0.56, which rounds to "1°".
        int celsius = Math.round((serverTemperatureF("1118370") - 32) * 5f / 9f);
        assertEquals(celsius + "°", ((TextView) content.findViewById(R.id.temperatureTv)).getText().toString());

        // the switch keeps its state for the next drawer
        SwitchCompat nextSwitch = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.notificationSc);
        assertTrue(nextSwitch.isChecked());

        // Clicks the first activity's switch again, turning it off; the stop request then goes
        // through the same service path.
        notificationSc.performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(Setting.instance.isStartNotification());
        runService(shadowOf(app).getNextStartedService());
        waitFor(() -> shadowOf(nm).size() == 0);

        // start, stop and start again handled by one service instance
        WeatherNotificationService one = Robolectric.buildService(WeatherNotificationService.class).create().get();
        Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        for (String action : new String[]{"start_notification", "stop_notification", "start_notification"}) {
            handle.invoke(one, new Intent(action));
        }
    }
}
