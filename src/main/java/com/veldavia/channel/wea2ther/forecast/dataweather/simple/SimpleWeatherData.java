/*
 * Holds the parsed simple feed and derives times from it. updateDate ignores the feed's own dates:
 * it dates the condition as now and each forecast entry by its list position from today.
 * getLocalTime and getLocalTimeDateObject both parse lastBuildDate. They take the date through
 * SimpleWeather.getDateForCondition and the hour, minute and am/pm marker from fixed offsets
 * around the first colon, returning a Calendar and a DateObject respectively.
 */
package com.veldavia.channel.wea2ther.forecast.dataweather.simple;

import com.veldavia.channel.wea2ther.forecast.dataweather.DateObject;

import java.util.Calendar;
import java.util.List;

public class SimpleWeatherData {
    public String lastBuildDate;
    public Wind wind;
    public Atmosphere atmosphere;
    public Astronomy astronomy;

    public SimpleWeather condition;
    public List<SimpleWeather> forecast;

    public void updateDate(){
        condition.localDate = Calendar.getInstance();

        // the i-th forecast entry is dated i days after today
        for(int i=0; i<forecast.size(); i++){
            SimpleWeather forecast = this.forecast.get(i);
            forecast.localDate = Calendar.getInstance();
            // Example: entry 2 lands two days ahead. Under the default lenient Calendar, going
            // past the year's last day rolls into the next year.
            forecast.localDate.set(Calendar.DAY_OF_YEAR, forecast.localDate.get(Calendar.DAY_OF_YEAR)+i);
        }
    }

    public Calendar getLocalTime(){
        Calendar cal = SimpleWeather.getDateForCondition(lastBuildDate);
        // The layout assumed is two hour digits before the first colon, two minute digits after
        // it, one separator, then the two-letter marker. For "07:45 pm" the marker therefore
        // starts at colon + 4.
        int indexOfDoubleDot = lastBuildDate.indexOf(":");
        int secondEndIndex = indexOfDoubleDot + 4;
        String hour = lastBuildDate.substring(indexOfDoubleDot-2, indexOfDoubleDot);
        String minute = lastBuildDate.substring(indexOfDoubleDot+1, indexOfDoubleDot+3);

        String ampm = lastBuildDate.substring(secondEndIndex, secondEndIndex+2).toLowerCase();
        int h = Integer.parseInt(hour);
        int hour24;
        // Example: "07:45 pm" becomes 19:45. 12 pm stays 12 and 12 am becomes 0.
        if(ampm.equals("pm") && h < 12){
            hour24 = h+12;
        }else{
            hour24 = ampm.equals("am") && h == 12 ? 0 : h;
        }
        // Seconds and milliseconds keep the values Calendar.getInstance gave when
        // getDateForForecast built the calendar.
        cal.set(Calendar.HOUR_OF_DAY, hour24);
        cal.set(Calendar.MINUTE, Integer.parseInt(minute));
        return cal;
    }

    public DateObject getLocalTimeDateObject(){
        Calendar cal = SimpleWeather.getDateForCondition(lastBuildDate);
        int indexOfDoubleDot = lastBuildDate.indexOf(":");
        int secondEndIndex = indexOfDoubleDot + 4;
        String hour = lastBuildDate.substring(indexOfDoubleDot-2, indexOfDoubleDot);
        String minute = lastBuildDate.substring(indexOfDoubleDot+1, indexOfDoubleDot+3);

        String ampm = lastBuildDate.substring(secondEndIndex, secondEndIndex+2).toLowerCase();
        int h = Integer.parseInt(hour);
        int hour24;
        if(ampm.equals("pm") && h < 12){
            hour24 = h+12;
        }else{
            hour24 = ampm.equals("am") && h == 12 ? 0 : h;
        }
        DateObject obj = new DateObject();
        obj.year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so this month runs 0 to 11, unlike
        // ObservationTime.getDateObject, which stores the month as written.
        obj.month = cal.get(Calendar.MONTH);
        obj.day = cal.get(Calendar.DAY_OF_MONTH);
        obj.hh = hour24;
        obj.mm = Integer.parseInt(minute);
        // The feed time carries no seconds, so they are set to zero.
        obj.ss = 0;

        return obj;
    }
}
