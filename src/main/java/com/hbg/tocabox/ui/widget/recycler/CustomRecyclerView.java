/*
 * A RecyclerView with header and footer views and dividers. setAdapter wraps the given adapter in
 * a ConcatAdapter between two ViewsAdapters, so positions count the headers first. A grid layout
 * gives header and footer positions the full span. One Divider decoration measures and draws
 * dividers for adapter rows only, asking the OnDividerDecorationListener whether a row skips its
 * divider.
 */
package com.hbg.tocabox.ui.widget.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.main.ui.widget.recycler.OnDividerDecorationListener;

import java.util.ArrayList;
import java.util.List;

// A RecyclerView that shows header views above and footer views below its adapter's rows, with dividers.
public class CustomRecyclerView extends RecyclerView {
    /**
     * Both adapters exist from construction, so views can be added before or after setAdapter.
     */
    public final ViewsAdapter headers = new ViewsAdapter(), footers = new ViewsAdapter();
    public int dividerHeight = 0;
    public Drawable horizontalDrawable, verticalDrawable;
    public OnDividerDecorationListener dividerListener;

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addItemDecoration(new Divider());
    }

    // In a grid, headers and footers take a whole line.
    @Override
    public void setLayoutManager(LayoutManager layout) {
        if (layout instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Positions count through the ConcatAdapter. With 1 header, 3 rows and 1
                    // footer it has 5 items: positions 1 to 3 are rows taking one span each, and
                    // positions 0 and 4 take every span. getAdapter() must already be set when the
                    // layout asks for span sizes.
                    boolean row = position >= headers.getItemCount() && position < getAdapter().getItemCount() - footers.getItemCount();
                    return row ? 1 : grid.getSpanCount();
                }
            });
        }
        super.setLayoutManager(layout);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Each call wraps the new adapter between the same header and footer adapters.
        super.setAdapter(new ConcatAdapter(headers, adapter, footers));
    }

    public void addHeaderView(View view) {
        headers.add(view);
    }

    public void addFooterView(View view) {
        footers.add(view);
    }

    public void setDividerHeight(float dp) {
        // Rounds up, so a fractional size never drops to zero: 0.5 dp at density 1.5 is 0.75 px,
        // which becomes 1 px.
        setDividerHeightPx((int) Math.ceil(dp * getResources().getDisplayMetrics().density));
    }

    public void setDividerHeightPx(int px) {
        dividerHeight = px;
        invalidateItemDecorations();
    }

    public void setHorizontalDrawable(Drawable drawable) {
        horizontalDrawable = drawable;
        invalidateItemDecorations();
    }

    public void setVerticalDrawable(Drawable drawable) {
        verticalDrawable = drawable;
        invalidateItemDecorations();
    }

    public void setOnDividerDecorationListener(OnDividerDecorationListener listener) {
        dividerListener = listener;
    }

    // The index of a row of the adapter, or -1 for a header, a footer or a view being removed.
    private int rowIndex(View child) {
        ViewHolder holder = getChildViewHolder(child);
        Adapter adapter = holder.getBindingAdapter();
        // getBindingAdapter names the inner adapter that bound the holder, so a ViewsAdapter marks
        // a header or footer view. A row's index is its position in the wrapped adapter, not in
        // the ConcatAdapter.
        return adapter == null || adapter instanceof ViewsAdapter ? -1 : holder.getBindingAdapterPosition();
    }

    private boolean hasDivider(int index) {
        // The listener is asked both when offsets are measured and when dividers are drawn, so it
        // should answer the same way for a row each time.
        return index >= 0 && (dividerListener == null || !dividerListener.onDividerClick(index, this));
    }

    private class Divider extends ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            if (hasDivider(rowIndex(view))) {
                // Space is reserved below a row for the horizontal divider and to its right for
                // the vertical one, each only when its drawable is set.
                outRect.set(0, 0, verticalDrawable != null ? dividerHeight : 0, horizontalDrawable != null ? dividerHeight : 0);
            }
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, State state) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!hasDivider(rowIndex(child))) continue;
                if (horizontalDrawable != null) {
                    // Fills the gap reserved below the row, across the row's width.
                    horizontalDrawable.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + dividerHeight);
                    horizontalDrawable.draw(canvas);
                }
                if (verticalDrawable != null) {
                    verticalDrawable.setBounds(child.getRight(), child.getTop(), child.getRight() + dividerHeight, child.getBottom());
                    verticalDrawable.draw(canvas);
                }
            }
        }
    }

    public static class ViewsAdapter extends Adapter<ViewHolder> {
        final List<View> views = new ArrayList<>();

        void add(View view) {
            // Header and footer views span the list's width and take the height of their content.
            view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            views.add(view);
            notifyItemInserted(views.size() - 1);
        }

        @Override
        public int getItemCount() {
            return views.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type equal to its index, so onCreateViewHolder
            // returns the exact view at that index and a holder for one header is never reused for
            // another.
            return position;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the stored
            // view.
            return new ViewHolder(views.get(viewType)) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
        }
    }
}
