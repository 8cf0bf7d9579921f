/*
 * Holds one city as plain public fields, filled either by parsing or, through set and convert,
 * from a stored OrmCity. Identity rests on woeid alone: equals and hashCode both use it, so two
 * cities with the same woeid count as equal in sets and maps whatever their other fields hold.
 */
package com.veldavia.channel.wea2ther.forecast.dataweather.city;

import com.veldavia.channel.wea2ther.forecast.orm.OrmCity;

import java.util.ArrayList;
import java.util.List;

public class DataCity {
    public String name;
    public String woeid;
    public String locality1Content;
    public String countryContent;
    public String admin2Content;
    public String admin1Content;

    public double lat;
    public double longt;

    public boolean preferred;
    
    public DataCity() {
    }

    public DataCity(String name, String woeid, String locality1Content, String countryContent) {
        this.name = name;
        this.woeid = woeid;
        this.locality1Content = locality1Content;
        this.countryContent = countryContent;
    }

    /**
     * Copies only name, woeid, locality and country text. The admin fields, coordinates and
     * preferred keep their current values. Returns this so it can be chained after new.
     */
    public DataCity set(OrmCity city){
        this.name = city.name;
        this.woeid = city.woeid;
        this.locality1Content = city.location1Content;
        this.countryContent = city.countryContent;
        return this;
    }

    public static List<DataCity> convert(List<OrmCity> list){
        List<DataCity> result = new ArrayList<>(list.size());
        for(int i=0; i< list.size(); i++){
            result.add(new DataCity().set(list.get(i)));
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if(o==null){
            return false;
        }
        if(o instanceof DataCity){
            DataCity other = (DataCity) o;
            // Precondition: woeid must be non-null on this object, since both equals and hashCode
            // call methods on it.
            return this.woeid.equals(other.woeid);
        }else{
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.woeid.hashCode();
    }
}
