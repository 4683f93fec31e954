/*
 * Gives callers one message-count action: the client is created once from the ServiceManager, and
 * its clear request is subscribed on the IO scheduler with results delivered on the Android main
 * thread.
 */
package com.evratix.thinksnsplus.data.source.repository;

import com.evratix.thinksnsplus.data.source.remote.MessageClient;
import com.evratix.thinksnsplus.data.source.remote.ServiceManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageRepository {
    private final MessageClient mClient;

    public MessageRepository(ServiceManager serviceManager) {
        mClient = serviceManager.create(MessageClient.class);
    }

    /** Clears the signed-in user's unread count of one type. */
    public Observable<Object> clearUserMessageCount(String type) {
        return mClient.clearUserMessageCount(type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
