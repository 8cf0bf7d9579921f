/*
 * These tests drive the city drawer of MainActivity with two saved cities, London as the preferred
 * one and Tokyo, and check the list rows, the pager pages, the stored preference and the
 * activities and services that get started. start() saves the cities and waits until the list is
 * bound; the small helpers then read a row, a row's text, a page's city or the next started
 * activity. The list has one row per city plus a trailing add row, so two cities give three rows.
 * Each test gets a new instance and a fresh app from the base class.
 */
package com.veldavia.channel.wea2ther.forecast;

import android.app.Application;
import android.content.DialogInterface;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldavia.channel.wea2ther.forecast.function.RxBus;
import com.veldavia.channel.wea2ther.forecast.orm.OrmCity;
import com.veldavia.channel.wea2ther.forecast.pages.MainActivity;
import com.veldavia.channel.wea2ther.forecast.pages.city.AddCityActivity;
import com.veldavia.channel.wea2ther.forecast.pages.weather.BaseWeatherFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.TimeZone;

import static android.os.Looper.getMainLooper;
import static com.veldavia.channel.wea2ther.forecast.AboutTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the city drawer of MainActivity (SettingAndCityFragment). */
public class DrawerTest extends AppTestBase {
    Application app = RuntimeEnvironment.getApplication();
    RecyclerView cityRv;
    ViewPager pager;

    void start(int rows) throws Exception {
        saveCity("London", "44418", true);
        saveCity("Tokyo", "1118370", false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        cityRv = activity.findViewById(R.id.cityRv);
        pager = activity.findViewById(R.id.entryViewPager);
        // Both parts are checked because the adapter count can be right before the RecyclerView
        // has laid out the last row, and row() is null until it has.
        waitFor(() -> cityRv.getAdapter().getItemCount() == rows && row(rows - 1) != null);
    }

    View row(int position) {
        RecyclerView.ViewHolder holder = cityRv.findViewHolderForAdapterPosition(position);
        // Null when the position has no bound view holder, for example a row scrolled out of view.
        return holder == null ? null : holder.itemView;
    }

    String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    String page(int position) {
        // Gives the city name of the fragment the pager's adapter returns for a position, which
        // tells the page order.
        return ((BaseWeatherFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position)).getOrmCity().name;
    }

    String started() {
        // Pops one entry off the queue of started activities, so each call consumes one; it fails
        // with a NullPointerException if nothing was started.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void citiesShowWeatherOpenTheirPageAndOneBecomesPreferred() throws Exception {
        start(3);
        // Waits until both city rows show a fetched temperature such as "21°" or "-3°".
        waitFor(() -> text(0, R.id.conditionTv).matches("-?\\d+°") && text(1, R.id.conditionTv).matches("-?\\d+°"));
        assertEquals("Tokyo", text(1, R.id.nameTv));
        assertNotNull(((ImageView) row(1).findViewById(R.id.conditionIv)).getDrawable());
        click(row(1));
        // Tapping a city row moves the pager to that city's page; Tokyo is at index 1.
        assertEquals(1, pager.getCurrentItem());

        // Earlier services are cleared, so the services checked below can only come from the
        // change of preferred city.
        shadowOf(app).clearStartedServices();
        // Outside edit mode, the action icon makes a city preferred; Tokyo then moves to the top
        // of the list and becomes the first page.
        click(row(1).findViewById(R.id.actionIv));
        assertEquals("Tokyo", text(0, R.id.nameTv));
        assertEquals("Tokyo London", page(0) + " " + page(1));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(1, OrmCity.find(OrmCity.class, "preferred > ?", "0").size());
        assertEquals("Tokyo", OrmCity.getDefaultCity().name);
        // Nothing is started at once: only after the looper has run 2 s ahead do the stop and then
        // the start action appear, in that order.
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("stop_notification", shadowOf(app).getNextStartedService().getAction());
        assertEquals("start_notification", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void editModeDeletesCitiesButNeverTheLast() throws Exception {
        start(3);
        // The edit toggle is in the list's parent layout, not in a row.
        View edit = ((View) cityRv.getParent()).findViewById(R.id.editLl);
        click(edit);
        // Edit mode removes the add row, so three rows become two.
        assertEquals(2, cityRv.getAdapter().getItemCount());
        // In edit mode the action icon deletes a row. Deleting London, the preferred city, leaves
        // Tokyo as the default city and the pager's only page.
        click(row(0).findViewById(R.id.actionIv));
        waitFor(() -> cityRv.getAdapter().getItemCount() == 1 && row(0) != null);
        assertEquals("Tokyo", text(0, R.id.nameTv));
        assertEquals("Tokyo", OrmCity.getDefaultCity().name);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("Tokyo", page(0));

        // Deleting the only city left is refused, so one city stays stored.
        click(row(0).findViewById(R.id.actionIv));
        assertEquals(1, OrmCity.count(OrmCity.class));
        // The first click leaves edit mode, which brings back the add row; the second tries to
        // enter it again with one city and gets only a toast.
        click(edit);
        click(edit);
        assertEquals(app.getString(R.string.no_need_edit_city), ShadowToast.getTextOfLatestToast());
        assertEquals(2, cityRv.getAdapter().getItemCount());
    }

    @Test
    public void addRowOpensAddCityBehindTheRatePromptAndStopsAtTen() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is set for this test and restored in finally, so other tests in the JVM
        // keep their own zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        try {
            start(3);
            // With two cities, the add row opens AddCityActivity straight away.
            click(row(2));
            assertEquals(AddCityActivity.class.getName(), started());

            // Posting a saved city on the "add_city" bus tag is how the drawer learns of a new
            // city; the list grows to four rows.
            RxBus.get().post("add_city", saveCity("Paris", "615702", false));
            waitFor(() -> cityRv.getAdapter().getItemCount() == 4 && row(3) != null);
            click(row(3));
            // This time the add row starts nothing and shows a dialog instead; only its positive
            // button goes on to AddCityActivity.
            assertNull(shadowOf(app).getNextStartedActivity());
            click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            assertEquals(AddCityActivity.class.getName(), started());
            click(pager.findViewById(R.id.addCityIv));
            assertEquals(AddCityActivity.class.getName(), started());

            // Seven more cities make ten in all. Posting just the last one still makes the list
            // reach 11 rows: ten cities plus the add row.
            for (String woeid : new String[]{"1105779", "2151330", "638242", "1940345", "721943", "766273", "1132599"}) {
                saveCity(woeid, woeid, false);
            }
            RxBus.get().post("add_city", OrmCity.last(OrmCity.class));
            waitFor(() -> cityRv.getAdapter().getItemCount() == 11);
            cityRv.scrollToPosition(10);
            waitFor(() -> row(10) != null);
            // At ten cities the add row shows its first child and hides its second, and tapping it
            // shows the maximum-count toast without starting anything.
            assertEquals(View.VISIBLE, ((ViewGroup) row(10)).getChildAt(0).getVisibility());
            assertEquals(View.GONE, ((ViewGroup) row(10)).getChildAt(1).getVisibility());
            click(row(10));
            assertEquals(app.getString(R.string.city_count_is_max_msg), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
