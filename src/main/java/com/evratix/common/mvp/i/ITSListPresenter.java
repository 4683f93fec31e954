/*
 * A list presenter fetches network and cached pages, each request flagged as load-more or not;
 * caching is off unless overridden.
 */
package com.evratix.common.mvp.i;

import java.util.List;

public interface ITSListPresenter<T> extends IBasePresenter {
    void requestNetData(Long maxId, boolean isLoadMore);

    void requestCacheData(Long maxId, boolean isLoadMore);

    boolean insertOrUpdateData(List<T> data, boolean isLoadMore);

    default boolean isNeedCache() {
        return false;
    }

    void setUserVisibleHint(boolean isVisibleToUser);
}
