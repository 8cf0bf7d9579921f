/*
 * Click listener for the positive button of RatePrompt's dialog. It carries the prompt, the action
 * to run, the shared AppRater and the activity, so that RatePrompt.onPromptConfirm can run the
 * action, open the store listing and set both rated flags when the button is pressed.
 */
package caldaria.rate;

import android.app.Activity;
import android.content.DialogInterface;

final class PromptRateListener implements DialogInterface.OnClickListener {
  private final RatePrompt ratePrompt;
  private final Runnable runnable;
  private final AppRater appRater;
  private final Activity activity;

  private PromptRateListener(RatePrompt ratePrompt, Runnable runnable, AppRater appRater, Activity activity) {
    this.ratePrompt = ratePrompt;
    this.runnable = runnable;
    this.appRater = appRater;
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(RatePrompt ratePrompt, Runnable runnable, AppRater appRater, Activity activity) {
    return new PromptRateListener(ratePrompt, runnable, appRater, activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ratePrompt.onPromptConfirm(runnable, appRater, activity, dialog, which);
  }
}
