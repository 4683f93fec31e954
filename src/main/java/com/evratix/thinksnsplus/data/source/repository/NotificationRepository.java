/*
 * Creates the notification client once from the ServiceManager and exposes its list request,
 * subscribed on the IO scheduler and observed on the Android main thread. Subscribers such as
 * NotificationPresenter can therefore update views directly in their callbacks.
 */
package com.evratix.thinksnsplus.data.source.repository;

import com.evratix.thinksnsplus.data.beans.TSPNotificationBean;
import com.evratix.thinksnsplus.data.source.remote.NotificationClient;
import com.evratix.thinksnsplus.data.source.remote.ServiceManager;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotificationRepository {
    private final NotificationClient mClient;

    public NotificationRepository(ServiceManager serviceManager) {
        mClient = serviceManager.create(NotificationClient.class);
    }

    /** The signed-in user's notifications. */
    public Observable<List<TSPNotificationBean>> getNotifications() {
        return mClient.getNotifications().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
