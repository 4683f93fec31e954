/*
 * Fetches app and VIP configuration from the system client and keeps the latest app config as JSON
 * in a private SharedPreferences file. The static getters then read it from any Context with no
 * network call. Every reader and the writer reach that file through prefs(), so they always agree
 * on its name and mode. The VIP config is returned as is and never stored.
 */
package com.evratix.thinksnsplus.data.source.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.data.beans.AppConfigBean;
import com.evratix.thinksnsplus.data.beans.vip.VipConfigBean;
import com.evratix.thinksnsplus.data.source.remote.ServiceManager;
import com.evratix.thinksnsplus.data.source.remote.SystemClient;
import com.google.gson.Gson;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SystemRepository {
    /**
     * Preferences file name; the key below holds the Gson serialization of the whole
     * AppConfigBean, and each successful fetch overwrites it.
     */
    private static final String CONFIG_PREFS = "app_config";
    private static final String CONFIG_KEY = "config";
    private final SystemClient mClient;

    public SystemRepository(ServiceManager serviceManager) {
        mClient = serviceManager.create(SystemClient.class);
    }

    /** Fetches the app config and stores it for the static getters. */
    public Observable<AppConfigBean> fetchAppConfig() {
        // The write is chained before observeOn, so it runs before results hop to the main thread.
        // apply() persists asynchronously. A request that errors emits no item and leaves the
        // stored config unchanged.
        return mClient.getAppConfig()
                .doOnNext(config -> prefs(AppApplication.getContext()).edit().putString(CONFIG_KEY, new Gson().toJson(config)).apply())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<VipConfigBean> getVipConfig() {
        return mClient.getVipConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE);
    }

    /** The stored app config (defaults until the first fetch has stored one). */
    public static AppConfigBean getAppConfigBean(Context context) {
        // A fresh Gson parse on every call, so each getter re-reads the preferences instead of
        // caching a bean.
        return new Gson().fromJson(prefs(context).getString(CONFIG_KEY, "{}"), AppConfigBean.class);
    }

    public static String getCurrencyName(Context context) {
        return getAppConfigBean(context).site.currency_name;
    }

    public static String getGoldName(Context context) {
        return getAppConfigBean(context).site.gold_name;
    }
}
