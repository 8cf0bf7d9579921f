/*
 * Shows the apps that can receive a shared image as a three-column grid of icons in an untitled
 * dialog, and passes the tapped app's ResolveInfo to a registered listener. onCreate loads the
 * ordered list from ShareDataProvider once, onCreateView inflates share_grid and binds shareRv,
 * and onViewCreated attaches GridAdapter. Every item shares one click listener, and a tapped
 * view's adapter position indexes straight into list, so list must not change while the grid is
 * shown.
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

public class FullShareGridDialog extends DialogFragment {
    @BindView(R.id.shareRv)
    RecyclerView shareRv;
    List<ResolveInfo> list;
    OnGridItemClickListener onGridItemClickListener;
    ShareDataProvider shareDataProvider;

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The child's adapter position equals its index in list, because the adapter maps each
            // position to one list entry.
            int pos = shareRv.getChildAdapterPosition(v);
            // The dialog closes before the callback runs, and with no listener set a tap only
            // closes it.
            dismiss();
            if (onGridItemClickListener != null)
                onGridItemClickListener.onGridItemClick(list.get(pos));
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
        // Loaded here, before onViewCreated builds the adapter that reads list.
        shareDataProvider = new ShareDataProvider(getContext());
        list = shareDataProvider.getList();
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
        shareRv.setAdapter(new GridAdapter());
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
            holder.imageView.setImageDrawable(info.loadIcon(getContext().getPackageManager()));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    static class GridHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public GridHolder(View itemView) {
            super(itemView);
            // The cast needs the root view of share_item to be an ImageView, or creating a holder
            // throws ClassCastException.
            imageView = (ImageView) itemView;
        }
    }
}
