/*
 * Keeps in-memory weather for each city, keyed by woeid, and refreshes it from the network: the
 * private source first, then the public source if the private one fails. Results go into dataMap
 * and are announced on RxBus as "a_city_weather_loaded" with the woeid. If the public fallback
 * also fails, "a_city_weather_error" is posted instead. When nothing is in memory,
 * getLastSaveWeather rebuilds a WeatherInfo from the raw JSON that the API classes last stored.
 * The single instance comes from getWeatherDataCenter and registers itself on RxBus when it is
 * created.
 */
package com.veldavia.channel.wea2ther.forecast.dataweather;

import com.alibaba.fastjson.JSON;
import com.veldavia.channel.wea2ther.forecast.dataremote.YahooPrivateApi;
import com.veldavia.channel.wea2ther.forecast.dataremote.YahooPublicApi;
import com.veldavia.channel.wea2ther.forecast.dataweather.complate.CompleteWeatherConverter;
import com.veldavia.channel.wea2ther.forecast.dataweather.complate.CompleteWeatherData;
import com.veldavia.channel.wea2ther.forecast.dataweather.simple.PublicWeatherConverter;
import com.veldavia.channel.wea2ther.forecast.dataweather.simple.SimpleWeatherData;
import com.veldavia.channel.wea2ther.forecast.function.FlurryEvent;
import com.veldavia.channel.wea2ther.forecast.function.RxBus;
import com.veldavia.channel.wea2ther.forecast.orm.OrmCity;
import com.veldavia.channel.wea2ther.forecast.orm.PriWeather;
import com.veldavia.channel.wea2ther.forecast.orm.PubWeather;
import com.veldavia.channel.wea2ther.forecast.pages.weather.WeatherInfo;

