/*
 * Holds one observation, hourly or daily entry of the full weather feed, which fastjson fills by
 * field name. getHPa converts the pressure, and getAppConditionDes maps the condition code through
 * ConditionHelper.
 */
package com.veldavia.channel.wea2ther.forecast.dataweather.complate;

import com.veldavia.channel.wea2ther.forecast.function.ConditionHelper;

public class CompleteWeather {
    public ObservationTime observationTime;
    public ObservationTime localTime;
    public String windDirectionCode;
    public int windDirection;

    public int windSpeed;
    public float barometricPressure;
    public float visibility;
    public int humidity;

    public int conditionCode;
    public String conditionDescription;

    public Temperature temperature;
    public int precipitationProbability;

    // converts the pressure from inches of mercury to hectopascals
    public float getHPa() {
        // Example: 29.92 inHg times 33.864 gives about 1013.2 hPa.
        return barometricPressure * 33.864f;
    }

    public String getAppConditionDes(){
        return ConditionHelper.getConditionDesStatic(conditionCode);
    }
}
