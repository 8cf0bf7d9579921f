/*
 * Turns the current weather values into display text and drawable resource ids, handing unit
 * conversion and formatting to a BaseHelper. One shared instance made by init holds a BaseHelper,
 * a CompleteWeather entry and a CompleteWeatherData set; each no-argument getter reads those
 * fields and forwards to its one-argument overload. Callers must call init, setBaseHelper and the
 * two data setters before any getter, since most overloads dereference baseHelper and the data
 * fields without a null check. Replacing the data with the setters changes what every later getter
 * returns.
 */
package com.veldavia.channel.wea2ther.forecast.function.datahelper;

import android.content.Context;

import com.veldavia.channel.wea2ther.forecast.dataweather.complate.CompleteWeather;
import com.veldavia.channel.wea2ther.forecast.dataweather.complate.CompleteWeatherData;

import java.util.Calendar;
import java.util.TimeZone;

public class StrongDataHelper implements Strong {
    /**
     * Stays null until init runs, so getStrongDataHelper returns null before that.
     */
    public static StrongDataHelper strongDataHelper;

    /**
     * Creates the instance only on the first call. The context passed to any later call is
     * ignored, and the first instance is returned.
     */
    public static StrongDataHelper init(Context context) {
        if (strongDataHelper == null) {
            strongDataHelper = new StrongDataHelper(context);
        }
        return strongDataHelper;
    }

    public static StrongDataHelper getStrongDataHelper() {
        return strongDataHelper;
    }

    /**
     * Used by most overloads to map codes to resources and to format values. Only getSunRise,
     * getSunSet, getPrecipitationProbabilityDes, getHourlyTime and getLocalTime work without it.
     */
    BaseHelper baseHelper;

    Context context;

    private StrongDataHelper(Context context) {
        this.context = context;
    }

    public void setBaseHelper(BaseHelper baseHelper) {
        this.baseHelper = baseHelper;
    }

    /**
     * Source for sunrise, sunset and the day-progress fraction. Its observation also serves as the
     * reference day in getWeekDayDes.
     */
    CompleteWeatherData completeWeatherData;

    public void setCompleteWeatherData(CompleteWeatherData completeWeatherData) {
        this.completeWeatherData = completeWeatherData;
    }

    /**
     * The single weather entry that the no-argument getters and getDayDes describe.
     */
    CompleteWeather completeWeather;

    public void setCompleteWeather(CompleteWeather completeWeather) {
        this.completeWeather = completeWeather;
    }

    @Override
    public int getConditionBigResId() {
        return getConditionBigResId(completeWeather);
    }

    @Override
    public int getConditionSmallResId() {
        return getConditionSmallResId(completeWeather);
    }

    @Override
    public String getConditionDes() {
        return getConditionDes(completeWeather);
    }

    @Override
    public String getTemperatureDes() {
        return getTemperatureDes(completeWeather);
    }

    @Override
    public String getFeelLikeTempDes() {
        return getFeelLikeTempDes(completeWeather);
    }

    @Override
    public String getHighTemperatureDes() {
        return getHighTemperatureDes(completeWeather);
    }

    @Override
    public String getLowTemperatureDes() {
        return getLowTemperatureDes(completeWeather);
    }

    @Override
    public CharSequence getWindDes() {
        return getWindDes(completeWeather);
    }

    @Override
    public String getWindDirectDes() {
        return getWindDirectDes(completeWeather);
    }

    @Override
    public CharSequence getWindSpeedDes() {
        return getWindSpeedDes(completeWeather);
    }

    /**
     * The sun getters read completeWeatherData rather than completeWeather, so both setters
     * matter.
     */
    @Override
    public String getSunRise() {
        return getSunRise(completeWeatherData);
    }

    @Override
    public String getSunSet() {
        return getSunSet(completeWeatherData);
    }

    @Override
    public String getPressureDes() {
        return getPressureDes(completeWeather);
    }

    @Override
    public String getVisibilityDes() {
        return getVisibilityDes(completeWeather);
    }

    @Override
    public String getPrecipitationProbabilityDes() {
        return getPrecipitationProbabilityDes(completeWeather);
    }

    @Override
    public String getHumidityDes() {
        return getHumidityDes(completeWeather);
    }

    @Override
    public String getHighLowTemperatureDes() {
        return getHighLowTemperatureDes(completeWeather);
    }

    @Override
    public String getLocalTime() {
        return getLocalTime(completeWeather);
    }

    @Override
    public String getHourlyTime() {
        return getHourlyTime(completeWeather);
    }

    @Override
    public float getSunRiseSetPercentage() {
        return getSunRiseSetPercentage(completeWeatherData);
    }

    @Override
    public String getSunRise(CompleteWeatherData data) {
        return data.sunAndMoon.getSunriseTime();
    }

    @Override
    public String getSunSet(CompleteWeatherData data) {
        return data.sunAndMoon.getSunset();
    }

    /**
     * The condition code picks the big image, the small image and the description through
     * baseHelper.
     */
    @Override
    public int getConditionBigResId(CompleteWeather completeWeather) {
        return baseHelper.getConditionBigResId(completeWeather.conditionCode);
    }

    @Override
    public int getConditionSmallResId(CompleteWeather completeWeather) {
        return baseHelper.getConditionSmallResId(completeWeather.conditionCode);
    }

