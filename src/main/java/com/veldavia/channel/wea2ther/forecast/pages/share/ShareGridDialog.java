/*
 * Shows shareable apps from ShareDataProvider as a three-column icon grid in an untitled dialog,
 * starting collapsed when there are six or more. While collapsed, GridAdapter shows six tiles, the
 * sixth (position 5) drawn as a share_more icon, and tapping that tile sets showAll and redraws
 * the full list. The click listener, onBindViewHolder and getItemCount all read the shared showAll
 * flag, so it must be set before the adapter is refreshed.
 */
package com.veldavia.channel.wea2ther.forecast.pages.share;

import android.app.Dialog;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldavia.channel.wea2ther.forecast.R;

import java.util.List;

public class ShareGridDialog extends DialogFragment {
    @BindView(R.id.shareRv)
    RecyclerView shareRv;
    List<ResolveInfo> list;
    OnGridItemClickListener onGridItemClickListener;
    ShareDataProvider shareDataProvider;
    private GridAdapter adapter;
    /**
     * True shows every app, false shows five apps plus the more tile; onCreate sets it from the
     * list size.
     */
    boolean showAll = false;

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // In both modes a tile's adapter position is its index in list, since collapsed mode
            // only cuts the list short.
            int pos = shareRv.getChildAdapterPosition(v);
            if (showAll) {
                dismiss();
                if (onGridItemClickListener != null)
                    onGridItemClickListener.onGridItemClick(list.get(pos));
            } else {
                // In collapsed mode position 5 is the more tile, which expands the grid in place
                // instead of reporting list.get(5).
                if (pos == 5) {
                    showAll = true;
                    adapter.notifyDataSetChanged();
                } else {
                    // Other collapsed taps report the app but leave the dialog open, unlike taps
                    // after expanding, which dismiss first.
                    if (onGridItemClickListener != null)
                        onGridItemClickListener.onGridItemClick(list.get(pos));
                }
            }
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareDataProvider = new ShareDataProvider(getContext());
        list = shareDataProvider.getList();
        // Fewer than six apps need no more tile, so the grid opens expanded; e.g. five apps give
        // five tiles, while ten give six until expanded.
        if (list.size() < 6) {
            showAll = true;
        } else {
            showAll = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_grid, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new GridAdapter();
        shareRv.setAdapter(adapter);
        shareRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    public void setOnGridItemClickListener(OnGridItemClickListener onGridItemClickListener) {
        this.onGridItemClickListener = onGridItemClickListener;
    }

    public interface OnGridItemClickListener {
        void onGridItemClick(ResolveInfo resolveInfo);
    }

    private class GridAdapter extends RecyclerView.Adapter<GridHolder> {

        @Override
        public GridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_item, parent, false);
            view.setOnClickListener(onClickListener);
            return new GridHolder(view);
        }

        @Override
        public void onBindViewHolder(GridHolder holder, int position) {
            ResolveInfo info = list.get(position);
            if (showAll) {
                holder.imageView.setImageDrawable(info.loadIcon(getContext().getPackageManager()));
            } else {
                // The more tile takes the place of list entry 5's icon, which shows only after
                // expanding.
                if (position == 5) {
                    holder.imageView.setImageResource(R.mipmap.share_more);
                } else {
                    holder.imageView.setImageDrawable(info.loadIcon(getContext().getPackageManager()));
                }
            }
        }

        @Override
        public int getItemCount() {
            if (showAll) {
                return list.size();
            } else {
                // Collapsed mode caps the count at six: ten apps give six tiles, then ten once
                // showAll is set.
                if (list.size() < 6) {
                    return list.size();
                } else {
                    return 6;
                }
            }
        }
    }

    static class GridHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public GridHolder(View itemView) {
            super(itemView);
            // The root view of share_item must be an ImageView for this cast to succeed.
            imageView = (ImageView) itemView;
        }
    }
}
