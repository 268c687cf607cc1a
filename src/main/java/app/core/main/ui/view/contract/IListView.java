/*
 * Contract that the list presenter drives: loading and refresh outcomes, item-level change
 * notices, empty-state and scroll requests, and access to the items the view shows.
 */
package app.core.main.ui.view.contract;

import app.core.main.ui.net.bean.base.BaseResponse;
import app.core.main.ui.net.bean.base.ListData;

import java.util.List;

public interface IListView<T> {
    void onLoadMore();

    void onLoadSuccess(BaseResponse<ListData<T>> result, boolean cache);

    void onLoadMoreFailed(BaseResponse<ListData<T>> result);

    void onRefreshFinished(BaseResponse<ListData<T>> result);

    void notifyDataChanged();

    void onItemInserted(int position);

    void onItemChanged(int position);

    void onItemRemoved(int position);

    void updateEmptyState();

    void scrollToPosition(int position);

    List<T> getItems();
}
