/*
 * Translates numeric weather condition codes (0 to 47, plus 3200) into an icon resource, a
 * background image resource and a localized description. The icon and background tables are
 * per-instance maps that the constructor fills. Descriptions live in a static map that stays empty
 * until initDes is called with a Context, so getConditionDesStatic returns "" for every code
 * before that call. The two resource lookups unbox their map values and so require a known code.
 */
package com.veldavia.channel.wea2ther.forecast.function;

import android.content.Context;

import com.veldavia.channel.wea2ther.forecast.R;

import java.util.HashMap;
import java.util.Map;

public class ConditionHelper {

    /**
     * Shared by all instances; keys 0 to n-1 are positions in the weather_conditions array, so
     * that array's order must follow the code numbering.
     */
    private static Map<Integer, String> code2Des = new HashMap<>();

    /**
     * Calling this again overwrites entries by key; a shorter array leaves older entries above its
     * length in place.
     */
    public static void initDes(Context context) {
        String[] taData = context.getResources().getStringArray(R.array.weather_conditions);
        for (int i = 0; i < taData.length; i++) {
            code2Des.put(i, taData[i]);
        }
        // 3200 is stored separately because it lies outside the array's contiguous 0-based range.
        code2Des.put(3200, context.getString(R.string.weather_condition_available));
    }

    /**
     * The maps declared further down already exist here, since Java runs field initializers before
     * the constructor body; each instance builds its own two 49-entry maps.
     */
    public ConditionHelper() {
        initIcon();
        initBg();
    }

    /**
     * Codes share drawables, e.g. 5, 6, 7, 14, 18 and 42 all map to one rain-snow icon.
     */
    void initIcon() {
        code2ResId.put(0, R.mipmap.weather_condition_tornado_0);
        code2ResId.put(1, R.mipmap.weather_condition_storm_1_2);
        code2ResId.put(2, R.mipmap.weather_condition_storm_1_2);
        code2ResId.put(3, R.mipmap.weather_condition_severe_3);
        code2ResId.put(4, R.mipmap.weather_condition_thunderstorms_4);
        code2ResId.put(5, R.mipmap.weather_condition_rainsnow_5_6_7_14_18_42);
        code2ResId.put(6, R.mipmap.weather_condition_rainsnow_5_6_7_14_18_42);
        code2ResId.put(7, R.mipmap.weather_condition_rainsnow_5_6_7_14_18_42);
        code2ResId.put(8, R.mipmap.weather_condition_drizzle_8_9);
        code2ResId.put(9, R.mipmap.weather_condition_drizzle_8_9);
        code2ResId.put(10, R.mipmap.weather_condition_rain_10);
        code2ResId.put(11, R.mipmap.weather_condition_showers_11_12_40);
        code2ResId.put(12, R.mipmap.weather_condition_showers_11_12_40);
        code2ResId.put(13, R.mipmap.weather_condition_snow_13_15);
        code2ResId.put(14, R.mipmap.weather_condition_rainsnow_5_6_7_14_18_42);
        code2ResId.put(15, R.mipmap.weather_condition_snow_13_15);
        code2ResId.put(16, R.mipmap.weather_condition_snow_16);
        code2ResId.put(17, R.mipmap.weather_condition_hail_17);
        code2ResId.put(18, R.mipmap.weather_condition_rainsnow_5_6_7_14_18_42);
        code2ResId.put(19, R.mipmap.weather_condition_dust_19);
        code2ResId.put(20, R.mipmap.weather_condition_foggy_20_22);
        code2ResId.put(21, R.mipmap.weather_condition_haze_21);
        code2ResId.put(22, R.mipmap.weather_condition_foggy_20_22);
        code2ResId.put(23, R.mipmap.weather_condition_blustery_23);
        code2ResId.put(24, R.mipmap.weather_condition_windy_24);
        code2ResId.put(25, R.mipmap.weather_condition_cold_25);
        code2ResId.put(26, R.mipmap.weather_condition_cloudy_26_28);
        code2ResId.put(27, R.mipmap.weather_condition_cloudy_27_29);
        code2ResId.put(28, R.mipmap.weather_condition_cloudy_26_28);
        code2ResId.put(29, R.mipmap.weather_condition_cloudy_27_29);
        code2ResId.put(30, R.mipmap.weather_condition_patlycloudy_30_44);
        code2ResId.put(31, R.mipmap.weather_condition_fair_31_33);
        code2ResId.put(32, R.mipmap.weather_condition_sunny_32_34);
        code2ResId.put(33, R.mipmap.weather_condition_fair_31_33);
        code2ResId.put(34, R.mipmap.weather_condition_sunny_32_34);
        code2ResId.put(35, R.mipmap.weather_condition_rainhail_35);
        code2ResId.put(36, R.mipmap.weather_condition_hot_36);
        code2ResId.put(37, R.mipmap.weather_condition_thunderstorms_37_38_39);
        code2ResId.put(38, R.mipmap.weather_condition_thunderstorms_37_38_39);
        code2ResId.put(39, R.mipmap.weather_condition_thunderstorms_37_38_39);
        code2ResId.put(40, R.mipmap.weather_condition_showers_11_12_40);
        code2ResId.put(41, R.mipmap.weather_condition_heavysnow_41_43);
        code2ResId.put(42, R.mipmap.weather_condition_rainsnow_5_6_7_14_18_42);
        code2ResId.put(43, R.mipmap.weather_condition_heavysnow_41_43);
        code2ResId.put(44, R.mipmap.weather_condition_patlycloudy_30_44);
        code2ResId.put(45, R.mipmap.weather_condition_thundershowers_45_47);
        code2ResId.put(46, R.mipmap.weather_condition_snowshowers_46);
        code2ResId.put(47, R.mipmap.weather_condition_thundershowers_45_47);
        code2ResId.put(3200, R.mipmap.weather_condition_not_3200);
    }

