/*
 * Persists saved cities, each identified by woeid, with a preferred flag marking the default city.
 * set copies a DataCity into a row. getDefaultCity fetches the row whose preferred column is above
 * zero. listWithPreferredFirst reorders all rows so that preferred ones lead the list.
 */
package com.veldavia.channel.wea2ther.forecast.orm;

import com.orm.SugarRecord;
import com.veldavia.channel.wea2ther.forecast.dataweather.city.DataCity;

import java.util.List;

public class OrmCity extends SugarRecord {
    public String woeid;
    public boolean preferred;
    public String countryContent;
    public double lat;
    public double longt;
    public String location1Content;
    public String name;

    /**
     * Equality and the hash use only woeid, so two rows with the same woeid count as equal. A null
     * woeid, as Sugar's row loading has before the fields are read, equals nothing.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof OrmCity) {
            OrmCity city = ((OrmCity) o);
            return woeid != null && woeid.equals(city.woeid);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return woeid == null ? 0 : woeid.hashCode();
    }

    /**
     * Returns the first row matching the query, or null if none matches.
     */
    public static OrmCity getDefaultCity() {
        List<OrmCity> cities = SugarRecord.find(OrmCity.class, "preferred > ?", "0");
        if (cities == null || cities.size() == 0) {
            return null;
        }
        return cities.get(0);
    }

    /**
     * DataCity's locality1Content is stored in location1Content; the other fields keep their
     * names.
     */
    public OrmCity set(DataCity dataCity) {
        this.preferred = dataCity.preferred;
        this.countryContent = dataCity.countryContent;
        this.lat = dataCity.lat;
        this.longt = dataCity.longt;
        this.location1Content = dataCity.locality1Content;
        this.name = dataCity.name;
        this.woeid = dataCity.woeid;
        return this;
    }

    /**
     * Returns null, not an empty list, when the table is empty. If the first row is preferred, the
     * list is returned unchanged. Otherwise each preferred row found is moved to index 0, so with
     * several preferred rows the last one found ends up first.
     */
    public static List<OrmCity> listWithPreferredFirst() {
        List<OrmCity> cityList = listAll(OrmCity.class);
        if (null != cityList && cityList.size() != 0) {
            for (int i = 0; i < cityList.size(); i++) {
                OrmCity city = cityList.get(i);
                if (city.preferred) {
                    if (i == 0) {
                        break;
                    }
                    cityList.remove(i);
                    cityList.add(0, city);
                }
            }
            return cityList;
        }
        return null;
    }
}
