/*
 * Collects the weather a page shows into one flat object, filled from either the complete or the
 * simple data model. Each set method first calls reset, so a field its source does not supply
 * keeps a sentinel that hasPrecipitation and hasFeelsLike test. The hourly and daily lists hold
 * child WeatherInfo items with only time, condition code and temperatures filled in. needRefresh
 * relies on the caller storing the fetch time with setLastUpdateUtcTime.
 */
package com.veldavia.channel.wea2ther.forecast.pages.weather;

import com.veldavia.channel.wea2ther.forecast.dataweather.DateObject;
import com.veldavia.channel.wea2ther.forecast.dataweather.complate.CompleteWeather;
import com.veldavia.channel.wea2ther.forecast.dataweather.complate.CompleteWeatherData;
import com.veldavia.channel.wea2ther.forecast.dataweather.simple.SimpleWeather;
import com.veldavia.channel.wea2ther.forecast.dataweather.simple.SimpleWeatherData;
import com.veldavia.channel.wea2ther.forecast.function.datahelper.BaseHelper;

import caldaria.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 统一的天气数据封装形式，仅包含天气页面会用到的信息
 */
public class WeatherInfo {
    //@unit(s)
    public int sunrise;
    //@unit(s)
    public int sunset;
    //@unit(°C)
    public int highTemp;
    //@unit(°C)
    public int temperature;
    //@unit(°C)
    public int lowTemp;
    //@unit(°C)
    public int feelsLike;
    //@unit(%) {@value}<0 invalid
    public int precipitationProbability;

    //yahoo的代码或详情文本
    public int conditionCode;

    //每小时的天气
    public List<WeatherInfo> hourly;
    //每日的天气
    public List<WeatherInfo> daily;

    //local: localTime
    //server: observationTime
    Calendar observationTime;
    DateObject observationTimeDateObject;
    //不一定有
    Calendar localTime;
    DateObject localTimeDateObject;

    //@unit(%)
    public int humidity;
    //@unit()英里
    public float visibility;
    public float barometricPressure;
    //@unit(°)
    public int windDirection;
    //@unit(米/小时)
    public int windSpeed;

    /**
     * Fetch time in UTC milliseconds; 0 or below means never set, which needRefresh treats as
     * stale.
     */
    long lastUpdateUtcTime;

    //更新封装数据的时间距现在不能超过5min
    public boolean needRefresh() {
        // Stale when unset or older than 5 * 60 * 1000 = 300000 ms; for example a value stored
        // 301000 ms ago needs a refresh, and one stored 299000 ms ago does not.
        return lastUpdateUtcTime <= 0 || TimeUtils.currentUtcTime() - lastUpdateUtcTime > 5 * 60 * 1000;
    }

    public void setLastUpdateUtcTime(long lastUpdateUtcTime) {
        this.lastUpdateUtcTime = lastUpdateUtcTime;
    }

    public void reset() {
        // Sets the readings to sentinels and empties the lists, reusing existing list objects
        // instead of allocating new ones.
        sunrise = Integer.MIN_VALUE;
        sunset = Integer.MIN_VALUE;
        if (hourly == null) {
            hourly = new ArrayList<>(25);
        } else {
            hourly.clear();
        }

        if (daily == null) {
            daily = new ArrayList<>(12);
        } else {
            daily.clear();
        }

        highTemp = Integer.MIN_VALUE;
        temperature = Integer.MIN_VALUE;
        lowTemp = Integer.MIN_VALUE;
        feelsLike = Integer.MIN_VALUE;
        observationTime = null;
        localTime = null;
        conditionCode = 3200;
        humidity = Integer.MIN_VALUE;
        precipitationProbability = Integer.MIN_VALUE;
        // This float equals (float) Integer.MIN_VALUE, matching the int sentinels.
        visibility = -2.1474836E9f;
        barometricPressure = Float.NEGATIVE_INFINITY;
        windDirection = Integer.MIN_VALUE;
        windSpeed = Integer.MIN_VALUE;
    }

    public boolean hasHourly() {
        // Empty after set(SimpleWeatherData), which fills only daily, so this is false for that
        // source.
        return hourly != null && hourly.size() > 0;
    }

    public boolean hasPrecipitation() {
        // Any negative value counts as missing; set(SimpleWeatherData) never assigns this field,
        // so after it this returns false.
        return precipitationProbability >= 0;
    }

    public boolean hasFeelsLike() {
        // False while feelsLike holds the reset sentinel, which is the case after
        // set(SimpleWeatherData) since that source supplies no feels-like value.
        return feelsLike != Integer.MIN_VALUE;
    }

