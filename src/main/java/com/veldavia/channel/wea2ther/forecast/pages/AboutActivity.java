/*
 * Runs the about and settings screen. It shows the app name with a version suffix and four unit
 * switches that read from and write to the shared Setting instance. It also offers rate, feedback
 * and share actions. Sharing works in three steps: start puts the share text in the launching
 * intent, share opens a ShareGridDialog, and shareTo sends the text to the app the user picks.
 * onCreate uses the bound fields straight after setContentView.
 */
package com.veldavia.channel.wea2ther.forecast.pages;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldavia.channel.wea2ther.forecast.R;
import com.veldavia.channel.wea2ther.forecast.function.Setting;
import com.veldavia.channel.wea2ther.forecast.pages.share.ShareGridDialog;
import com.veldavia.channel.wea2ther.forecast.widget.SwitchTextView;

import caldaria.pages.BaseActivity;
import caldaria.rate.AppRater;

public class AboutActivity extends BaseActivity {
    /**
     * Intent extra key for the text to share; start writes it and shareTo reads it back from
     * getIntent.
     */
    static final String key_share_content = "key_share_content";
    /**
     * Request code passed to startActivityForResult when the chosen share target is launched.
     */
    static int request_share_weather = 10;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.nameVersionTv)
    TextView nameVersionTv;
    @BindView(R.id.setTempSTv)
    SwitchTextView setTempSTv;
    @BindView(R.id.setWindSpeedSTv)
    SwitchTextView setWindSpeedSTv;
    @BindView(R.id.setLengthUnitSTv)
    SwitchTextView setLengthUnitSTv;
    @BindView(R.id.setPressureSTv)
    SwitchTextView setPressureSTv;

    public static void start(Context context, String share) {
        Intent intent = new Intent(context, AboutActivity.class);
        intent.putExtra(key_share_content, share);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String name = getString(R.string.app_name);
        // The version is appended with no separator; an app name of "X" displays as "X1.2".
        nameVersionTv.setText(name + "1.2");

        Setting setting = Setting.instance;

        // Each switch first gets its list of choices, then the unit stored in Setting; the same
        // two-step order is used for all four switches.
        setTempSTv.setContent(getString(R.string.unit_temperature_celsius)
                , getString(R.string.unit_temperature_fahrenheit));
        setTempSTv.setContent(setting.getTempUnit());

        setWindSpeedSTv.setContent(
                getString(R.string.km_pre_hour)
                , getString(R.string.unit_mile_pre_hour));
        setWindSpeedSTv.setContent(setting.getWindSpeedUnit());

        setLengthUnitSTv.setContent(
                getString(R.string.km)
                , getString(R.string.unit_mile));
        setLengthUnitSTv.setContent(setting.getLengthUnit());

        // Pressure is the only switch with four choices; the other three each have two.
        setPressureSTv.setContent(
                getString(R.string.unit_air_pressure_hpa)
                , getString(R.string.unit_air_pressure_mbar)
                , getString(R.string.unit_air_pressure_mmhg)
                , getString(R.string.unit_in_hg));
        setPressureSTv.setContent(setting.getPressureUnit());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in onCreate; here it just finishes the screen and
        // consumes the event.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One handler serves all seven ids; the ids must match those the view binder attaches
     * listeners to.
     */
    @OnClick({R.id.rateTv, R.id.feedbackTv, R.id.shareTv
            , R.id.temperatureFl, R.id.windSpeedFl, R.id.lengthFl, R.id.pressureFl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rateTv:
                AppRater.getInstance().showBlockDialog(this);
                break;
            case R.id.feedbackTv:
                AppRater.getInstance().sendFeedbackEmail(this, "feedback@mail.example");
                break;
            case R.id.shareTv:
                share();
                break;
            case R.id.temperatureFl:
                // switchContent is given a Runnable that reads the switch's content and stores it
                // in Setting, so the saved unit is whatever the switch shows when the Runnable
                // runs.
                setTempSTv.switchContent(new Runnable() {
                    @Override
                    public void run() {
                        Setting.instance.setTempUnit(setTempSTv.getContent());
                    }
                });
                break;
            case R.id.windSpeedFl:
                setWindSpeedSTv.switchContent(new Runnable() {
                    @Override
                    public void run() {
                        Setting.instance.setWindSpeedUnit(setWindSpeedSTv.getContent());
                    }
                });
                break;
            case R.id.lengthFl:
                setLengthUnitSTv.switchContent(new Runnable() {
                    @Override
                    public void run() {
                        Setting.instance.setLengthUnit(setLengthUnitSTv.getContent());
                    }
                });
                break;
            case R.id.pressureFl:
                setPressureSTv.switchContent(new Runnable() {
                    @Override
                    public void run() {
                        Setting.instance.setPressureUnit(setPressureSTv.getContent());
                    }
                });
                break;
        }
    }

    /**
     * Builds an explicit ACTION_SEND intent aimed at the package and activity class of the picked
     * ResolveInfo, so no chooser appears.
     */
    protected void shareTo(ResolveInfo info) {
        String packageName = info.activityInfo.packageName;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, info.activityInfo.name));
        intent.setAction(Intent.ACTION_SEND);

        intent.setType("text/plain");
        // If the activity was started without the extra, getStringExtra yields null and the text
        // extra is null.
        intent.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra(key_share_content));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A RuntimeException here covers a target that cannot be started, such as
        // ActivityNotFoundException or SecurityException; the user sees the share_failed message.
        try {
            startActivityForResult(intent, request_share_weather);
        } catch (RuntimeException e) {
            report(getString(R.string.share_failed));
            e.printStackTrace();
        }
    }

    protected void share() {
        String tag = "share";
        // A visible dialog already registered under the "share" tag makes a repeat tap do nothing,
        // so share dialogs don't stack. A fragment that exists but isn't visible does not block a
        // new one.
        Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragmentByTag != null && fragmentByTag.isVisible()) {
            return;
        }

        ShareGridDialog dlg = new ShareGridDialog();
        // The picked app comes back as a ResolveInfo and goes straight to shareTo.
        dlg.setOnGridItemClickListener(new ShareGridDialog.OnGridItemClickListener() {
            @Override
            public void onGridItemClick(ResolveInfo info) {
                shareTo(info);
            }
        });
        dlg.show(getSupportFragmentManager(), tag);
    }
}
