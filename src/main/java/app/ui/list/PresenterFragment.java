/*
 * Base for fragments backed by a presenter. The presenter is built by reflection from the
 * subclass's generic type argument when the fragment is constructed, and it gets this fragment as
 * its view. The layout is inflated once and then reused. Data loads through presenter.refresh the
 * first time the fragment is both resumed and not hidden, and onVisible runs each time it shows.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.core.main.ui.presenter.base.BasePresenter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class PresenterFragment<Presenter extends BasePresenter> extends BaseFragment {
    /**
     * Being a field initializer, this runs during construction, before any lifecycle callback, so
     * a subclass with no presenter type argument fails right here.
     */
    public Presenter presenter = createPresenter();
    public FragmentActivity activity;
    public LayoutInflater layoutInflater;
    public String tag = toString();
    public View contentView;
    public boolean loaded = false;

    // The presenter is the first presenter type argument that a subclass gives.
    @SuppressWarnings("unchecked")
    private Presenter createPresenter() {
        // Walks up from the runtime class. For Foo extends PresenterFragment<BarPresenter>, the
        // generic superclass of Foo carries BarPresenter and the search stops there. A subclass of
        // Foo with no type arguments of its own moves on to Foo.
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) continue;
            for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                if (argument instanceof Class && BasePresenter.class.isAssignableFrom((Class<?>) argument)) {
                    try {
                        // The presenter class needs a no-argument constructor; a missing or
                        // failing one surfaces as IllegalStateException.
                        Presenter presenter = (Presenter) ((Class<?>) argument).getDeclaredConstructor().newInstance();
                        presenter.view = this;
                        return presenter;
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalStateException("No presenter type for " + getClass());
    }

    public abstract int getLayoutId();

    public abstract void hideLoading();

    public abstract void onVisible();

    public void onViewCreated(LayoutInflater inflater, View view) {
        contentView = view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates; later calls return the same contentView, along with the
        // views and state it holds.
        if (contentView == null) {
            activity = getActivity();
            layoutInflater = inflater;
            onViewCreated(inflater, inflater.inflate(getLayoutId(), container, false));
        }
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) onShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown while not yet resumed is handled by onResume instead, so each order of
        // hide change and resume ends in onShown.
        if (!hidden && isResumed()) onShown();
    }

    private void onShown() {
        // loaded is set before the refresh, so the automatic load happens once per fragment
        // instance across repeated show and hide. Any later load has to call loadData or
        // presenter.refresh directly.
        if (!loaded) loadData();
        onVisible();
    }

    public void loadData() {
        loaded = true;
        presenter.refresh();
    }

    public boolean isBusy() {
        // A fragment that is not resumed counts as busy.
        return !isResumed();
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public FragmentManager getHostFragmentManager() {
        return getChildFragmentManager();
    }
}
