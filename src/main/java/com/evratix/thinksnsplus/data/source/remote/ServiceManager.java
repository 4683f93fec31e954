/*
 * Builds two Retrofit instances from base URLs read once, at construction, from the private
 * settings preferences. Both decode JSON with Gson and return RxJava Observables. Only the app API
 * client adds the signed-in user's bearer token; the WeChat client uses a bare OkHttpClient.
 */
package com.evratix.thinksnsplus.data.source.remote;

import android.content.Context;
import android.content.SharedPreferences;

import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.data.beans.AuthBean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit over OkHttp for the app's API (setting "api_base_url", signed-in token on each request) and WeChat's ("wechat_api_base_url"). */
public class ServiceManager {
    public static final String SETTINGS = "settings";
    public static final String API_BASE_URL = "api_base_url";
    public static final String WECHAT_API_BASE_URL = "wechat_api_base_url";
    private final Retrofit mApi;
    private final Retrofit mWechat;

    public ServiceManager(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // The login is read on every request, so signing in or out later changes the calls that
        // follow without a rebuild. With no login, the request goes out unchanged.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            AuthBean auth = AppApplication.getmCurrentLoginAuth();
            if (auth != null) {
                request.header("Authorization", "Bearer " + auth.getToken());
            }
            return chain.proceed(request.build());
        }).build();
        // Both keys must be set before construction. Retrofit rejects a null base URL, and one
        // whose path does not end in a slash, which the relative api/v2 paths rely on.
        mApi = retrofit(client, settings.getString(API_BASE_URL, null));
        mWechat = retrofit(new OkHttpClient(), settings.getString(WECHAT_API_BASE_URL, null));
    }

    private static Retrofit retrofit(OkHttpClient client, String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Each call builds a new proxy for the given interface, backed by the authenticated API
     * client.
     */
    public <T> T create(Class<T> service) {
        return mApi.create(service);
    }

    public <T> T createWechat(Class<T> service) {
        return mWechat.create(service);
    }
}
