/*
 * Callback fired when the user asks a failed loading screen to try again.
 */
package app.core.main.ui.listener.base;

public interface OnLoadingLayoutListener {
    void onLoadingRetry();
}
