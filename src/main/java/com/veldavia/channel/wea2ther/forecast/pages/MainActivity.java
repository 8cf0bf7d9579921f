/*
 * Runs the main screen, a ViewPager with one StrongWeatherFragment per stored city inside a
 * pull-to-refresh frame, plus a side drawer holding SettingAndCityFragment and a banner ad under
 * the pager. The adapter reads weatherFragments directly, so each change to that list is followed
 * by notifyDataSetChanged. City add and remove events arrive over RxBus on the main thread. Page
 * height is measured from the drawer and banner heights once the window gains focus and again
 * after each banner load. A Timer pushes the current time to every page each minute, and the
 * completion of a user-started refresh can lead to an interstitial or a rating prompt.
 */
package com.veldavia.channel.wea2ther.forecast.pages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.graphics.Palette;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.veldavia.channel.wea2ther.forecast.R;
import com.veldavia.channel.wea2ther.forecast.function.FlurryEvent;
import com.veldavia.channel.wea2ther.forecast.function.GuideHelper;
import com.veldavia.channel.wea2ther.forecast.function.RxBus;
import com.veldavia.channel.wea2ther.forecast.orm.OrmCity;
import com.veldavia.channel.wea2ther.forecast.pages.city.SettingAndCityFragment;
import com.veldavia.channel.wea2ther.forecast.pages.weather.BaseWeatherFragment;
import com.veldavia.channel.wea2ther.forecast.pages.weather.StrongWeatherFragment;

