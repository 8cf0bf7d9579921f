/*
 * Keeps event names and parameter keys in one place, so callers log analytics with a single static
 * call and no state is held. Boolean success flags become the strings "success" or "failed" before
 * logging. The three addCity variants go through addCity and differ only in the from value.
 */
package com.veldavia.channel.wea2ther.forecast.function;

import caldaria.analytics.Analytics;

/**
 * Static wrappers that send named analytics events through Analytics.logEvent, passing parameters as
 * alternating key and value strings.
 */
public class FlurryEvent {

    public static void showAdmobAd() {
        Analytics.logEvent("showAdmobAd");
    }

    public static void openAdmobAd() {
        Analytics.logEvent("openAdmobAd");
    }

    public static void showAdmobBannerAd() {
        Analytics.logEvent("showAdmobBannerAd");
    }

    public static void openAdmobBannerAd() {
        Analytics.logEvent("openAdmobBannerAd");
    }

    /**
     * Example: addCity("Paris", "12345", false, "fromSearch") logs addCity with name=Paris,
     * woeid=12345, success=failed, from=fromSearch.
     */
    public static void addCity(String cityName, String woeid, boolean success, String from) {
        Analytics.logEvent("addCity"
                , "name", cityName
                , "woeid", woeid
                , "success", success ? "success" : "failed"
                , "from", from
        );
    }


    /**
     * All city additions share the addCity event name and are told apart only by the from
     * parameter.
     */
    public static void addCityLocate(String cityName, String woeid, boolean success) {
        addCity(cityName, woeid, success, "fromLocate");
    }

    public static void addCitySearch(String cityName, String woeid, boolean success) {
        addCity(cityName, woeid, success, "fromSearch");
    }

    public static void addCityHot(String cityName, String woeid, boolean success) {
        addCity(cityName, woeid, success, "fromHotLocation");
    }


    /**
     * The Public and Private variants send identical parameters and differ only in event name.
     */
    public static void refreshCityWeatherPublic(String cityName, String woeid, boolean success) {
        Analytics.logEvent("refreshCityWeatherPublic"
                , "name", cityName
                , "woeid", woeid
                , "success", success ? "success" : "failed"
        );
    }

    public static void refreshCityWeatherPrivate(String cityName, String woeid, boolean success) {
        Analytics.logEvent("refreshCityWeatherPrivate"
                , "name", cityName
                , "woeid", woeid
                , "success", success ? "success" : "failed"
        );
    }


    /**
     * Recommendation clicks are logged generically with an id, while each of the four methods
     * below logs one fixed event name with no parameters.
     */
    public static void recommendClick(String id) {
        Analytics.logEvent("recommendItemClick"
                , "id", id
        );
    }

    public static void recommend_com_slot_jackpot_bonus() {
        Analytics.logEvent("recommend_com_slot_jackpot_bonus");
    }

    public static void recommend_com_seaworldgame_klondike_solitaire() {
        Analytics.logEvent("recommend_com_seaworldgame_klondike_solitaire");
    }

    public static void recommend_com_shoreline_game_spider_solitaire() {
        Analytics.logEvent("recommend_com_shoreline_game_spider_solitaire");
    }

    public static void recommend_com_crazy_letter_wordfind() {
        Analytics.logEvent("recommend_com_crazy_letter_wordfind");
    }


    public static void userRefreshWeather() {
        Analytics.logEvent("userRefreshWeather");
    }

    public static void setPreferredCity(String cityName, String woeid) {
        Analytics.logEvent("setPreferredCity"
                , "name", cityName
                , "woeid", woeid
        );
    }


    /**
     * The int code is converted with String.valueOf because every parameter value here is passed
     * as a string.
     */
    public static void weatherConditionCode(int code) {
        Analytics.logEvent("weatherConditionCode"
                , "code", String.valueOf(code)
        );
    }

    public static void enterFromNotification() {
        Analytics.logEvent("enterFromNotification");
    }

    public static void enterFromHome() {
        Analytics.logEvent("enterFromHome");
    }

    public static void showWeatherDetail() {
        Analytics.logEvent("showWeatherDetail");
    }

    public static void showCityList() {
        Analytics.logEvent("showCityList");
    }

    /**
     * The property goes under the key name, not property, e.g. changeUnit("temperature", "C") logs
     * name=temperature, value=C.
     */
    public static void changeUnit(String property, String value) {
        Analytics.logEvent("changeUnit"
                , "name", property
                , "value", value
        );
    }

}