    public void set(CompleteWeatherData completeWeatherData) {
        // A null source returns before reset, so the previous contents stay in place.
        if (completeWeatherData == null) {
            return;
        }
        reset();

        sunrise = completeWeatherData.sunAndMoon.sunrise;
        sunset = completeWeatherData.sunAndMoon.sunset;

        {
            for (int i = 0; i < completeWeatherData.hourly.size(); i++) {
                WeatherInfo item = new WeatherInfo();

                CompleteWeather weather = completeWeatherData.hourly.get(i);

                Calendar cal = Calendar.getInstance();
                // Each item gets its own Calendar built from the source time, so a later change to
                // one Calendar does not reach another.
                cal.setTime(weather.observationTime.getTime());
                item.observationTime = cal;
                item.observationTimeDateObject = weather.observationTime.getDateObject();
                item.conditionCode = weather.conditionCode;
                // Hourly items carry only time, condition code and current temperature; their
                // other fields keep Java defaults, not the reset sentinels.
                item.temperature = weather.temperature.now;

                hourly.add(item);
            }
        }
        {
            for (int i = 0; i < completeWeatherData.daily.size(); i++) {
                WeatherInfo item = new WeatherInfo();

                CompleteWeather weather = completeWeatherData.daily.get(i);

                Calendar cal = Calendar.getInstance();
                cal.setTime(weather.observationTime.getTime());
                item.observationTime = cal;
                item.observationTimeDateObject = weather.observationTime.getDateObject();
                item.conditionCode = weather.conditionCode;
                item.highTemp = weather.temperature.high;
                // Daily items carry high and low instead of the current temperature.
                item.lowTemp = weather.temperature.low;

                daily.add(item);
            }
        }

        highTemp = completeWeatherData.observation.temperature.high;
        temperature = completeWeatherData.observation.temperature.now;
        lowTemp = completeWeatherData.observation.temperature.low;
        feelsLike = completeWeatherData.observation.temperature.feelsLike;

        {
            Calendar temp = Calendar.getInstance();
            temp.setTime(completeWeatherData.observation.observationTime.getTime());
            observationTime = temp;
            observationTimeDateObject = completeWeatherData.observation.observationTime.getDateObject();
        }
        {
            Calendar temp = Calendar.getInstance();
            temp.setTime(completeWeatherData.observation.localTime.getTime());
            localTime = temp;
            localTimeDateObject = completeWeatherData.observation.localTime.getDateObject();
        }

        conditionCode = completeWeatherData.observation.conditionCode;
        humidity = completeWeatherData.observation.humidity;
        precipitationProbability = completeWeatherData.observation.precipitationProbability;
        visibility = completeWeatherData.observation.visibility;
        // Scales the source pressure by 25.4 and then by 4/3; for example 30.0 becomes 30 * 25.4 =
        // 762, then 1016.
        barometricPressure = (completeWeatherData.observation.barometricPressure * 25.4f * 4f / 3f);
        windDirection = completeWeatherData.observation.windDirection;
        windSpeed = completeWeatherData.observation.windSpeed;
    }

    public void set(SimpleWeatherData simpleWeatherData) {
        if (simpleWeatherData == null) {
            return;
        }

        reset();

        String sunrise = simpleWeatherData.astronomy.sunrise;
        // Keeps the text before the first space, so "6:45 am" becomes "6:45"; a value with no
        // space makes indexOf return -1 and substring throw.
        sunrise = sunrise.substring(0, sunrise.indexOf(' '));
        String sunset = simpleWeatherData.astronomy.sunset;
        sunset = sunset.substring(0, sunset.indexOf(' '));

        //解析日出日落
        this.sunrise = (int) timeStr2Second(sunrise, 0);
        // Sunset gets 12 hours added, so "7:30" is read as 19:30, while sunrise is taken as given.
        this.sunset = (int) timeStr2Second(sunset, 12);

        {
            for (int i = 0; i < simpleWeatherData.forecast.size(); i++) {
                WeatherInfo item = new WeatherInfo();

                SimpleWeather weather = simpleWeatherData.forecast.get(i);

                item.observationTime = weather.getDateForForecast();
                item.conditionCode = weather.code;
                item.highTemp = weather.high;
                item.lowTemp = weather.low;

                daily.add(item);
            }
        }

        // Today's high and low come from the first forecast entry, so an empty forecast list
        // throws here.
        highTemp = simpleWeatherData.forecast.get(0).high;
        temperature = simpleWeatherData.condition.temp;
        lowTemp = simpleWeatherData.forecast.get(0).low;

        {
            observationTime = simpleWeatherData.condition.getDateForCondition();
        }
        {
            localTime = simpleWeatherData.getLocalTime();
            localTimeDateObject = simpleWeatherData.getLocalTimeDateObject();
        }

        conditionCode = simpleWeatherData.condition.code;
        humidity = simpleWeatherData.atmosphere.humidity;
        //不用更新预测值
        visibility = simpleWeatherData.atmosphere.visibility;
        // Pressure is stored as given, without the scaling used for the complete source.
        barometricPressure = simpleWeatherData.atmosphere.pressure;
        windDirection = simpleWeatherData.wind.direction;
        windSpeed = simpleWeatherData.wind.speed;

    }

    float timeStr2Second(String str, int offsetHour) {
        String[] array = str.split(":");

        // Parses "H:MM" into hour and minute and adds offsetHour to the hour before BaseHelper
        // converts them; a string without a colon throws ArrayIndexOutOfBoundsException, and
        // non-digits throw NumberFormatException.
        int hour = Integer.parseInt(array[0]) + offsetHour;
        int minute = Integer.parseInt(array[1]);

        return BaseHelper.getBaseHelper().date2Second(hour, minute);
    }
}
