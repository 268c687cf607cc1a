/*
 * Base for list adapters that own a list of items and send every row's taps to one
 * OnItemClickListener. Subclasses bind a row in onBindItem. The adapter keeps the RecyclerView it
 * is attached to, so isBusy can check whether that list is laying out or scrolling.
 */
package app.core.main.ui.widget.recycler;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.core.main.ui.listener.base.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<T> items = new ArrayList<>();
    public Object tag;
    public Activity activity;
    public OnItemClickListener<T> itemListener;
    public RecyclerView recyclerView;

    public abstract void onBindItem(RecyclerView.ViewHolder holder, int position, T item);

    public void setItems(List<T> items) {
        // Only the reference is stored, so later changes to this list reach the screen only after
        // the adapter is notified.
        this.items = items;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        itemListener = listener;
    }

    // Busy while its list lays out or scrolls.
    public boolean isBusy() {
        return recyclerView != null && (recyclerView.isComputingLayout() || recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(view -> {
            // The position is read when the tap happens rather than captured at bind time, so a
            // row that moved since binding reports its current index. NO_POSITION means the row is
            // being removed or its position is pending an update, and the tap is then ignored.
            int index = holder.getBindingAdapterPosition();
            if (itemListener != null && index != RecyclerView.NO_POSITION) {
                itemListener.onItemClick(view, index, items.get(index));
            }
        });
        onBindItem(holder, position, items.get(position));
    }
}
