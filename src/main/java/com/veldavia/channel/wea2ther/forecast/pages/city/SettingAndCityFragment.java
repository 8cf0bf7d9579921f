/*
 * Runs the page with the saved cities and the notification switch, hosted by MainActivity, whose
 * drawer it toggles. onViewCreated registers with RxBus and sets up the RecyclerView, then
 * loadCity reads every OrmCity off the main thread. updateGrid puts the preferred city first in
 * ormCityList, the list shared by the adapter and every click handler. ediCityStatus switches the
 * adapter between normal mode, which shows the cities plus a trailing add row with the first
 * styled as preferred, and edit mode, which shows the cities only, each with a delete action.
 * Action taps either move a city to the front as preferred or delete it, saving through OrmCity
 * and informing MainActivity or the bus.
 */
package com.veldavia.channel.wea2ther.forecast.pages.city;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.veldavia.channel.wea2ther.forecast.R;
import com.veldavia.channel.wea2ther.forecast.dataweather.WeatherDataCenter;
import com.veldavia.channel.wea2ther.forecast.function.FlurryEvent;
import com.veldavia.channel.wea2ther.forecast.function.RxBus;
import com.veldavia.channel.wea2ther.forecast.function.Setting;
import com.veldavia.channel.wea2ther.forecast.orm.OrmCity;
import com.veldavia.channel.wea2ther.forecast.pages.AboutActivity;
import com.veldavia.channel.wea2ther.forecast.pages.MainActivity;
import com.veldavia.channel.wea2ther.forecast.pages.weather.WeatherInfo;
import com.veldavia.channel.wea2ther.forecast.pages.weather.WeatherInfoHelper;
import com.veldavia.channel.wea2ther.forecast.service.WeatherNotificationService;

