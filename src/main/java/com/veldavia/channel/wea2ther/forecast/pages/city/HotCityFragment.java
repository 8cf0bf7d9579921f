/*
 * Shows the hot cities listed in a string array resource in a three-column grid and stores the
 * city the user taps. A cell is marked selected when its city is already among the stored cities,
 * which are read into fromOrm when the view is created. Tapping a city that is not in that set
 * stores it, posts it on the bus as "add_city", starts MainActivity and finishes the host
 * activity.
 */
package com.veldavia.channel.wea2ther.forecast.pages.city;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;

import com.veldavia.channel.wea2ther.forecast.R;
import com.veldavia.channel.wea2ther.forecast.dataweather.city.DataCity;
import com.veldavia.channel.wea2ther.forecast.function.FlurryEvent;
import com.veldavia.channel.wea2ther.forecast.function.RxBus;
import com.veldavia.channel.wea2ther.forecast.orm.OrmCity;
import com.veldavia.channel.wea2ther.forecast.pages.MainActivity;

import caldaria.pages.BaseHolder;
import caldaria.pages.BaseFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HotCityFragment extends BaseFragment {
  /**
   * Static, so every instance shares it, and it is cleared and refilled in each onCreate. The
   * adapter and the click listener both index it by adapter position.
   */
  public static List<DataCity> dataCityList = new ArrayList<>();
  @BindView(R.id.hotCityRv) RecyclerView hotCityRv;
  private HotCityAdapter hotCityAdapter;
  /**
   * A snapshot of stored cities taken in onViewCreated. It is not refreshed after addCity, which
   * ends the screen anyway.
   */
  Set<DataCity> fromOrm;

  /**
   * Returns the text after the first "=": "name=Paris" gives "Paris", "a=b=c" gives "b", and both
   * "name=" and "name" give "" because split drops trailing empty strings.
   */
  String getSplitValue(String split) {
    String[] splits = split.split("=");
    if (splits.length == 1) {
      return "";
    } else {
      return splits[1];
    }
  }

  /**
   * Each entry needs at least two "|"-separated parts, the woeid first and the name second, as in
   * "woeid=1|name=Paris". Fewer parts throw ArrayIndexOutOfBoundsException, and the keys
   * themselves are never checked. The "|" is escaped because split takes a regex.
   */
  DataCity parseDataCity(String hotCity) {
    DataCity dataCity = new DataCity();
    String[] splits = hotCity.split("\\|");
    String woeid = getSplitValue(splits[0]);
    String name = getSplitValue(splits[1]);
    dataCity.woeid = woeid;
    dataCity.name = name;
    return dataCity;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String[] hots = getResources().getStringArray(R.array.hot_location);
    dataCityList.clear();
    for (int i = 0; i < hots.length; i++) {
      dataCityList.add(parseDataCity(hots[i]));
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.city_hot_fragment, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    fromOrm = new HashSet<>(DataCity.convert(OrmCity.listAll(OrmCity.class)));
    hotCityAdapter = new HotCityAdapter();
    hotCityRv.setAdapter(hotCityAdapter);
    hotCityRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    final int space = (int) getResources().getDimension(R.dimen.mdp36);
    hotCityRv.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Positions 0 to 2 fill the first row of three columns, so from position 3 onward each
        // cell gets a top gap of mdp36.
        if (parent.getChildAdapterPosition(view) > 2) {
          outRect.top = space;
        }
      }
    });
  }

  View.OnClickListener onItemClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      int index = hotCityRv.getChildAdapterPosition(v);
      DataCity dataCity = HotCityFragment.dataCityList.get(index);
      // Taps on a city that is already stored do nothing. Otherwise the keyboard is hidden before
      // the city is added.
      if (!fromOrm.contains(dataCity)) {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        addCity(dataCity);
      }
    }
  };

  void addCity(DataCity dataCity) {
    OrmCity ormCity;
    // The first city ever stored is marked preferred. Later cities are saved and posted only when
    // no equal OrmCity is already stored.
    if (OrmCity.count(OrmCity.class) == 0) {
      ormCity = new OrmCity().set(dataCity);
      ormCity.preferred = true;
      OrmCity.save(ormCity);
      RxBus.get()
          .post("add_city", ormCity);
    } else {
      ormCity = new OrmCity();
      ormCity.set(dataCity);
      if (!OrmCity.listAll(OrmCity.class)
          .contains(ormCity)) {
        OrmCity.save(ormCity);
        RxBus.get()
            .post("add_city", ormCity);
      }
    }
    // The event is logged and MainActivity is started even when nothing new was saved.
    FlurryEvent.addCityHot(ormCity.name, ormCity.woeid, true);
    startActivity(new Intent(getActivity()
        .getApplicationContext(), MainActivity.class));
    getActivity().finish();
  }

  static class HotCityHolder extends BaseHolder {
    @BindView(R.id.nameTv) TextView nameTv;

    public HotCityHolder(View itemView) {
      super(itemView);
    }
  }

  class HotCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.city_hot_grid_item, parent, false);
      view.setOnClickListener(onItemClickListener);
      return new HotCityHolder(view);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      DataCity dataCity = dataCityList.get(position);
      HotCityHolder hotCityHolder = (HotCityHolder) holder;
      hotCityHolder.nameTv.setText(dataCity.name);

      // Both states are set because holders are reused, so a recycled cell would otherwise keep
      // the previous city's selection.
      if (fromOrm.contains(dataCity)) {
        hotCityHolder.nameTv.setSelected(true);
      } else {
        hotCityHolder.nameTv.setSelected(false);
      }
    }

    @Override public int getItemCount() {
      return dataCityList.size();
    }
  }
}
