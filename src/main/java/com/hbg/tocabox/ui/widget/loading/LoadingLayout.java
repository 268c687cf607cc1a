/*
 * Wraps content views with a state panel that holds a spinner, a message and a retry button. Each
 * public show method goes through one private show call. That call shows either the content
 * children or the panel, then sets the spinner, the message text and the retry button for the
 * state. The retry button forwards taps to the listener.
 */
package com.hbg.tocabox.ui.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hbg.tocabox.R;

import app.core.main.ui.listener.base.OnLoadingLayoutListener;

// Shows its content, or over it a loading view, an empty view (a message) or an error view (a message and a retry).
public class LoadingLayout extends FrameLayout {
    public final LinearLayout stateView;
    public final ProgressBar progressBar;
    public final TextView messageView;
    public final Button retryButton;
    public OnLoadingLayoutListener listener;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        retryButton = new Button(context);
        retryButton.setText(R.string.retry);
        retryButton.setOnClickListener(view -> {
            if (listener != null) listener.onLoadingRetry();
        });
        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        stateView.addView(progressBar);
        stateView.addView(messageView);
        stateView.addView(retryButton);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This runs before any children from the layout file are added, so those children keep
        // their own visibility until the next show call.
        showLoading();
    }

    public void setOnLoadingLayoutListener(OnLoadingLayoutListener listener) {
        this.listener = listener;
    }

    public void showLoading() {
        show(false, true, "", false);
    }

    public void showContent() {
        show(true, false, "", false);
    }

    public void showEmpty(CharSequence message) {
        show(false, false, message, false);
    }

    public void showError(CharSequence message) {
        show(false, false, message, true);
    }

    private void show(boolean content, boolean loading, CharSequence message, boolean retry) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // content == (child != stateView): for showContent, every child except the panel is
            // visible and the panel is gone. For every other state only the panel is visible,
            // which hides the content.
            child.setVisibility(content == (child != stateView) ? VISIBLE : GONE);
        }
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        // Loading and content pass an empty message, which clears any text left over from an empty
        // or error state.
        messageView.setText(message);
        retryButton.setVisibility(retry ? VISIBLE : GONE);
    }
}
