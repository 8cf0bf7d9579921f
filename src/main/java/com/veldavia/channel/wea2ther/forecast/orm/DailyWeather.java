/*
 * Keeps a per-location daily summary of high, low, condition code and wind, stored through Sugar
 * ORM. Rows are keyed by woeid and a date string. Each saveDailyWeather overload deletes any row
 * for today's key and woeid before saving a new one, so these methods leave at most one row per
 * pair. The summary can be filled from either a simple or a complete weather object.
 */
package com.veldavia.channel.wea2ther.forecast.orm;

import com.orm.SugarRecord;
import com.veldavia.channel.wea2ther.forecast.dataweather.complate.CompleteWeatherData;
import com.veldavia.channel.wea2ther.forecast.dataweather.simple.SimpleWeatherData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DailyWeather extends SugarRecord {
    /**
     * Built by getDateKey from the device's current date in every query and save here.
     */
    public String dateKey;// yyyy-MM-dd
    public String woeid;
    public int high;
    public int low;
    public int windSpeed;
    public int windDirection;
    public int conditionCode;

    /**
     * Copies from the simple data's condition and wind parts and returns this so it can be chained
     * into save.
     */
    public DailyWeather set(String woeid, SimpleWeatherData weatherData, String dateKey) {
        this.dateKey = dateKey;
        this.woeid = woeid;
        this.high = weatherData.condition.high;
        this.low = weatherData.condition.low;
        this.conditionCode = weatherData.condition.code;
        this.windSpeed = weatherData.wind.speed;
        this.windDirection = weatherData.wind.direction;
        return this;
    }

    /**
     * Uses the default time zone and locale, with month and day zero padded to two digits. A new
     * formatter is made on each call.
     */
    public static String getDateKey(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * Reads every value from the observation of the complete data. That observation must be
     * non-null.
     */
    public DailyWeather set(String woeid, CompleteWeatherData completeWeatherData, String dateKey) {
        this.dateKey = dateKey;
        this.woeid = woeid;
        this.high = completeWeatherData.observation.temperature.high;
        this.low = completeWeatherData.observation.temperature.low;
        this.conditionCode = completeWeatherData.observation.conditionCode;
        this.windSpeed = completeWeatherData.observation.windSpeed;
        this.windDirection = completeWeatherData.observation.windDirection;
        return this;
    }

    /**
     * Queries with today's date key and the given woeid, and returns the first match or null when
     * there is none.
     */
    public static DailyWeather getYesterDay(String woeid) {
        String todayDateKey = getDateKey(Calendar.getInstance().getTime());
        List<DailyWeather> dailyWeatherList = SugarRecord.find(DailyWeather.class, "dateKey = ? and woeid = ?", todayDateKey, woeid);
        if (dailyWeatherList == null || dailyWeatherList.size() == 0) {
            return null;
        }
        return dailyWeatherList.get(0);
    }

    /**
     * Deleting first keeps the row unique, and a later save on the same day overwrites an earlier
     * one.
     */
    public static void saveDailyWeather(String woeid, CompleteWeatherData weatherData) {
        String todayDateKey = getDateKey(Calendar.getInstance().getTime());
        SugarRecord.deleteAll(DailyWeather.class, "dateKey = ? and woeid = ?", todayDateKey, woeid);
        SugarRecord.save(new DailyWeather().set(woeid, weatherData, todayDateKey));
    }

    public static void saveDailyWeather(String woeid, SimpleWeatherData weatherData) {
        String todayDateKey = getDateKey(Calendar.getInstance().getTime());
        SugarRecord.deleteAll(DailyWeather.class, "dateKey = ? and woeid = ?", todayDateKey, woeid);
        SugarRecord.save(new DailyWeather().set(woeid, weatherData, todayDateKey));
    }
}
