package com.veldavia.channel.wea2ther.forecast.dataweather;

/**
 * Callback invoked when a data object changes.
 */
public interface OnDataUpdateListener {

    /**
     * data has been update
     * @param object target object
     */
    void onDataUpdate(Object object);
}
