/*
 * Shows a list of city search results and, when one is tapped, stores that city and returns to
 * MainActivity. updateCityList replaces the contents of dataCityList, which CityAdapter reads for
 * both item count and row text. Taps reach onSearchResultClickListener, which maps the row view
 * back to its list index, hides the keyboard and calls addCity. addCity writes to the OrmCity
 * store, posts an add_city event on RxBus when it saves, logs the search and finishes the current
 * activity.
 */
package com.veldavia.channel.wea2ther.forecast.pages.city;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.List;

public class SearchResultCityFragment extends caldaria.pages.BaseFragment {

    List<DataCity> dataCityList = new ArrayList<>();
    private CityAdapter cityAdapter;
    View.OnClickListener onSearchResultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tapped row's adapter position equals its index in dataCityList, since the
            // adapter reads that list directly.
            int position = cityRv.getChildAdapterPosition(view);
            DataCity cityContent = dataCityList.get(position);
            // close keyboard
            InputMethodManager inputManager = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            addCity(cityContent);
        }
    };

    @BindView(R.id.cityRv)
    RecyclerView cityRv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.city_search_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created only here, so an updateCityList call made before the view exists
        // fills the list without a notify, and the new adapter then reads the already filled list.
        cityAdapter = new CityAdapter();
        cityRv.setAdapter(cityAdapter);
        final Paint deliverPaint = new Paint();
        deliverPaint.setColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.citySearchCityDeliver));
        cityRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Draws a one-pixel line above every row except the first; for example, a row whose top is
        // at 120 gets a rect spanning 119 to 120 in the divider colour.
        cityRv.addItemDecoration(new RecyclerView.ItemDecoration() {

            Rect rect = new Rect();

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    View view = parent.getChildAt(i);

                    // Position 0 gets no divider, and a child with no adapter position
                    // (NO_POSITION, -1) is skipped as well.
                    if (parent.getChildAdapterPosition(view) > 0) {
                        int dividerTop = view.getTop() - 1;
                        int dividerLeft = view.getLeft();
                        int dividerBottom = view.getTop();
                        int dividerRight = view.getRight();

                        rect.set(dividerLeft, dividerTop, dividerRight, dividerBottom);
                        c.drawRect(rect, deliverPaint);
                    }
                }
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Reserves the one pixel that onDraw paints into, so the divider sits in this gap
                // instead of over the row above.
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.top = 1;
                }
            }
        });
    }

    /**
     * The entries are copied into the fragment's own list, so later changes to woeidList do not
     * show here; the adapter is notified only once it exists.
     */
    public void updateCityList(final List<DataCity> woeidList) {
        dataCityList.clear();
        dataCityList.addAll(woeidList);
        if (cityAdapter != null) {
            cityAdapter.notifyDataSetChanged();
        }
    }

    void addCity(DataCity cityContent) {
        OrmCity ormCity;
        // With no saved cities yet, the picked city becomes the preferred one and is saved and
        // announced at once.
        if (OrmCity.count(OrmCity.class) == 0) {
            ormCity = new OrmCity().set(cityContent);
            ormCity.preferred = true;
            OrmCity.save(ormCity);
            RxBus.get().post("add_city", ormCity);
        } else {
            ormCity = new OrmCity();
            ormCity.set(cityContent);
            // Otherwise the city is saved and announced only when listAll holds no equal entry,
            // and that match depends on OrmCity's equals.
            if (!OrmCity.listAll(OrmCity.class).contains(ormCity)) {
                OrmCity.save(ormCity);
                RxBus.get().post("add_city", ormCity);
            }
        }

        // The search is logged whether or not a new city was stored, and the hosting activity
        // finishes in both cases.
        FlurryEvent.addCitySearch(ormCity.name, ormCity.woeid, true);
        startActivity(new Intent(getActivity().getApplicationContext(), MainActivity.class));
        getActivity().finish();
    }

    class CityAdapter extends RecyclerView.Adapter<CityHolder> {

        @Override
        public CityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CityHolder holder = new CityHolder(parent, R.layout.city_search_item);
            // Every row shares one listener, which works out the row's index on each tap instead
            // of capturing a position here.
            holder.itemView.setOnClickListener(onSearchResultClickListener);
            return holder;
        }

        /**
         * Empty or null content is shown as an empty string.
         */
        void setText(String content, TextView textView) {
            if (TextUtils.isEmpty(content)) {
                textView.setText("");
            } else {
                textView.setText(content);
            }
        }

        @Override
        public void onBindViewHolder(CityHolder holder, int position) {
            DataCity cityContent = dataCityList.get(position);
            // Name and country are joined as "name, country", while the region line goes through
            // setText so that empty values show as blank.
            holder.nameCountryTv.setText(cityContent.name + ", " + cityContent.countryContent);
            setText(cityContent.admin1Content, holder.admin1Tv);

        }

        @Override
        public int getItemCount() {
            return dataCityList.size();
        }
    }

    /**
     * Holds a row's name-and-country and region text views; CityAdapter builds each one from the
     * city_search_item layout.
     */
    static class CityHolder extends caldaria.pages.BaseHolder {

        @BindView(R.id.nameCountryTv)
        TextView nameCountryTv;

        @BindView(R.id.admin1Tv)
        TextView admin1Tv;

        public CityHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }
    }
}
