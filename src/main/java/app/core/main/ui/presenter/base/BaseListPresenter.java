/*
 * Drives paged list loading for an IListView. refresh loads page 1 and loadMore loads the next
 * page. The answer to each request comes back through onResponse, which reports success or failure
 * to the view and ends any refresh. The page field holds the page last asked for, and it is rolled
 * back on failure so that the same page is requested again.
 */
package app.core.main.ui.presenter.base;

import app.core.main.ui.net.bean.base.BaseResponse;
import app.core.main.ui.net.bean.base.ListData;
import app.core.main.ui.view.contract.IListView;

public abstract class BaseListPresenter<T> extends BasePresenter<IListView<T>> {
    public int page = 0;
    public boolean refreshing = false, refreshEnabled = false, more = false;

    // Requests the given page; the answer comes back through onResponse.
    public abstract void request(int page);

    @Override
    public void refresh() {
        refreshing = true;
        load(1);
    }

    public void loadMore() {
        load(page + 1);
    }

    private void load(int page) {
        this.page = page;
        view.onLoadMore();
        request(page);
    }

    // A response without data is a failed request: the page stays to be loaded again.
    public void onResponse(BaseResponse<ListData<T>> result) {
        if (result.data != null) {
            // An empty page marks the end of the list; a page with at least one item lets loading
            // go on.
            more = !result.data.list.isEmpty();
            view.onLoadSuccess(result, false);
        } else {
            view.onLoadMoreFailed(result);
            // Example: if loading page 3 fails, page drops back to 2, so the next loadMore asks
            // for page 3 again.
            page--;
        }
        view.onRefreshFinished(result);
        refreshing = false;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public int getPage() {
        return page;
    }

    public boolean hasMore() {
        return more;
    }
}
