package com.veldavia.channel.wea2ther.forecast;

import android.app.Application;
import android.graphics.Typeface;
import android.widget.TextView;

import com.blankj.utilcode.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orm.SugarContext;
import com.veldavia.channel.wea2ther.forecast.dataremote.OkHttpHelper;
import com.veldavia.channel.wea2ther.forecast.function.ConditionHelper;
import com.veldavia.channel.wea2ther.forecast.function.Setting;
import com.veldavia.channel.wea2ther.forecast.function.datahelper.BaseHelper;
import com.veldavia.channel.wea2ther.forecast.pages.weather.WeatherInfoHelper;

import caldaria.ads.AdManager;
import caldaria.ads.TimedInterstitial;
import caldaria.rate.AppRater;

/**
 * Creates and joins, once per process, the shared parts the pages read: database, http client,
 * settings, text helpers, rater, image loader and the interstitial ad.
 */
public class WeatherApplication extends Application {

    /**
     * Static, so one Typeface object lives for the whole process.
     */
    private static Typeface thinTypeface;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        SugarContext.init(this);
        OkHttpHelper.init(this);

        // Settings come before the helpers, which read the units on every text.
        Setting.instance = new Setting(this);
        ConditionHelper.initDes(this);
        // The same BaseHelper instance is handed to WeatherInfoHelper, so both share it.
        BaseHelper baseHelper = BaseHelper.initBaseHelper(this);
        WeatherInfoHelper.init(this).setBaseHelper(baseHelper);

        // The dialog texts are filled from resources right after init; Application.onCreate runs
        // before any activity, so every page sees them set.
        AppRater appRater = AppRater.init(this);
        appRater.title = getString(R.string.rate_title);
        appRater.message = getString(R.string.rate_message);
        appRater.blockMessage = getString(R.string.rate_block_message);
        appRater.rateButtonText = getString(R.string.rate_button);
        appRater.feedbackButtonText = getString(R.string.rate_feedback_button);
        appRater.laterButtonText = getString(R.string.rate_later_button);
        appRater.feedbackEmail = getString(R.string.feedback_email);
        appRater.marketErrorText = getString(R.string.no_market);
        appRater.mailErrorText = getString(R.string.no_mail_app);

        // Universal Image Loader must be configured before any display call, or it throws.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // The interstitial starts loading here, so one can be ready for the first refresh.
        AdManager adManager = AdManager.getInstance(this, getString(R.string.interstitial_ad_unit_id));
        ((TimedInterstitial) TimedInterstitial.getInstance()).attach(adManager.getAd());
    }

    /**
     * The thin system face, made once and shared by every text that asks for it.
     */
    public static void setTinTypeFace(TextView textView) {
        // Created on the first call and reused on every later one.
        if (thinTypeface == null) {
            thinTypeface = Typeface.create("sans-serif-thin", Typeface.NORMAL);
        }
        textView.setTypeface(thinTypeface);
    }
}
