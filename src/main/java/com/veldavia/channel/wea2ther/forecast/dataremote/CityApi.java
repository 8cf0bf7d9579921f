/*
 * Looks up cities by name or by coordinates. It fills an ApiFormat template, fetches the URL
 * synchronously through OkHttpHelper, parses the body with fastjson and maps it to DataCity
 * objects with one shared CityConverter. The Asyn variants wrap the blocking calls in Observables
 * that run the lookup only when subscribed, so OkHttpHelper.init must have run before any of these
 * methods.
 */
package com.veldavia.channel.wea2ther.forecast.dataremote;

import okhttp3.Response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldavia.channel.wea2ther.forecast.dataweather.city.CityConverter;
import com.veldavia.channel.wea2ther.forecast.dataweather.city.DataCity;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class CityApi {
    /**
     * A single converter instance is reused by both lookups.
     */
    static CityConverter cityConverter = new CityConverter();

    public static List<DataCity> queryCityByName(final String cityName, String lang) throws
            IOException {
        // Placeholders are filled as name, then lang; the name is encoded as a query value.
        final String url = String.format(ApiFormat.yahoo_public_search_city, URLEncoder.encode(cityName, "UTF-8").replace("+", "%20"), lang);
        // The request blocks the calling thread, so on Android it must not run on the main thread.
        Response       response = OkHttpHelper.request(url);
        // string() reads the whole body into memory before parsing. The response is closed only
        // after conversion.
        JSONObject     json     = JSON.parseObject(response.body().string());
        List<DataCity> cities = cityConverter.convertList(json);
        response.close();
        return cities;
    }

    public static DataCity getCityByLatLongT(String lat, String longT, String lang) throws
            IOException {
        String         url      = String.format(ApiFormat.yahoo_public_lat_longt_2_city, lat, longT, lang);
        Response       response = OkHttpHelper.request(url);
        JSONObject     json     = JSON.parseObject(response.body().string());
        List<DataCity> cities   = cityConverter.convertList(json);
        // The template asks for geo.places(1), so at most one match comes back. An empty result
        // makes get(0) throw IndexOutOfBoundsException.
        DataCity       city     = cities.get(0);
        response.close();
        return city;
    }

    /**
     * Converts latitude and longitude to a city asynchronously.
     *
     * @param lat      latitude.
     * @param longT    longitude
     * @param language language of the city names
     * @return observable emitting the found city.
     */
    public static Observable<DataCity> getCityByLatLongTAysn(final String lat, final
    String longT, final String language) {
        // Nothing is fetched until subscription, and each subscription makes a new request. Only
        // an IOException is passed to onError here.
        return Observable.create(new Observable.OnSubscribe<DataCity>() {
            @Override
            public void call(Subscriber<? super DataCity> subscriber) {
                try {
                    subscriber.onNext(getCityByLatLongT(lat, longT, language));
                    subscriber.onCompleted();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    public static Observable<List<DataCity>> queryCityByNameAsyn(final String name, final String
            lang) {
        return Observable.create(new Observable.OnSubscribe<List<DataCity>>() {
            @Override
            public void call(Subscriber<? super List<DataCity>> subscriber) {
                try {
                    // Emits the whole list, which may be empty, as one item and then completes.
                    subscriber.onNext(queryCityByName(name, lang));
                    subscriber.onCompleted();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }
}