import caldaria.util.LogUtils;
import caldaria.util.RxUtils;
import caldaria.pages.BaseFragment;
import caldaria.pages.BaseHolder;
import caldaria.rate.AppRater;
import caldaria.rate.RatePrompt;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class SettingAndCityFragment extends BaseFragment {

    /**
     * View type ids are 0 normal, 1 add, 2 edit and 3 preferred, and they must stay distinct so
     * onCreateViewHolder picks the right style.
     */
    static int type_city_normal = 0;
    static int type_city_add = type_city_normal + 1;
    static int type_city_edit = type_city_add + 1;
    static int type_city_preferred = type_city_edit + 1; //首个城市

    @BindView(R.id.editIv)
    ImageView editIv;
    @BindView(R.id.editCityBtn)
    TextView editCityBtn;
    @BindView(R.id.cityRv)
    RecyclerView cityRv;
    @BindView(R.id.notificationSc)
    SwitchCompat notificationSc;

    /**
     * True while the list is in delete mode, which changes both the item count and every item's
     * view type.
     */
    boolean ediCityStatus;
    /**
     * Cities in display order with the preferred one at index 0, and adapter positions index
     * straight into this list.
     */
    List<OrmCity> ormCityList = new ArrayList<>();
    private EditCityAdapter editCityAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_setting_and_city_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroy, so both bus handlers fire while the
        // fragment exists.
        RxBus.get().register(this);
        editCityAdapter = new EditCityAdapter();
        cityRv.setAdapter(editCityAdapter);
        cityRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        final int offsetV = getResources().getDimensionPixelOffset(R.dimen.mdp24);
        cityRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // A gap of mdp24 goes above every item except the first, so items are spaced apart
                // but there is no gap at the top.
                int position = parent.getChildAdapterPosition(view);
                if (position > 0) {
                    outRect.top = offsetV;
                }
            }
        });

        // The saved state is applied before the listener is attached, so restoring it does not
        // start or stop the notification service.
        notificationSc.setChecked(Setting.instance.isStartNotification());
        notificationSc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The setting is saved first, then the service is started or stopped to match it.
                Setting.instance.setStartNotification(isChecked);
                if (isChecked)
                    WeatherNotificationService.startNotification(getActivity().getApplicationContext());
                else
                    WeatherNotificationService.stopNotification(getActivity().getApplicationContext());
            }
        });

        loadCity();
    }

    @Override
    public void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.editLl, R.id.aboutFl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.editLl:
                // Leaving edit mode is always allowed, but entering it needs at least two cities,
                // because the last remaining city can never be deleted.
                if (!ediCityStatus && (ormCityList.size() == 0 || ormCityList.size() == 1)) {
                    report(getString(R.string.no_need_edit_city));
                    break;
                }
                ediCityStatus = !ediCityStatus;
                if (ediCityStatus) {
                    editIv.setImageResource(R.mipmap.more_complete);
                    editCityBtn.setText(R.string.complete);
                } else {
                    editIv.setImageResource(R.mipmap.more_edit);
                    editCityBtn.setText(getString(R.string.edit));
                }
                // A full refresh is needed because every view type changes and the add row appears
                // or disappears.
                editCityAdapter.notifyDataSetChanged();
                break;
            case R.id.aboutFl:
                // Assumes the host is MainActivity; any other host makes this cast throw.
                MainActivity activity = (MainActivity) getActivity();
                AboutActivity.start(activity, activity.getShareContent());
                activity.toggleDrawer();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the rows so weather cached while the fragment was paused is shown.
        editCityAdapter.notifyDataSetChanged();
    }

    @Subscribe(
            tags = {
                    @Tag("a_city_weather_loaded")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void subscribeACityPublicWeatherLoaded(Object content) {
        // Rows read the latest weather from WeatherDataCenter when bound, so a rebind is enough to
        // show the new data.
        editCityAdapter.notifyDataSetChanged();
    }

    @Subscribe(
            tags = {
                    @Tag("add_city")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onAddCity(Object content) {
        // loadCity clears the list and reloads all cities, so the new city appears in its stored
        // position.
        loadCity();
    }

    class EditCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // For example, three cities in normal mode give position 0 preferred, 1 and 2 normal,
            // and 3 add; in edit mode all three are edit type and there is no add row.
            if (ediCityStatus)
                return type_city_edit;
            return position == ormCityList.size() ? type_city_add : (
                    position == 0 ? type_city_preferred : type_city_normal);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == type_city_add) {
                holder = new AddCityHolder(parent, R.layout.city_edit_item_add);
                // Listeners are attached once per created holder and work out the position when
                // clicked, so recycled holders need no rebinding.
                holder.itemView.setOnClickListener(onAddCityClickListener);
            } else if (viewType == type_city_edit) {
                holder = new EditCityHolder(parent, R.layout.city_edit_item);
                // The edit and preferred holders extend ShowCityHolder, so the three branches
                // differ only in background, text colours and action icon.
                ShowCityHolder editCityHolder = (ShowCityHolder) holder;
                editCityHolder.actionIv.setOnClickListener(onActionButtonClickListener);
                editCityHolder.itemView.setOnClickListener(onCityItemClickListener);

                editCityHolder.itemView.setBackgroundResource(R.drawable.edit_city_bg);
                editCityHolder.conditionTv.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.setting_set_preferred_text));
                editCityHolder.nameTv.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.setting_set_preferred_text));
                editCityHolder.actionIv.setBackgroundResource(R.drawable.edit_city_bottom_bg);
                editCityHolder.actionIv.setImageResource(R.mipmap.city_ic_delete);
            } else if (viewType == type_city_preferred) {
                holder = new PreferredCityHolder(parent, R.layout.city_edit_item);
                ShowCityHolder editCityHolder = (ShowCityHolder) holder;
                editCityHolder.actionIv.setOnClickListener(onActionButtonClickListener);
                editCityHolder.itemView.setOnClickListener(onCityItemClickListener);

                editCityHolder.itemView.setBackgroundResource(R.drawable.setting_city_default_city_bg);
                editCityHolder.conditionTv.setTextColor(Color.WHITE);
                editCityHolder.nameTv.setTextColor(Color.WHITE);
                editCityHolder.actionIv.setBackgroundResource(R.drawable.setting_city_default_city_bottom_bg);
                editCityHolder.actionIv.setImageResource(R.mipmap.city_is_preferred);
            } else {
                holder = new ShowCityHolder(parent, R.layout.city_edit_item);
                ShowCityHolder editCityHolder = (ShowCityHolder) holder;
                editCityHolder.actionIv.setOnClickListener(onActionButtonClickListener);
                editCityHolder.itemView.setOnClickListener(onCityItemClickListener);

                editCityHolder.itemView.setBackgroundResource(R.drawable.setting_city_bg);
                editCityHolder.conditionTv.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.setting_set_preferred_text));
                editCityHolder.nameTv.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.setting_set_preferred_text));
                editCityHolder.actionIv.setBackgroundResource(R.drawable.setting_city_bottom_bg);
                editCityHolder.actionIv.setImageResource(R.mipmap.city_set_preferred);
            }
            return holder;
        }

        void displayItemInfo(TextView nameTv, TextView conditionTv,
                             ImageView conditionIv,
                             String name, String conditionName, int conditionResId) {
            nameTv.setText(name);
            conditionTv.setText(conditionName);
            // A non-positive id clears the icon, so a recycled row does not keep the previous
            // city's condition image.
            if (conditionResId > 0)
                conditionIv.setImageResource(conditionResId);
            else
                conditionIv.setImageDrawable(null);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // View type is recomputed from the position and ediCityStatus, and it matches the
            // holder only because both are read at the same time.
            if (getItemViewType(position) == type_city_add) {
                AddCityHolder addCityVH = (AddCityHolder) holder;
                // At exactly 10 cities the add row shows the limit notice in place of the add
                // icon; startAddCity enforces the same limit.
                if (ormCityList.size() == 10) {
                    addCityVH.maxCountTv.setVisibility(View.VISIBLE);
                    addCityVH.addIv.setVisibility(View.GONE);
                } else {
                    addCityVH.maxCountTv.setVisibility(View.GONE);
                    addCityVH.addIv.setVisibility(View.VISIBLE);
                }
            } else {
                // Non-add positions are always below ormCityList.size(), because the add row is
                // the last position.
                OrmCity city = ormCityList.get(position);
                ShowCityHolder cityNormalVH = (ShowCityHolder) holder;

                WeatherInfo weatherInfo = WeatherDataCenter.getWeatherDataCenter().getLastWeatherInfo(city);
                if (weatherInfo != null) {
                    // The shared helper is loaded with this city's info before its temperature and
                    // icon are read.
                    WeatherInfoHelper weatherInfoHelper = WeatherInfoHelper.getWeatherInfoHelper();
                    weatherInfoHelper.setWeatherInfo(weatherInfo);
                    displayItemInfo(cityNormalVH.nameTv, cityNormalVH.conditionTv, cityNormalVH.conditionIv, city.name,
                            weatherInfoHelper.getTemperature(), weatherInfoHelper.getConditionResId());
                } else {
                    // A city with no cached weather shows only its name, with empty condition text
                    // and no icon.
                    displayItemInfo(cityNormalVH.nameTv, cityNormalVH.conditionTv, cityNormalVH.conditionIv, city.name,
                            "", -1);
                }
            }

        }

        @Override
        public int getItemCount() {
            if (ediCityStatus) {
                return ormCityList.size();
            }
            return ormCityList.size() + 1;// add Button View
        }
    }

    View.OnClickListener onAddCityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The current count decides whether the rate prompt or the limit message comes before
            // adding.
            decideAddCity(ormCityList.size());
        }
    };

    View.OnClickListener onCityItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position is taken from the clicked row when the tap happens, so it reflects any
            // removals or reordering since binding.
            int position = cityRv.getChildAdapterPosition(v);

            MainActivity activity = (MainActivity) getActivity();
            // Assumes the host is MainActivity, which then shows this city.
            OrmCity city = ormCityList.get(position);

            activity.showCityAfterCloseDrawer(city);
        }
    };

    /**
     * Restarts the notification service so it picks up the changed preferred city;
     * changePreferredCity posts it with a delay.
     */
    Runnable updateNotification = new Runnable() {
        @Override
        public void run() {
            WeatherNotificationService.stopNotification(getActivity());
            WeatherNotificationService.startNotification(getActivity());
        }
    };

    View.OnClickListener onActionButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The action icon's parent is the row view, and a position of -1 or one on the add row
            // fails the range check and is ignored.
            int position = cityRv.getChildAdapterPosition((View) v.getParent());
            if (position < 0 || position >= ormCityList.size()) {
                return;
            }
            if (ediCityStatus) {//删除
                // In edit mode the item count equals the city count, so this keeps the last city
                // from being deleted.
                if (editCityAdapter.getItemCount() != 1)
                    removeCity(position);
            } else if (position != 0) {//收藏此城市
                changePreferredCity(position);
            }

        }
    };

    /**
     * Receives the current city count: below 10 it opens AddCityActivity, otherwise it reports the
     * limit.
     */
    void startAddCity(int size) {
        if (size < 10)
            startActivity(new Intent(getActivity().getApplicationContext(), AddCityActivity.class));
        else
            report(R.string.city_count_is_max_msg);
    }

    /**
     * Adding goes straight through when ads are blocked, when there are fewer than 3 cities, when
     * the rate prompt is in its target zone, or when the app is already rated. Otherwise the rate
     * prompt is shown with onNo, which starts the add. For example, 5 cities, not rated and
     * outside the zone shows the prompt.
     */
    void decideAddCity(final int size) {
        if (AppRater.getInstance().isAdBlocked()) {
            startAddCity(size);
        } else if (size < 3) {
            startAddCity(size);
        } else {
            final RatePrompt ratePrompt = RatePrompt.getInstance(getActivity());
            if (ratePrompt.isInTargetZone()) {
                startAddCity(size);
            } else {
                if (ratePrompt.isRated()) {
                    startAddCity(size);
                } else {
                    Runnable onNo = new Runnable() {
                        @Override
                        public void run() {
                            startAddCity(size);
                        }
                    };
                    ratePrompt.showRatePrompt(getActivity(), onNo);
                }
            }
        }

    }

    void changePreferredCity(int position) {

        // The current preferred city is always at index 0, kept there by updateGrid and by this
        // method.
        OrmCity ormCityOld = ormCityList.get(0);
        ormCityOld.preferred = false;

        // Moving the city to the front shifts the cities before it down one place; for example,
        // [A, B, C] with position 2 becomes [C, A, B].
        OrmCity ormCityCurrent = ormCityList.remove(position);
        ormCityCurrent.preferred = true;
        ormCityList.add(0, ormCityCurrent);

        //flurry
        FlurryEvent.setPreferredCity(ormCityCurrent.name, ormCityCurrent.woeid);

        editCityAdapter.notifyDataSetChanged();

        // Only the two cities whose flag changed are saved, together in one transaction.
        OrmCity.saveInTx(ormCityOld, ormCityCurrent);
        ((MainActivity) getActivity()).onChangePreferredCity(ormCityList, position);

        // Removing the pending run first means quick repeated changes restart the notification
        // only once, after the last change.
        cityRv.getHandler().removeCallbacks(updateNotification);//取消上一个定时
        cityRv.getHandler().postDelayed(updateNotification, 2_000);//2秒后更新通知栏天气
    }

    void removeCity(int position) {
        // notifyItemRemoved updates just that row instead of rebinding the whole list.
        OrmCity city = ormCityList.remove(position);
        editCityAdapter.notifyItemRemoved(position);

        // If the deleted city was preferred, the city now at index 0 takes over; the count guard
        // guarantees at least one city remains.
        if (city.preferred) {
            OrmCity ormCity = ormCityList.get(0);
            ormCity.preferred = true;
            editCityAdapter.notifyItemChanged(0);
        }

        OrmCity.delete(city);
        // Index 0 is saved every time, whether or not its flag changed.
        OrmCity.save(ormCityList.get(0));
        // Subscribers to "remove_city" receive the deleted OrmCity.
        RxBus.get().post("remove_city", city);
    }

    void loadCity() {
        // The list is cleared at once, so it stays empty until the query returns and updateGrid
        // appends the result.
        ormCityList.clear();
        Observable
                .create(new Observable.OnSubscribe<List<OrmCity>>() {
                    @Override
                    public void call(Subscriber<? super List<OrmCity>> subscriber) {
                        // The whole table is read in one emission, and applySchedulers and
                        // bindToLifecycle then set the threading and tie delivery to the
                        // fragment's lifecycle.
                        subscriber.onNext(OrmCity.listAll(OrmCity.class));
                        subscriber.onCompleted();
                    }
                })
                .compose(RxUtils.<List<OrmCity>>applySchedulers())
                .compose(this.<List<OrmCity>>bindToLifecycle())
                .subscribe(new Subscriber<List<OrmCity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed read is only logged, so the list stays empty.
                        LogUtils.log(e);
                    }

                    @Override
                    public void onNext(List<OrmCity> list) {
                        updateGrid(list);
                    }
                });
    }

    void updateGrid(List<OrmCity> list) {
        // Moves the first preferred city to the front and stops, or keeps database order if none
        // is preferred; for example, [A, B*, C] becomes [B, A, C].
        for (int i = 0; i < list.size(); i++) {
            OrmCity city = list.get(i);
            if (city.preferred) {
                list.remove(i);
                list.add(0, city);
                break;
            }
        }
        // Appends rather than replaces, so it relies on loadCity having cleared the list first.
        ormCityList.addAll(list);
        editCityAdapter.notifyDataSetChanged();
    }

    /**
     * Takes its views by child index, so the layout must have the max-count notice as child 0 and
     * the add icon as child 1.
     */
    static class AddCityHolder extends BaseHolder {
        View maxCountTv;
        View addIv;

        public AddCityHolder(ViewGroup parent, int layoutResId) {
            super(parent, layoutResId);
            ViewGroup viewGroup = (ViewGroup) itemView;
            maxCountTv = viewGroup.getChildAt(0);
            addIv = viewGroup.getChildAt(1);
        }
    }

    /**
     * Shared row for city items; its four fields are filled by id through the ShowCityHolder view
     * binder.
     */
    static class ShowCityHolder extends BaseHolder {
        @BindView(R.id.conditionTv)
        TextView conditionTv;
        @BindView(R.id.conditionIv)
        ImageView conditionIv;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.actionIv)
        ImageView actionIv;

        public ShowCityHolder(ViewGroup parent, int layoutResId) {
            super(parent, layoutResId);
        }

    }

    /**
     * Adds no members; it is a separate type for edit rows, which onCreateViewHolder styles with
     * the delete icon.
     */
    static class EditCityHolder extends ShowCityHolder {

        public EditCityHolder(ViewGroup parent, int layoutResId) {
            super(parent, layoutResId);
        }

    }

    /**
     * Adds no members; it is a separate type for the first city's row, which gets white text and
     * the preferred icon.
     */
    static class PreferredCityHolder extends ShowCityHolder {

        public PreferredCityHolder(ViewGroup parent, int layoutResId) {
            super(parent, layoutResId);
        }

    }

}
