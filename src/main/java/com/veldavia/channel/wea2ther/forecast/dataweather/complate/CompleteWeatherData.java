/*
 * Groups the parsed parts of one full weather reply as CompleteWeatherConverter fills them, with
 * hourly and daily kept as ordered lists.
 */
package com.veldavia.channel.wea2ther.forecast.dataweather.complate;

import java.util.List;
import java.util.Map;

public class CompleteWeatherData {
    public CompleteWeather observation;
    public List<CompleteWeather> hourly, daily;
    public List<Precipitation> precipitations;
    public SunAndMoon sunAndMoon;
    public Map<String, String> conditionMap;
}
