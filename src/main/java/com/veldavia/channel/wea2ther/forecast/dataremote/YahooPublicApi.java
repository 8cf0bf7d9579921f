/*
 * Fetches simple weather for one woeid from the public query endpoint and converts the JSON with
 * PublicWeatherConverter. On success it saves the raw body through PubWeather with the current UTC
 * time, for WeatherDataCenter to reload later. getWeatherDataAsyn wraps the blocking fetch in an
 * Observable.
 */
package com.veldavia.channel.wea2ther.forecast.dataremote;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.veldavia.channel.wea2ther.forecast.dataweather.simple.PublicWeatherConverter;
import com.veldavia.channel.wea2ther.forecast.dataweather.simple.SimpleWeatherData;
import com.veldavia.channel.wea2ther.forecast.orm.PubWeather;

import caldaria.util.TimeUtils;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

public class YahooPublicApi {

    private static final String TAG = "YahooPublicApi";


    public static SimpleWeatherData getWeatherData(String woeid) throws
            IOException {
        String url = String.format(ApiFormat
                .yahoo_public_woeid_2_forecast, woeid);
        // The whole raw body is read as text, so the exact string can be saved and re-parsed
        // later.
        String            response = OkHttpHelper.request(url).body().string();
        SimpleWeatherData data     = PublicWeatherConverter.convert(JSON
                .parseObject(response));
        Log.d(TAG, url);
        if (data != null) {
            // Saved only when conversion succeeded, which keeps the stored copy parseable by the
            // same converter.
            PubWeather.saveLastWeather(woeid, response, TimeUtils.currentUtcTime());
            Log.d(TAG, response);
        } else {
            data = null;
        }
        return data;
    }

    public static Observable<SimpleWeatherData> getWeatherDataAsyn(final String woeid) {
        return Observable.create(new Observable.OnSubscribe<SimpleWeatherData>() {
            @Override
            public void call(Subscriber<? super SimpleWeatherData> subscriber) {
                try {
                    SimpleWeatherData data = getWeatherData(woeid);
                    if (data != null) {
                        subscriber.onNext(data);
                    } else {
                        // A null conversion is turned into an error. WeatherDataCenter treats a
                        // public failure as final and posts the error event.
                        subscriber.onError(new NullPointerException("public weather data is null"));
                    }
                } catch (Exception e) {
                    // Because Exception is caught, JSON parse failures are also reported through
                    // onError.
                    subscriber.onError(e);
                    e.printStackTrace();
                }
                subscriber.onCompleted();
            }
        });
    }
}
