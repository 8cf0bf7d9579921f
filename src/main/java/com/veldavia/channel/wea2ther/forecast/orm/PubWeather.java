/*
 * Stores the raw JSON of a public weather response for each woeid, with a timestamp, and turns it
 * back into SimpleWeatherData through fastjson and PublicWeatherConverter. Saving replaces any row
 * already kept for that woeid.
 */
package com.veldavia.channel.wea2ther.forecast.orm;

import com.orm.SugarRecord;
import com.veldavia.channel.wea2ther.forecast.dataweather.simple.PublicWeatherConverter;
import com.veldavia.channel.wea2ther.forecast.dataweather.simple.SimpleWeatherData;

import java.util.List;

public class PubWeather extends SugarRecord {
    public String woeid;
    public String jsonResponse;
    /**
     * Takes the localTime value passed to saveLastWeather.
     */
    public long lastUpdateUtcTime;

    public PubWeather set(String woeid, String jsonResponse) {
        this.woeid = woeid;
        this.jsonResponse = jsonResponse;
        return this;
    }

    /**
     * Yields null when nothing is stored for the woeid, or when parsing or conversion fails. The
     * failure is logged.
     */
    public static SimpleWeatherData getLastUpdated(String woeid) {
        List<PubWeather> lastWeatharList = find(PubWeather.class, "woeid = ?", woeid);
        if (lastWeatharList == null || lastWeatharList.size() == 0) {
            return null;
        }
        SimpleWeatherData simpleWeatherData = null;
        try {
            simpleWeatherData = PublicWeatherConverter.convert(com.alibaba.fastjson.JSON.parseObject(lastWeatharList.get(0).jsonResponse));
        } catch (Exception e) {
            caldaria.util.LogUtils.log(e);
        }
        return simpleWeatherData;
    }

    /**
     * Returns the first stored row without converting it, or null.
     */
    public static PubWeather getLastUpdatedWeather(String woeid) {
        List<PubWeather> lastWeatharList = find(PubWeather.class, "woeid = ?", woeid);
        if (lastWeatharList == null || lastWeatharList.size() == 0) {
            return null;
        } else {
            return lastWeatharList.get(0);
        }
    }

    /**
     * The count check skips the delete when there is nothing to remove. A new row is then always
     * saved.
     */
    public static void saveLastWeather(String woeid, String json, long localTime) {
        if (count(PubWeather.class, "woeid = ?", new String[]{woeid}) > 0) {
            deleteAll(PubWeather.class, "woeid = ?", woeid);
        }
        PubWeather lastUpdated = new PubWeather().set(woeid, json);
        lastUpdated.lastUpdateUtcTime = localTime;
        save(lastUpdated);
    }
}
