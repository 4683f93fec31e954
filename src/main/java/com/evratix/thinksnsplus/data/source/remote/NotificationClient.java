/*
 * Fetches the signed-in user's notifications as a list parsed by Gson.
 */
package com.evratix.thinksnsplus.data.source.remote;

import com.evratix.thinksnsplus.data.beans.TSPNotificationBean;

import java.util.List;

import retrofit2.http.GET;
import rx.Observable;

public interface NotificationClient {
    @GET("api/v2/user/notifications")
    Observable<List<TSPNotificationBean>> getNotifications();
}
