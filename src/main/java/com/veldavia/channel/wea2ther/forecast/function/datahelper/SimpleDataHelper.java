/*
 * Formats one SimpleWeatherData and one SimpleWeather for display by pulling out the needed fields
 * and handing them to a BaseHelper. init provides a shared instance, but the constructor is public
 * too. The BaseHelper and both data objects must be supplied through the setters before the
 * getters are used, since the getters dereference them. The no-argument getters forward the stored
 * objects to the one-argument versions, and sunrise and sunset strings are parsed here into
 * seconds with BaseHelper.date2Second.
 */
package com.veldavia.channel.wea2ther.forecast.function.datahelper;

import android.content.Context;

import com.veldavia.channel.wea2ther.forecast.dataweather.simple.SimpleWeather;
import com.veldavia.channel.wea2ther.forecast.dataweather.simple.SimpleWeatherData;

import java.util.Calendar;
import java.util.TimeZone;

public class SimpleDataHelper implements Simple {

    /**
     * Null until init runs; init sets it only on its first call and ignores later Contexts.
     */
    public static SimpleDataHelper simpleDataHelper;

    Context context;
    /**
     * Current observation; wind, atmosphere, astronomy and local time are read from it.
     */
    SimpleWeatherData simpleWeatherData;
    BaseHelper baseHelper;
    /**
     * Forecast entry used by the no-argument condition, temperature and day getters.
     */
    SimpleWeather simpleWeather;


    public static SimpleDataHelper init(Context context) {
        if (simpleDataHelper == null) {
            simpleDataHelper = new SimpleDataHelper(context);
        }
        return simpleDataHelper;
    }

    public static SimpleDataHelper getSimpleDataHelper() {
        return simpleDataHelper;
    }

    public SimpleDataHelper(Context context) {
        this.context = context;
    }

    public void setBaseHelper(BaseHelper baseHelper) {
        this.baseHelper = baseHelper;
    }

    public void setSimpleWeatherData(SimpleWeatherData simpleWeatherData) {
        this.simpleWeatherData = simpleWeatherData;
    }


    public void setSimpleWeather(SimpleWeather simpleWeather) {
        this.simpleWeather = simpleWeather;
    }

    @Override
    public int getConditionBigResId() {
        return getConditionBigResId(simpleWeather);
    }

    @Override
    public int getConditionSmallResId() {
        return getConditionSmallResId(simpleWeather);
    }

    @Override
    public String getConditionDes() {
        return getConditionDes(simpleWeather);
    }

    @Override
    public String getTemperatureDes() {
        return getTemperatureDes(simpleWeather);
    }

    @Override
    public String getHighTemperatureDes() {
        return getHighTemperatureDes(simpleWeather);
    }

    @Override
    public String getLowTemperatureDes() {
        return getLowTemperatureDes(simpleWeather);
    }

    @Override
    public CharSequence getWindDes() {
        return getWindDes(simpleWeatherData);
    }

    @Override
    public String getWindDirectDes() {
        return getWindDirectDes(simpleWeatherData);
    }

    @Override
    public CharSequence getWindSpeedDes() {
        return getWindSpeedDes(simpleWeatherData);
    }

    @Override
    public String getSunRise() {
        return getSunRise(simpleWeatherData);
    }

    @Override
    public String getSunSet() {
        return getSunSet(simpleWeatherData);
    }

    @Override
    public String getPressureDes() {
        return getPressureDes(simpleWeatherData);
    }

    @Override
    public String getVisibilityDes() {
        return getVisibilityDes(simpleWeatherData);
    }

    @Override
    public String getPrecipitationProbabilityDes() {
        return getPrecipitationProbabilityDes(simpleWeather);
    }

    @Override
    public String getHumidityDes() {
        return getHumidityDes(simpleWeatherData);
    }

    @Override
    public String getHighLowTemperatureDes() {
        return getHighLowTemperatureDes(simpleWeather);
    }

    @Override
    public String getLocalTime() {
        return getLocalTime(simpleWeatherData);
    }

    @Override
    public float getSunRiseSetPercentage(SimpleWeatherData simpleWeatherData) {
        // Sunrise and sunset come from the stored simpleWeatherData. Each string is cut at its
        // first space and must contain one, or substring throws.
        String sunriseTimeStr = this.simpleWeatherData.astronomy.sunrise;
        sunriseTimeStr = sunriseTimeStr.substring(0, sunriseTimeStr.indexOf(' '));
        String sunsetTime = this.simpleWeatherData.astronomy.sunset;
        sunsetTime = sunsetTime.substring(0, sunsetTime.indexOf(' '));
        // Sunset gets 12 hours added, so it is read as an afternoon time. Example: sunrise 6:30 is
        // 23400 s, sunset 7:45 becomes 19:45 or 71100 s, and noon is 43200 s, giving 19800 /
        // 47700, about 0.42.
        float sunrise = timeStr2Second(sunriseTimeStr, 0);
        float nowSecond = baseHelper.date2Second(this.simpleWeatherData.getLocalTime());
        float sunset = timeStr2Second(sunsetTime, 12);
        // Times before sunrise or after sunset are clamped first, so the division only runs inside
        // the span and returns a value between 0 and 1.
        if (nowSecond < sunrise) {//还没日出
            return 0f;
        } else if (nowSecond > sunset) {//已经日落了
            return 1f;
        } else {
            //计算时间百分比
            return (nowSecond - sunrise) / (sunset - sunrise);
        }
    }

