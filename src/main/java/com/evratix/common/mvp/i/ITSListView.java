/*
 * The list view a presenter reports to: results and errors flagged as load-more or not, the list,
 * and its redraw calls.
 */
package com.evratix.common.mvp.i;

import java.util.List;

public interface ITSListView<T, P extends ITSListPresenter<T>> extends IBaseView<P> {
    void onNetResponseSuccess(List<T> data, boolean isLoadMore);

    void onCacheResponseSuccess(List<T> data, boolean isLoadMore);

    void onResponseError(Throwable throwable, boolean isLoadMore);

    List<T> getListDatas();

    void refreshData();

    void refreshData(int position);
}
