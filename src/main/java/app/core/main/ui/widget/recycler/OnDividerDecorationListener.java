package app.core.main.ui.widget.recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * index counts only the adapter's rows, never headers or footers.
 */
public interface OnDividerDecorationListener {
    // Returns true when the listener takes the divider below row index, so none is drawn there.
    boolean onDividerClick(int index, RecyclerView recyclerView);
}
