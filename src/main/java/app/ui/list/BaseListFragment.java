/*
 * Shows a presenter-driven, paged list in a RecyclerView, with a loading layout, optional
 * pull-to-refresh, a load-more footer and an optional header fragment. onViewCreated builds the
 * adapter and layout manager from subclass factories and wires the scroll, divider and click
 * callbacks. The presenter reports results through onLoadSuccess and onLoadMoreFailed. A refresh
 * or first-page result replaces the items list, and any other result is appended to it. The footer
 * is shown or hidden from presenter.hasMore(). Requests for the next page go through
 * onLoadMoreRequested, which the loadingMore flag guards until onRefreshFinished clears it.
 */
package app.ui.list;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hbg.tocabox.R;
import com.hbg.tocabox.ui.widget.bottom.BottomLoadingView;
import com.hbg.tocabox.ui.widget.recycler.CustomRecyclerView;

import app.core.main.ui.handler.HandlerUtils;
import app.core.main.ui.listener.base.OnItemClickListener;
import app.core.main.ui.net.bean.base.BaseResponse;
import app.core.main.ui.net.bean.base.ListData;
import app.core.main.ui.presenter.base.BaseListPresenter;
import app.core.main.ui.presenter.base.CollectionHelper;
import app.core.main.ui.view.contract.IListView;
import app.core.main.ui.widget.recycler.BaseRecyclerAdapter;
import app.core.main.ui.widget.recycler.OnDividerDecorationListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<Presenter extends BaseListPresenter, T, Manager extends RecyclerView.LayoutManager> extends BaseToolbarFragment<Presenter> implements IListView<T>, OnItemClickListener<T>, OnDividerDecorationListener {
    public CustomRecyclerView recyclerView = null;
    /**
     * Backing list for the rows. It is cleared and appended in place and handed to the adapter, so
     * code should keep this one instance rather than reassign it.
     */
    public List<T> items = new ArrayList<>();
    public BaseRecyclerAdapter<T> adapter = null;
    /**
     * isRefreshing is only passed to setHeaderEnabled during view creation. hasMore is set from
     * the presenter after each successful load.
     */
    public boolean isRefreshing = false, hasMore = false;

    public String emptyText = "";
    /**
     * Set when a load-more request is sent and cleared only in onRefreshFinished. While it is set,
     * further requests are dropped.
     */
    public boolean loadingMore = false;
    public OnItemClickListener<T> itemListener = null;
    public BottomLoadingView bottomLoadingView = null;
    public Manager layoutManager = null;

    /**
     * Forwards RecyclerView scroll events to the fragment's overridable hooks. It is detached
     * during a refresh, so scrolling then cannot reach onScrolled.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recycler, int newState) {
            super.onScrollStateChanged(recycler, newState);
            BaseListFragment.this.onScrollStateChanged(recycler, newState);
        }

        @Override
        public void onScrolled(RecyclerView recycler, int dx, int dy) {
            super.onScrolled(recycler, dx, dy);
            BaseListFragment.this.onScrolled(recycler, dx, dy);
        }
    };

    /**
     * Posted by postRefresh to redraw the whole list.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            notifyDataChanged();
        }
    };


    public abstract BaseRecyclerAdapter<T> createAdapter();

    public abstract Manager createLayoutManager();

    public BaseFragment createHeaderFragment() {
        return null;
    }

    public void setDividerHeight(float height) {
        if (recyclerView != null) {
            recyclerView.setDividerHeight(height);
        }
    }

    public void setDefaultDividerHeight() {
        recyclerView.setDividerHeightPx(getResources().getDimensionPixelSize(R.dimen.common_line_large));
    }

    public void setHorizontalDrawable(Drawable drawable) {
        if (recyclerView != null) {
            recyclerView.setHorizontalDrawable(drawable);
        }
    }

    public void setVerticalDrawable(Drawable drawable) {
        if (recyclerView != null) {
            recyclerView.setVerticalDrawable(drawable);
        }
    }

    public abstract int getOrientation();

    public abstract int getGridSpanCount();

    public int getRecyclerViewId() {
        return R.id.layout_recycleview;
    }

    public void onRecyclerViewReady(CustomRecyclerView view) {
    }

    public void onItemsAppended(List<T> items) {

    }

    public void onItemsReplaced(List<T> items) {

    }

    public void onItemsCleared(List<T> items) {

    }

    public abstract void onScrolled(RecyclerView recycler, int dx, int dy);

    public void onScrollStateChanged(RecyclerView recycler, int newState) {

    }

    public void scrollToPositionWithOffset(int firstVisiblePosition, int top) {
    }

    public void setHeaderEnabled(boolean enabled) {
    }

    public void onHeaderVisibility(boolean visible) {
    }



    /**
     * Clears the footer's failed state before asking the presenter for the next page, so a retry
     * starts from the normal footer look.
     */
    public void retryLoadMore() {
        if (bottomLoadingView != null) {
            bottomLoadingView.setShowLoadFail(false);
        }
        presenter.loadMore();
    }


    public void showBottomLoading() {
        // The footer is inflated and attached only on the first call; later calls just make it
        // visible again. Tapping it goes through onLoadMoreRequested, so taps while a load is
        // pending are ignored.
        if (bottomLoadingView == null) {
            bottomLoadingView = (BottomLoadingView) layoutInflater.inflate(R.layout.layout_bottom_view, null);
            bottomLoadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLoadMoreRequested();
                }
            });
            recyclerView.addFooterView(bottomLoadingView);
        } else {
            bottomLoadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideBottomLoading() {
        if (bottomLoadingView != null) {
            bottomLoadingView.setVisibility(View.GONE);
        }
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    public CharSequence getEmptyText() {
        return emptyText;
    }

    @Override
    public int getLayoutId() {
        // Asking for the layout also switches refresh on in the presenter whenever a refresh
        // layout id is set. The same test then picks the pull layout over the plain one.
        if (getRefreshLayoutId() > 0) {
            presenter.setRefreshEnabled(true);
        }
        return getRefreshLayoutId() > 0 ? R.layout.layout_recycleview_pull : R.layout.layout_recycleview;
    }

    @Override
    public void onViewCreated(LayoutInflater inflater, View view) {
        super.onViewCreated(inflater, view);
        recyclerView = view.findViewById(getRecyclerViewId());

        // The adapter may be null. In that case the item wiring is skipped and the RecyclerView is
        // given no adapter.
        adapter = createAdapter();
        if (adapter != null) {
            adapter.setItems(items);
            adapter.setTag(tag);
            adapter.setActivity(activity);
            adapter.setOnItemClickListener(this);
        }

        layoutManager = createLayoutManager();
        setHeaderEnabled(isRefreshing);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Default divider height and line drawable. onRecyclerViewReady runs after these, so
        // subclasses can override them there.
        recyclerView.setDividerHeight(0.5f);
        recyclerView.setHorizontalDrawable(getResources().getDrawable(R.color.color_line));
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setOnDividerDecorationListener(this);
        onRecyclerViewReady(recyclerView);
        // The header is added last, once the adapter and layout manager are in place.
        addHeader(inflater);
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    public void notifyItemChangedPayload(int position, Object payload) {
        adapter.notifyItemChanged(position, payload);
    }

    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        adapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        adapter.notifyItemRangeInserted(positionStart, itemCount);
    }




    /**
     * Debounces redraws per tag: each call cancels the pending task and posts it again. With a 300
     * ms delay, calls at 0, 100 and 200 ms give one redraw at about 500 ms.
     */
    public void postRefresh(long delay) {
        HandlerUtils.removeCallbacks(tag, refreshTask);
        HandlerUtils.postDelayed(tag, refreshTask, delay);
    }


    public void onLoadMoreRequested() {
        // Ignore repeated requests until the pending load has finished
        if (!loadingMore) {
            loadingMore = true;
            retryLoadMore();
        }
    }

    /**
     * Detaches the scroll listener so scrolling while a refresh runs cannot request the next page.
     */
    @Override
    public void onRefreshData() {
        onHeaderVisibility(false);
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onRefreshFinished(BaseResponse<ListData<T>> result) {
        onHeaderVisibility(false);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // Clearing the guard lets the next end-of-list scroll request a page again.
        loadingMore = false;
        // Removing before adding keeps exactly one registration, whether or not onRefreshData
        // detached it first.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onLoadMore() {
        // The header is shown only for pages after the first, and never while a refresh is
        // running.
        if (!presenter.isRefreshing() && presenter.getPage() > 1) {
            onHeaderVisibility(true);
        }
    }

    @Override
    public void onLoadMoreFailed(BaseResponse<ListData<T>> result) {
        // A failure on refresh, or on the first page when no load-more is pending, leaves the
        // footer alone. An empty list then shows the empty state, and otherwise the content stays.
        // Failures on later pages switch the footer to its failed look, which a tap retries.
        if (presenter.isRefreshing() || (presenter.getPage() == 1 && !loadingMore)) {
            if (items.isEmpty()) {
                showEmpty();
            } else {
                hideLoading();
            }
        } else {
            hideLoading();
            if (!presenter.isRefreshing()) {
                if (bottomLoadingView != null) {
                    bottomLoadingView.setShowLoadFail(true);
                }
            }
        }
    }

    @Override
    public void onLoadSuccess(BaseResponse<ListData<T>> result, boolean cache) {
        // This is the same test as in onLoadMoreFailed, but with <= instead of ==. A refresh or
        // first-page result replaces the rows, and any other result is appended.
        if (presenter.isRefreshing() || (presenter.getPage() <= 1 && !loadingMore)) {
            // onItemsCleared receives the incoming list, not the rows being removed.
            onItemsCleared(result.data.list);
            boolean wasEmpty = items.isEmpty();
            items.clear();
            items.addAll(result.data.list);
            onItemsReplaced(result.data.list);
            notifyDataChanged();
            // The empty state is re-checked only when the list was empty or has become empty.
            // Going from 0 to 10 rows shows the content, and 10 to 0 shows the empty text. Going
            // from 10 to 12 simply shows the content.
            if (wasEmpty || items.isEmpty()) {
                updateEmptyState();
            } else {
                hideLoading();
            }
        } else {
            onItemsAppended(result.data.list);
            // Example: 20 rows plus a page of 10 give start 20 and end 30, so 10 rows are reported
            // inserted at 20. An empty page notifies nothing.
            int start = items.size();
            items.addAll(result.data.list);
            int end = items.size();
            if (end > start) {
                notifyItemRangeInserted(start, end - start);
            }
            hideLoading();
        }
        // The footer follows the presenter after every success, on either branch.
        hasMore = presenter.hasMore();
        if (hasMore) {
            showBottomLoading();
        } else {
            hideBottomLoading();
        }
    }


    @Override
    public void onItemClick(View view, int position, T item) {
        if (itemListener != null) {
            itemListener.onItemClick(view, position, item);
        }
    }

    @Override
    public void onItemInserted(int position) {
        // Negative positions such as -1 are ignored, so the adapter is never notified about a
        // nonexistent row.
        if (position >= 0) {
            adapter.notifyItemInserted(position);
        }
    }

    @Override
    public void onItemChanged(int position) {
        if (position >= 0) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onItemRemoved(int position) {
        if (position >= 0) {
            adapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void updateEmptyState() {
        // A non-empty list shows the content. An empty list shows getEmptyText() through the error
        // state rather than showEmpty.
        if (CollectionHelper.isNotEmpty(items)) {
            hideLoading();
        } else {
            showError(getEmptyText());
        }
    }

    @Override
    public boolean hasLoadingLayout() {
        return true;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.layout_recycleview;
    }

    @Override
    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    @Override
    public List<T> getItems() {
        return items;
    }

    public void setItemListener(OnItemClickListener<T> itemListener) {
        this.itemListener = itemListener;
    }


    /**
     * Copies the given rows into the existing list. It redraws only when the view exists and data
     * was loaded; otherwise it starts loadData.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        if (contentView != null && loaded) {
            notifyDataChanged();
        } else {
            loadData();
        }
    }


    public void setEmptyText(String string) {
        emptyText = string;
    }

    @Override
    public void onScrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public boolean isBusy() {
        // Busy if either the adapter or the parent fragment reports busy.
        return (adapter != null && adapter.isBusy()) || super.isBusy();
    }

    public void addHeader(LayoutInflater inflater) {
        final BaseFragment fragment = createHeaderFragment();
        if (fragment == null) return;
        View v = inflater.inflate(R.layout.fragment_home_header_layout_frame, null);
        // Attach the header fragment once its container has been laid out
        v.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener fires on every layout pass. The isAdded check makes the transaction
                // run only until the fragment is attached.
                if (!fragment.isAdded()) {
                    BaseFragment.commitTransaction(getHostFragmentManager().beginTransaction().add(R.id.fragment_home_header_layout_frame, fragment));
                }
            }
        });

        recyclerView.addHeaderView(v);
    }

    /**
     * Divider clicks are not consumed by default.
     */
    @Override
    public boolean onDividerClick(int index, RecyclerView recyclerView) {
        return false;
    }

    public void setRefreshing(boolean isRefreshing) {
        this.isRefreshing = isRefreshing;
    }
}
