/*
 * Decides at launch whether to show a rating dialog or an ad-removal dialog, using stored launch
 * counts, time since first launch, time zone and locale, and records the outcome in shared
 * preferences. onLaunch only stores the first-launch time on the very first call. Later calls
 * count the launch and, unless the app is already rated, pass the count taken before the increment
 * to maybeShowPrompt. Dialog buttons route through small listener classes back to the on...Confirm
 * methods, which open the store or a mail app and mark the app rated. Dialog texts are public
 * fields that must be filled in before a prompt appears.
 */
package caldaria.rate;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AppRater {

    /**
     * Set to true whenever a dialog is shown; nothing in this class sets it back.
     */
    private boolean dialogShowing;

    public void setDialogShowing(boolean showing) {
        this.dialogShowing = showing;
    }

    private boolean accepted;

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    public AppRater(Context context) {
        prefs = context.getSharedPreferences("key_filtre_rt", Context.MODE_PRIVATE);
    }

    private static AppRater instance;

    /**
     * Only the first context is used, and getInstance returns null until this has run.
     */
    public static AppRater init(Context context) {
        if (instance == null) {
            instance = new AppRater(context);
        }

        return instance;
    }

    public static AppRater getInstance() {
        return instance;
    }

    private SharedPreferences prefs;

    // ***** 国家，地域过滤

    // 时差在美国用户时区
    public boolean isInTargetZone() {
        TimeZone tz = TimeZone.getDefault();

        // The raw offset ignores daylight saving. For example, UTC-5 gives -18,000,000 ms, which
        // becomes -5. Integer division truncates toward zero, so UTC-3:30 gives -3.
        int offsetHours = tz.getRawOffset() / 1000 / 60 / 60;

        // -5 - -10 在各时区内
        return offsetHours <= -5 && offsetHours >= -10;
    }

    // 是西班牙语
    public boolean isSpanish() {
        Locale locale = Locale.getDefault();
        String l = locale.getLanguage().toLowerCase();

        // Matches any language code that begins with "es".
        return l.toLowerCase().indexOf("es") == 0;
    }

    // 非法地区
    public boolean isExcludedLocale() {
        Locale locale = Locale.getDefault();
        String l = locale.getLanguage().toLowerCase(Locale.ENGLISH);
        String c = locale.getCountry().toLowerCase(Locale.ENGLISH);
        // Tests prefixes of the language code (ru, hi, pt) and of the country code (ru, in, br,
        // mx).
        return l.indexOf("ru") == 0 || l.indexOf("hi") == 0 || l.toLowerCase().indexOf("pt") == 0 ||
                c.indexOf("ru") == 0 || c.indexOf("in") == 0 || c.indexOf("br") == 0 || c.indexOf("mx") == 0;
    }

    // *****时间过滤

    // 30分钟
    private static final long LAUNCH_TIMEOUT = 30 * 60 * 1000;

    // 时间满足条件
    public boolean isFirstLaunchExpired() {

        // An unset firstin reads as 0, so now minus 0 exceeds 30 minutes and the result is true.
        long first = prefs.getLong("firstin", 0);

        long now = System.currentTimeMillis();

        return (now - first) > LAUNCH_TIMEOUT;
    }

    // 启动次数器累加
    public void incrementLaunchCount() {
        // Counted on every launch after the first, even after rating, and kept apart from
        // launchcnt.
        int ongoingCount = prefs.getInt("real_launch_count", 0);
        prefs.edit().putInt("real_launch_count", ongoingCount + 1).apply();
    }

    // 应用启动
    public void onLaunch(Activity activity) {

        SharedPreferences.Editor editor = prefs.edit();

        // The first launch only stores the timestamp; it counts nothing and shows no prompt.
        if (0 == prefs.getLong("firstin", 0)) {
            editor.putLong("firstin", System.currentTimeMillis()).apply();
            return;
        }

        incrementLaunchCount();

        // 已经评过分，就什么都不做
        if (prefs.getBoolean("rted", false)) {
            return;
        }

        // launchcnt stops growing once rated, because of the return above.
        int currentCount = prefs.getInt("launchcnt", 0);

        editor.putInt("launchcnt", currentCount + 1).apply();

        // Passes the count from before the increment: the second launch ever gives 0, the third
        // gives 1, and so on.
        maybeShowPrompt(activity, currentCount);
    }

    final static int US = 1, OTHER = 2, BLOCK = 3;

    // 尝试出释出窗口
    void maybeShowPrompt(Activity activity, int launchCount) {

        // 先根据时区来过滤出对应地区
        int zone = isInTargetZone() ? US : OTHER;

        // 西班牙语按其他地区处理
        zone = isSpanish() ? OTHER : zone;

        // 俄语，印度，巴西，墨西哥按屏蔽广告处理
        zone = isExcludedLocale() ? BLOCK : zone;

        // Later checks override earlier ones. An excluded locale gives BLOCK even in a US time
        // zone, and Spanish gives OTHER. Example: UTC-6 with "es" gives OTHER, so a count of 2
        // shows the block dialog if 30 minutes have passed since the first launch.
        if (zone == US) {

            // 只在特定的启动次数时弹出
            if (launchCount == 1 || launchCount == 3 || launchCount == 6) {
                // Counts 1, 3 and 6 mean the third, fifth and eighth launches overall.
                showRatePrompt(activity);
            }

        } else if (zone == OTHER) {

            // 只在特定的启动次数时弹出

            if (launchCount == 0 || launchCount == 2 || launchCount == 5) {

                // 如果已经过了第一次30分钟，就显示屏蔽广告，否则显示评分
                if (isFirstLaunchExpired()) {
                    // Counts 0, 2 and 5 mean the second, fourth and seventh launches overall.
                    showBlockDialog(activity);
                } else {
                    showRatePrompt(activity);
                }
            }

        } else if (zone == BLOCK) {

            // 屏蔽地区，在特定的启动次数时显示屏蔽广告窗口

            if (launchCount == 0 || launchCount == 2 || launchCount == 5) {
                showBlockDialog(activity);
            }
        }
    }

    /**
     * Becomes true once the ad-removal dialog's positive button has been pressed.
     */
    public boolean isAdBlocked() {
        return prefs.getBoolean("adblk2", false);
    }

    public String title;
    public String message;
    public String blockMessage;
    public String rateButtonText;
    public String feedbackButtonText;
    public String laterButtonText;
    public String feedbackEmail;
    public String marketErrorText;
    public String mailErrorText;

    public void showBlockDialog(Activity activity) {

        setDialogShowing(true);

        // The dialog is not cancelable, so only its buttons close it; the negative button has no
        // listener and just dismisses it.
        new AlertDialog.Builder(activity).
                setTitle(title).
                setMessage(blockMessage).
                setPositiveButton(rateButtonText,
                        BlockConfirmListener.create(this, activity)).
                setNegativeButton(laterButtonText, null).
                setCancelable(false).
                show();
    }

    final void onBlockConfirm(Activity activity, DialogInterface dialog,
                              int which) {

        // openStoreListing also sets the rated flag, so onLaunch shows no further prompts.
        openStoreListing(activity);

        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean("adblk2", true);
        // commit writes synchronously, unlike the apply calls elsewhere.
        ed.commit();

        dialog.dismiss();
    }

    private void showRatePrompt(Activity activity) {

        setDialogShowing(true);

        new AlertDialog.Builder(activity).
                setTitle(title).
                setMessage(message).
                setNeutralButton(feedbackButtonText, FeedbackConfirmListener.
                        create(this, activity)).
                setPositiveButton(rateButtonText, RateConfirmListener.
                        create(this, activity)).
                setNegativeButton(laterButtonText, null).
                setCancelable(false).
                show();
    }

    final void onFeedbackConfirm(Activity activity, DialogInterface dialog,
                                 int which) {

        sendFeedbackEmail(activity, feedbackEmail);
        dialog.dismiss();
    }

    final void onRateConfirm(Activity activity, DialogInterface dialog,
                             int which) {

        openStoreListing(activity);
        // Also sets RatePrompt's separate flag, so both kinds of prompt count as rated.
        RatePrompt.getInstance(activity).markRated();

        dialog.dismiss();
    }

    public void openStoreListing(Context context) {

        // Marks the app rated before trying to open anything, even when no store can open and only
        // the toast is shown.
        markRated();

        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(rateIntent,
                PackageManager.MATCH_DEFAULT_ONLY);

        for (int i = 0; i < list.size(); i++) {

            if (list.get(i).activityInfo.packageName.equals("com.android.vending")) {

                rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                rateIntent.setClassName(list.get(i).activityInfo.packageName,
                        list.get(i).activityInfo.name);
                context.startActivity(rateIntent);
                return;
            }
        }

        // Otherwise falls back to the web listing; if nothing can open it, marketErrorText is
        // shown instead.
        rateIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));

        if (pm.queryIntentActivities(rateIntent, PackageManager.MATCH_ALL)
                .size() > 0) {
            context.startActivity(rateIntent);
        } else {
            Toast.makeText(context, marketErrorText, Toast.LENGTH_LONG).show();
        }
    }

    public void markRated() {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean("rted", true);
        ed.apply();
    }

    public boolean isRated() {
        return prefs.getBoolean("rted", false);
    }

    public void sendFeedbackEmail(Context context, String to) {
        // Marks the app rated even when no mail app exists.
        markRated();
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + to));

        // ACTION_SENDTO with a mailto: URI resolves only to email handlers; if none exist,
        // mailErrorText is shown.
        if (context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_ALL).size() > 0) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, mailErrorText, Toast.LENGTH_LONG).show();
        }
    }
}
