/*
 * Holds one page of list items, as carried inside a response's data.
 */
package app.core.main.ui.net.bean.base;

import java.util.List;

public class ListData<T> {
    public List<T> list;
}
