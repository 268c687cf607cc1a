/*
 * Shows a list of strings in a pull-to-refresh fragment. of fills the presenter's in-memory rows,
 * and request cuts a page from them inside a delayed post, then passes the result to onResponse.
 * The adapter draws each string as a padded TextView. The public fields failing and requests let
 * outside code force a response without data and count the calls made.
 */
package example;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.main.ui.handler.HandlerUtils;
import app.core.main.ui.net.bean.base.BaseResponse;
import app.core.main.ui.net.bean.base.ListData;
import app.core.main.ui.presenter.base.BaseListPresenter;
import app.core.main.ui.widget.recycler.BaseRecyclerAdapter;
import app.ui.list.PullListFragment;

import java.util.ArrayList;
import java.util.List;

// A page of rows that its presenter serves ten at a time from memory, answering after a short delay.
public class RowsFragment extends PullListFragment<RowsFragment.Presenter, String> {
    public static RowsFragment of(int count) {
        RowsFragment fragment = new RowsFragment();
        // Rows are numbered from 1, and a count of zero or less leaves the list empty.
        for (int i = 1; i <= count; i++) fragment.presenter.rows.add("Row " + i);
        return fragment;
    }

    public static class Presenter extends BaseListPresenter<String> {
        public List<String> rows = new ArrayList<>();
        public boolean failing = false;
        public int requests = 0;

        @Override
        public void request(int page) {
            requests++;
            HandlerUtils.postDelayed(this, () -> {
                BaseResponse<ListData<String>> result = new BaseResponse<>();
                // When failing is set, data stays null, so the response carries no list.
                if (!failing) {
                    result.data = new ListData<>();
                    // Pages start at 1. With 25 rows, page 3 gives from 20 and to min(30, 25) =
                    // 25, so five rows; page 4 clamps from to 25 and yields an empty list.
                    int from = Math.min((page - 1) * 10, rows.size());
                    // subList is a view backed by rows, not a copy.
                    result.data.list = rows.subList(from, Math.min(from + 10, rows.size()));
                }
                onResponse(result);
            }, 300);
        }
    }

    @Override
    public BaseRecyclerAdapter<String> createAdapter() {
        return new BaseRecyclerAdapter<String>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setPadding(32, 32, 32, 32);
                // RecyclerView.LayoutParams makes each row fill the width and wrap its text
                // height.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // ViewHolder is abstract, so an empty anonymous subclass is enough here.
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindItem(RecyclerView.ViewHolder holder, int position, String item) {
                ((TextView) holder.itemView).setText(item);
            }
        };
    }
}
