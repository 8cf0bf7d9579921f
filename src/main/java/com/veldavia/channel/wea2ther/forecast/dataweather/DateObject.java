package com.veldavia.channel.wea2ther.forecast.dataweather;

/**
 * Date and time fields with no range checks; formatting assumes hh and mm are non-negative.
 */
public class DateObject {
    public int year;
    public int month;
    public int day;
    public int hh;
    public int mm;
    public int ss;

    public String toTimeStr() {
        return append(hh) + ":" +append(mm);
    }

    /**
     * Example: 23:50 plus 1200 seconds gives "00:10". Hours wrap at 24.
     */
    public String toTimeStr(int addSs) {
        int[] currentTime= addSeconds(hh,mm,addSs);
        int hour = currentTime[0] % 24;
        int mins = currentTime[1];
        return append(hour) + ":" +append(mins);
    }

    /**
     * Adds seconds to a time of day.
     *
     * @param h hours
     * @param m minutes
     * @param s seconds you want to add
     * @return 0=>hour,1=>min
     */
    public int[] addSeconds(int h, int m, int s) {
        // Seconds left over below one minute are dropped; the day is not carried.
        int totalSec = 3600 * h + 60 * m + s;
        h = totalSec / 3600;
        m = (totalSec - 3600 * h) / 60;
        return new int[]{h, m};
    }

    public String append(int time) {
        // Pads single digits: 5 becomes "05", while 12 stays "12".
        return time < 10 ? "0" + time : time + "";
    }

    public String toDateStr() {
        // Fields are not zero-padded, and the string ends with a comma.
        return String.format("%d/%d/%d %d:%d,", year, month, day, hh, mm);
    }

    public int getSecondFromZero() {
        return hh * 3600 + mm * 60 + ss;
    }


}
