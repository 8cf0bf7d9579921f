/*
 * Every Robolectric test class here builds on this base: it gets one shared local weather server,
 * a teardown of the app's static state after each test, a polling wait that drives the main
 * looper, and a helper that stores a city. The @BeforeClass hook runs for each test class, but a
 * null check means the server is built on the first run and reused by every later class in the
 * same JVM. Tests start an activity, call waitFor until the app's asynchronous work shows on
 * screen, then assert; resetApp runs after each test in any case.
 */
package com.veldavia.channel.wea2ther.forecast;

import android.os.Looper;

import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.thread.ThreadEnforcer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orm.SugarContext;
import com.veldavia.channel.wea2ther.forecast.function.RxBus;
import com.veldavia.channel.wea2ther.forecast.orm.OrmCity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.WeatherServer;

import static org.junit.Assert.fail;

/**
 * Runs the app in Robolectric against the stand-in server, which is started once and set as the
 * app's server before the first Application is made. The app's singletons keep the Application
 * they were made with, so they are cleared after each test for the next one's Application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so one instance is shared by all test classes in the JVM; it stays null until the
     * first startServer.
     */
    protected static WeatherServer server;
    /**
     * Kept so that a test which stops the server can start it again on the same address.
     */
    protected static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new WeatherServer();
            // Port 0 lets the server pick a free port, which start returns.
            port = server.start(0);
            System.setProperty("weather.server", "http://127.0.0.1:" + port);
            // The JVM-wide HTTP proxy properties also point at the server, so plain-HTTP requests
            // to other hosts that honour these properties reach it as well.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
        }
    }

    @After
    public void resetApp() throws Exception {
        // Turns off a switch a test may have set on the shared server, so the next test starts
        // with the server's normal behaviour.
        server.setRefuseFullSource(false);
        for (String name : new String[]{"caldaria.rate.AppRater.instance", "caldaria.rate.RatePrompt.instance",
                "caldaria.ads.TimedInterstitial.instance", "caldaria.ads.AdManager.instance",
                "com.veldavia.channel.wea2ther.forecast.function.datahelper.BaseHelper.baseHelper",
                "com.veldavia.channel.wea2ther.forecast.pages.weather.WeatherInfoHelper.weatherInfoHelper",
                "com.veldavia.channel.wea2ther.forecast.dataweather.WeatherDataCenter.weatherDataCenter",
                "com.veldavia.channel.wea2ther.forecast.service.WeatherNotificationService.timer"}) {
            // Each entry is a class name and a static field name split at the last dot. A class or
            // field that cannot be found throws here and fails the teardown.
            int dot = name.lastIndexOf('.');
            Field field = Class.forName(name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
            field.setAccessible(true);
            // A Timer is cancelled before it is dropped; otherwise its thread would keep running
            // scheduled tasks into later tests.
            if (field.get(null) instanceof java.util.Timer) {
                ((java.util.Timer) field.get(null)).cancel();
            }
            field.set(null, null);
        }
        Field bus = RxBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        // A fresh bus replaces the static one, so handlers registered by this test's activities do
        // not get events posted in later tests.
        bus.set(null, new Bus(ThreadEnforcer.ANY));
        ImageLoader.getInstance().destroy();
        SugarContext.terminate();
    }

    /** Runs the main looper until the condition holds, letting the app's background work finish. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        ShadowLooper looper = org.robolectric.Shadows.shadowOf(Looper.getMainLooper());
        // 200 rounds of idling plus a 50 ms sleep give about the 10 s named in the failure
        // message.
        for (int i = 0; i < 200; i++) {
            looper.idle();
            // The check comes after idle, so results that background threads posted to the main
            // thread have already been handled.
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("condition not met in 10 s");
    }

    protected static OrmCity saveCity(String name, String woeid, boolean preferred) {
        OrmCity city = new OrmCity();
        city.name = name;
        city.woeid = woeid;
        city.preferred = preferred;
        OrmCity.save(city);
        return city;
    }
}
