/*
 * Base for the per-city weather pages: it holds the city record, the last-update time, and a
 * palette and blurred copy of the page background, and leaves weather loading and page views to
 * subclasses through abstract methods. Header taps either toggle the drawer or run the add-city
 * flow, which may show a rate prompt before starting AddCityActivity. preparePalette and
 * prepareBlurBackground each keep one Rx job at a time, cancelling an unfinished earlier job on a
 * new call, and hand the result to MainActivity or to the blur ImageView. Several paths cast
 * getActivity() to MainActivity, so the fragment must be attached to one.
 */
package com.veldavia.channel.wea2ther.forecast.pages.weather;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.graphics.Palette;
import android.view.View;
import android.widget.ImageView;

import butterknife.OnClick;

import com.veldavia.channel.wea2ther.forecast.R;
import com.veldavia.channel.wea2ther.forecast.orm.OrmCity;
import com.veldavia.channel.wea2ther.forecast.pages.MainActivity;
import com.veldavia.channel.wea2ther.forecast.pages.RecommendViewHolder;
import com.veldavia.channel.wea2ther.forecast.pages.city.AddCityActivity;
import com.veldavia.channel.wea2ther.forecast.pages.share.ShareGridDialog;

import caldaria.pages.BaseFragment;
import caldaria.rate.AppRater;
import caldaria.rate.RatePrompt;
import caldaria.util.ScreenUtils;
import caldaria.util.LogUtils;
import caldaria.util.RxUtils;
import caldaria.util.TimeUtils;

import java.util.Calendar;

