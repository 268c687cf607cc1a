/*
 * Robolectric tests that run the example activity and check the screens built on these base
 * classes. They cover the tab screen's toolbar, tab row and pager, and the row pages' loading
 * states, paging, pull to refresh, footer retry, row taps, grid header and dividers. Each test
 * starts a new activity through the field initializers. Time moves only when waitFor idles the
 * main looper, so delayed answers posted through the main handler arrive only then.
 */
package app.ui.list;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.hbg.tocabox.R;

import example.ExampleActivity;
import example.ExampleTabFragment;
import example.RowsFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The activity's first fragment is the tab screen; its presenter's first and second pages are
     * the rows page and the empty page.
     */
    ExampleActivity activity = Robolectric.setupActivity(ExampleActivity.class);
    ExampleTabFragment tab = (ExampleTabFragment) activity.getSupportFragmentManager().getFragments().get(0);
    RowsFragment rows = (RowsFragment) tab.presenter.getFragments().get(0);
    RowsFragment empty = (RowsFragment) tab.presenter.getFragments().get(1);

    static void waitFor(int millis) {
        // idleFor runs every task due within the given time on the paused main looper; 400 ms is
        // the wait these tests give a request to be answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void scrollToEnd(RowsFragment page) {
        // Scrolls far past the loaded rows so the end of the list comes into view, then waits for
        // the next page to be answered.
        page.recyclerView.scrollBy(0, 10000);
        waitFor(400);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void toolbarShowsTitleMenuAndBackAboveContent() {
        ViewGroup parent = (ViewGroup) tab.toolbar.getParent();
        assertTrue(parent instanceof LinearLayout);
        assertEquals(tab.toolbar, parent.getChildAt(0));
        assertEquals("Example", tab.toolbar.getTitle().toString());
        assertNotNull(tab.toolbar.getMenu().findItem(R.id.example_refresh));
        for (int i = 0; i < tab.toolbar.getChildCount(); i++) {
            if (tab.toolbar.getChildAt(i) instanceof ImageButton) tab.toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingThenContentOrEmptyTextWithRetryOrFailure() {
        // Right after start the first page is still loading, so the spinner shows.
        assertEquals(VISIBLE, rows.loadingLayout.progressBar.getVisibility());
        waitFor(400);
        // Once the answer arrives, the state panel is gone and the list shows.
        assertEquals(GONE, rows.loadingLayout.stateView.getVisibility());
        assertEquals(VISIBLE, rows.recyclerView.getVisibility());

        // Tapping the second title selects the empty page, which loads its data now for the first
        // time.
        tab.tabWidget.getChildAt(1).performClick();
        waitFor(400);
        assertEquals("No rows here", text(empty.loadingLayout.messageView));
        empty.loadingLayout.retryButton.performClick();
        assertEquals(VISIBLE, empty.loadingLayout.progressBar.getVisibility());
        waitFor(400);
        // The retry is the empty page's second request; the first was sent when its tab was first
        // shown.
        assertEquals(2, empty.presenter.requests);
        assertEquals("No rows here", text(empty.loadingLayout.messageView));

        empty.presenter.failing = true;
        empty.onRefresh();
        waitFor(400);
        assertEquals(VISIBLE, empty.loadingLayout.stateView.getVisibility());
        // With failing set, a refresh leaves the state panel shown, without a retry button.
        assertEquals(GONE, empty.loadingLayout.retryButton.getVisibility());
    }

    @Test
    public void pagesAppendUntilTheEndAndRowsAreClickable() {
        waitFor(400);
        // The first page holds 10 rows, and the footer shows while more may follow.
        assertEquals(10, rows.items.size());
        assertEquals(VISIBLE, rows.bottomLoadingView.getVisibility());
        scrollToEnd(rows);
        // 20 rows plus the footer make 21 items; with no header before the rows, position 10 shows
        // Row 11.
        assertEquals(21, rows.recyclerView.getAdapter().getItemCount());
        assertEquals("Row 11", text(rows.recyclerView.findViewHolderForAdapterPosition(10).itemView));
        scrollToEnd(rows);
        // The second scroll brings 5 rows, for 25 in all. The third fetches an empty page, which
        // sets more to false and hides the footer.
        scrollToEnd(rows);
        assertEquals(25, rows.items.size());
        assertEquals(GONE, rows.bottomLoadingView.getVisibility());

        List<Object> clicked = new ArrayList<>();
        rows.setItemListener((view, position, item) -> clicked.addAll(Arrays.asList(position, item)));
        // Row 25 sits at position 24, and the listener receives that position and its item.
        rows.recyclerView.findViewHolderForAdapterPosition(24).itemView.performClick();
        assertEquals(Arrays.asList(24, "Row 25"), clicked);
    }

    @Test
    public void failedNextPageShowsLoadFailedAndTapRetriesIt() {
        waitFor(400);
        rows.presenter.failing = true;
        scrollToEnd(rows);
        // A failed next page turns the footer into its failed text.
        assertEquals("Load failed, tap to retry", text(rows.bottomLoadingView));
        rows.presenter.failing = false;
        rows.bottomLoadingView.performClick();
        // Loading page 2 failed and dropped page back to 1; tapping the footer retries at once and
        // raises it to 2 again.
        assertEquals(2, rows.presenter.getPage());
        waitFor(400);
        // Row 20 at index 19 shows that the retried page was appended.
        assertEquals("Row 20", rows.items.get(19));
    }

    @Test
    public void pullReloadsFirstPageAndPagingGoesOn() {
        waitFor(400);
        scrollToEnd(rows);
        rows.recyclerView.scrollToPosition(0);
        // Sets the indicator by hand, as a pull gesture would.
        rows.refreshLayout.setRefreshing(true);
        rows.onRefresh();
        waitFor(400);
        // The refresh replaces the 20 rows with the first page and stops the indicator.
        assertEquals(10, rows.items.size());
        assertFalse(rows.refreshLayout.isRefreshing());
        scrollToEnd(rows);
        // Paging then goes on from page 2.
        assertEquals(20, rows.items.size());
    }

    /**
     * A bare fragment whose view is a TextView, used as a list header.
     */
    public static class Header extends BaseFragment {
        @Override
        public View onCreateView(android.view.LayoutInflater inflater, ViewGroup container, android.os.Bundle state) {
            return new TextView(getContext());
        }
    }

    /**
     * A rows page laid out as a two-column grid with Header above its rows.
     */
    public static class GridRows extends RowsFragment {
        Header header = new Header();

        @Override
        public int getGridSpanCount() {
            return 2;
        }

        @Override
        public BaseFragment createHeaderFragment() {
            return header;
        }
    }

    @Test
    public void headerGridDividersAndGivenRows() {
        GridRows grid = new GridRows();
        // The presenter gets three rows before the fragment is shown.
        grid.presenter.rows.addAll(Arrays.asList("A", "B", "C"));
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, grid).commitNow();
        waitFor(400);
        assertTrue(grid.header.getView().isShown());
        assertEquals(2, ((GridLayoutManager) grid.layoutManager).getSpanCount());
        // Position 0 is the header, so A, B and C sit at positions 1 to 3. A and B share a line,
        // and C starts one divider height below A.
        View a = grid.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        View b = grid.recyclerView.findViewHolderForAdapterPosition(2).itemView;
        View c = grid.recyclerView.findViewHolderForAdapterPosition(3).itemView;
        assertEquals(a.getTop(), b.getTop());
        assertTrue(grid.recyclerView.dividerHeight > 0);
        assertEquals(a.getBottom() + grid.recyclerView.dividerHeight, c.getTop());

        // setItems swaps the rows, which show after a short wait.
        grid.setItems(Arrays.asList("D"));
        waitFor(10);
        assertEquals("D", text(grid.recyclerView.findViewHolderForAdapterPosition(1).itemView));
        grid.items.add("E");
        // Items changed in place show once the posted refresh has run, within the 200 ms waited.
        grid.postRefresh(100);
        waitFor(200);
        assertEquals("E", text(grid.recyclerView.findViewHolderForAdapterPosition(2).itemView));
    }

    @Test
    public void tabsSwitchLoadMoveIndicatorAndScrollToTop() {
        assertEquals("Empty", text(tab.tabWidget.getChildAt(1)));
        assertEquals(2, tab.pagerAdapter.getCount());
        List<Integer> selected = new ArrayList<>();
        tab.addPageListener(new androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        waitFor(400);
        // The empty page sends no request until it is shown.
        assertEquals(0, empty.presenter.requests);
        tab.tabWidget.getChildAt(1).performClick();
        assertEquals(1, tab.presenter.getCurrentPosition());
        // Selecting tab 1 loads the empty page at once.
        assertEquals(1, empty.presenter.requests);

        tab.viewPager.beginFakeDrag();
        tab.viewPager.fakeDragBy(200);
        // During a drag the indicator sits between the two tabs.
        assertTrue(tab.tabWidget.indicatorPosition < 1);
        tab.viewPager.endFakeDrag();
        assertEquals(0, tab.presenter.getCurrentPosition());
        // The page listener sees page 1 selected and then page 0.
        assertEquals(Arrays.asList(1, 0), selected);

        rows.recyclerView.scrollBy(0, 300);
        // Tapping the title of the page already shown scrolls its list back to the top.
        tab.tabWidget.getChildAt(0).performClick();
        waitFor(10);
        assertEquals(0, rows.recyclerView.getChildAdapterPosition(rows.recyclerView.getChildAt(0)));
        // Hiding the tab widget hides the row of titles.
        tab.hideTabWidget();
        assertEquals(GONE, tab.tabWidget.getVisibility());
    }
}
