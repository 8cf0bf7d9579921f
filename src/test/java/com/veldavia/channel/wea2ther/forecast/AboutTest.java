/*
 * Robolectric tests of the about page: unit rows that cycle through their choices, persist them
 * and change the texts BaseHelper builds; the rate dialog opening the store and blocking ads;
 * feedback needing a mail app; and sharing the main page's weather to an app picked from a grid.
 * click runs the main-looper work a click queues, and install registers fake apps that resolve an
 * intent, so the page has something to launch.
 */
package com.veldavia.channel.wea2ther.forecast;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veldavia.channel.wea2ther.forecast.function.Setting;
import com.veldavia.channel.wea2ther.forecast.function.datahelper.BaseHelper;
import com.veldavia.channel.wea2ther.forecast.pages.AboutActivity;
import com.veldavia.channel.wea2ther.forecast.pages.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import caldaria.rate.AppRater;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: AboutActivity, its unit rows, rate, feedback and share. */
public class AboutTest extends AppTestBase {

    static void click(View view) {
        view.performClick();
        // Idling the main looper runs the work a click posts, so the assertions that follow see
        // its effects.
        shadowOf(getMainLooper()).idle();
    }

    /** Installs a fake app answering the intent, as the package manager lists it. */
    static void install(Intent intent, String packageName) {
        // The package name set here is what later assertions read back from the started intent's
        // component.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void unitRowsCycleAndPersistAndTheTextsFollow() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        BaseHelper helper = BaseHelper.getBaseHelper();
        // Before any click the defaults hold: Celsius, so 70°F reads as 21°, and kilometres, so 10
        // miles reads as 16km.
        assertEquals("Weather Forecast1.2", ((TextView) about.findViewById(R.id.nameVersionTv)).getText().toString());
        assertEquals("21°", helper.getTemperatureDesWithF(70));
        assertEquals("16km", helper.getVisibilityDesWithMile(10));

        // One click on each row moves temperature, wind speed and length to their next choice.
        click(about.findViewById(R.id.temperatureFl));
        click(about.findViewById(R.id.windSpeedFl));
        click(about.findViewById(R.id.lengthFl));
        assertEquals("°F", ((TextView) about.findViewById(R.id.setTempSTv)).getText().toString());
        assertEquals("70°", helper.getTemperatureDesWithF(70));
        assertEquals("10mph", helper.getWindSpeedDesWithMile(10).toString());
        assertEquals("10mile", helper.getVisibilityDesWithMile(10));
        // Each click moves the pressure unit on by one from its hPa default, so 1000 mbar reads as
        // 1000.0mbar, then 750.0mmHg, then 29.5inHg.
        for (String pressure : new String[]{"1000.0mbar", "750.0mmHg", "29.5inHg"}) {
            click(about.findViewById(R.id.pressureFl));
            assertEquals(pressure, helper.getPressureDesWithMbar(1000));
        }

        // A new Setting reads the same preferences file, so matching values show the choices were
        // persisted.
        Setting saved = new Setting(RuntimeEnvironment.getApplication());
        assertEquals("°F mph mile inHg", saved.getTempUnit() + " " + saved.getWindSpeedUnit() + " "
                + saved.getLengthUnit() + " " + saved.getPressureUnit());
        // A new page shows the saved unit, and one more temperature click moves °F back to °C.
        AboutActivity again = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("inHg", ((TextView) again.findViewById(R.id.setPressureSTv)).getText().toString());
        click(again.findViewById(R.id.temperatureFl));
        assertEquals("°C", saved.getTempUnit());
    }

    @Test
    public void rateBlocksAdsAndFeedbackNeedsAMailApp() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Lets the market details link for this package resolve, so the rate button has an
        // activity to start.
        install(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + about.getPackageName())), "com.android.vending");

        click(about.findViewById(R.id.rateTv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button opens the store page for this package and, as the last assertion
        // checks, turns on AppRater's ad block.
        click(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + about.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getComponent().getPackageName());
        assertTrue(AppRater.getInstance().isAdBlocked());

        click(about.findViewById(R.id.feedbackTv));
        // With no app answering mailto the page shows a toast instead of starting an activity.
        assertEquals(about.getString(R.string.no_mail_app), ShadowToast.getTextOfLatestToast());
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mail.example"));
        install(mail, "com.example.mail");
        click(about.findViewById(R.id.feedbackTv));
        assertEquals(Intent.ACTION_SENDTO, shadowOf(about).getNextStartedActivity().getAction());
    }

    @Test
    public void shareSendsThePageWeatherToTheChosenApp() throws Exception {
        // The share text is read only once the main page has loaded its weather, so it matches
        // what the about page sends.
        saveCity("London", "44418", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !main.getShareContent().isEmpty());
        String share = main.getShareContent();
        click(main.findViewById(R.id.aboutFl));
        Intent toAbout = shadowOf(main).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, toAbout).setup().get();

        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        for (String app : new String[]{"a.a", "b.b", "c.c", "d.d", "e.e", "f.f", "com.twitter.android"}) {
            install(send, app);
        }
        click(about.findViewById(R.id.shareTv));
        DialogFragment grid = (DialogFragment) about.getSupportFragmentManager().findFragmentByTag("share");
        RecyclerView shareRv = grid.getDialog().findViewById(R.id.shareRv);
        // The grid starts with six entries; clicking the sixth, position 5, expands it to all
        // seven without closing the dialog.
        waitFor(() -> shareRv.getChildCount() == 6);
        click(shareRv.findViewHolderForAdapterPosition(5).itemView);
        waitFor(() -> shareRv.getChildCount() == 7);
        assertTrue(grid.getDialog().isShowing());

        // After expanding, the first entry launches the last-installed package, and the send
        // carries the main page's share text.
        click(shareRv.findViewHolderForAdapterPosition(0).itemView);
        Intent sent = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.twitter.android", sent.getComponent().getPackageName());
        assertEquals("text/plain", sent.getType());
        assertEquals(share, sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
