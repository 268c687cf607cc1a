/*
 * Linear list fragment that always inflates the pull-to-refresh layout and names its refresh view,
 * so the swipe listener gets attached.
 */
package app.ui.list;

import com.hbg.tocabox.R;

import app.core.main.ui.presenter.base.BaseListPresenter;

public abstract class PullListFragment<Presenter extends BaseListPresenter, T> extends LinearListFragment<Presenter, T> {

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycleview_pull;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.layout_recycleview_pull;
    }
}
