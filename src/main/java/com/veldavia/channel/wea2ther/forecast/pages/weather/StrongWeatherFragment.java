/*
 * Shows one city's weather page: on resume it takes the cached WeatherInfo from WeatherDataCenter,
 * renders it through refreshPage and asks for a new fetch when there is none or it is stale. Fetch
 * results arrive as RxBus events whose payload is compared with the city's woeid. refreshPage
 * loads the info into WeatherInfoHelper, which the summary, the detail rows and both RecyclerView
 * adapters read by position, so the helper and the hourlyData/dailyData lists must be updated
 * together. Scrolling the NestedScrollView fades in the toolbar, the page background and the
 * blurred background, and it starts the sun and chart animations once each.
 * refreshSummaryPageHeight sizes the summary area to pageHeight and only then attaches that scroll
 * listener.
 */
package com.veldavia.channel.wea2ther.forecast.pages.weather;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.veldavia.channel.wea2ther.forecast.R;
import com.veldavia.channel.wea2ther.forecast.WeatherApplication;
import com.veldavia.channel.wea2ther.forecast.dataweather.WeatherDataCenter;
import com.veldavia.channel.wea2ther.forecast.function.BackgroundImageManager;
import com.veldavia.channel.wea2ther.forecast.function.FlurryEvent;
import com.veldavia.channel.wea2ther.forecast.function.RxBus;
import com.veldavia.channel.wea2ther.forecast.function.Setting;
import com.veldavia.channel.wea2ther.forecast.function.datahelper.BaseHelper;
import com.veldavia.channel.wea2ther.forecast.pages.MainActivity;
import com.veldavia.channel.wea2ther.forecast.pages.RecommendViewHolder;
import com.veldavia.channel.wea2ther.forecast.widget.HighLowTempView;
import com.veldavia.channel.wea2ther.forecast.widget.SunRiseSetView;

import caldaria.util.LogUtils;
import caldaria.util.TimeUtils;
import caldaria.pages.BaseHolder;

import java.util.ArrayList;
import java.util.List;

public class StrongWeatherFragment extends BaseWeatherFragment {
    /**
     * Formats the current WeatherInfo into strings, resource ids and numbers for the page and the
     * adapters; it is created in onAttach and re-pointed at new data by refreshPage and
     * getShareWeather.
     */
    WeatherInfoHelper weatherInfoHelper;
    @BindView(R.id.weatherBgIv)
    ImageView weatherBgIv;
    @BindView(R.id.cityBgIv)
     ImageView cityBgIv;
    @BindView(R.id.blurBackgroundIv)
     ImageView blurBackgroundIv;

    @BindView(R.id.summaryFl)
    ViewGroup summaryFl;
    @BindView(R.id.summaryLl)
    LinearLayout summaryLl;

