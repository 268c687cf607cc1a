/*
 * Callback for a tap on a list row, given the row's view, its adapter position and its item.
 */
package app.core.main.ui.listener.base;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, int position, T item);
}
