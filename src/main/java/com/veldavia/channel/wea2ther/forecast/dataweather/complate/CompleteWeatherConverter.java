package com.veldavia.channel.wea2ther.forecast.dataweather.complate;

import com.a.a.a_2;
import com.a.a.b_2;
import com.a.a.e;

import java.util.HashMap;

public class CompleteWeatherConverter {
    /**
     * Null for null or empty input or a missing "data"; the keys below it are read without checks.
     */
    public static CompleteWeatherData convert(e jObj){
        if(jObj==null||jObj.size()==0 ){
            return null;
        }

        e data = jObj.c("data");
        if(data==null){
            return null;
        }
        b_2 arrWeather = data.d("weathers");
        // Only the first entry of "weathers" is used.
        e weather = arrWeather.a(0);

        String jsObservation = weather.e("observation");
        e forecasts = weather.c("forecasts");
        String jsHourly = forecasts.e("hourly");
        String jsForecast = forecasts.e("daily");
        String jsPrecipitations = weather.e("precipitations");
        String jsSunMoon = weather.e("sunAndMoon");

        // The condition map sits under "meta", beside "weathers" and not inside it.
        String jsonStringConditionMap = data.c("meta").e("conditionMap");

        CompleteWeatherData result  = new CompleteWeatherData();
        result.observation = a_2.a(jsObservation, CompleteWeather.class);
        result.hourly = a_2.b(jsHourly, CompleteWeather.class);
        result.daily = a_2.b(jsForecast, CompleteWeather.class);
        result.precipitations = a_2.b(jsPrecipitations, Precipitation.class);
        result.sunAndMoon = a_2.a(jsSunMoon, SunAndMoon.class);
        result.conditionMap = a_2.a(jsonStringConditionMap, HashMap.class);

        return result;
    }
}
