/*
 * Turns raw weather values given in Fahrenheit, miles, miles per hour and millibars into display
 * strings in the units chosen in Setting.instance, and supplies the conversions and time
 * arithmetic behind them. initBaseHelper creates one shared instance and getBaseHelper reads it
 * back. That instance keeps the Context it was built with and uses it for string and array
 * resources. Each unit choice is detected by comparing the setting with a localized resource
 * string, so the setting must hold exactly those strings. Condition icons and descriptions are
 * passed straight through to a ConditionHelper.
 */
package com.veldavia.channel.wea2ther.forecast.function.datahelper;

import android.content.Context;

import com.veldavia.channel.wea2ther.forecast.R;
import com.veldavia.channel.wea2ther.forecast.function.ConditionHelper;
import com.veldavia.channel.wea2ther.forecast.function.Setting;

import java.util.Calendar;

/**
 * common data
 */
public class BaseHelper implements Helper {
    /**
     * Null until initBaseHelper runs; getBaseHelper returns it as is, so a caller before init gets
     * null.
     */
    public static BaseHelper baseHelper;

    /**
     * Kept for the instance's lifetime and used for every getString call; only the Context from
     * the first initBaseHelper call is stored.
     */
    Context context;
    ConditionHelper conditionHelper = new ConditionHelper();

    /**
     * Builds the instance only on the first call; later calls ignore their Context and return the
     * existing one.
     */
    public static BaseHelper initBaseHelper(Context context) {
        if (baseHelper == null) {
            baseHelper = new BaseHelper(context);
        }
        return baseHelper;
    }

    public static BaseHelper getBaseHelper() {
        return baseHelper;
    }


    private BaseHelper(Context context) {
        this.context = context;
    }

    @Override
    public int getConditionBigResId(int conditionCode) {
        return conditionHelper.getResIdBig(conditionCode);
    }

    @Override
    public int getConditionSmallResId(int conditionCode) {
        return conditionHelper.getResId(conditionCode);
    }

    @Override
    public String getConditionDes(int conditionCode) {
        return conditionHelper.getConditionDes(conditionCode);
    }

    @Override
    public String getTemperatureDesWithF(int temperature) {
        // Only the Celsius resource string switches units; any other setting prints the input
        // unchanged. Example: 70 goes through f2c to 21.1, rounds to 21, then gets the degree
        // resource appended.
        String unit = Setting.instance.getTempUnit();
        if (context.getString(R.string.unit_temperature_celsius).equals(unit)) {
            return Math.round(f2c(temperature)) + context.getString(R.string.unit_temperature_degree);
        }
        return temperature + context.getString(R.string.unit_temperature_degree);
    }

    @Override
    public CharSequence getWindDes(int windDirection, int windSpeed) {
        // Direction is in degrees and speed in miles per hour; both follow the current settings,
        // so 90 and 10 give the east label, a space, then the speed string.
        return getWindDirectDes(windDirection) + " " + getWindSpeedDesWithMile(windSpeed);
    }

