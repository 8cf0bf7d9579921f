package com.veldavia.channel.wea2ther.forecast.function.datahelper;

import com.veldavia.channel.wea2ther.forecast.dataweather.simple.SimpleWeather;
import com.veldavia.channel.wea2ther.forecast.dataweather.simple.SimpleWeatherData;

import java.util.Calendar;

/**
 * Formatting for the simple weather model. The methods with no arguments describe the current data
 * stored in the implementation, and the overloads take the data explicitly.
 */
interface Simple {


    /**********************************************************************************************************/
//                                                                                                           *
//                                             当前天气 BigDes                                                *
//                                                                                                           *
/**********************************************************************************************************/

    /**
     * 当前天气
     *
     * @return 当前天气 大号资源
     */
    int getConditionBigResId();

    /**
     * @return 当前天气 小号资源
     */
    int getConditionSmallResId();

    /**
     * 当前大气状态描述
     *
     * @return 大气状态描述
     */
    String getConditionDes();

    /**
     * @return 当前天气温度
     */
    String getTemperatureDes();

    /**
     * @return 当前最高气温
     */
    String getHighTemperatureDes();

    /**
     * @return 当前最低气温
     */
    String getLowTemperatureDes();

    /**
     * @return 当前风速度风向
     */
    CharSequence getWindDes();


    /**
     * @return 当前风向
     */
    String getWindDirectDes();

    /**
     * @return 当前风速
     */
    CharSequence getWindSpeedDes();

    /**
     * @return 日出时间
     */
    String getSunRise();

    /**
     * @return 日落时间
     */
    String getSunSet();

    /**
     * @return 气压
     */
    String getPressureDes();

    /**
     * @return 能见度描述
     */
    String getVisibilityDes();

    /**
     * @return 降雨概率
     */
    String getPrecipitationProbabilityDes();

    /**
     * @return 当前湿度
     */
    String getHumidityDes();

    /**
     * @return 最高最低气温
     */
    String getHighLowTemperatureDes();

    /**
     * @return 当前时间
     */
    String getLocalTime();


    /**
     * @return 日出到日落的时间百分比，0 为日出之前，1 为日落之后
     */
    float getSunRiseSetPercentage(SimpleWeatherData simpleWeatherData);


    /**********************************************************************************************************/
//                                                                                                           *
//                                         小状态图标& 其他                                                   *
//                                                                                                           *
/**********************************************************************************************************/

    /**
     * 具体天气状态
     */
    int getConditionBigResId(SimpleWeather simpleWeather);


    /**
     * 具体天气状态
     */
    int getConditionSmallResId(SimpleWeather simpleWeather);


    /**
     * 具体天气状态
     */
    String getConditionDes(SimpleWeather simpleWeather);

    /**
     * @param simpleWeather 天气预测数据
     * @return 具体的温度描述 如20度
     */
    String getTemperatureDes(SimpleWeather simpleWeather);


    /**
     * @param simpleWeather 天气预测数据
     * @return 描述
     */
    String getHighTemperatureDes(SimpleWeather simpleWeather);


    /**
     * @param simpleWeather 天气预测数据
     * @return 描述
     */
    String getLowTemperatureDes(SimpleWeather simpleWeather);

    /**
     * 现在的风况
     *
     * @return 风速度风向描述
     */
    CharSequence getWindDes(SimpleWeatherData simpleWeatherData);

    /**
     * @param simpleWeatherData 当前风向
     * @return 风向描述
     */
    String getWindDirectDes(SimpleWeatherData simpleWeatherData);

    /**
     * @param simpleWeatherData 当前风速
     * @return 风速描述
     */
    CharSequence getWindSpeedDes(SimpleWeatherData simpleWeatherData);


    /**
     * @param simpleWeatherData 日出
     * @return 描述
     */
    String getSunRise(SimpleWeatherData simpleWeatherData);

    /**
     * @param simpleWeatherData 日落
     */
    String getSunSet(SimpleWeatherData simpleWeatherData);


    /**
     * @return 具体的气压
     */
    String getPressureDes(SimpleWeatherData simpleWeatherData);


    /**
     * 能见度描述
     *
     * @param simpleWeatherData 当前能见度
     * @return 描述
     */
    String getVisibilityDes(SimpleWeatherData simpleWeatherData);

    /*
    * 降雨概率
    * */
    String getPrecipitationProbabilityDes(SimpleWeather simpleWeather);


    /**
     * 湿度
     *
     * @return 描述
     */
    String getHumidityDes(SimpleWeatherData simpleWeatherData);


    /**
     * @return 最高最低气温描述
     */
    String getHighLowTemperatureDes(SimpleWeather simpleWeather);

    /**
     * 星期几的描述 如果是同一天就返回：今天  否则返回星期几
     *
     * @param simpleWeather 天气预算数据
     * @return 描述
     */
    String getWeekDayDes(SimpleWeather simpleWeather);

    /**
     * 星期几的描述 如果是同一天就返回：今天  否则返回星期几
     *
     * @param condition 天气状态日期
     * @param forecast  预报日期
     * @return 描述
     */
    String getWeekDayDes(Calendar condition, Calendar forecast);


    /**
     * @param calendar 需要描述的日期
     * @return 月日描述 [ 5/16 ]
     */
    String getDayDes(Calendar calendar);

    /**
     * @return 预测描述 如 [5/16 ]
     */
    String getDayDes();


    /**
     * @return 当前位置时间和时区 如 [21:45 时区]
     */
    String getLocalTime(SimpleWeatherData simpleWeatherData);


}
