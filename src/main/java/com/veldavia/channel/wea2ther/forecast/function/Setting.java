package com.veldavia.channel.wea2ther.forecast.function;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldavia.channel.wea2ther.forecast.R;

/**
 * User settings kept in their own preferences file, so they survive a restart. Units are stored as
 * the unit strings BaseHelper compares; each default is the first choice AboutActivity offers.
 */
public class Setting {
    /**
     * Set once by WeatherApplication.
     */
    public static Setting instance;

    /**
     * These key names are what the file stores; renaming one loses the user's saved value for it.
     */
    private static final String KEY_TEMP_UNIT = "temp_unit";
    private static final String KEY_WIND_SPEED_UNIT = "wind_speed_unit";
    private static final String KEY_LENGTH_UNIT = "length_unit";
    private static final String KEY_PRESSURE_UNIT = "pressure_unit";
    private static final String KEY_START_NOTIFICATION = "start_notification";
    private static final String KEY_HAS_SHOW_NEW_HELP = "has_show_new_help";

    Context context;
    SharedPreferences prefs;

    public Setting(Context context) {
        // Holds the application context, so the static instance keeps no activity alive.
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("weather_setting", Context.MODE_PRIVATE);
    }

    public String getTempUnit() {
        // The unit text itself is stored; changing a unit string resource leaves earlier saved
        // values holding the old text, and the default follows the current resource.
        return prefs.getString(KEY_TEMP_UNIT, context.getString(R.string.unit_temperature_celsius));
    }

    public void setTempUnit(String unit) {
        // apply writes to disk in the background; a following get already sees the new value in
        // memory.
        prefs.edit().putString(KEY_TEMP_UNIT, unit).apply();
    }

    public String getWindSpeedUnit() {
        return prefs.getString(KEY_WIND_SPEED_UNIT, context.getString(R.string.km_pre_hour));
    }

    public void setWindSpeedUnit(String unit) {
        prefs.edit().putString(KEY_WIND_SPEED_UNIT, unit).apply();
    }

    public String getLengthUnit() {
        return prefs.getString(KEY_LENGTH_UNIT, context.getString(R.string.km));
    }

    public void setLengthUnit(String unit) {
        prefs.edit().putString(KEY_LENGTH_UNIT, unit).apply();
    }

    public String getPressureUnit() {
        return prefs.getString(KEY_PRESSURE_UNIT, context.getString(R.string.unit_air_pressure_hpa));
    }

    public void setPressureUnit(String unit) {
        prefs.edit().putString(KEY_PRESSURE_UNIT, unit).apply();
    }

    /**
     * Off until the user turns the drawer switch on.
     */
    public boolean isStartNotification() {
        return prefs.getBoolean(KEY_START_NOTIFICATION, false);
    }

    public void setStartNotification(boolean start) {
        prefs.edit().putBoolean(KEY_START_NOTIFICATION, start).apply();
    }

    /**
     * True once the first-run guide has been shown.
     */
    public boolean isHasShowNewHelp() {
        return prefs.getBoolean(KEY_HAS_SHOW_NEW_HELP, false);
    }

    public void setHasShowNewHelp(boolean hasShow) {
        prefs.edit().putBoolean(KEY_HAS_SHOW_NEW_HELP, hasShow).apply();
    }
}
