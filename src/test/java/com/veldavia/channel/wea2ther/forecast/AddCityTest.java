/*
 * Robolectric tests of the add-city page. A debounced search fills a result list, and a picked
 * result is saved as the preferred city, posted on the bus under add_city, and opens the main
 * page. Searches with no match, special characters or a stopped server each show a message, and
 * clearing the text hides the results. In the popular-city grid the saved city is marked and does
 * nothing, while another is added as not preferred.
 */
package com.veldavia.channel.wea2ther.forecast;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.veldavia.channel.wea2ther.forecast.function.RxBus;
import com.veldavia.channel.wea2ther.forecast.orm.OrmCity;
import com.veldavia.channel.wea2ther.forecast.pages.MainActivity;
import com.veldavia.channel.wea2ther.forecast.pages.city.AddCityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddCityTest extends AppTestBase {

    /** Records the cities posted as add_city. */
    public static class AddedCities {
        /**
         * Holds every add_city payload in arrival order.
         */
        final List<Object> cities = new ArrayList<>();

        /**
         * Delivered on the main thread, so the main looper must run before the list is read.
         */
        @Subscribe(tags = {@Tag("add_city")}, thread = EventThread.MAIN_THREAD)
        public void onAddCity(Object city) {
            cities.add(city);
        }
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void searchedCityIsSavedAsPreferredAndOpensWeather() throws Exception {
        AddedCities added = new AddedCities();
        // Registered before the page starts, so the post made on picking a city reaches it.
        RxBus.get().register(added);
        AddCityActivity activity = Robolectric.buildActivity(AddCityActivity.class).setup().get();
        SearchView searchView = activity.findViewById(R.id.searchView);
        final RecyclerView cityRv = activity.findViewById(R.id.cityRv);
        ShadowLooper looper = shadowOf(getMainLooper());

        // only the text standing one second after the last keystroke is queried
        searchView.setQuery("Lo", false);
        // 500ms, then 999ms after "Lon": the second keystroke restarts the one-second wait, so at
        // this point no query is due.
        looper.idleFor(Duration.ofMillis(500));
        searchView.setQuery("Lon", false);
        looper.idleFor(Duration.ofMillis(999));
        // The real sleep gives background work time to finish, so the hidden list shows that no
        // query ran rather than a slow one.
        Thread.sleep(300);
        looper.idle();
        assertFalse(cityRv.isShown());
        // The last millisecond completes the second after "Lon", and only that text is searched.
        looper.idleFor(Duration.ofMillis(1));
        // waitFor polls until the background request's results reach the list.
        waitFor(() -> cityRv.isShown() && cityRv.getChildCount() == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.progressFl).getVisibility());
        assertEquals("London, United Kingdom", text(cityRv.getChildAt(0), R.id.nameCountryTv));
        assertEquals("England", text(cityRv.getChildAt(0), R.id.admin1Tv));
        assertEquals("Long Beach, United States", text(cityRv.getChildAt(1), R.id.nameCountryTv));
        assertEquals("California", text(cityRv.getChildAt(1), R.id.admin1Tv));
        assertEquals("Barcelona, Spain", text(cityRv.getChildAt(2), R.id.nameCountryTv));

        // Robolectric's getCurrentFocus() gives only what a test sets; on a device the search text has it
        shadowOf(activity).setCurrentFocus(searchView.findFocus());
        cityRv.getChildAt(0).performClick();
        looper.idle();
        // The picked result is stored as the default city, and the same object is the one posted
        // on the bus.
        OrmCity city = OrmCity.getDefaultCity();
        assertEquals("London", city.name);
        assertEquals("44418", city.woeid);
        assertEquals(1, added.cities.size());
        assertEquals(city, added.cities.get(0));
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchMessagesAndClearedText() throws Exception {
        // recreated as after a configuration change: the results go to the restored fragment
        AddCityActivity activity = Robolectric.buildActivity(AddCityActivity.class).setup().recreate().get();
        SearchView searchView = activity.findViewById(R.id.searchView);
        final RecyclerView cityRv = activity.findViewById(R.id.cityRv);
        ShadowLooper looper = shadowOf(getMainLooper());
        // One second of looper time passes the debounce.
        searchView.setQuery("Par", false);
        looper.idleFor(Duration.ofSeconds(1));
        waitFor(() -> cityRv.isShown() && cityRv.getChildCount() == 1);

        // no match: a message, the last results stay
        searchView.setQuery("Atlantis", false);
        looper.idleFor(Duration.ofSeconds(1));
        waitFor(() -> activity.getString(R.string.city_not_found_retry_again).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(cityRv.isShown());

        // cleared text hides the results
        searchView.setQuery("", false);
        looper.idle();
        assertFalse(cityRv.isShown());

        // '#', '&' and quotes are searched as typed: no match
        ShadowToast.reset();
        searchView.setQuery("a#b&c'", false);
        looper.idleFor(Duration.ofSeconds(1));
        waitFor(() -> activity.getString(R.string.city_not_found_retry_again).equals(ShadowToast.getTextOfLatestToast()));
        // The progress view is hidden again after a search that found nothing.
        assertEquals(View.GONE, activity.findViewById(R.id.progressFl).getVisibility());

        // the server down: "retry"
        server.stop();
        try {
            searchView.setQuery("Rome", false);
            looper.idleFor(Duration.ofSeconds(1));
            waitFor(() -> activity.getString(R.string.city_can_not_get_data_retry_again).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.start(port);
        }
        // After the failure the list stays hidden and no city was saved.
        assertFalse(cityRv.isShown());
        assertEquals(0, OrmCity.count(OrmCity.class));
    }

    @Test
    public void popularCityIsAddedAndSavedOneLeftAlone() throws Exception {
        // One saved, preferred city that the grid should show as selected.
        saveCity("London", "44418", true);
        AddCityActivity activity = Robolectric.buildActivity(AddCityActivity.class).setup().get();
        final RecyclerView hotCityRv = activity.findViewById(R.id.hotCityRv);
        waitFor(() -> hotCityRv.getChildCount() > 2);
        shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.searchView).findFocus());

        String[] hot = activity.getResources().getStringArray(R.array.hot_location);
        // The grid holds one item per entry of the hot_location array.
        assertEquals(hot.length, hotCityRv.getAdapter().getItemCount());
        assertEquals("New York", text(hotCityRv.getChildAt(0), R.id.nameTv));
        View london = hotCityRv.getChildAt(1).findViewById(R.id.nameTv);
        assertEquals("London", ((TextView) london).getText().toString());
        // A city already saved is shown selected; the others are not.
        assertTrue(london.isSelected());
        assertFalse(hotCityRv.getChildAt(2).findViewById(R.id.nameTv).isSelected());

        // the saved city does nothing
        hotCityRv.getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // No activity is started and the page stays open.
        assertNull(shadowOf(activity).getNextStartedActivity());

        hotCityRv.getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();
        List<OrmCity> cities = OrmCity.listAll(OrmCity.class);
        // Tokyo is stored after London and is not preferred, so the default city is still London.
        assertEquals(2, cities.size());
        assertEquals("Tokyo", cities.get(1).name);
        assertEquals("1118370", cities.get(1).woeid);
        assertFalse(cities.get(1).preferred);
        assertEquals("London", OrmCity.getDefaultCity().name);
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
