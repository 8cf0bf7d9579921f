/*
 * Click listener for the positive button of the rating dialog. It keeps the rater and the activity
 * and forwards each click to AppRater.onRateConfirm, which opens the store listing and marks both
 * AppRater and RatePrompt as rated.
 */
package caldaria.rate;

import android.app.Activity;
import android.content.DialogInterface;

final class RateConfirmListener implements DialogInterface.OnClickListener {
    private final AppRater appRater;
    private final Activity activity;

    private RateConfirmListener(AppRater appRater, Activity activity) {
        this.appRater = appRater;
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(AppRater appRater, Activity activity) {
        return new RateConfirmListener(appRater, activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        appRater.onRateConfirm(activity, dialog, which);
    }
}
