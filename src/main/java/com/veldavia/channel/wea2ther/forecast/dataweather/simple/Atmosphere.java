/*
 * Pressure, humidity, rising and visibility, bound from the simple feed's atmosphere section.
 */
package com.veldavia.channel.wea2ther.forecast.dataweather.simple;

public class Atmosphere {
    public float pressure;
    public int humidity;
    public int rising;
    public float visibility;
}
