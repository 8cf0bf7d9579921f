/*
 * Turns the raw values of one WeatherInfo into display strings, drawable ids and a sun-progress
 * fraction, with most formatting delegated to a BaseHelper. Both setBaseHelper and setWeatherInfo
 * must run before any getter, because each getter dereferences those fields directly. A shared
 * instance can be created through init, while the public constructor also lets callers such as the
 * notification service build their own instance. The static second2time and append02Number format
 * seconds since midnight as a zero-padded "HH:mm" string.
 */
package com.veldavia.channel.wea2ther.forecast.pages.weather;

import android.content.Context;
import android.text.TextUtils;

import com.veldavia.channel.wea2ther.forecast.function.datahelper.BaseHelper;

import caldaria.util.TimeUtils;

import java.util.Calendar;

public class WeatherInfoHelper {
    Context context;
    BaseHelper baseHelper;
    WeatherInfo weatherInfo;
    /**
     * Shared instance, set only by init; getWeatherInfoHelper returns null until init has run
     * once.
     */
    private static WeatherInfoHelper weatherInfoHelper;

    /**
     * Only the first call builds the instance, so the Context passed in any later call is ignored.
     */
    public static synchronized WeatherInfoHelper init(Context context) {
        if (weatherInfoHelper == null) {
            weatherInfoHelper = new WeatherInfoHelper(context);
        }
        return weatherInfoHelper;
    }

    public static WeatherInfoHelper getWeatherInfoHelper() {
        return weatherInfoHelper;
    }

    public WeatherInfoHelper(Context context) {
        this.context = context;
    }

    public void setBaseHelper(BaseHelper baseHelper) {
        this.baseHelper = baseHelper;
    }

    public void setWeatherInfo(WeatherInfo weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    public WeatherInfo getWeatherInfo() {
        return this.weatherInfo;
    }

    /**
     * Joins condition, temperature, high/low and wind with ", " only when all four are non-empty,
     * so a share text never carries a blank part; otherwise it returns "".
     */
    public String getWeatherShareString() {
        String w = getConditionDescription();
        String t = getTemperature();
        String ht = getHighLowTemperature();
        String wind = getWindDescription();
        if (!TextUtils.isEmpty(w)
                && !TextUtils.isEmpty(t)
                && !TextUtils.isEmpty(ht)
                && !TextUtils.isEmpty(wind)) {
            return String.format("%s, %s, %s, %s", w, t, ht, wind);
        } else {
            return "";
        }
    }

    /**
     * A lastUpdateUtcTime of zero or less means no update time is known, so the plain local time
     * string is used. Otherwise the whole seconds elapsed since that update go to toTimeStr; for
     * example, an update 90000 ms ago passes 90.
     */
    public String getLocalTimeStr() {
        long l = weatherInfo.lastUpdateUtcTime;
        if (l <= 0) {
            return weatherInfo.localTimeDateObject.toTimeStr();
        } else {
            int interval = (int) ((TimeUtils.currentUtcTime() - l) / 1000);
            return weatherInfo.localTimeDateObject.toTimeStr(interval);
        }
    }

    public String getTemperature() {
        return baseHelper.getTemperatureDesWithF(weatherInfo.temperature);
    }

    public String getHighLowTemperature() {
        return baseHelper.getHighLowTemperatureDes(weatherInfo.highTemp, weatherInfo.lowTemp);
    }

    public String getConditionDescription() {
        return baseHelper.getConditionDes(weatherInfo.conditionCode);
    }

    /**
     * An hour of 0 is replaced with a value derived from a neighbouring entry. At position 0, the
     * next entry's hour minus one is used. Elsewhere, the previous entry's hour plus one is used,
     * so an entry after 23 shows "24:00". Hours are not zero-padded, unlike second2time.
     */
    public String getHourlyTime(int position) {
        int hour = weatherInfo.hourly.get(position).observationTime.get(Calendar.HOUR_OF_DAY);
        if (hour == 0) {
            if (position == 0) {
                hour = weatherInfo.hourly.get(position + 1).observationTime.get(Calendar.HOUR_OF_DAY);
                hour--;
                return hour + ":00";
            } else {
                hour = weatherInfo.hourly.get(position - 1).observationTime.get(Calendar.HOUR_OF_DAY);
                hour++;
                return hour + ":00";
            }
        } else {

            return hour + ":00";
        }
    }

    public int getConditionResId() {
        return baseHelper.getConditionBigResId(weatherInfo.conditionCode);
    }

    public int getHourlyConditionResId(int position) {
        return baseHelper.getConditionBigResId(weatherInfo.hourly.get(position).conditionCode);
    }

    public String getHourlyTemperature(int position) {
        return baseHelper.getTemperatureDesWithF(weatherInfo.hourly.get(position).temperature);
    }

    public String getDailyWeek(int position) {
        return baseHelper.getWeekDayDes(weatherInfo.observationTime, weatherInfo.daily.get(position).observationTime);
    }

    public String getDailyDay(int position) {
        return baseHelper.getDayDes(weatherInfo.daily.get(position).observationTime);
    }

    public int getDailyConditionResId(int position) {
        return baseHelper.getConditionBigResId(weatherInfo.daily.get(position).conditionCode);
    }

    public String getDailyHigh(int position) {
        return baseHelper.getTemperatureDesWithF(weatherInfo.daily.get(position).highTemp);
    }

    public String getDailyLow(int position) {
        return baseHelper.getTemperatureDesWithF(weatherInfo.daily.get(position).lowTemp);
    }

    public String getSunRise() {
        return second2time(weatherInfo.sunrise);
    }

    public String getSunSet() {
        return second2time(weatherInfo.sunset);
    }

    /**
     * Gives 0 before sunrise, 1 after sunset, and a linear fraction in between. For example, with
     * sunrise at 21600 s, sunset at 64800 s and a local time of 43200 s, the result is (43200 -
     * 21600) / 43200 = 0.5.
     */
    public float getSunPercentage() {
        float sunrise = weatherInfo.sunrise;
        float l = (float) weatherInfo.localTimeDateObject.getSecondFromZero();
        float sunset = weatherInfo.sunset;
        if (l < sunrise)
            return 0;
        else if (l > sunset)
            return 1;
        else
            return (l - sunrise) / (sunset - sunrise);
    }

    public String getWindDescription() {
        return baseHelper.getWindDes(weatherInfo.windDirection, weatherInfo.windSpeed).toString();
    }

    public String getFeelsLikeTemperature() {
        return baseHelper.getTemperatureDesWithF(weatherInfo.feelsLike);
    }


    public String getPressure() {
        return baseHelper.getPressureDesWithMbar(weatherInfo.barometricPressure);
    }

    public String getVisibility() {
        return baseHelper.getVisibilityDesWithMile(weatherInfo.visibility);
    }

    /**
     * The probability is printed as stored, with only a percent sign appended.
     */
    public String getPrecipitation() {
        return weatherInfo.precipitationProbability + "%";
    }

    public String getHumidity() {
        return baseHelper.getHumidityDes(weatherInfo.humidity);
    }


    /**
     * Hours come from the truncated quotient and minutes from the remainder. For example, 23400
     * gives h = 6 and m = 1800 / 60 = 30, so the result is "06:30".
     */
    public static String second2time(int second) {
        float s = second / 3600.f;
        int h = (int) s;
        int m = second % 3600 / 60;
        return append02Number(h) + ":" + append02Number(m);
    }

    /**
     * Pads only values below 10 with a leading zero, so 100 stays "100".
     */
    public static String append02Number(int number) {
        if (number < 10) {
            return "0" + number;
        } else {
            return String.valueOf(number);
        }
    }
}
