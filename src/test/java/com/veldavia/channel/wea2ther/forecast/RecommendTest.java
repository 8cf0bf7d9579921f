/*
 * Checks the recommended-apps list on the weather page and the two secondary screens. The first
 * test waits until four rows are bound and each shows its icon. It then clicks rows to see which
 * link gets opened: the store app's market link when one is installed, the web store link when
 * only a browser can take it, and, for a row with neither, a no-browser toast. item looks up a
 * bound row's view and fails the test when that position has no view holder.
 */
package com.veldavia.channel.wea2ther.forecast;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldavia.channel.wea2ther.forecast.pages.MainActivity;
import com.veldavia.channel.wea2ther.forecast.pages.SettingActivity;
import com.veldavia.channel.wea2ther.forecast.pages.processcondition.ProcessConditionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the recommended apps on a weather page (job 13 through their click event); job 15. */
public class RecommendTest extends AppTestBase {

    @Test
    public void fourAppsOpenTheStoreAppElseTheWebStoreElseSayNoBrowser() throws Exception {
        saveCity("London", "44418", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list view itself appears only after the page has loaded, so the test waits for it
        // first.
        waitFor(() -> main.findViewById(R.id.moreAppRv) != null);
        RecyclerView moreAppRv = main.findViewById(R.id.moreAppRv);
        // Icons load asynchronously, so a row counts as ready only when its holder exists and its
        // icon has a drawable; all four rows must be ready before the test goes on.
        waitFor(() -> {
            for (int i = 0; i < 4; i++) {
                RecyclerView.ViewHolder holder = moreAppRv.findViewHolderForAdapterPosition(i);
                if (holder == null || ((ImageView) holder.itemView.findViewById(R.id.iconIv)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        assertEquals(4, moreAppRv.getAdapter().getItemCount());
        // Position 1 is the second row, whose name is the one later opened by its web store link.
        assertEquals("Chat Gratis", ((TextView) item(moreAppRv, 1).findViewById(R.id.nameTv)).getText().toString());

        String market = "market://details?id=online.dating.apps.for.singles";
        // Makes the market link resolvable to an activity in the store app's package, so clicking
        // the row opens it.
        AboutTest.install(new Intent(Intent.ACTION_VIEW, Uri.parse(market)), "com.android.vending");
        AboutTest.click(item(moreAppRv, 0));
        assertEquals(market, shadowOf(main).getNextStartedActivity().getDataString());
        // The click also logs an analytics event that carries the app id.
        assertTrue(ShadowLog.getLogsForTag("analytics").stream().anyMatch(
                log -> log.msg.equals("recommendItemClick {id=online.dating.apps.for.singles}")));

        String web = "https://play.google.com/store/apps/details?id=com.textfree.chatgratis";
        AboutTest.install(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), "com.example.browser");
        // The row's download label opens the link too, and here only a browser package can take
        // the web link.
        AboutTest.click(item(moreAppRv, 1).findViewById(R.id.downloadTv));
        assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());

        AboutTest.click(item(moreAppRv, 2));
        // Nothing has been made to handle the third row's link, so no activity starts and a toast
        // is shown instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.no_browser), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingAndProcessConditionScreensOpen() {
        // The settings screen must lay out its ad container and must not finish itself during
        // setup.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertNotNull(setting.findViewById(R.id.adContentFl));
        assertFalse(setting.isFinishing());
        assertFalse(Robolectric.buildActivity(ProcessConditionActivity.class).setup().get().isFinishing());
    }

    static View item(RecyclerView recyclerView, int position) {
        // Returns null for a position that is not laid out or not yet bound, which the assertion
        // then turns into a failure.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }
}
