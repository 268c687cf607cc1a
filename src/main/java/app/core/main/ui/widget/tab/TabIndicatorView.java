/*
 * Draws a row of equal-width tab titles with a bar under the current position. Taps go to the
 * ITabView, which decides whether to switch tabs. Page-scroll progress comes in through
 * updateIndicator, which colors the current title and moves the bar.
 */
package app.core.main.ui.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hbg.tocabox.R;

import app.core.main.ui.view.contract.ITabView;

// A row of tab titles with a line under the current one, which follows the pages while they move.
public class TabIndicatorView extends LinearLayout {
    public ITabView action;
    public float indicatorPosition = 0;
    private final Paint paint = new Paint();
    private final int mainColor;

    public TabIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mainColor = getResources().getColor(R.color.color_main);
        paint.setColor(mainColor);
    }

    public void setOnTabWidgetAction(ITabView action) {
        this.action = action;
    }

    public void setStringArray(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(view -> {
                // onTabReselected returns true when the tapped tab is not the one shown, and only
                // then is the tab switched.
                if (action != null && action.onTabReselected(index)) action.setCurrentTab(index);
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // New titles start with the first tab current and the bar at position 0.
        updateIndicator(0, 0, 0);
    }

    public void updateIndicator(int current, int position, float offset) {
        // The bar may sit between tabs: position 1 with offset 0.25 gives 1.25, a quarter of the
        // way from the second tab to the third.
        indicatorPosition = position + offset;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == current ? mainColor : Color.GRAY);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getChildCount() == 0) return;
        float width = getWidth() / (float) getChildCount();
        // The bar is 6 pixels tall along the bottom edge and one tab wide. With 3 tabs in a
        // 300-pixel view at position 1.25, it spans x from 125 to 225.
        canvas.drawRect(indicatorPosition * width, getHeight() - 6, (indicatorPosition + 1) * width, getHeight(), paint);
    }
}