import caldaria.ads.Interstitial;
import caldaria.ads.TimedInterstitial;
import caldaria.pages.BaseActivity;
import caldaria.rate.AppRater;
import caldaria.rate.RatePrompt;
import caldaria.util.LogUtils;
import caldaria.util.ScreenUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class MainActivity extends BaseActivity {
    /**
     * The extra's value is the key itself; onNewIntent checks only that the extra is present.
     */
    static final String KEY_ENTER_TYPE_NOTIFICATION = "KEY_ENTER_TYPE_NOTIFICATION";
    @BindView(R.id.headerRl)
    RelativeLayout headerRl;
    @BindView(R.id.headContentTv)
    TextView headContentTv;
    @BindView(R.id.lastUpdateTimeTv)
    TextView lastUpdateTimeTv;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.navigationV)
    NavigationView navigationV;
    @BindView(R.id.ptrFl)
    PtrFrameLayout ptrFl;
    @BindView(R.id.entryViewPager)
    ViewPager entryViewPager;
    @BindView(R.id.bannerFl)
    FrameLayout bannerFl;

    /**
     * Screen height minus status bar, and the starting value of summaryPageHeight; while the two
     * are equal, onWindowFocusChanged treats the page size as not yet measured.
     */
    private int maxSummaryPageHeight;
    private int summaryPageHeight;

    /**
     * Pages in pager order; the adapter's getItem and getCount read this list.
     */
    private List<StrongWeatherFragment> weatherFragments = new ArrayList<>(10);
    private PagerAdapter weatherPageAdapter;

    private List<OrmCity> ormCities;
    AdView adView;
    private AdListener adListener;

    /**
     * Tracked so that a pull cannot start while the pager is being dragged or is settling.
     */
    int scrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * Set when a user pull starts a page refresh, and cleared in onUIRefreshComplete, so only
     * those refreshes lead to insertAdWhenRefreshOk.
     */
    boolean useRefreshPage = false;

    public static Intent createNotificationIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(KEY_ENTER_TYPE_NOTIFICATION, KEY_ENTER_TYPE_NOTIFICATION);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        // Example: a 1920 px display with a 72 px status bar gives 1848 for both heights.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getApplicationContext());
        maxSummaryPageHeight = getResources().getDisplayMetrics().heightPixels - statusBarHeight;
        summaryPageHeight = maxSummaryPageHeight;

        // After recreation the fragment manager restores the drawer fragment itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.navigationV, new SettingAndCityFragment(), "SettingAndCityFragment").commit();
        }

        // Pages are built in the order listWithPreferredFirst returns, all with the unmeasured
        // full height.
        ormCities = OrmCity.listWithPreferredFirst();
        for (int i = 0; i < ormCities.size(); i++) {
            appendNewPage(ormCities.get(i));
        }

        weatherPageAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (weatherFragments.size() > 0) {
                    return weatherFragments.get(position);
                }
                return new EmptyFragment();
            }

            // pages are always rebuilt after notifyDataSetChanged
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public int getCount() {
                return weatherFragments.size();
            }
        };
        entryViewPager.setAdapter(weatherPageAdapter);
        // onPageSelected reads getCurrentItem rather than position; both refer to the newly
        // selected page.
        entryViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (weatherFragments.size() > 0) {
                    BaseWeatherFragment fragment = weatherFragments.get(entryViewPager.getCurrentItem());
                    setLastUpdateTime(fragment.getLashUpdateTime());
                    setPtrRefreshPalette(fragment.getBgColorPalette());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });

        ptrFl.addPtrUIHandler(new HeadProcessor());
        ptrFl.disableWhenHorizontalMove(true);
        ptrFl.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Any pager state other than idle blocks the pull, so a sideways swipe is not
                // taken as a refresh.
                if (!(scrollState == ViewPager.SCROLL_STATE_IDLE)) {
                    return false;
                }
                if (weatherFragments.size() > 0) {
                    BaseWeatherFragment fragment = weatherFragments.get(entryViewPager.getCurrentItem());
                    return fragment.needRefresh();
                }
                // With no pages the pull is allowed, and onRefreshBegin ends it at once.
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (weatherFragments.size() > 0) {
                    // ptrFl stays in the refreshing state until its refreshComplete runs, which
                    // this activity exposes through refreshComplete().
                    useRefreshPage = true;
                    BaseWeatherFragment fragment = weatherFragments.get(entryViewPager.getCurrentItem());
                    fragment.requestNewWeather();
                    FlurryEvent.userRefreshWeather();
                } else {
                    frame.refreshComplete();
                }
            }
        });

        // The banner is created here but is attached to bannerFl only in onAdLoaded.
        adView = new AdView(getApplicationContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adView.setLayoutParams(params);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adView.setAdSize(AdSize.SMART_BANNER);
        adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                adView.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdOpened() {
                FlurryEvent.openAdmobBannerAd();
            }

            @Override
            public void onAdLoaded() {
                // The banner is only added once an ad has loaded, so bannerFl's height changes at
                // this point. Posting the resize waits for the next layout pass, when getHeight
                // returns the new banner height. A refreshed ad loads again into the added view.
                if (adView.getParent() == null) {
                    bannerFl.addView(adView);
                }
                bannerFl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshAllPageSize();
                    }
                }, 0);
                FlurryEvent.showAdmobBannerAd();
            }
        };
        adView.setAdListener(adListener);
        adView.loadAd(new AdRequest.Builder().build());
        // Enables the add_city and remove_city subscriptions; onDestroy unregisters them.
        RxBus.get().register(this);
        timerUpdateTime();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any non-null value counts as an entry from the notification, which jumps to the first
        // page when pages exist.
        String notificationStr = intent.getStringExtra(KEY_ENTER_TYPE_NOTIFICATION);
        if (notificationStr != null) {
            FlurryEvent.enterFromNotification();
            if (weatherPageAdapter.getCount() > 0) {
                entryViewPager.setCurrentItem(0);
            }
        } else {
            FlurryEvent.enterFromHome();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Measures only while the height is still the initial full-screen value, so regaining
        // focus later does not overwrite a size already set by refreshAllPageSize.
        if (hasFocus && summaryPageHeight == maxSummaryPageHeight) {
            updateAllPageSize();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        // Stops the per-minute timer so it no longer posts updates once the activity is gone.
        updateTimeStrTimer.cancel();
        if (adView != null) {
            // The listener is detached before destroy so its callbacks no longer reach bannerFl or
            // refreshAllPageSize.
            adView.setAdListener(null);
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(tags = {@Tag("add_city")}, thread = EventThread.MAIN_THREAD)
    public void onAddCity(Object object) {
        // Takes the set difference between all stored cities and the cities shown, relying on
        // OrmCity's equals and hashCode. Example: shown {A, B}, stored {A, B, C} leaves {C}, which
        // is appended and becomes the last, selected page. With several new cities only one, in
        // hash order, is added per event.
        HashSet<OrmCity> ormCitySet = new HashSet<>(ormCities);
        HashSet<OrmCity> allCitys = new HashSet<>(OrmCity.listAll(OrmCity.class));
        allCitys.removeAll(ormCitySet);
        if (allCitys.size() > 0) {
            OrmCity ormCity = allCitys.iterator().next();
            ormCities.add(ormCity);
            appendNewPage(ormCity);
            weatherPageAdapter.notifyDataSetChanged();
            entryViewPager.setCurrentItem(weatherFragments.size() - 1);
        }
    }

    @Subscribe(tags = {@Tag("remove_city")}, thread = EventThread.MAIN_THREAD)
    public void onRemoveCity(Object object) {
        ormCities.remove(object);
        for (int i = 0; i < weatherFragments.size(); i++) {
            BaseWeatherFragment fragment = weatherFragments.get(i);
            if (!ormCities.contains(fragment.getOrmCity())) {
                weatherFragments.remove(fragment);
            }
        }
        weatherPageAdapter.notifyDataSetChanged();
    }

    /**
     * Expects preferredIndex to be a valid page index. Example: pages [A, B, C] with B showing and
     * preferredIndex 2 become [C, A, B]; B is found at index 2 and re-selected, so the visible
     * page stays the same after the move.
     */
    public void onChangePreferredCity(List<OrmCity> newOrmCities, int preferredIndex) {
        ormCities.clear();
        ormCities.addAll(newOrmCities);

        StrongWeatherFragment oldFragment = weatherFragments.get(entryViewPager.getCurrentItem());
        StrongWeatherFragment newPreferred = weatherFragments.get(preferredIndex);
        weatherFragments.remove(preferredIndex);
        weatherFragments.add(0, newPreferred);
        weatherPageAdapter.notifyDataSetChanged();
        int index = weatherFragments.indexOf(oldFragment);
        entryViewPager.setCurrentItem(index);
    }

    /**
     * Only adds to the list; callers that already have an adapter must call notifyDataSetChanged,
     * as onAddCity does.
     */
    void appendNewPage(OrmCity ormCity) {
        StrongWeatherFragment strongWeatherFragment = new StrongWeatherFragment();
        strongWeatherFragment.setOrmCity(ormCity);
        strongWeatherFragment.setPageHeight(summaryPageHeight);
        weatherFragments.add(strongWeatherFragment);
    }

    /**
     * Page height is drawer height minus banner height minus status bar. For example, 1920 − 150 −
     * 72 gives 1698. Unlike updateAllPageSize, it also tells pages that are added and visible to
     * re-apply their height at once.
     */
    void refreshAllPageSize() {
        int adViewHeight = bannerFl.getHeight();
        int drawerLayoutHeight = drawerLayout.getHeight();
        summaryPageHeight = drawerLayoutHeight - adViewHeight - ScreenUtils.getStatusBarHeight(getApplicationContext());
        if (weatherFragments.size() > 0) {
            for (int i = 0; i < weatherFragments.size(); i++) {
                BaseWeatherFragment weatherFragment = weatherFragments.get(i);
                weatherFragments.get(i).setPageHeight(summaryPageHeight);
                if (weatherFragment.isAdded() && weatherFragment.isVisible()) {
                    weatherFragment.refreshSummaryPageHeight();
                }
            }
        }
    }

    /**
     * Stores the new height on every page without asking any page to re-layout.
     */
    void updateAllPageSize() {
        int adViewHeight = bannerFl.getHeight();
        int drawerLayoutHeight = drawerLayout.getHeight();
        summaryPageHeight = drawerLayoutHeight - adViewHeight - ScreenUtils.getStatusBarHeight(getApplicationContext());
        if (weatherFragments.size() > 0) {
            for (int i = 0; i < weatherFragments.size(); i++) {
                BaseWeatherFragment weatherFragment = weatherFragments.get(i);
                weatherFragment.setPageHeight(summaryPageHeight);
            }
        }
    }

    /**
     * Does nothing when AppRater reports ads blocked. If RatePrompt says the app is rated, a timed
     * interstitial is shown. Otherwise the first such refresh opens the rater and marks it
     * accepted, so later refreshes fall through to the interstitial branch.
     */
    void insertAdWhenRefreshOk() {
        AppRater appRater = AppRater.getInstance();
        if (!appRater.isAdBlocked()) {
            if (RatePrompt.getInstance(getApplicationContext()).isRated()) {
                TimedInterstitial.getInstance().show(new Interstitial.Listener() {
                    @Override
                    public void onAdOpen() {
                        FlurryEvent.openAdmobAd();
                    }

                    @Override
                    public void onInsertOver(boolean isInserted) {
                        if (isInserted) {
                            FlurryEvent.showAdmobAd();
                        }
                    }
                });
            } else {
                if (!appRater.isRated() && !appRater.isAccepted()) {
                    appRater.onLaunch(MainActivity.this);
                    appRater.setAccepted(true);
                } else {
                    TimedInterstitial.getInstance().show(new Interstitial.Listener() {
                        @Override
                        public void onAdOpen() {
                            FlurryEvent.openAdmobAd();
                        }

                        @Override
                        public void onInsertOver(boolean isInserted) {
                            if (isInserted) {
                                FlurryEvent.showAdmobAd();
                            }
                        }
                    });
                }
            }
        }
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        lastUpdateTimeTv.setText(lastUpdateTime);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.START, true);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.START, true);
    }

    public void refreshComplete() {
        ptrFl.refreshComplete();
    }

    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
            FlurryEvent.showCityList();
        }
    }

    public boolean isCurrentShow(BaseWeatherFragment weatherFragment) {
        return weatherFragments.size() > 0 && weatherFragments.get(entryViewPager.getCurrentItem()) == weatherFragment;
    }

    /**
     * Prefers the vibrant swatch and then the muted one; with no palette or no swatch, the default
     * background with white text is used.
     */
    public void setPtrRefreshPalette(Palette palette) {
        int bgColor = ContextCompat.getColor(this, R.color.default_ptr_bg);
        int fgColor = Color.WHITE;
        if (palette != null) {
            Palette.Swatch swatch = palette.getVibrantSwatch();
            if (swatch == null) {
                swatch = palette.getMutedSwatch();
            }
            if (swatch != null) {
                fgColor = swatch.getTitleTextColor();
                bgColor = swatch.getRgb();
            }
        }

        ptrFl.setBackgroundColor(bgColor);
        headContentTv.setTextColor(fgColor);
        lastUpdateTimeTv.setTextColor(fgColor);
    }

    public void showCityAfterCloseDrawer(OrmCity weatherCity) {
        // The index is taken before the drawer closes, so the pager moves to the city's position
        // in ormCities at the time of the call.
        final int i = ormCities.indexOf(weatherCity);
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            // The listener removes itself after the first close, so later closes of the drawer do
            // not move the pager again.
            DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View view, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(View view) {

                }

                @Override
                public void onDrawerClosed(View view) {
                    entryViewPager.setCurrentItem(i, true);
                    drawerLayout.removeDrawerListener(this);
                }

                @Override
                public void onDrawerStateChanged(int i) {

                }
            };
            drawerLayout.addDrawerListener(drawerListener);
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            entryViewPager.setCurrentItem(i, true);
        }
    }

    String pagesTime;

    public String getPagesTime() {
        return pagesTime;
    }

    public void updatePagesTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Each part is zero-padded to two digits, so 9:05 becomes "09:05" and 14:30 stays "14:30".
        pagesTime = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute);
        for (int i = 0; i < weatherFragments.size(); i++) {
            weatherFragments.get(i).setCurrentTimeStr(pagesTime);
        }
    }

    Timer updateTimeStrTimer;

    /**
     * Cancels any earlier timer so repeated calls leave only one running. TimerTask runs on the
     * timer's own thread, so each tick switches to the main thread before updatePagesTime touches
     * the fragments. The first tick is after one second, then once every minute.
     */
    void timerUpdateTime() {
        if (updateTimeStrTimer != null) {
            updateTimeStrTimer.cancel();
        }
        updateTimeStrTimer = new Timer();
        updateTimeStrTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Observable.just(null).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.log(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        updatePagesTime();
                    }
                });
            }
        }, 1000, DateUtils.MINUTE_IN_MILLIS);
    }

    /**
     * getLocationInWindow fills the view's x and y. Example: x 40, y 200 for a 96×48 view gives
     * the rect (40, 200, 136, 248) handed to GuideHelper.
     */
    public void showGuideInfo(View showView) {
        Rect rect = new Rect();
        int[] pointInView = new int[2];
        showView.getLocationInWindow(pointInView);
        rect.set(pointInView[0], pointInView[1], pointInView[0] + showView.getWidth(), pointInView[1] + showView.getHeight());
        GuideHelper guideHelper = new GuideHelper();
        guideHelper.init(this);
        guideHelper.showAllInfo(rect);
    }

    /**
     * Assumes at least one page exists, since it indexes weatherFragments by the current item.
     */
    public String getShareContent() {
        return weatherFragments.get(entryViewPager.getCurrentItem()).getShareWeather();
    }

    /**
     * Starts the home screen in a new task, leaving this activity in the background instead of
     * finishing it.
     */
    public void backHome() {
        Intent it = new Intent(Intent.ACTION_MAIN, null);
        it.putExtra("GOHOME", "GOHOME");
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        it.addCategory(Intent.CATEGORY_HOME);
        startActivity(it);
    }

    /**
     * Drives the header text through the pull states and shows the current page's last update time
     * whenever the header resets or prepares.
     */
    class HeadProcessor implements PtrUIHandler {
        @Override
        public void onUIReset(PtrFrameLayout frame) {
            headContentTv.setText(getString(R.string.pull_refresh));
            if (weatherFragments.size() > 0) {
                setLastUpdateTime(weatherFragments.get(entryViewPager.getCurrentItem()).getLashUpdateTime());
            }
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            headContentTv.setText(getString(R.string.pull_refresh));
            if (weatherFragments.size() > 0) {
                setLastUpdateTime(weatherFragments.get(entryViewPager.getCurrentItem()).getLashUpdateTime());
            }
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            headContentTv.setText(getString(R.string.refreshing));
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            headContentTv.setText(getString(R.string.refresh_complete));
            // Consumes the flag so that only a refresh started by the user's pull leads to the ad
            // or rating step.
            if (useRefreshPage) {
                useRefreshPage = false;
                insertAdWhenRefreshOk();
            }
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            // The text changes only when the pull offset crosses the refresh threshold while the
            // finger is down in the prepare state. Example: with a threshold of 120, moving from
            // 130 to 110 shows the pull text, and moving from 110 to 130 shows the release text.
            final int km = frame.getOffsetToRefresh();
            final int cp = ptrIndicator.getCurrentPosY();
            final int lp = ptrIndicator.getLastPosY();

            if (cp < km && lp >= km) {
                if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                    headContentTv.setText(getString(R.string.pull_refresh));
                }
            } else if (cp > km && lp <= km) {
                if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                    headContentTv.setText(getString(R.string.release_refresh));
                }
            }
        }
    }
}
