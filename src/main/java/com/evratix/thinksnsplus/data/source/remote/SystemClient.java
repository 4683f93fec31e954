/*
 * Fetches the app's bootstrap configuration and the membership configuration, each parsed by Gson.
 */
package com.evratix.thinksnsplus.data.source.remote;

import com.evratix.thinksnsplus.data.beans.AppConfigBean;
import com.evratix.thinksnsplus.data.beans.vip.VipConfigBean;

import retrofit2.http.GET;
import rx.Observable;

public interface SystemClient {
    @GET("api/v2/bootstrappers")
    Observable<AppConfigBean> getAppConfig();

    @GET("api/v2/vip/config")
    Observable<VipConfigBean> getVipConfig();
}
