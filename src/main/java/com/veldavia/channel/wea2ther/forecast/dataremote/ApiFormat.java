/*
 * Holds the URL templates that the remote API classes fill with String.format before fetching them
 * through OkHttpHelper. Each %s is a placeholder, so any literal percent sign added to a template
 * would need to be written as %%.
 */
package com.veldavia.channel.wea2ther.forecast.dataremote;

public interface ApiFormat {
    /**
     * Two placeholders: latitude, then longitude.
     */
    String yahoo_public_lat_longt_2_woeid  = "https://query.yahooapis.com/v1/public/yql?q=SELECT woeid FROM geo.places(1) WHERE text='(%s, %s)'&format=json&callback=";

    /**
     * Three placeholders: latitude, longitude, then language code. Used by
     * CityApi.getCityByLatLongT.
     */
    String yahoo_public_lat_longt_2_city   = "https://query.yahooapis.com/v1/public/yql?q=select woeid,name,country,locality1 from geo.places(1) where text='(%s, %s)' and lang = '%s'&format=json&callback=";

    String yahoo_public_cityname_2_woeid   = "https://query.yahooapis.com/v1/public/yql?q=select woeid from geo.places(1) where text='%s'&format=json&callback=";

    /**
     * Its single placeholder is the woeid inside the brackets. Language, region and time zone are
     * fixed in the template.
     */
    String yahoo_private_woeid_2_forecast  = "https://www.yahoo.com/news/_td/api/resource/WeatherService;woeids=[%s]?bkt=[\"news-d-202\",\"news-d-171\"]&device=desktop&feature=cacheContentCanvas,videoDocking,canvass,newContentAttribution,livecoverage,featurebar,deferModalCluster,specRetry,sidepic,canvassPresence&intl=us&lang=en-US&partner=none&region=US&site=fp&tz=Asia/Taipei&ver=2.0.4851003&returnMeta=true";

    /**
     * Its single placeholder is the woeid. Used by YahooPublicApi.
     */
    String yahoo_public_woeid_2_forecast   = "https://query.yahooapis.com/v1/public/yql?q=select * from weather.forecast where woeid=%s&format=json&callback=";

    /**
     * Placeholders are search text, then language code. The search text is passed as the query
     * parameter text, which the service binds to @text, so it must come URL-encoded.
     */
    String yahoo_public_search_city        = "https://query.yahooapis.com/v1/public/yql?q=select woeid,name,country,locality1,admin1,admin2 from geo.places where text = @text and lang = '%2$s'&text=%1$s&format=json&callback=";
}
