/*
 * Follow and unfollow share one path and differ only in method, PUT or DELETE; both return the
 * affected user. doShareTask posts with no body.
 */
package com.evratix.thinksnsplus.data.source.remote;

import com.evratix.thinksnsplus.data.beans.UserInfoBean;

import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import rx.Observable;

public interface UserInfoClient {
    @PUT("api/v2/user/followings/{user}")
    Observable<UserInfoBean> follow(@Path("user") long userId);

    @DELETE("api/v2/user/followings/{user}")
    Observable<UserInfoBean> unfollow(@Path("user") long userId);

    @POST("api/v2/user/share-task")
    Observable<Object> doShareTask();
}
