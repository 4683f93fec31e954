/*
 * Retrofit endpoints for a single activity by id: fetch it, toggle interest, or delete it. The
 * last two replies are left untyped as Object.
 */
package com.evratix.thinksnsplus.data.source.remote;

import com.evratix.thinksnsplus.data.beans.activities.ActivitiesBean;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;

public interface ActivitiesClient {
    @GET("api/v2/activities/{id}")
    Observable<ActivitiesBean> getActivity(@Path("id") long id);

    /** Toggles the signed-in user's interest. */
    @POST("api/v2/activities/{id}/interest")
    Observable<Object> intrestActivity(@Path("id") long id);

    @DELETE("api/v2/activities/{id}")
    Observable<Object> deleteActivity(@Path("id") long id);
}
