/*
 * Tests the pull-to-refresh header, the interstitial and banner ads, and the rating prompts on the
 * main weather page. Touch events are fed straight to the pull layout, and waitFrames moves the
 * Robolectric clock forward in 10 ms steps so the header's animations can finish. pull combines
 * these into one full refresh and then waits a further second so that any ad has time to close.
 * Ads and prompts are counted through analytics log lines and through the latest dialog that
 * ShadowDialog has recorded. The tests that change the default time zone or locale restore both in
 * a finally block, because both defaults are JVM-wide and would leak into later tests.
 */
package com.veldavia.channel.wea2ther.forecast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.widget.NestedScrollView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.veldavia.channel.wea2ther.forecast.pages.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import caldaria.rate.AppRater;
import caldaria.rate.RatePrompt;
import caldaria.timer.Throttle;
import caldaria.util.ScreenUtils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class RefreshTest extends AppTestBase {

    /**
     * Waits until the title reads London, so callers work with a page that has already been
     * filled.
     */
    static MainActivity loaded() throws Exception {
        saveCity("London", "44418", true);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ((TextView) activity.findViewById(R.id.titleTv)).getText().toString().equals("London"));
        return activity;
    }

    static String header(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.headContentTv)).getText().toString();
    }

    static void touch(MainActivity activity, int action, int y) {
        // Down time and event time are both set to the current uptime, and x is fixed at 100, so
        // only the action and y vary between events.
        long t = SystemClock.uptimeMillis();
        activity.findViewById(R.id.ptrFl).dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
    }

    /** Drags down from y 100 to y, 10 px a move, and keeps the finger down. */
    static void dragTo(MainActivity activity, int y) {
        // Each drag starts with a fresh ACTION_DOWN, so calling dragTo twice without lifting
        // starts a new gesture at y 100. A drag to 500 sends 40 moves, at 110 through 500.
        touch(activity, MotionEvent.ACTION_DOWN, 100);
        for (int at = 110; at <= y; at += 10) {
            touch(activity, MotionEvent.ACTION_MOVE, at);
        }
    }

    /**
     * Lets the clock run in 10 ms frames until the condition holds. The pull header's scroller
     * posts itself again at once while it runs, which waitFor's ShadowLooper.idle() never gets past.
     */
    static void waitFrames(Callable<Boolean> condition) throws Exception {
        // At most 500 frames of 10 ms, so about five seconds of simulated time, pass before the
        // test fails.
        ShadowLooper looper = shadowOf(getMainLooper());
        for (int frame = 0; frame < 500; frame++) {
            // The cap of 50 tasks per frame stops a task that keeps posting itself from holding
            // this loop forever.
            for (int i = 0; i < 50 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            if (condition.call()) {
                return;
            }
            // Moves the shadow clock that SystemClock reads, so timed animations make progress;
            // the short real sleep also lets work on other threads run.
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        fail("condition not met");
    }

    /** A full pull to refresh, until the header says the refresh is complete and the ad, if any, has closed. */
    static void pull(MainActivity activity) throws Exception {
        // A drag to 500 goes far enough that the header reads release_refresh, as the first test
        // shows, so releasing starts a refresh.
        dragTo(activity, 500);
        touch(activity, MotionEvent.ACTION_UP, 500);
        waitFrames(() -> header(activity).equals(activity.getString(R.string.refresh_complete)));
        // The shadow clock moves 10 ms per frame, so this waits about 100 frames after the refresh
        // completes.
        final long until = SystemClock.uptimeMillis() + 1000;
        waitFrames(() -> SystemClock.uptimeMillis() > until);
    }

    static long events(String event) {
        // The trailing space after the name means an event only counts when its name matches in
        // full; a longer name that starts with the same letters is left out.
        return ShadowLog.getLogsForTag("analytics").stream().filter(item -> item.msg.startsWith(event + " ")).count();
    }

    @Test
    public void pullRefreshesOnlyAtTheTopAndTheHeaderFollows() throws Exception {
        final MainActivity activity = loaded();
        NestedScrollView page = (NestedScrollView) activity.findViewById(R.id.nScrollV);
        // Scrolled well below the top, the page itself should take the drag instead of the pull
        // header.
        page.scrollTo(0, 1000);
        dragTo(activity, 400);
        touch(activity, MotionEvent.ACTION_UP, 400);
        // the drag scrolled the page back towards the top instead of pulling the header
        assertTrue(page.getScrollY() > 0 && page.getScrollY() < 1000);
        assertEquals(activity.getString(R.string.pull_refresh), header(activity));
        // No refresh ran, so the refresh event was not logged.
        assertEquals(0, events("userRefreshWeather"));

        page.scrollTo(0, 0);
        // A 50 px pull is not enough to arm a refresh.
        dragTo(activity, 150);
        assertEquals(activity.getString(R.string.pull_refresh), header(activity));
        dragTo(activity, 500);
        assertEquals(activity.getString(R.string.release_refresh), header(activity));
        touch(activity, MotionEvent.ACTION_UP, 500);
        assertEquals(activity.getString(R.string.refreshing), header(activity));
        // The release alone logs a single refresh event, before the refresh has finished.
        assertEquals(1, events("userRefreshWeather"));
        waitFrames(() -> header(activity).equals(activity.getString(R.string.refresh_complete)));
    }

    @Test
    public void ratedUsersGetOneInterstitialPerNinetySeconds() throws Exception {
        MainActivity activity = loaded();
        // Marks the rating as done, so the refresh goes straight to the interstitial ad.
        RatePrompt.getInstance(activity).markRated();
        pull(activity);
        assertEquals(1, events("openAdmobAd"));
        assertEquals(1, events("showAdmobAd"));
        pull(activity);
        // A second refresh right after the first shows no further ad.
        assertEquals(1, events("showAdmobAd"));

        // A throttle with a 100 ms window reports expired before anything is shown, not expired
        // right after markShown, and expired again once the 150 ms sleep has passed the window.
        Throttle throttle = new Throttle(100);
        assertTrue(throttle.isExpired());
        throttle.markShown();
        assertFalse(throttle.isExpired());
        Thread.sleep(150);
        assertTrue(throttle.isExpired());
    }

    @Test
    public void unratedUsersGetTheRatingFlowOnceThenInterstitials() throws Exception {
        // The zone and locale are saved here because the try block replaces both defaults.
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
            Locale.setDefault(Locale.UK);
            MainActivity activity = loaded();
            AppRater rater = AppRater.getInstance();
            // the install's first launch only records its time
            assertEquals('.', launch(rater, activity));
            // The dialog seen before the pull, if any, so a dialog opened by the pull can be told
            // apart by identity.
            Dialog before = ShadowDialog.getLatestDialog();
            pull(activity);
            Dialog rate = ShadowDialog.getLatestDialog();
            assertTrue(rate != before && rate.isShowing());
            assertEquals(rater.message, ((TextView) rate.findViewById(android.R.id.message)).getText().toString());
            // The rate dialog takes the ad's place on this refresh.
            assertEquals(0, events("showAdmobAd"));
            rate.dismiss();

            pull(activity);
            // After the rate dialog has been dismissed, the next refresh opens no new dialog and
            // shows an ad instead.
            assertSame(rate, ShadowDialog.getLatestDialog());
            assertEquals(1, events("showAdmobAd"));
        } finally {
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
    }

    /** Launches once; the dialog it shows: 'R' rate, 'B' block, '.' none. */
    static char launch(AppRater rater, Activity activity) {
        // A launch counts as showing a dialog only if the latest dialog is a different object
        // afterwards.
        Dialog before = ShadowDialog.getLatestDialog();
        rater.onLaunch(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == before) {
            return '.';
        }
        // Dismissed at once, so the next launch starts with nothing showing; a message that
        // matches neither text is reported as '?'.
        dialog.dismiss();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        return message.equals(rater.message) ? 'R' : message.equals(rater.blockMessage) ? 'B' : '?';
    }

    /**
     * Eight launches in the given zone and language, AppRater's preferences reset to a fresh
     * install (firstLaunch 0) or to one first launched long ago (1).
     */
    static String launches(Activity activity, String zone, Locale locale, long firstLaunch) {
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
        Locale.setDefault(locale);
        // Wipes the rater's preference file and writes a single first-launch value; commit writes
        // synchronously, so the next launch reads it.
        activity.getSharedPreferences("key_filtre_rt", Context.MODE_PRIVATE).edit().clear().putLong("firstin", firstLaunch).commit();
        return launches(activity);
    }

    static String launches(Activity activity) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            // Each launch adds one letter, so the result is always eight characters long.
            shown.append(launch(AppRater.getInstance(), activity));
        }
        return shown.toString();
    }

    @Test
    public void ratingDialogsFollowLaunchCountsAndZonesAndBlockingStopsAds() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        try {
            MainActivity activity = loaded();
            AppRater rater = AppRater.getInstance();
            // Here the rate dialog comes on launches 3, 5 and 8, while the ".R.R..R." lines below
            // shift it one launch earlier, to 2, 4 and 7.
            assertEquals("..R.R..R", launches(activity, "America/New_York", Locale.US, 0));
            assertEquals("..R.R..R", launches(activity, "Pacific/Honolulu", Locale.US, 0));
            assertEquals(".R.R..R.", launches(activity, "America/New_York", new Locale("es", "US"), 0));
            assertEquals(".R.R..R.", launches(activity, "America/Halifax", Locale.US, 0));
            // more than 30 minutes after the first launch, the block dialog replaces the rate one
            assertEquals("B.B..B..", launches(activity, "Europe/Berlin", Locale.UK, 1));
            assertEquals(".B.B..B.", launches(activity, "America/Chicago", new Locale("ru", "RU"), 0));
            assertEquals(".B.B..B.", launches(activity, "America/Chicago", new Locale("en", "IN"), 0));
            // Once rated, eight launches show no dialog at all.
            rater.markRated();
            assertEquals("........", launches(activity));

            // Accepting the block dialog with its positive button sets the ad block, after the
            // posted work has been run.
            rater.showBlockDialog(activity);
            ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            assertTrue(rater.isAdBlocked());
            Dialog before = ShadowDialog.getLatestDialog();
            pull(activity);
            // With ads blocked, a refresh opens no dialog and shows no ad.
            assertSame(before, ShadowDialog.getLatestDialog());
            assertEquals(0, events("showAdmobAd"));
        } finally {
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
    }

    @Test
    public void bannerIsAddedOnceLoadedAndPagesLeaveItRoom() throws Exception {
        MainActivity activity = loaded();
        ViewGroup banner = (ViewGroup) activity.findViewById(R.id.bannerFl);
        // The banner holds exactly one AdView child, which gets a non-zero height once it has
        // loaded.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(banner.getHeight() > 0);
        assertEquals(1, events("showAdmobBannerAd"));
        // a refreshed ad loads again into the banner that holds it
        ((AdView) banner.getChildAt(0)).loadAd(new AdRequest.Builder().build());
        shadowOf(getMainLooper()).idle();
        assertEquals(1, banner.getChildCount());
        // Each page fills the drawer less the banner and the status bar; a 1920 px drawer, a 150
        // px banner and a 72 px status bar would leave 1698 px for the summary.
        int pageHeight = activity.findViewById(R.id.drawerLayout).getHeight() - banner.getHeight() - ScreenUtils.getStatusBarHeight(activity);
        View summary = ((ViewGroup) activity.findViewById(R.id.summaryFl)).getChildAt(0);
        assertEquals(pageHeight, summary.getLayoutParams().height);
    }
}
