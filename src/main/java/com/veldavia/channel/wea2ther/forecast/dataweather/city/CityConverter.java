package com.veldavia.channel.wea2ther.forecast.dataweather.city;

import com.a.a.b_2;
import com.a.a.e;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds DataCity objects from the "query" > "results" > "place" tree of a city lookup.
 */
public class CityConverter {

    public List<DataCity> convertList(e root){
        e query = root.c("query");
        e results = query.c("results");
        // "place" is an array for several matches and a single object for one match
        Object objPlace = results.get("place");
        if(objPlace instanceof b_2){
            return convertCityList((b_2) objPlace);
        }else if(objPlace instanceof e){
            e place = (e) objPlace;
            // Arrays.asList gives a fixed-size list, so the single-match result cannot be added
            // to.
            return Arrays.asList(convertCity(place));
        }
        // Null when "place" is neither shape, for example when it is absent; callers must handle
        // it.
        return null;
    }

    public List<DataCity> convertCityList(b_2 arrWeather){
        List<DataCity> ls = new ArrayList<>();

        for(int i=0; i<arrWeather.size(); i++){
            ls.add(convertCity(arrWeather.a(i)));
        }
        return ls;
    }

    public DataCity convertCity(e jCity){
        String name = jCity.e("name");
        String woeid = jCity.e("woeid");
        e country = jCity.c("country");
        e locality1 = jCity.c("locality1");
        e admin1 = jCity.c("admin1");
        e admin2 = jCity.c("admin2");

        DataCity c = new DataCity();
        c.name = name;
        c.woeid = woeid;
        // A missing sub-object becomes an empty string, never null.
        c.locality1Content = locality1!= null ? locality1.e("content") : "";
        c.countryContent = country!= null ? country.e("content") : "";
        c.admin1Content = admin1!= null ? admin1.e("content") : "";
        c.admin2Content = admin2!= null ? admin2.e("content") : "";

        return c;
    }

    public String convertWoeid(e root){
        e query = root.c("query");
        e results = query.c("results");
        // Reads "place" as one object, so this suits only a single-match result.
        e city = results.c("place");
        return city.e("woeid");
    }
}
