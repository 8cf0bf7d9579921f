/*
 * Caches the raw JSON of a complete weather response per woeid, together with a timestamp.
 * saveLastWeather replaces any existing row for the woeid. getLastUpdated parses the stored text
 * with fastjson and CompleteWeatherConverter, while getLastUpdateWeather returns the row unparsed.
 */
package com.veldavia.channel.wea2ther.forecast.orm;

import com.orm.SugarRecord;
import com.veldavia.channel.wea2ther.forecast.dataweather.complate.CompleteWeatherConverter;
import com.veldavia.channel.wea2ther.forecast.dataweather.complate.CompleteWeatherData;

import java.util.List;

public class PriWeather extends SugarRecord {
    public String woeid;
    public String jsonResponse;
    /**
     * Filled from saveLastWeather's localTime argument.
     */
    public long lastUpdateUtcTime;

    public PriWeather set(String woeid, String jsonResponse) {
        this.woeid = woeid;
        this.jsonResponse = jsonResponse;
        return this;
    }

    /**
     * Returns null both when no row exists and when parsing or conversion throws. Such exceptions
     * are logged rather than rethrown.
     */
    public static CompleteWeatherData getLastUpdated(String woeid) {
        List<PriWeather> lastWeatharList = find(PriWeather.class, "woeid = ?", woeid);
        if (lastWeatharList == null || lastWeatharList.size() == 0) {
            return null;
        }
        CompleteWeatherData completeWeatherData = null;
        try {
            completeWeatherData = CompleteWeatherConverter.convert(com.alibaba.fastjson.JSON.parseObject(lastWeatharList.get(0).jsonResponse));
        } catch (Exception e) {
            caldaria.util.LogUtils.log(e);
        }
        return completeWeatherData;
    }

    /**
     * Gives the raw row, so a caller can check lastUpdateUtcTime without parsing the JSON.
     */
    public static PriWeather getLastUpdateWeather(String woeid) {
        List<PriWeather> lastWeatharList = find(PriWeather.class, "woeid = ?", woeid);
        if (lastWeatharList == null || lastWeatharList.size() == 0) {
            return null;
        } else {
            return lastWeatharList.get(0);
        }
    }

    /**
     * Removes old rows for the woeid before saving, so later reads see only the newest response.
     */
    public static void saveLastWeather(String woeid, String json, long localTime) {
        if (count(PriWeather.class, "woeid = ?", new String[]{woeid}) > 0) {
            deleteAll(PriWeather.class, "woeid = ?", woeid);
        }
        PriWeather lastUpdated = new PriWeather().set(woeid, json);
        lastUpdated.lastUpdateUtcTime = localTime;
        save(lastUpdated);
    }
}
