package com.veldavia.channel.wea2ther.forecast.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.RemoteViews;

import com.veldavia.channel.wea2ther.forecast.R;
import com.veldavia.channel.wea2ther.forecast.dataremote.YahooPublicApi;
import com.veldavia.channel.wea2ther.forecast.dataweather.complate.CompleteWeatherData;
import com.veldavia.channel.wea2ther.forecast.dataweather.simple.SimpleWeatherData;
import com.veldavia.channel.wea2ther.forecast.function.datahelper.BaseHelper;
import com.veldavia.channel.wea2ther.forecast.orm.OrmCity;
import com.veldavia.channel.wea2ther.forecast.pages.MainActivity;
import com.veldavia.channel.wea2ther.forecast.pages.weather.WeatherInfo;
import com.veldavia.channel.wea2ther.forecast.pages.weather.WeatherInfoHelper;

import caldaria.util.LogUtils;
import caldaria.util.TimeUtils;

import java.io.IOException;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps an ongoing notification showing the default city's weather. A start intent creates one
 * static Timer, which waits five seconds and then fetches simple weather data from YahooPublicApi
 * once an hour on the timer thread. Each successful fetch is stored in simpleWeatherData and
 * signalled to the handler, which builds the notification through a fresh WeatherInfoHelper. A
 * stop intent cancels the timer and removes the notification. Because the timer is static, it is
 * shared across service instances, and at most one schedule exists at a time.
 */
public class WeatherNotificationService extends IntentService {
    static final String start_notification = "start_notification";
    static final String stop_notification = "stop_notification";
    static final int private_data_ok = 0;
    static final int public_data_ok = 1;
    static Timer timer;

    public static void startNotification(Context context) {
        Intent intent = new Intent(context, WeatherNotificationService.class);
        intent.setAction(start_notification);
        context.startService(intent);
    }

    public static void stopNotification(Context context) {
        Intent intent = new Intent(context, WeatherNotificationService.class);
        intent.setAction(stop_notification);
        context.startService(intent);
    }

    public WeatherNotificationService() {
        this("WeatherNotificationService");
    }

    public WeatherNotificationService(String name) {
        super(name);
    }


    /**
     * Created with the no-argument constructor, so the handler runs on the looper of the thread
     * that constructs the service. This moves notification building off the timer thread, and it
     * reads the simpleWeatherData that the timer thread last wrote.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == public_data_ok) {
                sendWeather(simpleWeatherData);
            }
        }
    };
    /**
     * One hour in milliseconds, the gap between fetches after the first one.
     */
    private int period = 1000 * 60 * 60;
    TimerTask timerTask = new TimerTask() {

        @Override
        public void run() {
            // Without a default city, this round does nothing. A failed fetch is only logged and
            // sends no message, so the previous notification stays until the next period.
            OrmCity ormCity = OrmCity.getDefaultCity();
            if (ormCity != null) {
                try {
                    simpleWeatherData = YahooPublicApi.getWeatherData(ormCity.woeid);
                    handler.sendEmptyMessage(public_data_ok);
                } catch (IOException e) {
                    LogUtils.log(e);
                } catch (Exception e) {
                    LogUtils.log(e);
                }
            }
        }
    };

    void sendWeather(CompleteWeatherData data) {
    }

    private SimpleWeatherData simpleWeatherData;

    /**
     * Cancels all of the app's notifications first, then fills the RemoteViews layout from a new
     * WeatherInfo. The update time shown is the moment of building, not the data's own time. The
     * notification uses id 1, is ongoing and not auto-cancelled, so the user cannot swipe it away.
     * Tapping it opens MainActivity in a new task.
     */
    void sendWeather(SimpleWeatherData data) {
        clearWeatherNotification();
        WeatherInfo weatherInfo = new WeatherInfo();
        weatherInfo.set(data);
        WeatherInfoHelper helper = new WeatherInfoHelper(getApplicationContext());
        helper.setBaseHelper(BaseHelper.getBaseHelper());
        helper.setWeatherInfo(weatherInfo);
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_weather);
        views.setImageViewResource(R.id.conditionIv,
                helper.getConditionResId()
        );
        views.setTextViewText(R.id.locationTv,
                OrmCity.getDefaultCity().name);
        views.setTextViewText(R.id.appNameTv,
                getString(R.string.app_name));
        views.setTextViewText(R.id.updateTimeTv,
                TimeUtils.formatTime(Calendar.getInstance()));
        views.setTextViewText(R.id.temperatureTv, helper.getTemperature());
        views.setTextViewText(R.id.highLowTv, helper.getHighLowTemperature());
        views.setOnClickPendingIntent(R.id.pendingLl,
                PendingIntent.getActivity(getApplicationContext(), 0, MainActivity.createNotificationIntent(getApplicationContext()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 0));
        Notification notification =
                new NotificationCompat.Builder(getApplicationContext())
                        .setAutoCancel(false)
                        .setTicker(getString(R.string.ticker_new_weather))
                        .setOngoing(true)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContent(views).build();
        NotificationManagerCompat.from(getApplicationContext())
                .notify(1, notification);
    }

    void clearWeatherNotification() {
        NotificationManagerCompat.from(getApplicationContext())
                .cancelAll();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Starting again while a timer exists does nothing, so only one refresh schedule runs; the
        // first fetch comes five seconds after start. A TimerTask cannot be scheduled twice, so
        // each start schedules a new one that runs timerTask.
        if (intent.getAction().equals(start_notification)) {
            if (timer == null) {
                timer = new Timer("NotificationTimer");
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timerTask.run();
                    }
                }, 5000, period);
            }
        } else if (intent.getAction().equals(stop_notification)) {
            // Stopping when no timer exists leaves any notification in place; only an active timer
            // triggers the clear.
            if (timer != null) {
                timer.cancel();
                timer = null;
                clearWeatherNotification();
            }
        }
    }
}
