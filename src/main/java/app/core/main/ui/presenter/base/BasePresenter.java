package app.core.main.ui.presenter.base;

import app.core.main.ui.handler.HandlerUtils;

public abstract class BasePresenter<View> {
    public View view;

    public CharSequence getTitle() {
        return "";
    }

    public int getToolbarLayoutId() {
        return 0;
    }

    public boolean hasToolbarBack() {
        return true;
    }

    // Loads the screen's data; a screen without data of its own has nothing to load.
    public void refresh() {
    }

    // Requests post their answers through HandlerUtils with the presenter as tag.
    public void cancelRequests() {
        // Drops every pending task posted with this presenter as tag, so its answers never reach
        // the view.
        HandlerUtils.removeCallbacks(this);
    }
}
