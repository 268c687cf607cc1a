/*
 * Hosts child fragments in a ViewPager with an optional tab indicator, keeping the selected
 * position in the presenter. onViewCreated lets the subclass set up first. It then builds a pager
 * adapter from presenter.getFragments() on the child fragment manager and registers the fragment
 * as its own page listener. Page events update the presenter, are passed on to the registered
 * listeners, and move the indicator. Reselecting the current tab scrolls that tab's fragment to
 * the top.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.hbg.tocabox.R;

import app.core.main.ui.adapter.BasePagerAdapter;
import app.core.main.ui.presenter.base.BaseTabPresenter;
import app.core.main.ui.utils.ListUtils;
import app.core.main.ui.view.contract.ITabView;
import app.core.main.ui.widget.tab.TabIndicatorView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabFragment<Presenter extends BaseTabPresenter> extends BaseToolbarFragment<Presenter>
        implements ITabView {
    public ViewPager viewPager;
    public BasePagerAdapter pagerAdapter;
    public TabIndicatorView tabWidget = null;
    /**
     * Read once while the instance is being constructed, before subclass fields are set, so
     * getTabArrayRes overrides must not depend on them. A value of 0 means no tab titles.
     */
    public int tabArrayRes = this.getTabArrayRes();

    public boolean initialized = false;
    public List<ViewPager.OnPageChangeListener> pageListeners = new ArrayList<>();

    public abstract void setupViewPager();

    public int getTabArrayRes() {
        return 0;
    }

    public void addPageListener(ViewPager.OnPageChangeListener listener) {
        // Listeners already in the list (by equals) are skipped, so each one receives every event
        // once.
        if (pageListeners.contains(listener)) return;
        pageListeners.add(listener);
    }

    public void hideTabWidget() {
        if (tabWidget != null) {
            tabWidget.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_viewpager;
    }

    @Override
    public void onViewCreated(LayoutInflater inflater, View view) {
        super.onViewCreated(inflater, view);
        viewPager = (ViewPager) findViewById(R.id.layout_viewpager);
        // setupViewPager runs before the adapter reads presenter.getFragments() and before the
        // current item is taken from the presenter.
        setupViewPager();
        pagerAdapter = new BasePagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(presenter.getFragments());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(presenter.getOffscreenPageLimit());
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(presenter.getCurrentPosition());

        tabWidget = (TabIndicatorView) findViewById(R.id.tab_widget);
        if (this.tabWidget != null) {
            this.tabWidget.setOnTabWidgetAction(this);
            // Tab titles are set only when a string array resource was given.
            if (tabArrayRes > 0) {
                this.tabWidget.setStringArray(getResources().getStringArray(tabArrayRes));
            }
        }
    }


    @Override
    public void onBecomeVisible() {
        super.onBecomeVisible();
        // On becoming visible, the pager is moved back to the presenter's position and
        // onPageChosen runs again, so the presenter is notified once more.
        setCurrentTab(presenter.getCurrentPosition());
        onPageChosen(presenter.getCurrentPosition());
    }

    @Override
    public void onScrollToTop() {
        // Passes the current position, so onTabReselected takes its scroll-to-top branch.
        onTabReselected(presenter.getCurrentPosition());
    }

    @Override
    public void setCurrentTab(int index) {
        presenter.setCurrentPosition(index);
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Returns false when the tab is already current, after scrolling its fragment to the top.
     * Otherwise it returns true. Any exception while reaching the fragment is swallowed, and true
     * is returned.
     */
    public boolean onTabReselected(final int tab) {
        try {
            if (tab == presenter.getCurrentPosition()) {
                presenter.getCurrentFragment().onScrollToTop();
                return false;
            }
        } catch (Exception e) {

        }

        return true;
    }

    public void onPageChosen(final int page) {
        presenter.setCurrentPosition(page);
        presenter.onPositionChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        presenter.onHiddenChanged(hidden);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        ListUtils.forEach(pageListeners, new ListUtils.Callback<ViewPager.OnPageChangeListener>() {

            @Override
            public void onItem(ViewPager.OnPageChangeListener onPageChangeListener) {
                onPageChangeListener.onPageScrollStateChanged(state);
            }

        });
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        ListUtils.forEach(pageListeners, new ListUtils.Callback<ViewPager.OnPageChangeListener>() {

            @Override
            public void onItem(ViewPager.OnPageChangeListener onPageChangeListener) {
                onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

        });
        if (tabWidget != null) {
            // The indicator gets the pager's current item plus the scroll position and offset. For
            // example, position 1 with offset 0.5 is halfway from page 1 to page 2.
            tabWidget.updateIndicator(viewPager.getCurrentItem(), position, positionOffset);
        }
    }

    @Override
    public void onPageSelected(final int position) {
        // The presenter is updated before the registered listeners see the selection.
        onPageChosen(position);
        ListUtils.forEach(pageListeners, new ListUtils.Callback<ViewPager.OnPageChangeListener>() {

            @Override
            public void onItem(ViewPager.OnPageChangeListener onPageChangeListener) {
                onPageChangeListener.onPageSelected(position);
            }

        });
    }

    public void setHeader(BaseFragment header) {
        // The header is added as one more presenter fragment.
        presenter.addFragment(header);
    }
}
