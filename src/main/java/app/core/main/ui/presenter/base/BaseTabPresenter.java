package app.core.main.ui.presenter.base;

import app.core.main.ui.view.contract.ITabView;
import app.ui.list.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class BaseTabPresenter extends BasePresenter<ITabView> {
    public List<BaseFragment> fragments = new ArrayList<>();
    public int currentPosition = 0;

    public void addFragment(BaseFragment fragment) {
        fragments.add(fragment);
    }

    public List<BaseFragment> getFragments() {
        return fragments;
    }

    // Keeps every page alive once created.
    public int getOffscreenPageLimit() {
        // With a limit equal to the page count, the pager keeps every created page's view.
        return fragments.size();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int position) {
        // Not checked against the page count; getCurrentFragment relies on it being in range.
        currentPosition = position;
    }

    public BaseFragment getCurrentFragment() {
        // Throws when no fragment was added or the position is out of range.
        return fragments.get(currentPosition);
    }

    // A hook for screens that follow the current page.
    public void onPositionChanged() {
    }

    // Child pages don't hear that their tab screen was hidden or shown: pass it on.
    public void onHiddenChanged(boolean hidden) {
        // Only the current page hears it; the other pages are not told.
        getCurrentFragment().onHiddenChanged(hidden);
    }
}
