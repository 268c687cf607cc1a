/*
 * Builds a tabbed screen in which the presenter supplies the title and toolbar layout, while the
 * fragment supplies the tab labels, the menu and the pages. setupViewPager adds the full page
 * before the empty one.
 */
package example;

import com.hbg.tocabox.R;

import app.core.main.ui.presenter.base.BaseTabPresenter;
import app.ui.list.BaseTabFragment;

// A tab screen with a toolbar and two pages of rows: 25 rows, and none.
public class ExampleTabFragment extends BaseTabFragment<ExampleTabFragment.Presenter> {
    public static class Presenter extends BaseTabPresenter {
        @Override
        public CharSequence getTitle() {
            return "Example";
        }

        @Override
        public int getToolbarLayoutId() {
            return R.layout.layout_toolbar;
        }
    }

    @Override
    public int getTabArrayRes() {
        return R.array.example_tabs;
    }

    @Override
    public int getMenuRes() {
        return R.menu.example;
    }

    @Override
    public void setupViewPager() {
        presenter.addFragment(RowsFragment.of(25));
        RowsFragment empty = RowsFragment.of(0);
        // The zero-row page gets its empty-state text before it is handed to the presenter.
        empty.setEmptyText(getString(R.string.example_empty));
        presenter.addFragment(empty);
    }
}
