/*
 * Calls WeChat through the separate Retrofit instance, whose requests carry no app bearer token.
 */
package com.evratix.thinksnsplus.data.source.remote;

import com.evratix.thinksnsplus.data.beans.miniprogram.MiniToken;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/** WeChat's mini-program API. */
public interface WechatClient {
    /**
     * Retrofit keeps the fixed grant_type in the path and appends appid and secret after it as
     * extra query parameters.
     */
    @GET("cgi-bin/token?grant_type=client_credential")
    Observable<MiniToken> getToken(@Query("appid") String appId, @Query("secret") String secret);

    /**
     * The map goes out as a JSON object through Gson. The reply is typed as a raw ResponseBody, so
     * Retrofit hands the bytes back unparsed, which an image requires.
     */
    @POST("wxa/getwxacodeunlimit")
    Observable<ResponseBody> getCodeUnlimit(@Query("access_token") String accessToken, @Body Map<String, String> body);
}
