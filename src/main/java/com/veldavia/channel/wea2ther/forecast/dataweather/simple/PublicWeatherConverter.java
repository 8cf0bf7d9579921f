package com.veldavia.channel.wea2ther.forecast.dataweather.simple;

import com.a.a.e;

public class PublicWeatherConverter {

    /**
     * Walks query > results > channel > item, and no level is checked for absence.
     */
    public static SimpleWeatherData convert(e root){
        e query = root.c("query");
        e results = query.c("results");
        e channel = results.c("channel");
        e item = channel.c("item");

        String lastBuildDate = channel.e("lastBuildDate");
        String jsWind = channel.e("wind");
        String jsAtmosphere = channel.e("atmosphere");
        String jsAstronomy = channel.e("astronomy");
        String jsCondition = item.e("condition");
        String jsForecast = item.e("forecast");

        SimpleWeatherData forecastData = new SimpleWeatherData();
        forecastData.lastBuildDate = lastBuildDate;
        forecastData.wind = e.a(jsWind, Wind.class);
        forecastData.atmosphere = e.a(jsAtmosphere, Atmosphere.class);
        forecastData.astronomy = e.a(jsAstronomy, Astronomy.class);
        forecastData.condition = e.a(jsCondition, SimpleWeather.class);
        forecastData.forecast = e.b(jsForecast, SimpleWeather.class);
        // Must run after condition and forecast are set, because it writes their localDate.
        forecastData.updateDate();
        return forecastData;
    }
}