import caldaria.util.LogUtils;
import caldaria.util.RxUtils;
import caldaria.util.TimeUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class WeatherDataCenter {
    /**
     * Keyed by woeid. It holds only results fetched during this process. Database copies from
     * getLastSaveWeather are returned to the caller but not stored here.
     */
    Map<String,WeatherInfo> dataMap;
    private static WeatherDataCenter weatherDataCenter;

    /**
     * Synchronized so that concurrent first calls create only one instance, which means only one
     * RxBus registration.
     */
    public synchronized static WeatherDataCenter getWeatherDataCenter() {
        if (weatherDataCenter == null) {
            weatherDataCenter = new WeatherDataCenter();
        }
        return weatherDataCenter;
    }

    private WeatherDataCenter() {
        dataMap = new HashMap<>(10);
        RxBus.get().register(this);
    }

    public WeatherInfo getWeatherInfo(OrmCity cityInDatabase) {
        // A null city yields null. A city not refreshed since start also yields null, because this
        // method never consults the database.
        if (cityInDatabase == null) {
            return null;
        }
        return dataMap.get(cityInDatabase.woeid);
    }

    public WeatherInfo getLastWeatherInfo(OrmCity cityInDatabase) {
        WeatherInfo info = dataMap.get(cityInDatabase.woeid);
        // Memory comes first. Example: right after start dataMap is empty, so this returns the
        // stored copy, or null if nothing was ever saved.
        return info == null ? getLastSaveWeather(cityInDatabase) : info;
    }

    /**
     * Tries the stored private response before the public one. A parse or conversion failure on
     * one is logged and falls through to the next. The result is null when neither copy exists or
     * both fail.
     */
    public WeatherInfo getLastSaveWeather(OrmCity cityInDatabase) {
        PriWeather priWeather = PriWeather.
                getLastUpdateWeather(cityInDatabase.woeid);
        if (priWeather != null) {
            try {
                CompleteWeatherData data = CompleteWeatherConverter.
                        convert(JSON.parseObject(priWeather.jsonResponse));
                WeatherInfo weatherInfo= new WeatherInfo();
                weatherInfo.set(data);
                // Keeps the original fetch time, so needRefresh measures how old the stored data
                // is, not how old this rebuild is.
                weatherInfo.setLastUpdateUtcTime(priWeather.lastUpdateUtcTime);
                return weatherInfo;
            } catch (Exception e) {
                LogUtils.log(e);
            }
        }
        PubWeather pubWeather = PubWeather.getLastUpdatedWeather(cityInDatabase.woeid);
        if (pubWeather != null) {
            try {
                SimpleWeatherData data = PublicWeatherConverter.
                        convert(JSON.parseObject(pubWeather.jsonResponse));
                WeatherInfo weatherInfo= new WeatherInfo();
                weatherInfo.set(data);
                weatherInfo.setLastUpdateUtcTime(pubWeather.lastUpdateUtcTime);
                return weatherInfo;
            } catch (Exception e) {
                LogUtils.log(e);
            }
        }
        return null;
    }

    public void refreshWeatherWithPublic(final OrmCity ormCity) {
        final String woeid = ormCity.woeid;
        // Subscribing starts the request. applySchedulers decides which threads the fetch and
        // these callbacks use.
        Observable<SimpleWeatherData> observable = YahooPublicApi.getWeatherDataAsyn(woeid);
        observable.compose(RxUtils.applySchedulers())
                  .subscribe(new Subscriber<SimpleWeatherData>() {
                      @Override
                      public void onCompleted() {
                      }

                      @Override
                      public void onError(Throwable e) {
                          LogUtils.log(e);
                          // The public source is the last one tried, so only its failure posts the
                          // error event. Private failures never do.
                          publishError(woeid);
                          FlurryEvent.refreshCityWeatherPublic(ormCity.name, woeid, false);
                      }

                      @Override
                      public void onNext(SimpleWeatherData data) {
                          WeatherInfo weatherInfo=new WeatherInfo();
                          weatherInfo.set(data);
                          // Stamped with the arrival time, which later decides needRefresh in
                          // refreshWeatherWithTimeLimit.
                          weatherInfo.setLastUpdateUtcTime(TimeUtils.currentUtcTime());
                          // Replaces any earlier entry for this woeid before listeners are
                          // notified, so a reader reacting to the event sees the new data.
                          dataMap.put(woeid, weatherInfo);
                          publishLoaded(woeid);
                          FlurryEvent.refreshCityWeatherPublic(ormCity.name, woeid, true);
                          FlurryEvent.weatherConditionCode(weatherInfo.conditionCode);
                      }
                  });
    }

    public void refreshWeatherWithPrivate(final OrmCity ormCity) {
        final String woeid = ormCity.woeid;
        Observable<CompleteWeatherData> observable = YahooPrivateApi.getWeatherDataAsyn(woeid);
        observable.compose(RxUtils.applySchedulers())
                  .subscribe(new Subscriber<CompleteWeatherData>() {
                      @Override
                      public void onCompleted() {
                      }

                      @Override
                      public void onError(Throwable e) {
                          LogUtils.log(e);
                          FlurryEvent.refreshCityWeatherPrivate(ormCity.name, woeid, false);
                          // Any private failure, including the null-data error from
                          // YahooPrivateApi, falls back to the public source without posting an
                          // error first.
                          refreshWeatherWithPublic(ormCity);
                      }

                      @Override
                      public void onNext(CompleteWeatherData data) {
                          WeatherInfo weatherInfo=new WeatherInfo();
                          weatherInfo.set(data);
                          weatherInfo.setLastUpdateUtcTime(TimeUtils.currentUtcTime());
                          dataMap.put(woeid, weatherInfo);
                          publishLoaded(woeid);
                          FlurryEvent.refreshCityWeatherPrivate(ormCity.name, woeid, true);
                          FlurryEvent.weatherConditionCode(weatherInfo.conditionCode);
                      }
                  });
    }

    /**
     * Example: with no info in memory or storage, it refreshes from the private source. Info whose
     * needRefresh is true is refreshed the same way. Otherwise the existing data is announced as
     * loaded without any request.
     */
    public void refreshWeatherWithTimeLimit(final OrmCity ormCity) {
        WeatherInfo weather = getLastWeatherInfo(ormCity);
        if (weather == null) {
            refreshWeatherWithPrivate(ormCity);
        } else if (weather.needRefresh()) {
            refreshWeatherWithPrivate(ormCity);
        } else {
            publishLoaded(ormCity.woeid);
        }
    }


    private void publishLoaded(String woeid) {
        // Only the woeid travels with the event; the weather data itself stays in dataMap.
        RxBus.get().post("a_city_weather_loaded",woeid);
    }

    private void publishError(String woeid) {
        // Posted only from the public failure path, after both sources have failed.
        RxBus.get().post("a_city_weather_error",woeid);
    }

}
