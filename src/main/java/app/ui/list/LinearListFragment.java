/*
 * List fragment that uses a LinearLayoutManager, or a GridLayoutManager when getGridSpanCount() is
 * positive. It requests the next page once the last item is fully visible. The plain linear
 * manager logs and swallows layout exceptions and caps the distance used to time smooth scrolls.
 */
package app.ui.list;

import android.graphics.PointF;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.core.main.ui.presenter.base.BaseListPresenter;

public abstract class LinearListFragment<Presenter extends BaseListPresenter, T> extends BaseListFragment<Presenter, T, LinearLayoutManager> {
    @Override
    public void onScrolled(RecyclerView recycler, int dx, int dy) {
        // Example: with an adapter count of 30 and hasMore set, a last fully visible position of
        // 29 requests a page. Repeated triggers while loading are dropped by onLoadMoreRequested.
        if (hasMore && layoutManager.findLastCompletelyVisibleItemPosition() == recycler.getAdapter().getItemCount() - 1) {
            onLoadMoreRequested();
        }
    }

    @Override
    public void scrollToPositionWithOffset(int firstVisiblePosition, int top) {
        layoutManager.scrollToPositionWithOffset(firstVisiblePosition, top);
    }

    @Override
    public LinearLayoutManager createLayoutManager() {
        // An existing manager is returned as is.
        if (layoutManager != null) {
            return layoutManager;
        }
        if (getGridSpanCount() > 0) {
            // GridLayoutManager extends LinearLayoutManager, so it fits the Manager type.
            // Orientation comes from getOrientation, and the layout is not reversed.
            return new GridLayoutManager(getContext(), getGridSpanCount(), getOrientation(), false);
        } else {
            return new LinearLayoutManager(getContext(), getOrientation(), false) {
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                    // Exceptions during layout are printed and swallowed instead of ending the
                    // layout call with an exception.
                    try {
                        super.onLayoutChildren(recycler, state);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                    RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(activity) {
                        @Override
                        public PointF computeScrollVectorForPosition(int targetPosition) {
                            // Uses the fragment's layoutManager field, which onViewCreated sets
                            // once this factory returns.
                            return layoutManager.computeScrollVectorForPosition(targetPosition);
                        }

                        // Example: a 9000 px jump is timed as if it were 3000 px, while 1200 px is
                        // timed unchanged.
                        @Override
                        public int calculateTimeForScrolling(int dx) {
                            // Cap the distance used for timing so long jumps stay quick
                            return super.calculateTimeForScrolling(dx > 3000 ? 3000 : dx);
                        }
                    };
                    smoothScroller.setTargetPosition(position);
                    startSmoothScroll(smoothScroller);
                }
            };
        }
    }

    @Override
    public int getOrientation() {
        return RecyclerView.VERTICAL;
    }

    @Override
    public int getGridSpanCount() {
        return 0;
    }
}
