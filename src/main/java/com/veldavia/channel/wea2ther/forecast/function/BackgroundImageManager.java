package com.veldavia.channel.wea2ther.forecast.function;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.b.a.b.a.b_2;
import com.b.a.b.c_2;
import com.b.a.b.d_2;
import com.b.a.b.f.a_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide singleton that builds city image URLs from a woeid and tracks which woeids are
 * currently downloading.
 */
public class BackgroundImageManager {

    private static final String CITY_IMAGE_ADDRESS_FORMAT = "http://images.example/climate/%s.jpg";
    private static BackgroundImageManager backgroundImageManager = new BackgroundImageManager();

    ConditionHelper conditionHelper = new ConditionHelper();

    public static BackgroundImageManager getBackgroundImageManager() {
        return backgroundImageManager;
    }

    private BackgroundImageManager() {
    }

    public int getWeatherBgResId(int code) {
        return conditionHelper.getBgResId(code);
    }

    Map<String, Boolean> isLoadingMap = new HashMap<>();

    int index = 0;

    /**
     * A woeid that has never been requested counts as not loading.
     */
    public boolean isLoadingCityImage(String woeid) {
        Boolean loading = isLoadingMap.get(woeid);
        return loading != null && loading;
    }

    public void displayCityImage(String woeid, ImageView imageView, a_2 loadingListener) {
        // Builds fresh display options on every call rather than sharing one instance.
        c_2 options = new c_2.a_2().a(false).b(true).a();
        d_2.a().a(getCityImageUrl(woeid), imageView, options, loadingListener);
    }

    public void downLoadCityImage(String woeid, a_2 loadingListener) {
        d_2.a().a(getCityImageUrl(woeid), new a_2() {
            @Override
            public void onLoadingStarted(String s, View view) {
                // The map key comes from the URL handed back by the loader, not from the woeid
                // argument, so it only matches when detatchWoeid recovers the same string.
                isLoadingMap.put(detatchWoeid(s), true);
                loadingListener.onLoadingStarted(s, view);
            }

            @Override
            public void onLoadingFailed(String s, View view, b_2 failReason) {
                // On failure, completion and cancel the caller is notified before the flag clears,
                // so a listener that checks isLoadingCityImage still sees true.
                loadingListener.onLoadingFailed(s, view, failReason);
                isLoadingMap.put(detatchWoeid(s), false);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                loadingListener.onLoadingComplete(s, view, loadedImage);
                isLoadingMap.put(detatchWoeid(s), false);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                loadingListener.onLoadingCancelled(s, view);
                isLoadingMap.put(detatchWoeid(s), false);
            }
        });
    }

    public String getCityImageUrl(String woeid) {
        String url = String.format(CITY_IMAGE_ADDRESS_FORMAT, woeid);
        caldaria.e.a_2.a("city image:" + url);
        return url;
    }

    /**
     * Takes the text between the last '/' and the last '.'. For ".../climate/12345.jpg" this gives
     * "12345". It throws if the dot comes before the slash.
     */
    public String detatchWoeid(String url) {
        return url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.'));
    }

}
