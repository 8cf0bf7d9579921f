/*
 * Holds one condition or forecast entry of the simple feed and turns its date text into a
 * Calendar. Forecast dates are read as "day Mon year". Condition dates first cut that part out of
 * a longer string that begins with a weekday and a comma. Month names map to Calendar's zero-based
 * month by their index in a fixed English list.
 */
package com.veldavia.channel.wea2ther.forecast.dataweather.simple;

import com.veldavia.channel.wea2ther.forecast.function.ConditionHelper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class SimpleWeather {
    public int code;
    public String date;
    public int temp, high, low;
    public String day;
    public String text;
    public Calendar localDate;

    public String getAppConditionDes(){
        return ConditionHelper.getConditionDesStatic(code);
    }

    public void updateForcastDate(){
    }

    public void updateConditionDate(){
    }

    public Calendar getDateForCondition(){
        return getDateForCondition(date);
    }

    // takes the "d Mon yyyy" part that follows the weekday and its comma
    public static Calendar getDateForCondition(String dateStr){
        // 44 is the char code of ',' and +2 skips the comma and the space after it.
        int firstSpace = dateStr.indexOf(44)+2;
        // Four nested searches stop at the space after the fourth word from firstSpace, so that
        // space must exist. The substring then holds day, month, year and one more word, and
        // getDateForForecast reads only the first three.
        int lastSpace = dateStr.indexOf(' ', dateStr.indexOf(' ', dateStr.indexOf(' ', dateStr.indexOf(' ', firstSpace)+1)+1)+1);
        return getDateForForecast(dateStr.substring(firstSpace, lastSpace));
    }

    public Calendar getDateForForecast(){
        return getDateForForecast(date);
    }

    public static Calendar getDateForForecast(String dateStr){
        Calendar calendar = Calendar.getInstance();
        String[] split = dateStr.split(" ");
        int day = Integer.parseInt(split[0]);
        int month = convertMonth(split[1]);
        int year = Integer.parseInt(split[2]);
        // Only year, month and day are set, so the time of day stays that of the moment
        // getInstance was called.
        calendar.set(year, month, day);
        return calendar;
    }

    static List<String> monthEnglishSummary = Arrays.asList("Jan", "Feb",
            "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov",
            "Dec");

    public static int convertMonth(String month){
        // A name not in the list, such as a full month name or other letter case, gives -1.
        return monthEnglishSummary.indexOf(month);
    }
}
