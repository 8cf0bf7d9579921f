package com.veldavia.channel.wea2ther.forecast.dataweather.complate;

import com.veldavia.channel.wea2ther.forecast.dataweather.DateObject;

import caldaria.util.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ObservationTime {
    public String timestamp;
    public int weekday;
    public int day;
    public int hour;

    public Date getTime(){
        Date date;
        try {
            // The text after the last '.' is dropped before parsing. On a parse error the current
            // time is returned after LogUtils.log.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            // The timestamp must contain a '.', or substring is given -1 and throws.
            date = format.parse(timestamp.substring(0, timestamp.lastIndexOf(".")));
        } catch (ParseException e) {
            LogUtils.log(e);
            date = new Date();
        }
        return date;
    }

    public DateObject getDateObject(){
        DateObject obj = new DateObject();

        // drop everything from the last '.' on, then split "yyyy-MM-dd" and "HH:mm:ss"
        String chopOff = timestamp.substring(0, timestamp.lastIndexOf('.'));
        String[] dateTime = chopOff.split("T");
        String[] date = dateTime[0].split("-");
        String[] time = dateTime[1].split(":");

        // The month is stored as written, 1-based, unlike Calendar.MONTH.
        obj.year = Integer.parseInt(date[0]);
        obj.month = Integer.parseInt(date[1]);
        obj.day = Integer.parseInt(date[2]);

        obj.hh = Integer.parseInt(time[0]);
        obj.mm = Integer.parseInt(time[1]);
        obj.ss = Integer.parseInt(time[2]);

        return obj;
    }
}
