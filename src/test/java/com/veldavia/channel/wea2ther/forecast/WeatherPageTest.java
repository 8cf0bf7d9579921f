/*
 * Tests how the weather page gets its data and what it shows. It fetches from the full source
 * first and uses the simple one when the full source fails, it keeps saved weather for five
 * minutes, and it shows a retry page when there is nothing to fall back on. Stopping and
 * restarting the local server on the same port simulates failures, and every test that stops the
 * server restarts it in a finally block so later tests can reach it again. The helpers read view
 * text and list sizes, and they find the weather fragment and the child fragment tagged for the
 * no-data state. Further tests cover the three-step guide, the page clock and the home button.
 */
package com.veldavia.channel.wea2ther.forecast;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veldavia.channel.wea2ther.forecast.dataremote.YahooPrivateApi;
import com.veldavia.channel.wea2ther.forecast.function.Setting;
import com.veldavia.channel.wea2ther.forecast.orm.PriWeather;
import com.veldavia.channel.wea2ther.forecast.orm.PubWeather;
import com.veldavia.channel.wea2ther.forecast.pages.MainActivity;
import com.veldavia.channel.wea2ther.forecast.pages.weather.NoWeatherDataFragment;
import com.veldavia.channel.wea2ther.forecast.pages.weather.StrongWeatherFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import caldaria.util.TimeUtils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WeatherPageTest extends AppTestBase {

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int items(Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    /**
     * Returns the first StrongWeatherFragment attached to the activity, or null if there is none.
     */
    static StrongWeatherFragment page(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StrongWeatherFragment) {
                return (StrongWeatherFragment) fragment;
            }
        }
        return null;
    }

    static Fragment noData(MainActivity activity) {
        // Throws a NullPointerException when no weather fragment is attached, and returns null
        // while the page shows data.
        return page(activity).getChildFragmentManager().findFragmentByTag("NoWeatherDataFragment");
    }

    @Test
    public void pageIsFilledFromTheFullSource() throws Exception {
        saveCity("London", "44418", true);
        final MainActivity activity = start();
        waitFor(() -> text(activity, R.id.titleTv).equals("London"));

        // A full-source fetch saves a PriWeather record and no PubWeather record for the city.
        assertNotNull(PriWeather.getLastUpdateWeather("44418"));
        assertNull(PubWeather.getLastUpdatedWeather("44418"));
        for (int id : new int[]{R.id.summaryConditionTv, R.id.summaryHighLowTv, R.id.summaryUpdateTimeTv, R.id.detailWindTv,
                R.id.detailPressureTv, R.id.detailVisibilityTv, R.id.detailHumidityTv, R.id.sunRiseTv, R.id.sunSetTv}) {
            assertFalse(text(activity, id).isEmpty());
        }
        assertTrue(items(activity, R.id.hourlyRv) > 0);
        assertTrue(items(activity, R.id.dailyRv) > 0);
    }

    @Test
    public void simpleSourceIsUsedWhenTheFullOneFails() throws Exception {
        // Once the server refuses the full source, the page falls back to the simple one, whose
        // data is saved as PubWeather.
        server.setRefuseFullSource(true);
        saveCity("London", "44418", true);
        final MainActivity activity = start();
        waitFor(() -> text(activity, R.id.titleTv).equals("London"));

        assertNotNull(PubWeather.getLastUpdatedWeather("44418"));
        assertNull(PriWeather.getLastUpdateWeather("44418"));
        // The high and low read as, for example, "-3° / 12°", and either number may be negative.
        assertTrue(text(activity, R.id.summaryHighLowTv).matches("-?\\d+° / -?\\d+°"));
        assertTrue(items(activity, R.id.dailyRv) > 0);
        // the simple source has no hourly forecast, so its strip is hidden
        assertEquals(View.GONE, activity.findViewById(R.id.hourlyFl).getVisibility());
    }

    @Test
    public void savedDataIsFetchedAgainOnlyAfterFiveMinutesAndStaysWhenBothSourcesFail() throws Exception {
        saveCity("London", "44418", true);
        // Fetched while the server is still up, so the city has a saved record before the server
        // is stopped.
        YahooPrivateApi.getWeatherData("44418");
        PriWeather saved = PriWeather.getLastUpdateWeather("44418");
        server.stop();
        try {
            // Four minutes old is still fresh, so opening the page must not start a fetch, which
            // would fail against the stopped server and show a toast.
            saved.lastUpdateUtcTime = TimeUtils.currentUtcTime() - 4 * 60 * 1000;
            saved.save();
            MainActivity fresh = start();
            waitFor(() -> text(fresh, R.id.titleTv).equals("London"));
            // a fetch, had one started, would have failed by now
            Thread.sleep(500);
            // Runs any queued main-thread work, so a toast from a failed fetch would already be
            // showing before the check.
            waitFor(() -> true);
            assertNull(ShadowToast.getLatestToast());

            // Six minutes old is stale, so the page fetches, both sources fail, and the saved data
            // stays on screen with a toast.
            saved.lastUpdateUtcTime = TimeUtils.currentUtcTime() - 6 * 60 * 1000;
            saved.save();
            final MainActivity stale = start();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(stale.getString(R.string.can_not_visit_server_show_last_tip_pull_refresh), ShadowToast.getTextOfLatestToast());
            assertEquals("London", text(stale, R.id.titleTv));
            assertEquals(text(fresh, R.id.summaryConditionTv), text(stale, R.id.summaryConditionTv));
            // Because saved data exists, the retry page is not shown.
            assertNull(noData(stale));
        } finally {
            server.start(port);
        }
    }

    @Test
    public void failureWithNothingSavedShowsRetryPage() throws Exception {
        saveCity("London", "44418", true);
        server.stop();
        final MainActivity activity;
        try {
            activity = start();
            // With nothing saved and the server stopped, the page falls back to the no-data
            // fragment and shows a toast.
            waitFor(() -> noData(activity) != null);
            assertEquals(activity.getString(R.string.weather_refresh_no_data), ShadowToast.getTextOfLatestToast());
        } finally {
            server.start(port);
        }
        assertTrue(noData(activity) instanceof NoWeatherDataFragment);
        // Retrying with the server back up removes the no-data fragment and saves a full-source
        // record.
        activity.findViewById(R.id.retryTv).performClick();
        waitFor(() -> noData(activity) == null);
        assertEquals("London", text(activity, R.id.titleTv));
        assertNotNull(PriWeather.getLastUpdateWeather("44418"));
    }

    @Test
    public void guideShowsThreeStepsOverTheFirstWeatherThenFadesAwayForGood() throws Exception {
        saveCity("London", "44418", true);
        final MainActivity activity = start();
        final View decor = activity.getWindow().getDecorView();
        waitFor(() -> decor.findViewById(R.id.okTv) != null);
        // The guide records that it has been shown as soon as it appears, which is why the second
        // page opened below shows no guide.
        assertTrue(Setting.instance.isHasShowNewHelp());

        View ok = decor.findViewById(R.id.okTv);
        ok.performClick();
        // After the first OK and a second of fades, the pull-refresh step is hidden and the
        // switch-location step is fully shown.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, decor.findViewById(R.id.guidePullRefreshLl).getAlpha(), 0);
        assertEquals(1f, decor.findViewById(R.id.switchLocationLl).getAlpha(), 0);
        ok.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, decor.findViewById(R.id.guideUpDownDetailLl).getAlpha(), 0);
        ok.performClick();
        // After the third OK the guide stays in place until its fade-out finishes, and is then
        // removed from the window.
        assertNotNull(decor.findViewById(R.id.okTv));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(decor.findViewById(R.id.okTv));

        final MainActivity again = start();
        waitFor(() -> text(again, R.id.titleTv).equals("London"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(again.getWindow().getDecorView().findViewById(R.id.okTv));
    }

    @Test
    public void pageClockShowsTheTimeOfNow() throws Exception {
        saveCity("London", "44418", true);
        // fresh saved weather is shown at once, so only the clock writes the time afterwards
        YahooPrivateApi.getWeatherData("44418");
        final MainActivity activity = start();
        assertEquals("London", text(activity, R.id.titleTv));
        waitFor(() -> activity.getPagesTime() != null);

        // Uses the JVM's default zone and locale, the same defaults the page clock is expected to
        // read.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        long now = System.currentTimeMillis();
        assertEquals(activity.getPagesTime(), text(activity, R.id.currentTimeTv));
        // One minute earlier is also accepted in case the minute changes between the page writing
        // its time and this check; a time written at 10:59:59.9 and checked at 11:00:00.1 passes
        // as "10:59".
        assertTrue(activity.getPagesTime().equals(format.format(new Date(now)))
                || activity.getPagesTime().equals(format.format(new Date(now - 60 * 1000))));
    }

    @Test
    public void backHomeOpensTheDevicesLauncher() {
        saveCity("London", "44418", true);
        MainActivity activity = start();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "com.example.launcher.Home";
        // Registers a launcher for the home intent, so that intent resolves to an activity.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(home, launcher);
        // With activity checking on, starting an intent that resolves to nothing throws instead of
        // being recorded, so backHome must start the home intent that was registered above.
        shadowOf(activity.getApplication()).checkActivities(true);

        activity.backHome();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
