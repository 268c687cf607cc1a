package app.core.main.ui.view.contract;

import androidx.viewpager.widget.ViewPager;

/**
 * As a page listener it hears the pager's scrolling and selection.
 */
public interface ITabView extends ViewPager.OnPageChangeListener {
    void setCurrentTab(int index);

    // Returns true when the tab is not the one shown.
    boolean onTabReselected(int tab);
}