import jp.wasabeef.blurry.internal.Blur;
import jp.wasabeef.blurry.internal.BlurFactor;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public abstract class BaseWeatherFragment extends BaseFragment {
    protected static int request_share_weather = 10;

    protected RecommendViewHolder recommendViewHolder;
    protected int pageHeight;

    //每个城市的背景对应一个线程提取颜色，由于拉取数据导致颜色的线程
    Subscription paletteBuildSub;
    protected Palette bgPalette;

    //记录刷新fragment信息的时间，针对自动和手动刷新
    protected Calendar lastUpdateTime = Calendar.getInstance();

    /**
     * Latest blur job and its output; a new prepareBlurBackground call cancels the job, and onNext
     * recycles the previous bitmap before storing the next.
     */
    Subscription blurBackgroundSub;
    Bitmap blurBackground;

    //数据库初始化后会提供
    protected OrmCity ormCity;

    protected boolean usedCityImage;

    @OnClick({R.id.navIv, R.id.addCityIv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navIv:
                ((MainActivity) getActivity()).toggleDrawer();
                break;

            case R.id.addCityIv:
                // The number of saved OrmCity rows, narrowed to int, drives both the rate prompt
                // and the city limit.
                decideAddCity((int) OrmCity.count(OrmCity.class));
                break;
        }

    }

    /**
     * 决定是否添加城市，在添加城市前，判断是否评价
     */
    void decideAddCity(final int count) {
        // Checks run in this order, and each early return skips the prompt: ads blocked, fewer
        // than 3 cities, the prompt's target zone, or an earlier rating. For example, with 5
        // cities and none of these true, the prompt is shown and the add flow continues only if
        // the prompt runs the Runnable.
        if (AppRater.getInstance().isAdBlocked()) {
            //如果已经屏蔽广告
            startAddCity(count);
            return;
        }

        if (count < 3) {
            //不足3个城市

            startAddCity(count);
            return;
        }

        RatePrompt prompt = RatePrompt.getInstance(getActivity());
        if (prompt.isInTargetZone()) {
            startAddCity(count);
            return;
        }

        if (prompt.isRated()) {
            //已评价
            startAddCity(count);
            return;
        }

        Runnable rate = new Runnable() {
            @Override
            public void run() {
                startAddCity(count);
            }
        };
        prompt.showRatePrompt(getActivity(), rate);
    }

    void startAddCity(int count) {
        // The limit is 10 cities: with count 9 AddCityActivity starts, with count 10 or more only
        // the max-count message is reported.
        if (count < 10) {
            //能够添加城市
            startActivity(new Intent(getActivity().getApplicationContext(), AddCityActivity.class));
        } else {
            //不能添加城市了
            report(R.string.city_count_is_max_msg);
        }
    }

    public String getLashUpdateTime() {
        String result = "";
        // Returns an empty string while the fragment is detached, since getString needs an
        // attached context; otherwise it is the label and the formatted time joined by a space.
        if (getActivity() != null && isAdded()) {
            result = getString(R.string.weather_last_update_time);
            result = lastUpdateTime == null ?
                    ""
                    : result + " " + TimeUtils.formatTime(lastUpdateTime);
        }

        return result;
    }

    protected void updateUpdateTime(long timeInMill) {
        // Updates the shared Calendar in place and then pushes the new text to MainActivity, which
        // needs the fragment to be attached.
        lastUpdateTime.setTimeInMillis(timeInMill);
        ((MainActivity) getActivity()).setLastUpdateTime(getLashUpdateTime());
    }

    public void setOrmCity(OrmCity ormCity) {
        this.ormCity = ormCity;
    }

    public OrmCity getOrmCity() {
        return ormCity;
    }

    public String getWoeid() {
        // Dereferences ormCity, so setOrmCity must have been called first.
        return ormCity.woeid;
    }

    public boolean isUsedCityImage() {
        return usedCityImage;
    }

    public void setUsedCityImage(boolean usedCityImage) {
        this.usedCityImage = usedCityImage;
    }

    public abstract String getShareWeather();

    public abstract ImageView getBlurImageView();

    public abstract float getBlurAlpha();

    public abstract void requestNewWeather();

    public abstract boolean needRefresh();

    public abstract void setCurrentTimeStr(String str);

    public abstract void refreshSummaryPageHeight();

    public void setPageHeight(int pageHeight) {
        this.pageHeight = pageHeight;
    }

    public Palette getBgColorPalette() {
        return bgPalette;
    }

    public void preparePalette(final Bitmap resource) {
        if (resource == null) {
            return;
        }

        // An unfinished earlier palette job is unsubscribed, so an older bitmap's palette cannot
        // overwrite a newer one.
        if (paletteBuildSub != null && !paletteBuildSub.isUnsubscribed()) {
            paletteBuildSub.unsubscribe();
        }
        paletteBuildSub = Observable.create(new Observable.OnSubscribe<Palette>() {
            @Override
            public void call(Subscriber<? super Palette> subscriber) {

                // The region takes the bitmap width as its right edge and 1.2 times the screen
                // height as its bottom edge, so only the upper part of the image is sampled.
                Palette result = new Palette.Builder(resource)
                        .setRegion(0, 0, resource.getWidth(), (int) (ScreenUtils.getScreenHeight(getActivity()) * 1.2f))
                        .maximumColorCount(16)
                        .generate();

                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).compose(RxUtils.applySchedulers())
                .compose(this.bindToLifecycle())
                .subscribe(new Subscriber<Palette>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.log(e);
                    }

                    @Override
                    public void onNext(Palette palette) {
                        bgPalette = palette;
                        MainActivity activity = (MainActivity) getActivity();
                        // The palette is always stored, but it reaches the pull-to-refresh view
                        // only when this fragment is the page MainActivity currently shows.
                        if (activity.isCurrentShow(BaseWeatherFragment.this)) {
                            activity.setPtrRefreshPalette(bgPalette);
                        }

                    }
                });

    }

    public void prepareBlurBackground(final Bitmap input) {
        // As in preparePalette, a pending blur job is cancelled before a new one starts.
        if (blurBackgroundSub != null && !blurBackgroundSub.isUnsubscribed()) {
            blurBackgroundSub.unsubscribe();
        }
        blurBackgroundSub = Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {

                try {
                    BlurFactor config = new BlurFactor();
                    config.width = input.getWidth();
                    config.height = input.getHeight();
                    config.radius = 9;
                    config.sampling = 3;

                    Bitmap itemBackground = Blur.of(getContext(), input, config);

                    subscriber.onNext(itemBackground);
                } catch (Exception e) {
                    LogUtils.log(e);
                    subscriber.onError(e);
                }

                subscriber.onCompleted();
            }
        }).compose(RxUtils.applySchedulers())
                .compose(this.bindToLifecycle())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.log(e);
                        // On failure the image view is emptied, so no earlier blurred background
                        // stays shown.
                        getBlurImageView().setImageDrawable(null);
                    }

                    @Override
                    public void onNext(Bitmap resource) {
                        // The previous blurred bitmap is replaced in the ImageView right below, so
                        // it is recycled here to free its pixels at once.
                        if (blurBackground != null && !blurBackground.isRecycled()) {
                            blurBackground.recycle();
                        }


                        blurBackground = resource;
                        Drawable drawable = new BitmapDrawable(getResources(), resource);
                        // The new drawable starts fully transparent, so setting it changes nothing
                        // on screen until its alpha is raised.
                        drawable.setAlpha(0);
                        getBlurImageView().setImageDrawable(drawable);
                    }
                });
    }

    protected float computeBlurAlpha(int scrollY, NestedScrollView summaryPage) {
        final float alphaStartRange = 0.7f;
        // A third of the scrollable distance maps to alpha 1, and the result is capped at 0.7. For
        // example, with a scroll range of 1900 and height 1000, summaryHeight is 300; scrollY 150
        // gives 0.5, and scrollY 600 gives 2, capped to 0.7.
        final int summaryHeight = (summaryPage.computeVerticalScrollRange() - summaryPage.getHeight()) / 3;
        float alpha = scrollY;
        // If the content is no taller than the view, summaryHeight is 0 and the scroll is not
        // divided, so the clamps give 0 at the top and never NaN.
        if (summaryHeight != 0) {
            alpha = alpha / summaryHeight;
        }

        alpha = Math.max(alpha, 0);
        alpha = Math.min(alpha, alphaStartRange);

        return alpha;
    }

    /**
     * 分享天气
     */
    protected void share() {
        final String tag = "share";

        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        // A visible dialog under the same tag blocks a second one, so repeated taps open only one
        // share grid.
        if (fragment != null && fragment.isVisible()) {
            return;
        }

        ShareGridDialog dialog = new ShareGridDialog();
        dialog.setOnGridItemClickListener(new ShareGridDialog.OnGridItemClickListener() {
            @Override
            public void onGridItemClick(ResolveInfo ri) {
                shareTo(ri);
            }
        });
        dialog.show(getChildFragmentManager(), tag);
    }

    protected void shareTo(ResolveInfo ri) {
        String packageName = ri.activityInfo.packageName;

        Intent intent = new Intent();
        // 配置你要转发到那个Activity.
        intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
        // 设置你的操作方式
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");

        // The shared text is the city name and the subclass's weather text joined by a comma, so
        // ormCity must be set.
        intent.putExtra(Intent.EXTRA_TEXT, ormCity.name + "," + getShareWeather());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Any RuntimeException from startActivity, such as ActivityNotFoundException when the
        // chosen app cannot take the intent, becomes a share-failed message instead of a crash.
        try {
            startActivity(intent);
        } catch (RuntimeException e) {
            report(getString(R.string.share_failed));
            e.printStackTrace();
        }
    }
}
