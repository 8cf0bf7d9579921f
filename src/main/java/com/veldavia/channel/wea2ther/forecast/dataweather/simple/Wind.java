/*
 * Wind chill, direction and speed, bound from the simple feed's wind section.
 */
package com.veldavia.channel.wea2ther.forecast.dataweather.simple;

public class Wind {
    public int chill;
    public int direction;
    public int speed;
}