    /**
     * Splits on the colon and adds offset hours before converting; a missing colon or a
     * non-numeric part throws.
     */
    float timeStr2Second(String time, int offset) {
        String[] timeAttr = time.split(":");
        int hour = Integer.parseInt(timeAttr[0]) + offset;
        int minutes = Integer.parseInt(timeAttr[1]);
        return baseHelper.date2Second(hour, minutes);
    }

    @Override
    public String getSunRise(SimpleWeatherData simpleWeatherData) {
        // Reads the stored simpleWeatherData and returns the text before the first space as given,
        // such as "6:30" from "6:30 am".
        String sunriseTimeStr = this.simpleWeatherData.astronomy.sunrise;
        sunriseTimeStr = sunriseTimeStr.substring(0, sunriseTimeStr.indexOf(' '));
        return sunriseTimeStr;
    }

    @Override
    public String getSunSet(SimpleWeatherData simpleWeatherData) {
        // Turns a value like "7:45 pm" into "19:45" by adding 12 to the hour; the minutes keep
        // their original text.
        String sunsetTime = this.simpleWeatherData.astronomy.sunset;
        sunsetTime = sunsetTime.substring(0, sunsetTime.indexOf(' '));
        String[] timeAttr = sunsetTime.split(":");
        return Integer.parseInt(timeAttr[0]) + 12 + ":" + timeAttr[1];
    }

    @Override
    public int getConditionBigResId(SimpleWeather simpleWeather) {
        // Resource ids and descriptions are looked up by the forecast's condition code.
        return baseHelper.getConditionBigResId(simpleWeather.code);
    }

    @Override
    public int getConditionSmallResId(SimpleWeather simpleWeather) {
        return baseHelper.getConditionSmallResId(simpleWeather.code);
    }

    @Override
    public String getConditionDes(SimpleWeather simpleWeather) {
        return baseHelper.getConditionDes(simpleWeather.code);
    }

    @Override
    public String getTemperatureDes(SimpleWeather simpleWeather) {
        // The value is in Fahrenheit and is converted according to the temperature setting in
        // BaseHelper.
        return baseHelper.getTemperatureDesWithF(simpleWeather.temp);
    }

    @Override
    public String getHighTemperatureDes(SimpleWeather simpleWeather) {
        return baseHelper.getTemperatureDesWithF(simpleWeather.high);
    }

    @Override
    public String getLowTemperatureDes(SimpleWeather simpleWeather) {
        return baseHelper.getTemperatureDesWithF(simpleWeather.low);
    }

    @Override
    public CharSequence getWindDes(SimpleWeatherData simpleWeatherData) {
        // Direction is in degrees and speed in miles per hour, as BaseHelper expects.
        return baseHelper.getWindDes(simpleWeatherData.wind.direction, simpleWeatherData.wind.speed);
    }


    @Override
    public String getWindDirectDes(SimpleWeatherData simpleWeatherData) {
        return baseHelper.getWindDirectDes(simpleWeatherData.wind.direction);
    }

    @Override
    public CharSequence getWindSpeedDes(SimpleWeatherData simpleWeatherData) {
        return baseHelper.getWindSpeedDesWithMile(simpleWeatherData.wind.speed);
    }

    @Override
    public String getPressureDes(SimpleWeatherData simpleWeatherData) {
        // Pressure is passed as millibars; visibility below is passed as miles.
        return baseHelper.getPressureDesWithMbar(simpleWeatherData.atmosphere.pressure);
    }


    @Override
    public String getVisibilityDes(SimpleWeatherData simpleWeatherData) {
        return baseHelper.getVisibilityDesWithMile(simpleWeatherData.atmosphere.visibility);
    }


    @Override
    public String getPrecipitationProbabilityDes(SimpleWeather simpleWeather) {
        return "";
    }

    @Override
    public String getHumidityDes(SimpleWeatherData simpleWeatherData) {
        return baseHelper.getHumidityDes(simpleWeatherData.atmosphere.humidity);
    }


    @Override
    public String getHighLowTemperatureDes(SimpleWeather simpleWeather) {
        return baseHelper.getHighLowTemperatureDes(simpleWeather.high, simpleWeather.low);
    }

    @Override
    public String getWeekDayDes(Calendar condition, Calendar forecast) {
        return baseHelper.getWeekDayDes(condition, forecast);
    }

    @Override
    public String getWeekDayDes(SimpleWeather simpleWeather) {
        // Compares the stored observation's condition date with this forecast's date, so a
        // forecast for the same day yields the today label.
        Calendar condition = this.simpleWeatherData.condition.getDateForCondition();
        Calendar forecast = simpleWeather.getDateForForecast();
        return baseHelper.getWeekDayDes(condition, forecast);
    }

    @Override
    public String getDayDes(Calendar calendar) {
        return baseHelper.getDayDes(calendar);
    }

    @Override
    public String getDayDes() {
        // Uses the stored forecast's date, for example "5/16".
        return baseHelper.getDayDes(simpleWeather.getDateForForecast());
    }

    /**
     * The minute is zero-padded and the hour is not, so 9:05 prints as "9:05". The zone is shown
     * as a short, non-daylight name.
     */
    @Override
    public String getLocalTime(SimpleWeatherData simpleWeatherData) {
        Calendar calendar = simpleWeatherData.getLocalTime();
        // HOUR_OF_DAY is a 24-hour clock, so 9 pm prints as 21.
        return calendar.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", calendar.get(Calendar.MINUTE)) + " " + calendar.getTimeZone().getDisplayName(false, TimeZone.SHORT);
    }
}
