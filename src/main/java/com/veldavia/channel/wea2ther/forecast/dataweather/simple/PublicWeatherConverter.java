/*
 * Builds a SimpleWeatherData from a query.results.channel reply. The channel-level sections (wind,
 * atmosphere, astronomy) and the item-level sections (condition, forecast) are read back as JSON
 * strings and bound by fastjson. updateDate then stamps local dates on the condition and forecast
 * entries, so it must run after both are set.
 */
package com.veldavia.channel.wea2ther.forecast.dataweather.simple;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class PublicWeatherConverter {

    public static SimpleWeatherData convert(JSONObject root){
        JSONObject query = root.getJSONObject("query");
        JSONObject results = query.getJSONObject("results");
        JSONObject channel = results.getJSONObject("channel");
        JSONObject item = channel.getJSONObject("item");

        // Kept as raw text; SimpleWeatherData parses it later in getLocalTime and
        // getLocalTimeDateObject.
        String lastBuildDate = channel.getString("lastBuildDate");
        String jsWind = channel.getString("wind");
        String jsAtmosphere = channel.getString("atmosphere");
        String jsAstronomy = channel.getString("astronomy");
        String jsCondition = item.getString("condition");
        String jsForecast = item.getString("forecast");

        SimpleWeatherData forecastData = new SimpleWeatherData();
        forecastData.lastBuildDate = lastBuildDate;
        forecastData.wind = JSON.parseObject(jsWind, Wind.class);
        forecastData.atmosphere = JSON.parseObject(jsAtmosphere, Atmosphere.class);
        forecastData.astronomy = JSON.parseObject(jsAstronomy, Astronomy.class);
        forecastData.condition = JSON.parseObject(jsCondition, SimpleWeather.class);
        forecastData.forecast = JSON.parseArray(jsForecast, SimpleWeather.class);
        forecastData.updateDate();
        return forecastData;
    }
}
