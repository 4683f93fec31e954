/*
 * Retrofit endpoints for one knowledge item addressed by a string id, plus its orders. Reads and
 * edits return the parsed KownledgeBean. An order is created with a JSON body, and getOrder takes
 * a numeric order id such as the id field of the KownledgeOrderBean that createOrder returns.
 */
package com.evratix.thinksnsplus.data.source.remote;

import com.evratix.thinksnsplus.data.beans.knowledge.CreateKownRequestBean;
import com.evratix.thinksnsplus.data.beans.knowledge.KownledgeBean;
import com.evratix.thinksnsplus.data.beans.knowledge.KownledgeOrderBean;
import com.evratix.thinksnsplus.data.beans.knowledge.SendKownledgeBean;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

public interface KownledgeClient {
    @GET("api/v2/knowledge/{id}")
    Observable<KownledgeBean> getKownledge(@Path("id") String id, @Query("extras") String extras);

    /**
     * Collect and unCollect share one path: PUT adds the collection and DELETE removes it.
     */
    @PUT("api/v2/knowledge/{id}/collections")
    Observable<Object> collect(@Path("id") String id);

    @DELETE("api/v2/knowledge/{id}/collections")
    Observable<Object> unCollect(@Path("id") String id);

    @DELETE("api/v2/knowledge/{id}")
    Observable<Object> delete(@Path("id") String id);

    /**
     * Gson serializes the private status along with the public flags and skips any that are null,
     * so a PATCH changes only what the caller set.
     */
    @PATCH("api/v2/knowledge/{id}")
    Observable<KownledgeBean> edit(@Path("id") String id, @Body SendKownledgeBean data);

    @POST("api/v2/knowledge/orders")
    Observable<KownledgeOrderBean> createOrder(@Body CreateKownRequestBean data);

    @GET("api/v2/knowledge/orders/{id}")
    Observable<KownledgeOrderBean> getOrder(@Path("id") Long id);
}
