/*
 * These tests check the unit conversions and text formatting of the data helpers. Some use values
 * typed in by hand; others use data fetched from the local server in both shapes, the simple data
 * and the complete data, for the same city. They also check rules other code relies on: city
 * search results, the order of saved cities, clock arithmetic with wrap-around, and the auto-fit
 * text floor. Setting.instance is one shared object that is changed in place, so a test sets every
 * unit whose text it reads.
 */
package com.veldavia.channel.wea2ther.forecast;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.TypedValue;

import com.alibaba.fastjson.JSON;
import com.veldavia.channel.wea2ther.forecast.dataremote.CityApi;
import com.veldavia.channel.wea2ther.forecast.dataremote.YahooPrivateApi;
import com.veldavia.channel.wea2ther.forecast.dataremote.YahooPublicApi;
import com.veldavia.channel.wea2ther.forecast.dataweather.DateObject;
import com.veldavia.channel.wea2ther.forecast.dataweather.city.CityConverter;
import com.veldavia.channel.wea2ther.forecast.dataweather.city.DataCity;
import com.veldavia.channel.wea2ther.forecast.dataweather.complate.CompleteWeatherData;
import com.veldavia.channel.wea2ther.forecast.dataweather.complate.SunAndMoon;
import com.veldavia.channel.wea2ther.forecast.dataweather.simple.SimpleWeatherData;
import com.veldavia.channel.wea2ther.forecast.function.Setting;
import com.veldavia.channel.wea2ther.forecast.function.datahelper.BaseHelper;
import com.veldavia.channel.wea2ther.forecast.function.datahelper.SimpleDataHelper;
import com.veldavia.channel.wea2ther.forecast.function.datahelper.StrongDataHelper;
import com.veldavia.channel.wea2ther.forecast.orm.OrmCity;
import com.veldavia.channel.wea2ther.forecast.pages.weather.WeatherInfo;
import com.veldavia.channel.wea2ther.forecast.pages.weather.WeatherInfoHelper;
import com.veldavia.channel.wea2ther.forecast.widget.AutoFitTextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 14: the formatting helpers, and rules the jobs rest on. */
public class HelpersTest extends AppTestBase {

    @Test
    public void baseHelperUnitRulesAndConversions() {
        BaseHelper helper = BaseHelper.getBaseHelper();
        // The expected values follow °F to °C with rounding: 68 gives 20, 20 gives -6.67 shown as
        // "-7°", 70 gives 21.1 shown as 21, and 32 gives 0.
        assertEquals(20f, helper.f2c(68), 0.001f);
        assertEquals("-7°", helper.getTemperatureDesWithF(20));
        assertEquals("21° / 0°", helper.getHighLowTemperatureDes(70, 32));
        // The index is the speed in mph and the value is the expected wind level: 0 gives level 0,
        // 1–3 give 1, 4–7 give 2, 8–12 give 3 and 13 gives 4. 72 is the highest speed at level 11,
        // and 73 is the lowest at level 12.
        int[] levels = {0, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 3, 4};
        for (int mph = 0; mph < levels.length; mph++) {
            assertEquals(levels[mph], helper.computeWindLevel(mph));
        }
        assertEquals(11, helper.computeWindLevel(72));
        assertEquals(12, helper.computeWindLevel(73));
        Setting.instance.setWindSpeedUnit("Bft");
        // 10 mph is level 3, and the unit is added after the number.
        assertEquals("3Bft", helper.getWindSpeedDesWithMile(10).toString());
        Setting.instance.setWindSpeedUnit("km/h");
        // 10 mph is about 16.09 km/h, shown as 16, and 90° is shown as E.
        assertEquals("E 16km/h", helper.getWindDes(90, 10).toString());
        // Each entry is a number of degrees followed by the expected name, and the digits are
        // stripped out to get the degrees. The boundaries: 0–7 give N, 8 gives NNE, 352 gives NNW,
        // and 353–359 give N again.
        String[] directions = {"0N", "7N", "8NNE", "180S", "270W", "352NNW", "353N", "359N"};
        for (String direction : directions) {
            int degrees = Integer.parseInt(direction.replaceAll("\\D", ""));
            assertEquals(direction, degrees + helper.getWindDirectDes(degrees));
        }
    }

