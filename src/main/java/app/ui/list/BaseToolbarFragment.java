/*
 * Wraps a presenter fragment's content view with an optional toolbar, loading layout and
 * SwipeRefreshLayout. onViewCreated applies these in order. The toolbar wrapper may replace
 * contentView. Then the loading layout is put in place of the loading target. Finally, the refresh
 * view found by id gets the fragment as its listener. The showEmpty, showError and hideLoading
 * methods switch the loading layout's state and do nothing when there is no loading layout.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hbg.tocabox.R;
import com.hbg.tocabox.ui.widget.loading.LoadingLayout;

import app.core.main.ui.listener.base.OnLoadingLayoutListener;
import app.core.main.ui.presenter.base.BasePresenter;
import app.core.main.ui.widget.toolbar.CustomToolbar;

public abstract class BaseToolbarFragment<Presenter extends BasePresenter> extends PresenterFragment<Presenter> implements SwipeRefreshLayout.OnRefreshListener, OnLoadingLayoutListener {
    public SwipeRefreshLayout refreshLayout;
    public CustomToolbar toolbar = null;
    public LoadingLayout loadingLayout = null;
    /**
     * Read once at construction, before subclass fields are initialised. A value of 0 means no
     * options menu.
     */
    public int menuRes = this.getMenuRes();

    @Override
    public void onViewCreated(LayoutInflater inflater, View view) {
        super.onViewCreated(inflater, view);

        int layout = getToolbarLayoutId();
        if (layout > 0) {
            View v = inflater.inflate(layout, null);
            toolbar = v.findViewById(R.id.toolbar);
            toolbar.setTitleMarginStart(0);
            toolbar.setTitleTextAppearance(getContext(), R.style.ActionBarTitle);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup parent;
            // With a back toolbar, the toolbar sits above the content in a vertical LinearLayout.
            // Otherwise the content is added first to a FrameLayout, and the toolbar is drawn over
            // it.
            if (this.hasToolbarBack()) {
                parent = new LinearLayout(activity);
                ((LinearLayout) parent).setOrientation(LinearLayout.VERTICAL);
                parent.addView(v);
                parent.addView(view, params);
            } else {
                parent = new FrameLayout(activity);
                parent.addView(view, params);
                parent.addView(v);
            }

            setupToolbar(toolbar);
            contentView = parent;
        }

        if (hasLoadingLayout()) {
            loadingLayout = (LoadingLayout) inflater.inflate(R.layout.layout_loading, null);
            loadingLayout.setOnLoadingLayoutListener(this);
            // The target is the view with the given id, or the whole view when the id is 0.
            View loadingTarget = getLoadingViewId() > 0 ? view.findViewById(getLoadingViewId()) : view;

            ViewGroup parent;
            // The loading layout takes the target's place, index and layout params in its parent,
            // and the target then becomes its first child. When a toolbar was added, a whole-view
            // target's parent is the toolbar wrapper. If the target has no parent, the loading
            // layout itself becomes the content view.
            if (((parent = (ViewGroup) loadingTarget.getParent()) != null)) {
                int count = parent.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = parent.getChildAt(i);

                    if (child.equals(loadingTarget)) {
                        parent.addView(loadingLayout, i, loadingTarget.getLayoutParams());
                        parent.removeView(loadingTarget);
                        break;
                    }
                }
            } else {
                contentView = loadingLayout;
            }
            loadingLayout.addView(loadingTarget, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        layout = getRefreshLayoutId();
        if (layout > 0) {
            View v = view.findViewById(layout);
            // The view is used only if it really is a SwipeRefreshLayout; otherwise refreshLayout
            // stays unset.
            if (v instanceof SwipeRefreshLayout) {
                refreshLayout = (SwipeRefreshLayout) v;
                refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_main));
                refreshLayout.setOnRefreshListener(this);
            }
        }
    }


    public CharSequence getTitle() {
        return presenter.getTitle();
    }

    public void onRefreshData() {

    }

    public int getToolbarLayoutId() {
        return presenter.getToolbarLayoutId();
    }

    public int getLoadingViewId() {
        return 0;
    }

    public int getRefreshLayoutId() {
        return 0;
    }

    public int getMenuRes() {
        return 0;
    }

    public boolean hasLoadingLayout() {
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // With no menu resource the method returns before calling super. Otherwise the menu is
        // inflated into the toolbar when there is one, or else into the given menu.
        if (menuRes > 0) {
            menu.clear();
            if (toolbar != null) {
                toolbar.inflateMenu(menuRes);
            } else {
                menuInflater.inflate(menuRes, menu);
            }
        } else {
            return;
        }

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending presenter requests are cancelled when the fragment is destroyed.
        presenter.cancelRequests();
    }

    @Override
    public void onRefresh() {
        // The subclass hook runs first, then pending requests are cancelled before the presenter
        // starts a fresh refresh.
        onRefreshData();
        presenter.cancelRequests();
        presenter.refresh();
    }

    public void setupToolbar(Toolbar toolbar) {
        this.setHasOptionsMenu(menuRes > 0);
        ((AppCompatActivity) getActivity()).setSupportActionBar(this.toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getTitle());

        int icon = this.getNavigationIconRes();
        // An icon id of 0 or less removes the navigation icon. Clicks go to onNavigationClick,
        // which by default finishes the activity.
        if (icon > 0) {
            toolbar.setNavigationIcon(icon);
        } else {
            toolbar.setNavigationIcon(null);
        }

        toolbar.setNavigationOnClickListener(view -> onNavigationClick());

    }

    @Override
    public void onLoadingRetry() {
        // A retry shows the loading state again before reloading.
        if (loadingLayout != null) {
            loadingLayout.showLoading();
        }
        loadData();
    }

    public int getNavigationIconRes() {
        return R.drawable.icon_toolbar_back_white;
    }

    public boolean hasToolbarBack() {
        return presenter.hasToolbarBack();
    }

    public void onNavigationClick() {
        activity.finish();
    }

    public void showEmpty() {
        showEmpty("");
    }

    public void showEmpty(CharSequence msg) {
        if (loadingLayout != null) {
            loadingLayout.showEmpty(msg);
        }
    }

    public void showError() {
        showError("");
    }

    public void showError(CharSequence msg) {
        if (loadingLayout != null) {
            loadingLayout.showError(msg);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.showContent();
        }
    }

    @Override
    public void onVisible() {
        onBecomeVisible();
    }


}
