/*
 * Supplies weather background drawables and remote city photos through one process-wide instance
 * from getBackgroundImageManager. Background ids come from a ConditionHelper keyed by condition
 * code. City photos are fetched with Universal Image Loader from a URL built from the woeid.
 * downLoadCityImage wraps the caller's listener to keep a per-woeid loading flag in isLoadingMap,
 * which isLoadingCityImage reads; the woeid key is recovered from the reported URL by
 * detatchWoeid.
 */
package com.veldavia.channel.wea2ther.forecast.function;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.Map;

public class BackgroundImageManager {

    private static final String CITY_IMAGE_ADDRESS_FORMAT = "http://images.example/climate/%s.jpg";
    /**
     * Created eagerly at class load; the private constructor leaves this as the only instance.
     */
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
     * A woeid never loaded, or whose load finished, failed or was cancelled, reads as false.
     */
    public boolean isLoadingCityImage(String woeid) {
        Boolean loading = isLoadingMap.get(woeid);
        return loading != null && loading;
    }

    public void displayCityImage(String woeid, ImageView imageView, ImageLoadingListener loadingListener) {
        // City photos are cached on disk but not in memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(getCityImageUrl(woeid), imageView, options, loadingListener);
    }

    public void downLoadCityImage(String woeid, ImageLoadingListener loadingListener) {
        ImageLoader.getInstance().loadImage(getCityImageUrl(woeid), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                // The key is parsed back from the URL the loader reports, so it matches whatever
                // getCityImageUrl produced.
                isLoadingMap.put(detatchWoeid(s), true);
                loadingListener.onLoadingStarted(s, view);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // Here and in the next two callbacks the caller's listener runs before the flag is
                // cleared, so isLoadingCityImage still returns true inside it.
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
        // The woeid replaces %s in the template, so woeid 12345 gives a URL ending in
        // /climate/12345.jpg.
        String url = String.format(CITY_IMAGE_ADDRESS_FORMAT, woeid);
        caldaria.util.LogUtils.log("city image:" + url);
        return url;
    }

    /**
     * Takes the text between the last '/' and the last '.', so a URL ending in /12345.jpg yields
     * 12345; a woeid that itself contains a dot would be cut at that dot.
     */
    public String detatchWoeid(String url) {
        return url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.'));
    }

}
