/*
 * Schedules and cancels tasks on the main thread's looper. Each task is grouped under a tag
 * object, so removeCallbacks(tag) drops every pending task posted with that tag at once.
 */
package app.core.main.ui.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public final class HandlerUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Object tag, Runnable task, long delay) {
        HANDLER.postAtTime(task, tag, SystemClock.uptimeMillis() + delay);
    }

    public static void removeCallbacks(Object tag, Runnable task) {
        HANDLER.removeCallbacks(task, tag);
    }

    public static void removeCallbacks(Object tag) {
        HANDLER.removeCallbacksAndMessages(tag);
    }
}
