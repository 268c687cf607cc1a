package app.ui.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseFragment extends Fragment {

    public static void commitTransaction(FragmentTransaction transaction) {
        // Commits at once and does not throw if the state was already saved, at the cost of that
        // state.
        transaction.commitNowAllowingStateLoss();
    }

    // Hooks for screens that have a list to scroll or work to do when they show.
    public void onScrollToTop() {
    }

    public void onBecomeVisible() {
    }
}
