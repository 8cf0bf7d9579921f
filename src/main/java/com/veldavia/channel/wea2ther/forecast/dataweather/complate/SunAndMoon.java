/*
 * Holds sunrise and sunset as seconds since midnight plus a moon phase number, and formats the two
 * times as zero-padded hours and minutes.
 */
package com.veldavia.channel.wea2ther.forecast.dataweather.complate;

public class SunAndMoon {
    public int sunrise;
    public int sunset;
    public int moonPhase;
    public String getSunriseTime(){
        return second2time(sunrise);
    }
    public String getSunset(){
        return second2time(sunset);
    }
    // formats seconds since midnight as "HH:mm"
    public static String second2time(int s){
        // Example: 23400 seconds gives 6.5, cut to hour 6, and 23400 % 3600 / 60 gives 30, so the
        // result is "06:30".
        float floatHour = s/3600.f;
        int hour = (int) floatHour;
        int min = s % 3600 / 60;

        return append0(hour)+":"+append0(min);
    }

    public static String append0(int i){
        return i >= 10 ? String.valueOf(i) : "0"+i;
    }
}