    @Override
    public String getWindDirectDes(int windDirection) {
        // 24 sectors of 15 degrees each; anything not matched falls back to index 0
        int index;
        // Each branch is half-open with an inclusive lower bound; for example 30 lies in [22.5,
        // 37.5) and gives index 2, 90 gives 6 and 345 gives 23.
        if (352.5 <= windDirection && windDirection < 7.5) {
            index = 0;
        }
        else if (7.5 <= windDirection && windDirection < 22.5) {
            index = 1;
        }
        else if (22.5 <= windDirection && windDirection < 37.5) {
            index = 2;
        }
        else if (37.5 <= windDirection && windDirection < 52.5) {
            index = 3;
        }
        else if (52.5 <= windDirection && windDirection < 67.5) {
            index = 4;
        }
        else if (67.5 <= windDirection && windDirection < 82.5) {
            index = 5;
        }
        else if (82.5 <= windDirection && windDirection < 97.5) {
            index = 6;
        }
        else if (97.5 <= windDirection && windDirection < 112.5) {
            index = 7;
        }
        else if (112.5 <= windDirection && windDirection < 127.5) {
            index = 8;
        }
        else if (127.5 <= windDirection && windDirection < 142.5) {
            index = 9;
        }
        else if (142.5 <= windDirection && windDirection < 157.5) {
            index = 10;
        }
        else if (157.5 <= windDirection && windDirection < 172.5) {
            index = 11;
        }
        else if (172.5 <= windDirection && windDirection < 187.5) {
            index = 12;
        }
        else if (187.5 <= windDirection && windDirection < 202.5) {
            index = 13;
        }
        else if (202.5 <= windDirection && windDirection < 217.5) {
            index = 14;
        }
        else if (217.5 <= windDirection && windDirection < 232.5) {
            index = 15;
        }
        else if (232.5 <= windDirection && windDirection < 247.5) {
            index = 16;
        }
        else if (247.5 <= windDirection && windDirection < 262.5) {
            index = 17;
        }
        else if (262.5 <= windDirection && windDirection < 277.5) {
            index = 18;
        }
        else if (277.5 <= windDirection && windDirection < 292.5) {
            index = 19;
        }
        else if (292.5 <= windDirection && windDirection < 307.5) {
            index = 20;
        }
        else if (307.5 <= windDirection && windDirection < 322.5) {
            index = 21;
        }
        else if (322.5 <= windDirection && windDirection < 337.5) {
            index = 22;
        }
        else if (337.5 <= windDirection && windDirection < 352.5) {
            index = 23;
        } else {
            index = 0;
        }

        // Built from resources on each call, so the labels follow the current locale; they run
        // clockwise from north to match the branch indices above, so the array must keep 24
        // entries in this order.
        String[] directDes = new String[]{
                context.getString(R.string.north),
                context.getString(R.string.nne2),
                context.getString(R.string.nne),
                context.getString(R.string.north_east),
                context.getString(R.string.ene),
                context.getString(R.string.ene2),
                context.getString(R.string.east),
                context.getString(R.string.ese),
                context.getString(R.string.ese2),
                context.getString(R.string.south_east),
                context.getString(R.string.sse),
                context.getString(R.string.sse2),
                context.getString(R.string.south),
                context.getString(R.string.ssw2),
                context.getString(R.string.ssw),
                context.getString(R.string.south_west),
                context.getString(R.string.wsw),
                context.getString(R.string.wsw2),
                context.getString(R.string.west),
                context.getString(R.string.wnw2),
                context.getString(R.string.wnw),
                context.getString(R.string.north_west),
                context.getString(R.string.nnw),
                context.getString(R.string.nnw),
        };
        return directDes[index];
    }

    @Override
    public CharSequence getWindSpeedDesWithMile(int speedWithMile) {
        // Three cases: the wind-level string gives the computed level, the km/h string converts to
        // km/h, and any other unit prints the raw miles-per-hour number. The unit is dereferenced,
        // so the setting must not be null.
        String unit = Setting.instance.getWindSpeedUnit();
        if (unit.equals(context.getString(R.string.unit_wind_level))) {
            int level = computeWindLevel(speedWithMile);
            return level + unit;
        } else if (unit.equals(context.getString(R.string.km_pre_hour))) {
            // One mile is 1.609344 km; for example 10 mph gives 16.09, rounded to 16.
            int kmSpeed = Math.round(speedWithMile * 1.609344f);
            return kmSpeed + unit;
        }
        return speedWithMile + unit;
    }


    @Override
    public String getPressureDesWithMbar(float pressureWithMbar) {
        // Every branch prints one decimal through String.format, which uses the default locale for
        // the decimal separator. hPa and any unmatched unit print the millibar value unchanged,
        // since 1 mbar equals 1 hPa.
        String unit = Setting.instance.getPressureUnit();
        if (context.getString(R.string.unit_air_pressure_hpa).equals(unit)) {
            return String.format("%.1f%s", pressureWithMbar, unit);
        } else if (context.getString(R.string.unit_air_pressure_mmhg).equals(unit)) {
            return String.format("%.1f%s", mbar2mmhg(pressureWithMbar), unit);
        } else if (context.getString(R.string.unit_in_hg).equals(unit)) {
            // Goes through mmHg and divides by 25.4 mm per inch; for example 1000 mbar gives 750
            // mmHg, then about 29.5.
            return String.format("%.1f%s", mbar2mmhg(pressureWithMbar) / 25.4f, unit);

        }
        return String.format("%.1f%s", pressureWithMbar, unit);
    }

    @Override
    public String getVisibilityDesWithMile(float visibilityWithMile) {
        // Only the km string converts; otherwise the mile value is just rounded, so 6.2 prints as
        // 6, or as 10 in km.
        String unit = Setting.instance.getLengthUnit();
        if (context.getString(R.string.km).equals(unit)) {
            return Math.round(visibilityWithMile * 1.609344f) + unit;
        }
        return Math.round(visibilityWithMile) + unit;
    }

