/*
 * Shows a rating dialog that gates an action. Pressing rate runs the given Runnable, opens the
 * store listing through AppRater and sets this class's own rated flag, which lives in a
 * preferences file separate from AppRater's. The title and button texts come from AppRater's
 * public fields, so AppRater.init must have run before showRatePrompt. One instance is created
 * lazily from the first context given.
 */
package caldaria.rate;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

import com.veldavia.channel.wea2ther.forecast.R;

import java.util.TimeZone;

public class RatePrompt {
    public static RatePrompt getInstance(Context context) {
        if (instance == null) {
            instance = new RatePrompt(context);
        }

        return instance;
    }

    Context context;
    SharedPreferences prefs;
    private static RatePrompt instance;

    private RatePrompt(Context context) {
        // Keeps only the application context, so the shared instance does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("FunctionLockerForRt", Context.MODE_PRIVATE);
    }

    public boolean isInTargetZone() {
        TimeZone tz = TimeZone.getDefault();

        // Same whole-hour computation as AppRater, so UTC-5 through UTC-10 count as the target
        // zone.
        int offsetHours = tz.getRawOffset() / 1000 / 60 / 60;

        return offsetHours <= -5 && offsetHours >= -10;
    }

    public boolean isRated() {
        return prefs.getBoolean("isRtedForLocker", false);
    }

    public void markRated() {
        prefs.edit().putBoolean("isRtedForLocker", true).apply();
    }

    public void showRatePrompt(Activity activity, Runnable runnable) {
        AppRater atr = AppRater.getInstance();
        new AlertDialog.Builder(activity).setTitle(atr.title).setMessage(R.string.function_locker_rt_message)
                .setPositiveButton(atr.rateButtonText, PromptRateListener.create(this, runnable, atr, activity))
                .setNegativeButton(atr.laterButtonText, null).setCancelable(false).show();
    }

    final void onPromptConfirm(Runnable runnable, AppRater atr, Activity activity, DialogInterface dialog,
                                int which) {

        // The action runs first, so it happens even if no store app can open the listing.
        runnable.run();
        atr.openStoreListing(activity);

        // openStoreListing has already set AppRater's flag; this sets the separate flag for this
        // prompt.
        markRated();
        dialog.dismiss();
    }
}