    /**
     * Groupings differ from initIcon: code 14 shares an icon with 5 but a background with 13 and
     * 16.
     */
    void initBg() {
        code2BgResId.put(0, R.mipmap.weather_condition_bg_tornado_0);
        code2BgResId.put(1, R.mipmap.weather_condition_bg_hurricane_1_2);
        code2BgResId.put(2, R.mipmap.weather_condition_bg_hurricane_1_2);
        code2BgResId.put(3, R.mipmap.weather_condition_bg_thunderstorns_3_4);
        code2BgResId.put(4, R.mipmap.weather_condition_bg_thunderstorns_3_4);
        code2BgResId.put(5, R.mipmap.weather_condition_bg_sleet_5_6_7_18);
        code2BgResId.put(6, R.mipmap.weather_condition_bg_sleet_5_6_7_18);
        code2BgResId.put(7, R.mipmap.weather_condition_bg_sleet_5_6_7_18);
        code2BgResId.put(8, R.mipmap.weather_condition_bg_rain_8_10);
        code2BgResId.put(9, R.mipmap.weather_condition_bg_rain_8_10);
        code2BgResId.put(10, R.mipmap.weather_condition_bg_rain_8_10);
        code2BgResId.put(11, R.mipmap.weather_condition_bg_showers_11_12_40);
        code2BgResId.put(12, R.mipmap.weather_condition_bg_showers_11_12_40);
        code2BgResId.put(13, R.mipmap.weather_condition_bg_sleet_13_14_16);
        code2BgResId.put(14, R.mipmap.weather_condition_bg_sleet_13_14_16);
        code2BgResId.put(15, R.mipmap.weather_condition_bg_snow_15);
        code2BgResId.put(16, R.mipmap.weather_condition_bg_sleet_13_14_16);
        code2BgResId.put(17, R.mipmap.weather_condition_bg_hail_17_35);
        code2BgResId.put(18, R.mipmap.weather_condition_bg_sleet_5_6_7_18);
        code2BgResId.put(19, R.mipmap.weather_condition_bg_haze_19_21);
        code2BgResId.put(20, R.mipmap.weather_condition_bg_foggy_20);
        code2BgResId.put(21, R.mipmap.weather_condition_bg_haze_19_21);
        code2BgResId.put(22, R.mipmap.weather_condition_bg_smoky_22);
        code2BgResId.put(23, R.mipmap.weather_condition_bg_windy_23);
        code2BgResId.put(24, R.mipmap.weather_condition_bg_windy_24);
        code2BgResId.put(25, R.mipmap.weather_condition_bg_cold_25);
        code2BgResId.put(26, R.mipmap.weather_condition_bg_cloudy_26_28);
        code2BgResId.put(27, R.mipmap.weather_condition_bg_cloudy_27_29);
        code2BgResId.put(28, R.mipmap.weather_condition_bg_cloudy_26_28);
        code2BgResId.put(29, R.mipmap.weather_condition_bg_cloudy_27_29);
        code2BgResId.put(30, R.mipmap.weather_condition_bg_cloudy_30_44);
        code2BgResId.put(31, R.mipmap.weather_condition_bg_fair_31_33);
        code2BgResId.put(32, R.mipmap.weather_condition_bg_sunny_32_34);
        code2BgResId.put(33, R.mipmap.weather_condition_bg_fair_31_33);
        code2BgResId.put(34, R.mipmap.weather_condition_bg_sunny_32_34);
        code2BgResId.put(35, R.mipmap.weather_condition_bg_hail_17_35);
        code2BgResId.put(36, R.mipmap.weather_condition_bg_hot_36);
        code2BgResId.put(37, R.mipmap.weather_condition_bg_thunderstorns37_38_39_45_47);
        code2BgResId.put(38, R.mipmap.weather_condition_bg_thunderstorns37_38_39_45_47);
        code2BgResId.put(39, R.mipmap.weather_condition_bg_thunderstorns37_38_39_45_47);
        code2BgResId.put(40, R.mipmap.weather_condition_bg_showers_11_12_40);
        code2BgResId.put(41, R.mipmap.weather_condition_bg_snow_41_43);
        code2BgResId.put(42, R.mipmap.weather_condition_bg_snow_42_46);
        code2BgResId.put(43, R.mipmap.weather_condition_bg_snow_41_43);
        code2BgResId.put(44, R.mipmap.weather_condition_bg_cloudy_30_44);
        code2BgResId.put(45, R.mipmap.weather_condition_bg_thunderstorns37_38_39_45_47);
        code2BgResId.put(46, R.mipmap.weather_condition_bg_snow_42_46);
        code2BgResId.put(47, R.mipmap.weather_condition_bg_thunderstorns37_38_39_45_47);
        code2BgResId.put(3200, R.mipmap.weather_condition_bg_not_3200);
    }

    /**
     * Keys are condition codes and values are R.mipmap ids; only the constructor fills them.
     */
    Map<Integer, Integer> code2ResId = new HashMap<>();
    Map<Integer, Integer> code2BgResId = new HashMap<>();

    /**
     * The Integer from the map is unboxed, so a code with no entry, such as 48 or -1, throws
     * NullPointerException instead of returning a default.
     */
    public int getBgResId(int code) {
        return code2BgResId.get(code);
    }

    /**
     * Same unboxing rule as getBgResId.
     */
    public int getResId(int code) {
        return code2ResId.get(code);
    }

    /**
     * Returns exactly getResId(code), so large and small icons share one drawable.
     */
    public int getResIdBig(int code) {
        return getResId(code);
    }

    public String getConditionDes(int code) {
        return getConditionDesStatic(code);
    }

    /**
     * Unlike the resource lookups, an unknown code or a call before initDes yields an empty string
     * instead of an exception.
     */
    public static String getConditionDesStatic(int code) {
        String des = code2Des.get(code);
        if (des == null) {
            des = "";
        }
        return des;
    }
}