    @Override
    public String getHumidityDes(int humidity) {
        return humidity + "%";
    }

    @Override
    public String getHighLowTemperatureDes(int highTemperatureWithF, int lowTemperatureWithF) {
        // Converts both bounds the same way as getTemperatureDesWithF and joins them with " / ";
        // for example 77 and 59 in Celsius give 25 and 15.
        String unit = Setting.instance.getTempUnit();
        String degreeDes = context.getString(R.string.unit_temperature_degree);
        if (context.getString(R.string.unit_temperature_celsius).equals(unit)) {
            return Math.round(f2c(highTemperatureWithF)) + degreeDes + " / " + Math.round(f2c(lowTemperatureWithF)) + degreeDes;
        }
        return highTemperatureWithF + degreeDes + " / " + lowTemperatureWithF + degreeDes;
    }

    @Override
    public String getWeekDayDes(Calendar condition, Calendar forecast) {
        // Only DAY_OF_YEAR is compared; the year field is not read.
        int conditionDayOfYear = condition.get(Calendar.DAY_OF_YEAR);
        int forecastDayOfYear = forecast.get(Calendar.DAY_OF_YEAR);
        String dayDes;
        if (forecastDayOfYear == conditionDayOfYear) {
            dayDes = context.getString(R.string.today);
        } else {
            int dayOfWeek = forecast.get(Calendar.DAY_OF_WEEK);
            String[] weekDesArray = context.getResources().getStringArray(R.array.week_des);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
            // week_des from Sunday; the array needs at least seven entries.
            dayDes = weekDesArray[dayOfWeek - 1];
        }
        return dayDes;
    }

    @Override
    public String getDayDes(Calendar calendar) {
        // MONTH is zero-based, hence the plus one; 16 May prints as 5/16 with no padding.
        return (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH);
    }


    @Override
    public float c2f(float celsius) {
        // For example 20 gives 68.
        return 9f * celsius / 5f + 32;
    }

    @Override
    public float f2c(float fahrenheit) {
        // For example 68 gives 20; callers round the result.
        return (fahrenheit - 32) * 5f / 9f;
    }

    @Override
    public int computeWindLevel(float speedWithMile) {
        // Miles per hour times 1.609344 gives km/h, and dividing by 3.6 gives metres per second.
        // For example 10 mph is 16.09 km/h, about 4.47 m/s, which is at most 5.4 and gives level
        // 3.
        float speedWithM = speedWithMile * 1.609344f/3.6f;
        int level;
        // Thresholds are inclusive upper bounds in m/s, checked in rising order, so the first
        // match wins; anything above 32.6 is level 12, and zero or negative speeds are level 0.
        if (speedWithM <= 0.3f) {
            level = 0;
        } else if (speedWithM <= 1.5f) {
            level = 1;
        } else if (speedWithM <= 3.3) {
            level = 2;
        } else if (speedWithM <= 5.4) {
            level = 3;
        } else if (speedWithM <= 7.9) {
            level = 4;
        } else if (speedWithM <= 10.7) {
            level = 5;
        } else if (speedWithM <= 13.8) {
            level = 6;
        } else if (speedWithM <= 17.1) {
            level = 7;
        } else if (speedWithM <= 20.7) {
            level = 8;
        } else if (speedWithM <= 24.4) {
            level = 9;
        } else if (speedWithM <= 28.4) {
            level = 10;
        } else if (speedWithM <= 32.6) {
            level = 11;
        } else {
            level = 12;
        }
        return level;
    }

    @Override
    public float mmhg2mbar(float mmhg) {
        return 4 * mmhg / 3;
    }

    @Override
    public float mbar2mmhg(float mbar) {
        // A fixed 3/4 ratio, the inverse of mmhg2mbar; for example 1000 mbar gives 750 mmHg.
        return 3f * mbar / 4f;
    }

    @Override
    public float date2Second(Calendar calendar) {
        // Reads the calendar's own zone fields, so the result is seconds since that local
        // midnight; for example 21:45:30 gives 78330.
        return date2Second(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    @Override
    public float date2Second(float hour, float minutes) {
        return date2Second(hour, minutes, 0);
    }

    @Override
    public float date2Second(float hour, float minutes, float second) {
        // No range check is made; for example 6 and 30 give 23400.
        return hour * 3600 + minutes * 60 + second;
    }
}
