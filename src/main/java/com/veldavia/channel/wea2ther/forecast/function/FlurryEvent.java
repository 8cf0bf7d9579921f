package com.veldavia.channel.wea2ther.forecast.function;

/**
 * Static wrappers that send named analytics events through caldaria.d.a_2.a, passing parameters as
 * alternating key and value strings.
 */
public class FlurryEvent {

    public static void showAdmobAd() {
        caldaria.d.a_2.a("showAdmobAd");
    }

    public static void openAdmobAd() {
        caldaria.d.a_2.a("openAdmobAd");
    }

    public static void showAdmobBannerAd() {
        caldaria.d.a_2.a("showAdmobBannerAd");
    }

    public static void openAdmobBannerAd() {
        caldaria.d.a_2.a("openAdmobBannerAd");
    }

    /**
     * The boolean is sent as the text "success" or "failed" rather than true or false. The from
     * tag tells apart the locate, search and hot-location entry points.
     */
    public static void addCity(String cityName, String woeid, boolean success, String from) {
        caldaria.d.a_2.a("addCity"
                , "name", cityName
                , "woeid", woeid
                , "success", success ? "success" : "failed"
                , "from", from
        );
    }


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
     * Public and private refreshes go out as separate event names with the same parameters.
     */
    public static void refreshCityWeatherPublic(String cityName, String woeid, boolean success) {
        caldaria.d.a_2.a("refreshCityWeatherPublic"
                , "name", cityName
                , "woeid", woeid
                , "success", success ? "success" : "failed"
        );
    }

    public static void refreshCityWeatherPrivate(String cityName, String woeid, boolean success) {
        caldaria.d.a_2.a("refreshCityWeatherPrivate"
                , "name", cityName
                , "woeid", woeid
                , "success", success ? "success" : "failed"
        );
    }


    public static void recommendClick(String id) {
        caldaria.d.a_2.a("recommendItemClick"
                , "id", id
        );
    }

    public static void recommend_com_slot_jackpot_bonus() {
        caldaria.d.a_2.a("recommend_com_slot_jackpot_bonus");
    }

    public static void recommend_com_seaworldgame_klondike_solitaire() {
        caldaria.d.a_2.a("recommend_com_seaworldgame_klondike_solitaire");
    }

    public static void recommend_com_shoreline_game_spider_solitaire() {
        caldaria.d.a_2.a("recommend_com_shoreline_game_spider_solitaire");
    }

    public static void recommend_com_crazy_letter_wordfind() {
        caldaria.d.a_2.a("recommend_com_crazy_letter_wordfind");
    }


    public static void userRefreshWeather() {
        caldaria.d.a_2.a("userRefreshWeather");
    }

    public static void setPreferredCity(String cityName, String woeid) {
        caldaria.d.a_2.a("setPreferredCity"
                , "name", cityName
                , "woeid", woeid
        );
    }


    /**
     * The code is turned into a string because every parameter value passed here is a String.
     */
    public static void weatherConditionCode(int code) {
        caldaria.d.a_2.a("weatherConditionCode"
                , "code", String.valueOf(code)
        );
    }

    public static void enterFromNotification() {
        caldaria.d.a_2.a("enterFromNotification");
    }

    public static void enterFromHome() {
        caldaria.d.a_2.a("enterFromHome");
    }

    public static void showWeatherDetail() {
        caldaria.d.a_2.a("showWeatherDetail");
    }

    public static void showCityList() {
        caldaria.d.a_2.a("showCityList");
    }

    /**
     * The unit property is sent under the key "name", not "property".
     */
    public static void changeUnit(String property, String value) {
        caldaria.d.a_2.a("changeUnit"
                , "name", property
                , "value", value
        );
    }

}
