package com.evratix.thinksnsplus.data.source.repository;

import com.evratix.thinksnsplus.data.beans.UserInfoBean;
import com.evratix.thinksnsplus.data.source.remote.ServiceManager;
import com.evratix.thinksnsplus.data.source.remote.UserInfoClient;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInfoRepository {
    private final UserInfoClient mClient;

    public UserInfoRepository(ServiceManager serviceManager) {
        mClient = serviceManager.create(UserInfoClient.class);
    }

    /** Follows, or unfollows a followed user; the bean's following flag takes the server's answer. A failed request ends with no error, the flag left as it was. */
    public Observable<UserInfoBean> handleUserFollow(UserInfoBean user) {
        Observable<UserInfoBean> call = user.isFollowing() ? mClient.unfollow(user.getUser_id()) : mClient.follow(user.getUser_id());
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(answer -> {
                    user.setFollowing(answer.isFollowing());
                    return user;
                }).onErrorResumeNext(Observable.empty());
    }

    /** Reports a done share task. */
    public Observable<Object> doShareTask() {
        return mClient.doShareTask().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
