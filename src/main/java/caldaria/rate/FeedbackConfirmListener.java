/*
 * Click listener for the neutral button of the rating dialog. It keeps the rater and the activity
 * and forwards each click to AppRater.onFeedbackConfirm, which opens a mail app addressed to
 * feedbackEmail and marks the app rated.
 */
package caldaria.rate;

import android.app.Activity;
import android.content.DialogInterface;

final class FeedbackConfirmListener implements DialogInterface.OnClickListener {
    private final AppRater appRater;
    private final Activity activity;

    private FeedbackConfirmListener(AppRater appRater, Activity activity) {
        this.appRater = appRater;
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(AppRater appRater, Activity activity) {
        return new FeedbackConfirmListener(appRater, activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        appRater.onFeedbackConfirm(activity, dialog, which);
    }
}
