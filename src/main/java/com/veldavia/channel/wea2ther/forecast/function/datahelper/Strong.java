package com.veldavia.channel.wea2ther.forecast.function.datahelper;

import com.veldavia.channel.wea2ther.forecast.dataweather.complate.CompleteWeather;
import com.veldavia.channel.wea2ther.forecast.dataweather.complate.CompleteWeatherData;

/**
 * Formatting for the complete weather model. The methods with no arguments describe the current
 * data, and the overloads take a CompleteWeather or CompleteWeatherData item.
 */
interface Strong {


    /**********************************************************************************************************/
//                                                                                                           *
//                                             当前天气 BigDes                                                *
//                                                                                                           *
/**********************************************************************************************************/

    /*
    * 当前天气大图标*/
    int getConditionBigResId();

    /*
    * 当前天气小图标*/
    int getConditionSmallResId();

    /**
     * @return 当前天气具体描述
     */
    String getConditionDes();

    /**
     * @return 当前温度描述
     */
    String getTemperatureDes();

    /**
     * @return 当前天气 风况描述
     */
    CharSequence getWindDes();

    /**
     * @return 当前风速描述 包括单位[km/h] [m/s]
     */
    CharSequence getWindSpeedDes();


    /**
     * @return 当前风向描述
     */
    String getWindDirectDes();

    /**
     * @return 当前日出时间
     */
    String getSunRise();

    /**
     * @return 当前日落时间
     */
    String getSunSet();

    /**
     * @return 当前最高最低气温
     */
    String getHighLowTemperatureDes();

    /**
     * @return 当前最高气温
     */
    String getHighTemperatureDes();

    /**
     * @return 当前最低气温
     */
    String getLowTemperatureDes();

    /**
     * @return 当前湿度
     */
    String getHumidityDes();

    /**
     * @return 当前气压
     */
    String getPressureDes();

    /**
     * @return 当前能见度
     */
    String getVisibilityDes();

    /**
     * @return 当前体感温度
     */
    String getFeelLikeTempDes();

    /**
     * @return 当前降雨概率
     */
    String getPrecipitationProbabilityDes();


    /**
     * @return 当前时间
     */
    String getLocalTime();

    /**
     * @return 当前日期
     */
    String getDayDes();

    /**
     * @return 当前小时数
     */
    String getHourlyTime();

    /**
     * @return 日出日落时间百分比，如果是0，说明没日出就，如果是1已经日落，如果是0.5，说明在中午前一点
     */
    float getSunRiseSetPercentage();


    /**********************************************************************************************************/
//                                                                                                           *
//                                         小状态图标& 其他                                                   *
//                                                                                                           *
/**********************************************************************************************************/

    /**
     * 具体天气状态或者说天气图标
     *
     * @param completeWeatherData
     * @return 对应的天气状态图标
     */
    int getConditionBigResId(CompleteWeather completeWeatherData);

    /**
     * 具体天气状态 或者说天气图标
     *
     * @param completeWeatherData
     * @return 对应的天气状态图标
     */
    int getConditionSmallResId(CompleteWeather completeWeatherData);


    /**
     * 具体天气状态
     *
     * @param completeWeatherData
     * @return　对应的天气描述　　说明　：　具体天气状态不等于大气，　大气是一个大环境
     */
    String getConditionDes(CompleteWeather completeWeatherData);

    /**
     * @param completeWeatherData 天气数据
     * @return 风速度描述
     */
    CharSequence getWindSpeedDes(CompleteWeather completeWeatherData);

    /**
     * @param completeWeatherData 天气数据
     * @return 风况描述
     */
    CharSequence getWindDes(CompleteWeather completeWeatherData);

    /**
     * @param completeWeatherData 天气数据
     * @return 风向描述
     */
    String getWindDirectDes(CompleteWeather completeWeatherData);

    /**
     * @param completeWeatherData 日出时间
     * @return 日出时间描述
     */
    String getSunRise(CompleteWeatherData completeWeatherData);

    /**
     * @param completeWeatherData 日落时间
     * @return 日落时间描述
     */
    String getSunSet(CompleteWeatherData completeWeatherData);

    /**
     * @param completeWeatherData 当前时间
     * @return 当前时间描述
     */
    String getLocalTime(CompleteWeather completeWeatherData);

    /**
     * @param completeWeatherData 天气数据
     * @return 具体的温度描述 如20度
     */
    String getTemperatureDes(CompleteWeather completeWeatherData);


    /**
     * 最高最低气温描述
     *
     * @param completeWeatherData 天气数据
     * @return 描述
     */
    String getHighLowTemperatureDes(CompleteWeather completeWeatherData);


    /**
     * 最高气温
     *
     * @param completeWeatherData 天气数据
     * @return 描述
     */
    String getHighTemperatureDes(CompleteWeather completeWeatherData);


    /**
     * 最低气温描述
     *
     * @param completeWeatherData 天气数据
     * @return 描述
     */
    String getLowTemperatureDes(CompleteWeather completeWeatherData);


    /**
     * @param completeWeatherData 气压
     * @return 描述气压
     */
    String getPressureDes(CompleteWeather completeWeatherData);

    /**
     * @param completeWeatherData 天气数据
     * @return 设置能见度简述
     */
    String getVisibilityDes(CompleteWeather completeWeatherData);


    /**
     * @param completeWeatherData 天气数据
     * @return 体感温度描述
     */
    String getFeelLikeTempDes(CompleteWeather completeWeatherData);

    /**
     * @param completeWeatherData 天气数据
     * @return 当前降雨概率
     */
    String getPrecipitationProbabilityDes(CompleteWeather completeWeatherData);

    /*
    * 设置湿度描述
    * */
    String getHumidityDes(CompleteWeather completeWeatherData);

    /**
     * @param completeWeatherData 天气数据
     * @return 描述方式：今天 11:00 5/1
     */
    String getHourlyTime(CompleteWeather completeWeatherData);

    /**
     * @param completeWeatherData 天气数据
     * @return 日出日落时间百分比，如果是0，说明没日出就，如果是1已经日落，如果是0.5，说明在中午前一点
     */
    float getSunRiseSetPercentage(CompleteWeatherData completeWeatherData);


    /**
     * 获取星期的描述
     *
     * @return 如果当前比较的时间是同一天　则显示今天　　否则显示星期的描述
     */
    String getWeekDayDes(CompleteWeather completeWeather);


}
