package com.veldavia.channel.wea2ther.forecast.function.datahelper;

import java.util.Calendar;

/**
 * just common optimize function
 */
interface Helper {

    /**
     * Converts a condition code into a drawable resource id for the large icon.
     */
    int getConditionBigResId(int conditionCode);

    /**
     * Converts a condition code into a drawable resource id for the small icon.
     */
    int getConditionSmallResId(int conditionCode);

    /**
     * 具体天气状态
     */
    String getConditionDes(int conditionCode);

    /**
     * @param temperatureWithF 由华氏度
     * @return 格式化[21度]
     */
    String getTemperatureDesWithF(int temperatureWithF);


    /**
     * 获取风况描述
     *
     * @param windDirection 风向
     * @param windSpeed     风速
     * @return 风速风向
     */
    CharSequence getWindDes(int windDirection, int windSpeed);


    /**
     * 阿拉伯数字的风向表示
     *
     * @param windDirection 风向
     * @return 风向描述
     */
    String getWindDirectDes(int windDirection);

    /**
     * @param windSpeedWithMile 风速
     * @return 风速描述
     */
    CharSequence getWindSpeedDesWithMile(int windSpeedWithMile);

    /**
     * 大气压
     *
     * @param pressure mbar
     */
    String getPressureDesWithMbar(float pressure);

    /**
     * 能见度描述
     *
     * @param visibilityWithMile 能见度
     * @return 显示
     */
    String getVisibilityDesWithMile(float visibilityWithMile);


    /**
     * 湿度
     *
     * @param humidity 湿度
     * @return 描述
     */
    String getHumidityDes(int humidity);


    /**
     * 最高最低气温描述
     *
     * @param highTemperatureWithF 位华氏度的最高气温
     * @param lowTemperatureWithF  位华氏度的最低气温
     * @return 符合Unit的描述
     */
    String getHighLowTemperatureDes(int highTemperatureWithF, int lowTemperatureWithF);

    /**
     * 星期几的描述 如果是同一天就返回：今天  否则返回星期几
     *
     * @param condition 天气状态数据
     * @param forecast  预报数据
     * @return 描述
     */
    String getWeekDayDes(Calendar condition, Calendar forecast);


    /**
     * 月/日
     *
     * @param calendar 被描述日期
     */
    String getDayDes(Calendar calendar);


    /**
     * 摄氏度转为华氏
     *
     * @param celsius 摄氏度
     * @return 华氏
     */
    float c2f(float celsius);

    /**
     * 华氏转为摄氏度
     */
    float f2c(float fahrenheit);

    /**
     * 计算风力等级
     *
     * @param speedWithMile 风速
     * @return 风力等级
     */
    int computeWindLevel(float speedWithMile);

    /**
     * mmHg->mbar
     *
     * @param mmhg 压强单位
     * @return 压强为mbar
     */
    float mmhg2mbar(float mmhg);

    /**
     * 反向 mbar->mmHg
     *
     * @param mbar 压强单位
     * @return 压强为mmHg
     */
    float mbar2mmhg(float mbar);


    /**
     * Seconds since midnight from the calendar's hour, minute and second.
     */
    float date2Second(Calendar calendar);

    /**
     * Same as the three-argument form, with the seconds set to 0.
     */
    float date2Second(float hour, float minutes);

    /**
     * Returns hour × 3600 + minutes × 60 + second. Float arguments allow fractional hours or
     * minutes.
     */
    float date2Second(float hour, float minutes, float second);

}
