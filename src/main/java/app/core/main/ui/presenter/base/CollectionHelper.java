/*
 * Tests whether a collection has elements, treating null the same as an empty collection.
 */
package app.core.main.ui.presenter.base;

import java.util.Collection;

public final class CollectionHelper {
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
