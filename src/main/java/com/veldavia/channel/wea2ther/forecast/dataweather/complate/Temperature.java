/*
 * Temperatures for one weather entry: current, high, low and felt value.
 */
package com.veldavia.channel.wea2ther.forecast.dataweather.complate;

public class Temperature {
    public int now;
    public int high;
    public int low;
    public int feelsLike;
}
