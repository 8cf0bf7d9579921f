/*
 * Sunrise and sunset as text, bound from the simple feed's astronomy section.
 */
package com.veldavia.channel.wea2ther.forecast.dataweather.simple;

public class Astronomy {
    public String sunrise;
    public String sunset;
}
