/*
 * One precipitation entry, a time slot and its probability, bound by fastjson.
 */
package com.veldavia.channel.wea2ther.forecast.dataweather.complate;

public class Precipitation {
    public String timeSlot;
    public int probability;
}
