/*
 * Wraps each knowledge client call in one threading rule: the request is subscribed on the IO
 * scheduler and its results are delivered on the Android main thread. The client is created once
 * from the ServiceManager in the constructor and shared by every method. Each method passes its
 * arguments straight through, so ids and beans reach the client unchanged. It returns the wrapped
 * Observable for the caller to subscribe to.
 */
package com.evratix.thinksnsplus.data.source.repository;

import com.evratix.thinksnsplus.data.beans.knowledge.CreateKownRequestBean;
import com.evratix.thinksnsplus.data.beans.knowledge.KownledgeBean;
import com.evratix.thinksnsplus.data.beans.knowledge.KownledgeOrderBean;
import com.evratix.thinksnsplus.data.beans.knowledge.SendKownledgeBean;
import com.evratix.thinksnsplus.data.source.remote.KownledgeClient;
import com.evratix.thinksnsplus.data.source.remote.ServiceManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KownledgeRepository {
    private final KownledgeClient mClient;

    public KownledgeRepository(ServiceManager serviceManager) {
        mClient = serviceManager.create(KownledgeClient.class);
    }

    /**
     * Shared by all seven public methods; a method that skipped it would subscribe and deliver on
     * whatever thread the caller used.
     */
    private static <T> Observable<T> io(Observable<T> o) {
        return o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<KownledgeBean> getKownledgeById(String id, String extras) {
        return io(mClient.getKownledge(id, extras));
    }

    public Observable<Object> collectKownledge(String id) {
        return io(mClient.collect(id));
    }

    public Observable<Object> unCollectKownledge(String id) {
        return io(mClient.unCollect(id));
    }

    public Observable<Object> delKownledge(String id) {
        return io(mClient.delete(id));
    }

    public Observable<KownledgeBean> editKownledge(String id, SendKownledgeBean data) {
        return io(mClient.edit(id, data));
    }

    public Observable<KownledgeOrderBean> createKownOrder(CreateKownRequestBean data) {
        return io(mClient.createOrder(data));
    }

    public Observable<KownledgeOrderBean> getKownOrderById(Long id) {
        return io(mClient.getOrder(id));
    }
}
