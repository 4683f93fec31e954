/*
 * Loads the notification list for the fragment from NotificationRepository and hands results,
 * server failures and exceptions to the view. Nothing is cached: the cache hooks do nothing and
 * report no caching. The repositories arrive by field injection after construction, so
 * requestNetData relies on that injection having run.
 */
package com.evratix.thinksnsplus.modules.home.message.notifacationlist;

import com.evratix.thinksnsplus.base.AppBasePresenter;
import com.evratix.thinksnsplus.base.BaseSubscribeForV2;
import com.evratix.thinksnsplus.data.beans.TSPNotificationBean;
import com.evratix.thinksnsplus.data.source.repository.BillRepository;
import com.evratix.thinksnsplus.data.source.repository.NotificationRepository;

import java.util.List;

import javax.inject.Inject;

public class NotificationPresenter extends AppBasePresenter<NotificationContract.View> implements NotificationContract.Presenter {
    @Inject
    NotificationRepository mNotificationRepository;
    @Inject
    BillRepository mBillRepository;

    @Inject
    public NotificationPresenter(NotificationContract.View rootView) {
        super(rootView);
    }

    /** The signed-in user's notifications (the server answers for the request's token, the whole list at once: a load-more asks for nothing). */
    @Override
    public void requestNetData(Long maxId, boolean isLoadMore) {
        if (isLoadMore) {
            return;
        }
        // Past the guard isLoadMore is always false, so the success and exception callbacks both
        // report a refresh.
        addSubscription(mNotificationRepository.getNotifications().subscribe(new BaseSubscribeForV2<List<TSPNotificationBean>>() {
            @Override
            public void onSuccess(List<TSPNotificationBean> data) {
                mRootView.onNetResponseSuccess(data, isLoadMore);
            }

            @Override
            public void onFailure(String message, int code) {
                // A server failure only shows its message; unlike onException, it does not call
                // the list view's error callback.
                mRootView.showSnackErrorMessage(message);
            }

            @Override
            public void onException(Throwable throwable) {
                mRootView.onResponseError(throwable, isLoadMore);
            }
        }));
    }

    @Override
    public void requestCacheData(Long maxId, boolean isLoadMore) {
    }

    @Override
    public boolean insertOrUpdateData(List<TSPNotificationBean> data, boolean isLoadMore) {
        return false;
    }

    @Override
    public boolean isNeedCache() {
        // Returning false pairs with the empty requestCacheData and with insertOrUpdateData
        // returning false.
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }
}
