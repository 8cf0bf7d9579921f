/*
 * Runs the add-city screen: a search box looks up cities by name one second after the last change,
 * and a progress overlay shows while the lookup runs. Results go to SearchResultCityFragment,
 * which is shown on the first result and hidden when the box is emptied. An empty result or an
 * error shows a message instead. HotCityFragment sits in hotCityLl next to the results. Starting a
 * new lookup cancels the one still running.
 */
package com.veldavia.channel.wea2ther.forecast.pages.city;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.veldavia.channel.wea2ther.forecast.R;
import com.veldavia.channel.wea2ther.forecast.dataremote.CityApi;
import com.veldavia.channel.wea2ther.forecast.dataweather.city.DataCity;

import caldaria.util.LogUtils;
import caldaria.util.RxUtils;
import caldaria.pages.BaseActivity;

import java.util.List;
import java.util.Locale;

import rx.Subscriber;
import rx.Subscription;

public class AddCityActivity extends BaseActivity {
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.searchView) SearchView searchView;
  @BindView(R.id.hotCityLl) LinearLayout hotCityLl;
  @BindView(R.id.searchPreviewFl) FrameLayout searchPreviewFl;
  @BindView(R.id.progressFl) FrameLayout progressFl;
  SearchResultCityFragment searchResultCityFragment = new SearchResultCityFragment();
  HotCityFragment hotCityFragment = new HotCityFragment();
  Handler handler = new Handler();
  String queryContent;
  /**
   * queryContent is read when the task runs, not when it is posted, so the lookup uses the latest
   * text.
   */
  Runnable queryTask = new Runnable() {
    @Override public void run() {
      progressFl.setVisibility(View.VISIBLE);
      queryCity(queryContent);
    }
  };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.city_add_activity);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    searchView.setIconifiedByDefault(false);
    searchView.onActionViewExpanded();
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override public boolean onQueryTextSubmit(String query) {
        // Removing the pending task before posting it again debounces input. Typing "Lon", "Lond"
        // and "London" less than a second apart leaves a single lookup for "London", run one
        // second after the last change.
        handler.removeCallbacks(queryTask);
        queryContent = query;
        handler.postDelayed(queryTask, 1000);
        return true;
      }

      @Override public boolean onQueryTextChange(String newText) {
        // Cleared text hides the results and returns false, so the SearchView keeps its default
        // handling. A task posted before the text was cleared is not removed here and still runs.
        if (TextUtils.isEmpty(newText)) {
          if (searchResultCityFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction()
                .hide(searchResultCityFragment)
                .commit();
          }
          return false;
        } else {
          handler.removeCallbacks(queryTask);
          queryContent = newText;
          handler.postDelayed(queryTask, 1000);
          return true;
        }
      }
    });

    // This runs only on first creation. When state is restored, the framework brings back the
    // fragments, which would otherwise be added a second time; the results go to the restored one.
    if (savedInstanceState == null) {
      // The hide is in the same transaction as the add, so the results container starts hidden and
      // only the hot list shows.
      getSupportFragmentManager().beginTransaction()
          .add(R.id.hotCityLl, hotCityFragment)
          .add(R.id.searchPreviewFl, searchResultCityFragment)
          .hide(searchResultCityFragment)
          .commit();
    } else {
      // In this branch hotCityFragment still refers to the fresh instance created with the
      // activity, not the restored one.
      searchResultCityFragment = (SearchResultCityFragment) getSupportFragmentManager().findFragmentById(R.id.searchPreviewFl);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * The fragment is shown only while it is hidden, and it gets the new list every time.
   */
  void updateSearchResult(List<DataCity> dataCityList) {
    if (searchResultCityFragment.isHidden()) {
      getSupportFragmentManager().beginTransaction()
          .show(searchResultCityFragment)
          .commit();
    }
    searchResultCityFragment.updateCityList(dataCityList);
  }

  /**
   * Holds the lookup in flight so that queryCity can cancel it before starting another.
   */
  private Subscription queryCitySubscription;

  void queryCity(String query) {
    // cancel a query that is still running
    if (queryCitySubscription != null && !queryCitySubscription.isUnsubscribed()) {
      queryCitySubscription.unsubscribe();
    }

    // The device locale's language code, such as "en", is sent with the name.
    queryCitySubscription = CityApi.queryCityByNameAsyn(query, Locale.getDefault()
        .getLanguage())
        .compose(bindToLifecycle())
        .compose(RxUtils.applySchedulers())
        .subscribe(new Subscriber<List<DataCity>>() {
          @Override public void onCompleted() {

          }

          // On error the overlay is hidden and a retry message is shown. Results already on screen
          // stay as they were.
          @Override public void onError(Throwable e) {
            LogUtils.log(e);
            report(getString(R.string.city_can_not_get_data_retry_again));
            progressFl.setVisibility(View.GONE);
          }

          @Override public void onNext(List<DataCity> dataCityList) {
            progressFl.setVisibility(View.GONE);
            // An empty list keeps the previous results and shows a not-found message instead.
            if (dataCityList.size() == 0) {
              report(getString(R.string.city_not_found_retry_again));
            } else {
              updateSearchResult(dataCityList);
            }
          }
        });
  }
}
