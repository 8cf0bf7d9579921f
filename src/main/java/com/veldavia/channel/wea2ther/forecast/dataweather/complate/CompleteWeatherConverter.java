/*
 * Builds a CompleteWeatherData from the full weather reply. It takes the first entry of
 * data.weathers, reads each section back as a JSON string and lets fastjson bind it to the
 * matching type. Observation, hourly and daily all become CompleteWeather, and
 * data.meta.conditionMap becomes a plain map. Null is returned only for a null or empty root or a
 * missing data object.
 */
package com.veldavia.channel.wea2ther.forecast.dataweather.complate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

public class CompleteWeatherConverter {
    public static CompleteWeatherData convert(JSONObject jObj){
        if(jObj==null||jObj.size()==0 ){
            return null;
        }

        JSONObject data = jObj.getJSONObject("data");
        if(data==null){
            return null;
        }
        JSONArray arrWeather = data.getJSONArray("weathers");
        // Only the first weathers entry is used, so the array must hold at least one.
        JSONObject weather = arrWeather.getJSONObject(0);

        String jsObservation = weather.getString("observation");
        JSONObject forecasts = weather.getJSONObject("forecasts");
        String jsHourly = forecasts.getString("hourly");
        String jsForecast = forecasts.getString("daily");
        String jsPrecipitations = weather.getString("precipitations");
        String jsSunMoon = weather.getString("sunAndMoon");

        String jsonStringConditionMap = data.getJSONObject("meta").getString("conditionMap");

        CompleteWeatherData result  = new CompleteWeatherData();
        result.observation = JSON.parseObject(jsObservation, CompleteWeather.class);
        result.hourly = JSON.parseArray(jsHourly, CompleteWeather.class);
        result.daily = JSON.parseArray(jsForecast, CompleteWeather.class);
        result.precipitations = JSON.parseArray(jsPrecipitations, Precipitation.class);
        result.sunAndMoon = JSON.parseObject(jsSunMoon, SunAndMoon.class);
        // HashMap.class is a raw type, so the result goes into the Map<String, String> field as an
        // unchecked assignment.
        result.conditionMap = JSON.parseObject(jsonStringConditionMap, HashMap.class);

        return result;
    }
}
