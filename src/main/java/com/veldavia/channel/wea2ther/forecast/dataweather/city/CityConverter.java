/*
 * Turns a place-search JSON reply into DataCity values. convertList reads query.results.place and
 * hands each place object to convertCity, which copies name and woeid plus the content text of the
 * country, locality1, admin1 and admin2 sub-objects. convertWoeid follows the same path but
 * returns only the woeid of a single place.
 */
package com.veldavia.channel.wea2ther.forecast.dataweather.city;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityConverter {

    public List<DataCity> convertList(JSONObject root){
        JSONObject query = root.getJSONObject("query");
        JSONObject results = query.getJSONObject("results");
        // "place" is an array for several matches and a single object for one match
        Object objPlace = results.get("place");
        if(objPlace instanceof JSONArray){
            return convertCityList((JSONArray) objPlace);
        }else if(objPlace instanceof JSONObject){
            JSONObject place = (JSONObject) objPlace;
            // Arrays.asList gives a fixed-size list of one city, so adding to it throws
            // UnsupportedOperationException.
            return Arrays.asList(convertCity(place));
        }
        // A missing place, or a value of any other type, gives null rather than an empty list, so
        // callers must check for null.
        return null;
    }

    public List<DataCity> convertCityList(JSONArray arrWeather){
        List<DataCity> ls = new ArrayList<>();

        for(int i=0; i<arrWeather.size(); i++){
            ls.add(convertCity(arrWeather.getJSONObject(i)));
        }
        return ls;
    }

    public DataCity convertCity(JSONObject jCity){
        String name = jCity.getString("name");
        String woeid = jCity.getString("woeid");
        JSONObject country = jCity.getJSONObject("country");
        JSONObject locality1 = jCity.getJSONObject("locality1");
        JSONObject admin1 = jCity.getJSONObject("admin1");
        JSONObject admin2 = jCity.getJSONObject("admin2");

        DataCity c = new DataCity();
        c.name = name;
        c.woeid = woeid;
        // A missing sub-object leaves its field as an empty string. A sub-object that has no
        // content key gives null.
        c.locality1Content = locality1!= null ? locality1.getString("content") : "";
        c.countryContent = country!= null ? country.getString("content") : "";
        c.admin1Content = admin1!= null ? admin1.getString("content") : "";
        c.admin2Content = admin2!= null ? admin2.getString("content") : "";

        return c;
    }

    public String convertWoeid(JSONObject root){
        JSONObject query = root.getJSONObject("query");
        JSONObject results = query.getJSONObject("results");
        // Unlike convertList, this reads place only as a single object, so it suits replies with
        // exactly one match.
        JSONObject city = results.getJSONObject("place");
        return city.getString("woeid");
    }
}