    @BindView(R.id.hourlyFl)
    FrameLayout hourlyFl;
    @BindView(R.id.temperatureLl)
    View temperatureLl;
    @BindView(R.id.summarySubzeroIv)
    ImageView summarySubzeroIv;
    @BindView(R.id.summaryTemperatureHunIv)
    ImageView summaryTemperatureHunIv;
    @BindView(R.id.summaryTemperatureTenIv)
    ImageView summaryTemperatureTenIv;
    @BindView(R.id.summaryTemperatureBitIv)
    ImageView summaryTemperatureBitIv;
    @BindView(R.id.summaryDegreeIv)
    ImageView summaryDegreeIv;
    @BindView(R.id.summaryUpdateTimeTv)
    TextView summaryUpdateTimeTv;
    @BindView(R.id.summaryHighLowTv)
    TextView summaryHighLowTv;
    @BindView(R.id.summaryConditionIv)
    ImageView summaryConditionIv;
    @BindView(R.id.summaryConditionTv)
    TextView summaryConditionTv;
    @BindView(R.id.toolbarRl)
    View toolbar;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.currentTimeTv)
    TextView currentTimeTv;

    @BindView(R.id.nScrollV)
    NestedScrollView nScrollV;



    @BindView(R.id.hourlyRv)
    RecyclerView hourlyRv;
    /**
     * Backs HourlyAdapter's item count only; the item content itself comes from weatherInfoHelper
     * by position.
     */
    List<WeatherInfo> hourlyData = new ArrayList<>();
    HourlyAdapter hourlyAdapter = new HourlyAdapter();

    @BindView(R.id.dailyRv)
    RecyclerView dailyRv;
    /**
     * Backs DailyAdapter's item count; it is refilled from weatherInfo.daily in refreshPage right
     * after the helper is set.
     */
    List<WeatherInfo> dailyData = new ArrayList<>();
    DailyAdapter dailyAdapter = new DailyAdapter();


    @BindView(R.id.highLowTempV)
    HighLowTempView highLowTempV;

    @BindView(R.id.containerLl)
    LinearLayout containerLl;



    @BindView(R.id.detailLl)
    LinearLayout detailLl;

    @BindView(R.id.sunRiseSetV)
    SunRiseSetView sunRiseSetV;
    @BindView(R.id.sunRiseTv)
    TextView sunRiseTv;
    @BindView(R.id.sunSetTv)
    TextView sunSetTv;
    @BindView(R.id.detailWindTv)
    TextView detailWindTv;
    @BindView(R.id.detailTempTv)
    TextView detailTempTv;
    @BindView(R.id.detailPressureTv)
    TextView detailPressureTv;
    @BindView(R.id.detailVisibilityTv)
    TextView detailVisibilityTv;
    @BindView(R.id.detailPrecipitationTv)
    TextView detailPrecipitationTv;
    @BindView(R.id.detailHumidityTv)
    TextView detailHumidityTv;

    WeatherUpdateTextViewWrapper updateTextViewWrapper;
    /**
     * Placeholder listener that does nothing; it is installed while the summary height is being
     * set, so the fade and animation logic does not run during that change.
     */
    private NestedScrollView.OnScrollChangeListener emptyListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {

        }
    };

    /**
     * The real scroll handler; it is built in onViewCreated, so its one-shot animation flags start
     * fresh each time the view is recreated.
     */
    private NestedScrollView.OnScrollChangeListener onScrollChangeListener;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Uses the application context so the helper does not keep the Activity alive.
        weatherInfoHelper = new WeatherInfoHelper(context.getApplicationContext());
        weatherInfoHelper.setBaseHelper(BaseHelper.getBaseHelper());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, longer than the view, so the @Subscribe
        // handlers below may run while the view is not shown.
        RxBus.get().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weather_strong_weather_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WeatherApplication.setTinTypeFace(summaryHighLowTv);
        WeatherApplication.setTinTypeFace(summaryConditionTv);
        WeatherApplication.setTinTypeFace(summaryUpdateTimeTv);




        // Keeps the "updated" label tied to the last update time; refreshPage passes it
        // lastUpdateUtcTime.
        updateTextViewWrapper = new WeatherUpdateTextViewWrapper(getActivity());
        updateTextViewWrapper.setTextView(summaryUpdateTimeTv);









        // A divider between daily columns: getItemOffsets leaves a 1 px gap to the left of every
        // item except position 0, and onDraw fills that gap from child.getLeft()-1 to
        // child.getLeft() over the child's full height.
        final Paint splitVPaint = new Paint();
        splitVPaint.setColor(ContextCompat.getColor(getContext(), R.color.split_light));
        RecyclerView.ItemDecoration splitVDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                Rect rect = new Rect();
                for (int i = 0, count = parent.getChildCount(); i < count; i++) {
                    View child = parent.getChildAt(i);
                    if (parent.getChildAdapterPosition(child) > 0) {
                        rect.set(child.getLeft() - 1, child.getTop(), child.getLeft(), child.getBottom());
                    }
                    c.drawRect(rect, splitVPaint);
                }
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.left = 1;
                }
            }
        };

        hourlyAdapter = new HourlyAdapter();
        hourlyRv.setAdapter(hourlyAdapter);
        // Both lists scroll horizontally.
        hourlyRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        dailyAdapter = new DailyAdapter();
        dailyRv.setAdapter(dailyAdapter);
        dailyRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        dailyRv.addItemDecoration(splitVDecoration);
        // Keeps the high/low chart in step with the daily columns: for example, after scrolling
        // 120 px the chart is drawn shifted by -120 px.
        dailyRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int cover = recyclerView.computeHorizontalScrollOffset();
                highLowTempV.setDrawTranslateX(-cover);
            }
        });


        // The toolbar and the scroll view get opaque colours whose drawable alpha starts at 0, so
        // they are invisible at the top of the page and fade in through the scroll listener.
        int c = ContextCompat.getColor(getActivity(), R.color.main_toolbar_color);
        toolbar.setBackgroundColor(c);
        toolbar.getBackground().setAlpha(0);

        nScrollV.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.weather_page_dark_bg));
        nScrollV.getBackground().setAlpha(0);
        onScrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
            boolean firstScroll2Sun = true;
            boolean firstScroll2Chart = true;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The alpha rises linearly over 90% of the viewport height; for example, with a
                // height of 1000 and scrollY 450 it is 0.5 × 255 = 127, and it is capped at 255
                // from scrollY 900 onward.
                int toolbarAlpha = (int) (Math.min(1, scrollY / (v.getHeight() * 0.9f)) * 255);
                toolbar.getBackground().setAlpha(toolbarAlpha);
                v.getBackground().setAlpha(toolbarAlpha);
                // The blur fades in faster, over 60% of the height, while the hourly strip's
                // background fades out by the same amount; for example, at scrollY 300 the blur is
                // 127 and hourlyFl is 128.
                if (blurBackgroundIv.getDrawable() != null && blurBackground != null) {
                   int blurAlpha = (int) (Math.min(1, scrollY / (v.getHeight() * 0.6f)) * 255);
                    blurBackgroundIv.getDrawable().setAlpha(blurAlpha);
                    hourlyFl.getBackground().setAlpha(255 - blurAlpha);
                }
                // Fires once, when the top of the detail section passes above the middle of the
                // viewport.
                if (firstScroll2Sun && detailLl.getTop() - v.getHeight() / 2 < scrollY) {
                    firstScroll2Sun = false;
                    sunRiseSetV.playSunAnimation();
                }
                // Fires once, when the top of the daily list's parent enters the viewport, and
                // also records the detail-view event through FlurryEvent.
                if (firstScroll2Chart && ((View) dailyRv.getParent()).getTop() - v.getHeight() < scrollY) {
                    firstScroll2Chart = false;
                    highLowTempV.playChartAnimation();
                    FlurryEvent.showWeatherDetail();
                }
            }
        };

        // Restores a blur bitmap kept from before the view was recreated, with its alpha matched
        // to the current scroll offset; if the height is still 0 the alpha is 0, which avoids
        // dividing by zero.
        if (blurBackground != null && !blurBackground.isRecycled()) {
            blurBackgroundIv.setImageBitmap(blurBackground);
            float dy = nScrollV.computeVerticalScrollOffset();
            float h = nScrollV.getHeight() > 0 ? nScrollV.getHeight() : 0;
            float alpha = h > 0 ? Math.min(1, dy / (h * 0.6f)) : 0;
            blurBackgroundIv.getDrawable().setAlpha((int) (alpha * 255));
        }

        // The child fragment manager can already hold the recommend fragment after the view is
        // recreated, so it is added only when the tag lookup finds nothing.
        if (getChildFragmentManager().findFragmentByTag("recommend") == null) {
            recommendViewHolder = new RecommendViewHolder();
            getChildFragmentManager().beginTransaction().add(R.id.recommendFl, recommendViewHolder, "recommend").commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs the chart offset with the daily list's current scroll position, because the
        // scroll listener only fires on new scrolls.
        int cover = dailyRv.computeHorizontalScrollOffset();
        highLowTempV.setDrawTranslateX(-cover);


        // Cached data is shown at once, and a fetch is started when there is no cache or the
        // cached info reports needRefresh; refreshSummaryPageHeight then runs in either case.
        WeatherInfo weatherInfo = WeatherDataCenter.getWeatherDataCenter().getLastWeatherInfo(ormCity);
        if (weatherInfo == null) {
            requestNewWeather();
        } else {
            refreshPage(weatherInfo);
            if (weatherInfo.needRefresh()) {
                requestNewWeather();
            }
        }
        refreshSummaryPageHeight();
    }


    @Override
    public void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }


    /**
     * Handles the load event for any city; the payload must equal this page's woeid, otherwise the
     * event is ignored.
     */
    @Subscribe(tags = {@Tag("a_city_weather_loaded")}, thread = EventThread.MAIN_THREAD)
    public void subscribeACityPublicWeatherLoaded(Object o) {
        if (o.equals(ormCity.woeid)) {

            WeatherInfo weatherInfo = WeatherDataCenter.getWeatherDataCenter().getLastWeatherInfo(ormCity);
            if (weatherInfo != null) {
                // A positive UTC update time is converted to local time; zero or a negative value
                // falls back to weatherInfo.localTime.
                if (weatherInfo.lastUpdateUtcTime > 0) {
                    updateUpdateTime(TimeUtils.utcToLocalTime(weatherInfo.lastUpdateUtcTime));
                } else {
                    updateUpdateTime(weatherInfo.localTime.getTimeInMillis());
                }
                // The update time above changes even when the page is hidden, but the full redraw
                // happens only while the fragment is added and visible.
                if (isAdded() && isVisible()) {
                    refreshPage(weatherInfo);
                }
            }
        }
    }

    /**
     * Ends the activity's refresh indicator first, even for null input, then redraws every section
     * from weatherInfo.
     */
    void refreshPage(WeatherInfo weatherInfo) {

        getMainActivity().refreshComplete();
        if (weatherInfo != null) {
            // A successful load replaces any "no data" placeholder that an earlier error added.
            if (getChildFragmentManager().findFragmentByTag("NoWeatherDataFragment") != null) {
                getChildFragmentManager().beginTransaction().remove(getChildFragmentManager().findFragmentByTag("NoWeatherDataFragment")).commit();
            }
            // Must come before the adapters are notified, since onBindViewHolder reads item text
            // from the helper and not from the lists.
            weatherInfoHelper.setWeatherInfo(weatherInfo);

            setBackGround(weatherInfo);

            titleTv.setText(ormCity.name);
            setCurrentTimeStr(weatherInfoHelper.getLocalTimeStr());
            updateTextViewWrapper.updateUi(weatherInfo.lastUpdateUtcTime);

            // Summary
            String temperatureStr = weatherInfoHelper.getTemperature();
            // Drops the final character of the temperature string before parsing; for example,
            // "23" followed by one unit character becomes 23. A remainder that is not an integer
            // makes parseInt throw NumberFormatException.
            setTemperature(Integer.parseInt(temperatureStr.substring(0, temperatureStr.length() - 1)));
            summaryConditionTv.setText(weatherInfoHelper.getConditionDescription());

            summaryConditionIv.setImageResource(weatherInfoHelper.getConditionResId());
            summaryHighLowTv.setText(weatherInfoHelper.getHighLowTemperature());

            // Hourly

            hourlyData.clear();
            if (weatherInfo.hasHourly()) {
                // The children directly before and after hourlyFl in summaryLl are shown or hidden
                // together with it, so hourlyFl needs a sibling on each side; getChildAt returns
                // null outside the range.
                int hourlyFlIndex = summaryLl.indexOfChild(hourlyFl);
                summaryLl.getChildAt(hourlyFlIndex - 1).setVisibility(View.VISIBLE);
                hourlyFl.setVisibility(View.VISIBLE);
                summaryLl.getChildAt(hourlyFlIndex + 1).setVisibility(View.VISIBLE);
                // When there is no hourly data the list stays cleared but the adapter is not
                // notified; it stays hidden through the GONE visibility.
                hourlyData.addAll(weatherInfo.hourly);
                hourlyAdapter.notifyDataSetChanged();
            } else {
                int hourlyFlIndex = summaryLl.indexOfChild(hourlyFl);
                summaryLl.getChildAt(hourlyFlIndex - 1).setVisibility(View.GONE);
                hourlyFl.setVisibility(View.GONE);
                summaryLl.getChildAt(hourlyFlIndex + 1).setVisibility(View.GONE);
            }

            // Daily
            int dailyCount = weatherInfo.daily.size();
            String[] highStrings = new String[dailyCount];
            String[] lowStrings = new String[dailyCount];
            float[] highTemperatures = new float[dailyCount];
            float[] lowTemperatures = new float[dailyCount];
            for (int i = 0; i < dailyCount; i++) {
                highTemperatures[i] = weatherInfo.daily.get(i).highTemp;
                lowTemperatures[i] = weatherInfo.daily.get(i).lowTemp;
                highStrings[i] = weatherInfoHelper.getDailyHigh(i);
                lowStrings[i] = weatherInfoHelper.getDailyLow(i);
            }

            highLowTempV.setHighLowInfo(highTemperatures, lowTemperatures, highStrings, lowStrings);
            dailyData.clear();
            dailyData.addAll(weatherInfo.daily);
            dailyAdapter.notifyDataSetChanged();

            // Detail
            if (weatherInfo.hasPrecipitation()) {
                // Each detail row is the text view's parent inside detailLl, and the child just
                // before it (index-1) is hidden or shown with it, so the precipitation and
                // feels-like rows must not be first in detailLl.
                int precipitationIndex = detailLl.indexOfChild((View) detailPrecipitationTv.getParent());
                detailLl.getChildAt(precipitationIndex - 1).setVisibility(View.VISIBLE);
                detailLl.getChildAt(precipitationIndex).setVisibility(View.VISIBLE);
                detailPrecipitationTv.setText(weatherInfoHelper.getPrecipitation());
            } else {
                int precipitationIndex = detailLl.indexOfChild((View) detailPrecipitationTv.getParent());
                detailLl.getChildAt(precipitationIndex - 1).setVisibility(View.GONE);
                detailLl.getChildAt(precipitationIndex).setVisibility(View.GONE);
            }
            if (weatherInfo.hasFeelsLike()) {
                int tempertureIndex = detailLl.indexOfChild((View) detailTempTv.getParent());
                detailLl.getChildAt(tempertureIndex - 1).setVisibility(View.VISIBLE);
                detailLl.getChildAt(tempertureIndex).setVisibility(View.VISIBLE);
                detailTempTv.setText(weatherInfoHelper.getFeelsLikeTemperature());
            } else {
                int tempertureIndex = detailLl.indexOfChild((View) detailTempTv.getParent());
                detailLl.getChildAt(tempertureIndex - 1).setVisibility(View.GONE);
                detailLl.getChildAt(tempertureIndex).setVisibility(View.GONE);
            }

            sunRiseSetV.setSunPercentage(weatherInfoHelper.getSunPercentage());
            sunRiseTv.setText(weatherInfoHelper.getSunRise());
            sunSetTv.setText(weatherInfoHelper.getSunSet());
            detailWindTv.setText(weatherInfoHelper.getWindDescription());
            detailPressureTv.setText(weatherInfoHelper.getPressure());
            detailVisibilityTv.setText(weatherInfoHelper.getVisibility());
            detailHumidityTv.setText(weatherInfoHelper.getHumidity());

            // Called on every successful render; showGuide itself decides whether anything is
            // shown.
            showGuide();
        }
    }

    void showGuide() {
        // Only for the preferred city and only until the help flag is saved. The guide waits for
        // the next layout of containerLl so it gets a measured view, then removes its listener so
        // it runs once.
        if (ormCity.preferred && !Setting.instance.isHasShowNewHelp()) {
            containerLl.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    getMainActivity().showGuideInfo(containerLl);
                    Setting.instance.setHasShowNewHelp(true);
                    containerLl.removeOnLayoutChangeListener(this);
                }
            });
        }
    }

    /**
     * Error event for a city fetch: it always ends the refresh indicator for this woeid, and the
     * rest runs only when the page is visible.
     */
    @Subscribe(tags = {@Tag("a_city_weather_error")}, thread = EventThread.MAIN_THREAD)
    public void subscribeACityPublicWeatherError(Object o) {
        if (o.equals(ormCity.woeid)) {
            getMainActivity().refreshComplete();
            if (isAdded() && isVisible()) {
                // With nothing saved, it shows a no-data message and adds the placeholder fragment
                // unless it is already there; otherwise it keeps the old data and shows a
                // pull-to-refresh tip.
                if (WeatherDataCenter.getWeatherDataCenter().getLastSaveWeather(ormCity) == null) {
                    report(getString(R.string.weather_refresh_no_data));
                    if (getChildFragmentManager().findFragmentByTag("NoWeatherDataFragment") == null) {
                        getChildFragmentManager().beginTransaction().add(R.id.weatherContainerFl,
                                new NoWeatherDataFragment(), "NoWeatherDataFragment").commit();
                    }
                } else {
                    report(R.string.can_not_visit_server_show_last_tip_pull_refresh);
                }
            }
        }
    }

    @Override
    public void refreshSummaryPageHeight() {
        if (isAdded() && isVisible()) {
            if (summaryLl != null) {
            }
        }
        if (isAdded()) {
            // The no-op listener is swapped in while the summary is resized, and the real listener
            // is attached only after the new height is set.
            nScrollV.setOnScrollChangeListener(emptyListener);
            // A height of 0 means summaryLl has not been laid out yet, so the resize waits for its
            // first layout change and the listener removes itself after one run.
            if (summaryLl.getHeight() == 0) {
                summaryLl.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // The first child of summaryFl is given the full pageHeight, so the
                        // summary fills one screen before the rest of the page.
                        FrameLayout.LayoutParams layoutParams =
                                new FrameLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), StrongWeatherFragment.this.pageHeight);
                        summaryFl.getChildAt(0).setLayoutParams(layoutParams);

                        nScrollV.setOnScrollChangeListener(onScrollChangeListener);
                        summaryLl.removeOnLayoutChangeListener(this);
                    }
                });
            } else {
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), this.pageHeight);
                summaryFl.getChildAt(0).setLayoutParams(layoutParams);

                nScrollV.setOnScrollChangeListener(onScrollChangeListener);
            }
            LogUtils.log("summaryFl height:" + summaryFl.getHeight());
        }
    }

    @Override
    public boolean needRefresh() {
        if (isAdded() && nScrollV != null) {
            // Reports true only when the page is scrolled to the very top, and false when the
            // fragment is detached or has no view.
            return nScrollV.computeVerticalScrollOffset() == 0;
        }
        return false;
    }

    @Override
    public void requestNewWeather() {
        WeatherDataCenter.getWeatherDataCenter().refreshWeatherWithTimeLimit(ormCity);
    }

    @Override
    public String getShareWeather() {
        String shareString;
        // Returns an empty string when there is no cached weather; otherwise it also re-points
        // weatherInfoHelper at the cached info.
        WeatherInfo weatherInfo = WeatherDataCenter.getWeatherDataCenter().getLastWeatherInfo(ormCity);
        if (weatherInfo == null) {
            shareString = "";
        } else {
            weatherInfoHelper.setWeatherInfo(weatherInfo);
            shareString = weatherInfoHelper.getWeatherShareString();
        }
        return shareString;
    }

    @Override
    public float getBlurAlpha() {
        int dy = nScrollV.computeVerticalScrollOffset();
        return computeBlurAlpha(dy, nScrollV);
    }

    @Override
    public ImageView getBlurImageView() {
        return blurBackgroundIv;
    }

    @Override
    public void setCurrentTimeStr(String str) {
        // The current-time text is skipped while the page is hidden or detached.
        if (isAdded() && isVisible()) {
            currentTimeTv.setText(str);
        }
    }

    /**
     * Starts at -1 so the first setBackGround call always builds a blur background.
     */
    int previousConditionCode = -1;
    void setBackGround(WeatherInfo weatherInfo) {
        final BackgroundImageManager instance = BackgroundImageManager.getBackgroundImageManager();
        // The weather image is chosen by condition code and must be a BitmapDrawable, because of
        // the casts below.
        weatherBgIv.setImageResource(instance.getWeatherBgResId(weatherInfo.conditionCode));
        // The palette is taken from the weather image only if none exists yet.
        if (bgPalette == null)
            preparePalette(((BitmapDrawable) weatherBgIv.getDrawable()).getBitmap());
        // The blur bitmap is rebuilt only when the condition code changes, which avoids
        // recomputing it on every refresh.
        if (weatherInfo.conditionCode != previousConditionCode) {
            previousConditionCode = weatherInfo.conditionCode;
            prepareBlurBackground(((BitmapDrawable) weatherBgIv.getDrawable()).getBitmap());
        }
        // The city image is requested only while cityBgIv is empty; when it loads, the palette and
        // the blur are rebuilt from it, replacing the ones taken from the weather image.
        if (cityBgIv.getDrawable() == null) {
            instance.displayCityImage(getWoeid(), cityBgIv, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap resource) {
                    preparePalette(resource);
                    prepareBlurBackground(resource);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }


    /**
     * Splits the value into digits with truncating division; for example, 105 gives 1, 0, 5, and
     * because the hundreds digit is non-zero the tens image still shows 0. For -25 it gives 0, -2,
     * -5, shows the minus image, and setTemperatureIv uses the absolute values.
     */
    void setTemperature(int temperature) {
        int hunBit = temperature / 100;
        int tenBit = (temperature - hunBit * 100) / 10;
        int bit = temperature - hunBit * 100 - tenBit * 10;
        if (temperature < 0) {
            summarySubzeroIv.setVisibility(View.VISIBLE);
        } else {
            summarySubzeroIv.setVisibility(View.GONE);
        }
        if (hunBit != 0) {
            summaryTemperatureHunIv.setVisibility(View.VISIBLE);
            setTemperatureIv(summaryTemperatureHunIv, hunBit);
        } else {
            summaryTemperatureHunIv.setVisibility(View.GONE);
        }
        if (tenBit != 0 || hunBit != 0) {
            summaryTemperatureTenIv.setVisibility(View.VISIBLE);
            setTemperatureIv(summaryTemperatureTenIv, tenBit);
        } else {
            summaryTemperatureTenIv.setVisibility(View.GONE);
        }
        summaryDegreeIv.setVisibility(View.VISIBLE);
        summaryTemperatureBitIv.setVisibility(View.VISIBLE);
        setTemperatureIv(summaryTemperatureBitIv, bit);
        // When any digit is 1 the whole temperature group is shifted left by mdp16; for example,
        // 31 shifts and 24 does not.
        if (Math.abs(hunBit) == 1 || Math.abs(tenBit) == 1 || Math.abs(bit) == 1) {
            temperatureLl.setTranslationX(-(getResources().getDimension(R.dimen.mdp16)));
        } else {
            temperatureLl.setTranslationX(0);
        }
    }

    int[] temperatureImageIds = new int[] {
            R.mipmap.hourly_temperature_0, R.mipmap.hourly_temperature_1, R.mipmap.hourly_temperature_2, R.mipmap.hourly_temperature_3, R.mipmap.hourly_temperature_4,
            R.mipmap.hourly_temperature_5, R.mipmap.hourly_temperature_6, R.mipmap.hourly_temperature_7, R.mipmap.hourly_temperature_8, R.mipmap.hourly_temperature_9,
    };

    /**
     * Only values 0–9 set an image; anything larger leaves the previous image in place.
     */
    void setTemperatureIv(ImageView ivTemperature, int temperature) {
        temperature = Math.abs(temperature);
        if (temperature <= 9) {
            ivTemperature.setImageResource(temperatureImageIds[temperature]);
        }
    }

    class HourlyAdapter extends RecyclerView.Adapter<StrongWeatherFragment.HourlyHolder> {

        @Override
        public StrongWeatherFragment.HourlyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StrongWeatherFragment.HourlyHolder(parent, R.layout.weather_forecast_hourly_item);
        }

        @Override
        public void onBindViewHolder(StrongWeatherFragment.HourlyHolder holder, int position) {
            // Items are bound only while the helper holds hourly data; otherwise a recycled holder
            // keeps its old text.
            if (weatherInfoHelper.getWeatherInfo() != null && weatherInfoHelper.getWeatherInfo().hasHourly()) {
                holder.timeTv.setText(weatherInfoHelper.getHourlyTime(position));
                holder.conditionIv.setImageResource(weatherInfoHelper.getHourlyConditionResId(position));
                holder.tempTv.setText(weatherInfoHelper.getHourlyTemperature(position));
            }
        }

        @Override
        public int getItemCount() {
            return hourlyData.size();
        }
    }

    static class HourlyHolder extends BaseHolder {
        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.conditionIv)
        ImageView conditionIv;
        @BindView(R.id.tempTv)
        TextView tempTv;

        /**
         * The typeface calls come after super(parent, resource), so they need timeTv and tempTv
         * already bound by the base holder.
         */
        public HourlyHolder(ViewGroup parent, int resource) {
            super(parent, resource);
            WeatherApplication.setTinTypeFace(timeTv);
            WeatherApplication.setTinTypeFace(tempTv);
        }
    }


    class DailyAdapter extends RecyclerView.Adapter<StrongWeatherFragment.DailyHolder> {

        @Override
        public StrongWeatherFragment.DailyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StrongWeatherFragment.DailyHolder(parent, R.layout.weather_forecast_daily_item);
        }

        @Override
        public void onBindViewHolder(StrongWeatherFragment.DailyHolder holder, int position) {
            // Requires a non-empty daily list in the helper; the position indexes both the
            // helper's data and dailyData, which refreshPage fills from the same WeatherInfo.
            if (weatherInfoHelper.getWeatherInfo() != null && weatherInfoHelper.getWeatherInfo().daily != null
                    && weatherInfoHelper.getWeatherInfo().daily.size() > 0) {
                holder.weekDayTv.setText(weatherInfoHelper.getDailyWeek(position));
                holder.dayTv.setText(weatherInfoHelper.getDailyDay(position));
                holder.conditionIv.setImageResource(weatherInfoHelper.getDailyConditionResId(position));
            }
        }

        @Override
        public int getItemCount() {
            return dailyData.size();
        }
    }

    static class DailyHolder extends BaseHolder {
        @BindView(R.id.weekDayTv)
        TextView weekDayTv;
        @BindView(R.id.dayTv)
        TextView dayTv;
        @BindView(R.id.conditionIv)
        ImageView conditionIv;

        /**
         * As in HourlyHolder, the typeface is applied only after the base constructor has run, so
         * weekDayTv and dayTv must be bound by then.
         */
        public DailyHolder(ViewGroup parent, int resource) {
            super(parent, resource);
            WeatherApplication.setTinTypeFace(weekDayTv);
            WeatherApplication.setTinTypeFace(dayTv);
        }
    }

}