    @Override
    public String getConditionDes(CompleteWeather completeWeather) {
        return baseHelper.getConditionDes(completeWeather.conditionCode);
    }

    /**
     * Current, feels-like, high and low temperatures all go through the same
     * getTemperatureDesWithF formatter.
     */
    @Override
    public String getTemperatureDes(CompleteWeather completeWeather) {
        return baseHelper.getTemperatureDesWithF(completeWeather.temperature.now);
    }

    @Override
    public String getFeelLikeTempDes(CompleteWeather completeWeather) {
        return baseHelper.getTemperatureDesWithF(completeWeather.temperature.feelsLike);
    }

    @Override
    public String getHighTemperatureDes(CompleteWeather completeWeather) {
        return baseHelper.getTemperatureDesWithF(completeWeather.temperature.high);
    }

    @Override
    public String getLowTemperatureDes(CompleteWeather completeWeather) {
        return baseHelper.getTemperatureDesWithF(completeWeather.temperature.low);
    }

    @Override
    public CharSequence getWindDes(CompleteWeather completeWeather) {
        return baseHelper.getWindDes(completeWeather.windDirection, completeWeather.windSpeed);
    }

    @Override
    public String getWindDirectDes(CompleteWeather completeWeather) {
        return baseHelper.getWindDirectDes(completeWeather.windDirection);
    }

    @Override
    public CharSequence getWindSpeedDes(CompleteWeather completeWeather) {
        return baseHelper.getWindSpeedDesWithMile(completeWeather.windSpeed);
    }

    /**
     * Worked example for the conversion chain: 29.92 inHg times 25.4 gives about 759.97 mmHg, and
     * mmhg2mbar then turns that into millibars.
     */
    @Override
    public String getPressureDes(CompleteWeather completeWeather) {
        // inches of mercury -> mmHg -> mbar
        return baseHelper.getPressureDesWithMbar(baseHelper.mmhg2mbar(completeWeather.barometricPressure * 25.4f));
    }

    @Override
    public String getVisibilityDes(CompleteWeather completeWeather) {
        return baseHelper.getVisibilityDesWithMile(completeWeather.visibility);
    }

    @Override
    public String getPrecipitationProbabilityDes(CompleteWeather completeWeather) {
        // Appends the "%" held in percentage, so 40 gives "40%". No rounding or range check is
        // applied.
        return completeWeather.precipitationProbability + percentage;
    }

    @Override
    public String getHumidityDes(CompleteWeather completeWeather) {
        return baseHelper.getHumidityDes(completeWeather.humidity);
    }

    @Override
    public String getHighLowTemperatureDes(CompleteWeather completeWeather) {
        return baseHelper.getHighLowTemperatureDes(completeWeather.temperature.high, completeWeather.temperature.low);
    }

    /**
     * The parameter gives the day being described. The reference day comes from the
     * completeWeatherData field's observation, so that field must also be set.
     */
    @Override
    public String getWeekDayDes(CompleteWeather completeWeather) {
        Calendar localCal = Calendar.getInstance();
        localCal.setTime(completeWeatherData.observation.observationTime.getTime());

        Calendar weatherCal = Calendar.getInstance();
        weatherCal.setTime(completeWeather.observationTime.getTime());
        return baseHelper.getWeekDayDes(localCal, weatherCal);
    }

    /**
     * Has no one-argument overload and always uses the completeWeather field.
     */
    @Override
    public String getDayDes() {
        Calendar localCal = Calendar.getInstance();
        localCal.setTime(completeWeather.observationTime.getTime());
        return baseHelper.getDayDes(localCal);
    }

    @Override
    public String getHourlyTime(CompleteWeather completeWeather) {
        // The hour is not zero padded and minutes are always ":00", so hour 9 gives "9:00".
        return completeWeather.observationTime.hour + ":00";
    }

    @Override
    public String getLocalTime(CompleteWeather completeWeather) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(completeWeather.localTime.getTime());
        // Only the minute is zero padded, so 9:05 shows as "9:05". The zone name comes from
        // the Calendar's default time zone, not from the weather data.
        return cal.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", cal.get(Calendar.MINUTE)) + " " + cal.getTimeZone().getDisplayName(false,TimeZone.SHORT);
    }

    /**
     * Suffix used by getPrecipitationProbabilityDes.
     */
    String percentage = "%";

    @Override
    public float getSunRiseSetPercentage(CompleteWeatherData _completeWeatherData) {
        // Gives how far the local time of the observation lies between sunrise and sunset, clamped
        // to 0 before sunrise and 1 after sunset. The now value comes from date2Second and must
        // use the same unit as sunAndMoon.sunrise and sunAndMoon.sunset. Example: with sunrise
        // 21600, sunset 64800 and now 43200, the result is (43200 - 21600) / (64800 - 21600) =
        // 0.5.
        CompleteWeather observation = _completeWeatherData.observation;
        Calendar cal = Calendar.getInstance();
        cal.setTime(observation.localTime.getTime());
        float now = baseHelper.date2Second(cal);
        float sunrise = _completeWeatherData.sunAndMoon.sunrise;
        float sunset = _completeWeatherData.sunAndMoon.sunset;
        if (now < sunrise) {
            return 0;
        } else if (now > sunset) {
            return 1;
        } else {
            return (now - sunrise) / (sunset - sunrise);
        }
    }
}
