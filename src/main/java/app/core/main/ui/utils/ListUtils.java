/*
 * Runs a callback once for each element of a list, in the list's order.
 */
package app.core.main.ui.utils;

import java.util.List;

public final class ListUtils {
    public interface Callback<T> {
        void onItem(T item);
    }

    public static <T> void forEach(List<T> list, Callback<T> callback) {
        for (T item : list) {
            callback.onItem(item);
        }
    }
}
