/*
 * Wraps a response payload; BaseListPresenter treats a null data as a failed request.
 */
package app.core.main.ui.net.bean.base;

public class BaseResponse<D> {
    public D data;
}
