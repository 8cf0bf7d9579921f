package com.veldavia.channel.wea2ther.forecast.pages.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

public class ShareDataProvider {
    private static String[] platforms = {
            "jp.naver.line.android",
            "com.tencent.mobileqq",
            "com.twitter.android",
            "facebook",
            "com.keek",
            "com.tumblr",
            "com.google.android.apps.plus",
            "com.path",
            "com.dropbox.android",
            "com.google.android.gm",
            "com.whatsapp",
            "com.bbm",
            "com.snapchat.android",
            "com.tencent.mm",
            "com.evernote",
            "com.microsoft.skydrive",
            "com.sina.weibo",
            "com.joelapenna.foursquared",
            "com.instagram.android",
    };
    private Context context;
    private List<ResolveInfo> list;

    public ShareDataProvider(Context context) {
        this.context = context;
    }

    public List<ResolveInfo> getList() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 131072 = PackageManager.MATCH_ALL
        List<ResolveInfo> resInfo = context.getPackageManager()
                .queryIntentActivities(shareIntent, 131072);
        list = sortList(resInfo);
        return list;
    }

    private List<ResolveInfo> sortList(List<ResolveInfo> list) {
        List<ResolveInfo> rtnList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo info = list.get(i);
            // Matches move to rtnList in query order and are removed from the input, so i steps
            // back to revisit the element that shifted into slot i; e.g. [A, X, B, Y] with X and Y
            // listed becomes [X, Y, A, B].
            if (isIn(info.activityInfo.packageName)) {
                rtnList.add(list.get(i));
                list.remove(i);
                i--;
            }
        }
        // The remaining, unmatched entries follow in their original order.
        rtnList.addAll(list);
        return rtnList;
    }

    boolean isIn(String packageName) {
        for (String platform : platforms) {
            // Only an exact, full string match counts.
            if (platform.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
