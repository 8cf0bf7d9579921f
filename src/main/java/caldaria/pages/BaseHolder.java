/*
 * Base RecyclerView holder that inflates an item layout with the parent's context, without
 * attaching it, and binds the item's annotated views.
 */
package caldaria.pages;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(ViewGroup parent, int layoutId) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public BaseHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