    @Test
    public void simpleAndStrongTextsFromServerDataOfBothShapes() throws Exception {
        SimpleWeatherData simple = YahooPublicApi.getWeatherData("44418");
        CompleteWeatherData full = YahooPrivateApi.getWeatherData("44418");
        // The units are set explicitly because an earlier test may have left km/h in the shared
        // setting.
        Setting.instance.setTempUnit("°F");
        Setting.instance.setWindSpeedUnit("mph");
        Setting.instance.setLengthUnit("mile");
        BaseHelper base = BaseHelper.getBaseHelper();

        SimpleDataHelper simpleHelper = new SimpleDataHelper(RuntimeEnvironment.getApplication());
        simpleHelper.setBaseHelper(base);
        simpleHelper.setSimpleWeatherData(simple);
        simpleHelper.setSimpleWeather(simple.condition);
        assertEquals(simple.condition.temp + "°", simpleHelper.getTemperatureDes());
        assertEquals(simpleHelper.getWindDirectDes() + " " + simple.wind.speed + "mph", simpleHelper.getWindDes().toString());
        // The sunrise and sunset times are split at the colon and the space into hour, minute and
        // marker. Sunrise keeps its hour as given, while sunset is expected in 24-hour form, so a
        // sunset at "4:30 pm" should read "16:30".
        String[] rise = simple.astronomy.sunrise.split("[: ]");
        String[] set = simple.astronomy.sunset.split("[: ]");
        assertEquals(rise[0] + ":" + rise[1], simpleHelper.getSunRise());
        assertEquals((Integer.parseInt(set[0]) + 12) + ":" + set[1], simpleHelper.getSunSet());
        // Characters 17 to 25 of the build date, after the weekday and the date, hold the "hh:mm
        // a" time, for example "12:30 AM". The local time should start with the hour without
        // padding, the minute with two digits, then a space.
        LocalTime built = LocalTime.parse(simple.lastBuildDate.substring(17, 25), DateTimeFormatter.ofPattern("hh:mm a", Locale.US));
        assertTrue(simpleHelper.getLocalTime().startsWith(String.format("%d:%02d ", built.getHour(), built.getMinute())));

        StrongDataHelper strongHelper = StrongDataHelper.init(RuntimeEnvironment.getApplication());
        strongHelper.setBaseHelper(base);
        strongHelper.setCompleteWeatherData(full);
        strongHelper.setCompleteWeather(full.observation);
        assertEquals(full.observation.temperature.feelsLike + "°", strongHelper.getFeelLikeTempDes());
        assertEquals(Math.round(full.observation.visibility) + "mile", strongHelper.getVisibilityDes());
        // The observation time is overwritten with a known value at offset +00:00, so the expected
        // text is "12:05 ".
        full.observation.localTime.timestamp = "2026-06-01T12:05:00.000+00:00";
        assertTrue(strongHelper.getLocalTime().startsWith("12:05 "));

        WeatherInfoHelper infoHelper = WeatherInfoHelper.getWeatherInfoHelper();
        WeatherInfo info = new WeatherInfo();
        // The same WeatherInfo is filled first from the simple data and then, below, from the
        // complete data; in each case the info helper must agree with the data helper for that
        // shape.
        info.set(simple);
        infoHelper.setWeatherInfo(info);
        assertEquals(String.format("%.1fhPa", simple.atmosphere.pressure), infoHelper.getPressure());
        // Unlike the simple helper, the info helper pads the sunrise hour to two digits, so a
        // sunrise at hour 7 reads "07".
        assertEquals(String.format("%02d:%s", Integer.parseInt(rise[0]), rise[1]), infoHelper.getSunRise());
        assertEquals(simpleHelper.getSunSet(), infoHelper.getSunSet());
        info.set(full);
        assertEquals(strongHelper.getPressureDes(), infoHelper.getPressure());
        assertEquals(strongHelper.getSunSet(), infoHelper.getSunSet());
    }

    @Test
    public void rulesTheJobsRestOn() throws Exception {
        // An exact name gives one match with its country filled and an empty second admin field. A
        // prefix gives three matches and an unknown name gives none; these counts come from the
        // server's data.
        List<DataCity> one = CityApi.queryCityByName("London", "en");
        assertEquals(1, one.size());
        assertEquals("United Kingdom", one.get(0).countryContent);
        assertEquals("", one.get(0).admin2Content);
        assertEquals(3, CityApi.queryCityByName("Lon", "en").size());
        assertEquals(0, CityApi.queryCityByName("Atlantis", "en").size());
        // A results object with nothing in it converts to null, not to an empty list.
        assertNull(new CityConverter().convertList(JSON.parseObject("{\"query\":{\"results\":{}}}")));

        saveCity("London", "44418", false);
        saveCity("Tokyo", "1118370", true);
        saveCity("Paris", "615702", false);
        List<OrmCity> cities = OrmCity.listWithPreferredFirst();
        // The preferred city comes first whatever order the cities were saved in.
        assertEquals("Tokyo London Paris", cities.get(0).name + " " + cities.get(1).name + " " + cities.get(2).name);

        DateObject time = new DateObject();
        time.hh = 23;
        time.mm = 50;
        // toTimeStr adds seconds to hh:mm. 23:50 plus 59 s stays 23:50 because leftover seconds
        // are dropped; plus 1200 s, which is 20 minutes, wraps to 00:10; and 9:50 plus 900 s gives
        // 10:05, padded to two digits.
        assertEquals("23:50", time.toTimeStr(59));
        assertEquals("00:10", time.toTimeStr(1200));
        time.hh = 9;
        assertEquals("10:05", time.toTimeStr(900));

        // 7·3600 + 7·60 = 25620 s gives 07:07 in both converters; 86399 s, the last second of a
        // day, gives 23:59.
        assertEquals("07:07", SunAndMoon.second2time(7 * 3600 + 7 * 60));
        assertEquals("07:07", WeatherInfoHelper.second2time(7 * 3600 + 7 * 60));
        assertEquals("23:59", SunAndMoon.second2time(86399));

        SimpleWeatherData midnight = new SimpleWeatherData();
        // 12:30 AM has to read as hour 0, not 12.
        midnight.lastBuildDate = "Sun, 13 Dec 2026 12:30 AM EST";
        assertEquals(0, midnight.getLocalTime().get(Calendar.HOUR_OF_DAY));
        assertEquals("00:30", midnight.getLocalTimeDateObject().toTimeStr(0));
    }

    @Test
    public void autoFitTextStaysAtTheFloorWhenNothingFits() {
        // Text of 40 px in a view 2 px wide can never fit, so the size drops to the floor of 9 px
        // and stays there on every later draw.
        AutoFitTextView view = new AutoFitTextView(RuntimeEnvironment.getApplication());
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        view.setText("Sunny");
        view.layout(0, 0, 2, 200);
        Canvas canvas = new Canvas(Bitmap.createBitmap(2, 200, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 3; i++) {
            view.draw(canvas);
            assertEquals(9f, view.getPaint().getTextSize(), 0);
        }
    }
}
