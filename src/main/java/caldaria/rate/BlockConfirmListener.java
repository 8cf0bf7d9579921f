/*
 * Click listener for the positive button of the ad-removal dialog. It keeps the rater and the
 * activity and forwards each click to AppRater.onBlockConfirm, which opens the store listing and
 * sets the ad-blocked flag.
 */
package caldaria.rate;

import android.app.Activity;
import android.content.DialogInterface;

final class BlockConfirmListener implements DialogInterface.OnClickListener {
    private final AppRater appRater;
    private final Activity activity;

    private BlockConfirmListener(AppRater appRater, Activity activity) {
        this.appRater = appRater;
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(AppRater mainActivity, Activity activity) {
        return new BlockConfirmListener(mainActivity, activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        appRater.onBlockConfirm(activity, dialog, which);
    }
}
