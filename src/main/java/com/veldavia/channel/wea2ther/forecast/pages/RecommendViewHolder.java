/*
 * Shows a fixed grid of four recommended apps, four columns wide, and opens an app's store page
 * when its cell or its download label is tapped. onViewCreated refills moreItemList, adds a
 * one-pixel divider decoration, and gives moreAppRv a GridLayoutManager and a MoreAdapter. The
 * adapter and both click listeners read the same list by adapter position, so the list must not
 * change while the grid is showing. go2 logs the tap through FlurryEvent, prefers a market: link,
 * falls back to a web store link, and calls report when nothing can open either.
 */
package com.veldavia.channel.wea2ther.forecast.pages;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldavia.channel.wea2ther.forecast.R;
import com.veldavia.channel.wea2ther.forecast.function.FlurryEvent;

import caldaria.pages.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RecommendViewHolder extends caldaria.pages.BaseFragment {
    View contentView;
    BaseActivity activity;
    @BindView(R.id.moreAppRv) RecyclerView moreAppRv;

    public View getContentView() {
        return contentView;
    }

    List<MoreItem> moreItemList = new ArrayList<>();
    View.OnClickListener onInstallClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This listener sits on downloadTv, and its parent is taken to be the row view; that
            // only holds while downloadTv is a direct child of the item's root view.
            int position = moreAppRv.getChildAdapterPosition((View) v.getParent());
            MoreItem item = moreItemList.get(position);
            go2(item, getActivity());
        }
    };

    View.OnClickListener onItemClickClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Here v is the row itself, because this listener is attached to itemView.
            int position = moreAppRv.getChildAdapterPosition(v);
            MoreItem item = moreItemList.get(position);
            go2(item, getActivity());
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recommend_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clearing first keeps the list at four entries when the view is created again on the same
        // fragment instance.
        moreItemList.clear();

        // Each entry holds a display name, a store package name and an icon path under the assets
        // folder.
        moreItemList.add(new MoreItem("Online: Dating", "online.dating.apps.for.singles","more/com_slot_jackpot_bonus.png"));
        moreItemList.add(new MoreItem("Chat Gratis", "com.textfree.chatgratis","more/klondike3_1.png"));
        moreItemList.add(new MoreItem("Picture Collage Maker", "com.picturecollage.makereditor", "more/shoreline-spider-icon.png"));
        moreItemList.add(new MoreItem("Emoticons For Android", "com.ef.emoji.Emoticons","more/word-find-512.png"));

        Paint splitVPaint = new Paint();
        splitVPaint.setColor(android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.split_light));
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                Rect rect = new Rect();
                int count = parent.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = parent.getChildAt(i);
                    // Positions 3, 7, 11 and so on are the last column of the four-wide grid, so
                    // they get no right divider; position 5 gives 5 % 4 = 1 and draws one, while
                    // position 7 gives 3 and does not.
                    if (parent.getChildAdapterPosition(child) % 4 != 3) {
                        rect.set(child.getRight(), child.getTop(), child.getRight() + 1, child.getBottom());
                        c.drawRect(rect, splitVPaint);
                    }
                    // Every cell gets a one-pixel line just below its bottom edge.
                    rect.set(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1);
                    c.drawRect(rect, splitVPaint);
                }
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Reserves the one-pixel gaps that onDraw paints into, using the same last-column
                // rule, so the lines fall between cells instead of over them.
                if (parent.getChildAdapterPosition(view) % 4 != 3) {
                    outRect.right = 1;
                }
                outRect.bottom = 1;
            }
        };

        moreAppRv.addItemDecoration(decoration);
        moreAppRv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        moreAppRv.setAdapter(new MoreAdapter());
    }

    class MoreAdapter extends RecyclerView.Adapter<MoreItemHolder> {

        @Override
        public MoreItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MoreItemHolder holder = new MoreItemHolder(parent, R.layout.more_app_item);
            // Listeners are attached once per created holder, not on every bind, because they look
            // the item up by adapter position when the click happens.
            holder.itemView.setOnClickListener(onItemClickClickListener);
            holder.downloadTv.setOnClickListener(onInstallClickListener);
            return holder;
        }

        @Override
        public void onBindViewHolder(MoreItemHolder holder, int position) {
            MoreItem item = moreItemList.get(position);
            holder.nameTv.setText(item.name);
            // Cancels any load still pending for this recycled ImageView, so an icon from its
            // previous item cannot land on it after the new one.
            ImageLoader.getInstance().cancelDisplayTask(holder.iconIv);
            // Wraps the asset path in the loader's assets scheme, so the icon is read from the
            // app's bundled assets.
            String imageUri = com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.ASSETS.wrap(item.assetName);
            // With in-memory caching, scrolling back to a cell reuses the decoded icon.
            com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).build();
            ImageLoader.getInstance().displayImage(imageUri, holder.iconIv, options);
        }

        @Override
        public int getItemCount() {
            return moreItemList.size();
        }
    }

    static class MoreItem {
        public MoreItem(String name, String packageName, String assetName) {
            this.name = name;
            this.packageName = packageName;
            this.assetName = assetName;
        }

        String name;
        String packageName;
        String assetName;
    }

    static class MoreItemHolder extends caldaria.pages.BaseHolder {
        @BindView(R.id.iconIv) ImageView iconIv;
        @BindView(R.id.nameTv) TextView nameTv;
        @BindView(R.id.downloadTv) TextView downloadTv;

        public MoreItemHolder(ViewGroup parent, int layout) {
            super(parent, layout);
        }
    }

    void logRecommend2Flurry(MoreItem item) {
        // Matches on package name; any other package logs nothing here, though go2 still records
        // recommendClick for it.
        switch (item.packageName){
            case "online.dating.apps.for.singles":
                FlurryEvent.recommend_com_slot_jackpot_bonus();
                break;
            case "com.textfree.chatgratis":
                FlurryEvent.recommend_com_seaworldgame_klondike_solitaire();
                break;
            case "com.picturecollage.makereditor":
                FlurryEvent.recommend_com_shoreline_game_spider_solitaire();
                break;
            case "com.ef.emoji.Emoticons":
                FlurryEvent.recommend_com_crazy_letter_wordfind();
                break;
        }
    }

    void go2(MoreItem item, Context context) {
        logRecommend2Flurry(item);
        FlurryEvent.recommendClick(item.packageName);
        // A market: link opens an installed store app directly.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item.packageName));
        PackageManager packageManager = getActivity().getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities that take the default category, which is what
        // startActivity resolves against.
        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (infos.size() == 0)
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + item.packageName));

        // Checks whichever intent was kept, now with MATCH_ALL; if nothing matches, startActivity
        // is skipped and report gets the no_browser text.
        infos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL);
        if (infos.size() > 0) {
            context.startActivity(intent);
        } else {
            report(getString(R.string.no_browser));
        }
    }
}
