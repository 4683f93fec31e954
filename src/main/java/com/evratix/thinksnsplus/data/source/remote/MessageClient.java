/*
 * Resets a user message counter with a PATCH; if type is null, it is left out of the query.
 */
package com.evratix.thinksnsplus.data.source.remote;

import retrofit2.http.PATCH;
import retrofit2.http.Query;
import rx.Observable;

public interface MessageClient {
    @PATCH("api/v2/user/counts")
    Observable<Object> clearUserMessageCount(@Query("type") String type);
}
