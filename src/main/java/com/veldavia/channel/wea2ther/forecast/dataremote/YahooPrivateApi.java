/*
 * Fetches full weather for one woeid from the private forecast endpoint and converts the JSON with
 * CompleteWeatherConverter. On success it stores the raw body through PriWeather with the current
 * UTC time, so WeatherDataCenter can later rebuild the same object from the database.
 * getWeatherDataAsyn wraps the blocking call in an Observable.
 */
package com.veldavia.channel.wea2ther.forecast.dataremote;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.veldavia.channel.wea2ther.forecast.dataweather.complate.CompleteWeatherConverter;
import com.veldavia.channel.wea2ther.forecast.dataweather.complate.CompleteWeatherData;
import com.veldavia.channel.wea2ther.forecast.orm.PriWeather;

import caldaria.util.TimeUtils;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

public class YahooPrivateApi {

    private static final String TAG = "YahooPrivateApi";


    public static CompleteWeatherData getWeatherData(String woeid) throws
            IOException {
        String url = String.format(ApiFormat
                .yahoo_private_woeid_2_forecast, woeid);
        // The raw body string is kept, not the converted object, so the stored copy can be parsed
        // again by the same converter.
        String              response = OkHttpHelper.request(url).body().string();
        CompleteWeatherData data     = CompleteWeatherConverter
                .convert(JSON.parseObject(response));
        Log.d(TAG, url);
        if (data != null) {
            // Only a response that converted successfully is saved. A failed conversion leaves the
            // last good copy in place.
            PriWeather.saveLastWeather(woeid, response, TimeUtils.currentUtcTime());
            Log.d(TAG, response);
        } else {
            data = null;
        }
        return data;
    }

    public static Observable<CompleteWeatherData> getWeatherDataAsyn(final String woeid) {
        return Observable.create(new Observable.OnSubscribe<CompleteWeatherData>() {
            @Override
            public void call(Subscriber<? super CompleteWeatherData> subscriber) {
                try {
                    CompleteWeatherData data = getWeatherData(woeid);
                    if (data != null) {
                        subscriber.onNext(data);
                    } else {
                        // A null conversion is turned into an error, so
                        // WeatherDataCenter.refreshWeatherWithPrivate switches to the public
                        // source.
                        subscriber.onError(new NullPointerException("private weather data is null"));
                    }
                } catch (Exception e) {
                    // Catches Exception, not only IOException, so parse and conversion failures
                    // also reach onError.
                    subscriber.onError(e);
                    e.printStackTrace();
                }
                subscriber.onCompleted();
            }
        });
    }
}
