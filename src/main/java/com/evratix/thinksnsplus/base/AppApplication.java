/*
 * Sets up process-wide state at start and offers it statically: the application instance, the
 * AppComponent built over the opened database session, and the signed-in auth kept as JSON in
 * preferences. Auth reads parse that JSON each time, so a change lasts only once written back, as
 * updateMyScore does.
 */
package com.evratix.thinksnsplus.base;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.evratix.thinksnsplus.data.beans.AuthBean;
import com.evratix.thinksnsplus.data.beans.DaoMaster;
import com.evratix.thinksnsplus.data.beans.DaoSession;
import com.evratix.thinksnsplus.data.beans.UserCurrencyBean;
import com.evratix.thinksnsplus.data.source.repository.AuthRepository;
import com.google.gson.Gson;

/** The app's start: opens the store, builds the AppComponent, fetches the app config. */
public class AppApplication extends Application {
    private static final String AUTH_PREFS = "auth";
    private static final String AUTH_KEY = "auth_bean";
    private static AppApplication sInstance;
    private static AppComponent sAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getContext works for anything created below; before onCreate it returns
        // null.
        sInstance = this;
        DaoSession daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "evratix.db").getWritableDb()).newSession();
        sAppComponent = new AppComponentImpl(this, daoSession);
        // The config value is ignored here and a failure is only logged, so start-up goes on
        // either way.
        sAppComponent.systemRepository().fetchAppConfig()
                .subscribe(config -> { }, e -> Log.e("AppApplication", "app config", e));
    }

    public static AppApplication getContext() {
        return sInstance;
    }

    public static AppComponent getAppComponent() {
        return sAppComponent;
    }

    public AuthRepository getAuthRepository() {
        return sAppComponent.authRepository();
    }

    /** The signed-in auth as the sign-in stored it, or null. */
    public static AuthBean getmCurrentLoginAuth() {
        String json = sInstance.getSharedPreferences(AUTH_PREFS, Context.MODE_PRIVATE).getString(AUTH_KEY, null);
        return json == null ? null : new Gson().fromJson(json, AuthBean.class);
    }

    public static long getMyUserId() {
        // Only while signed in: with no stored auth the lookup returns null and this call fails;
        // getMyUserIdWithDefault covers that case.
        return getmCurrentLoginAuth().getUser().getUser_id();
    }

    /** The signed-in user's id, -1 when nobody is signed in. */
    public static long getMyUserIdWithDefault() {
        AuthBean auth = getmCurrentLoginAuth();
        return auth == null ? -1L : auth.getUser().getUser_id();
    }

    /** Adds delta to the stored user's score (currency sum). */
    public static void updateMyScore(int delta) {
        AuthBean auth = getmCurrentLoginAuth();
        UserCurrencyBean currency = auth.getUser().getCurrency();
        // Example: a stored sum of 100 and a delta of -30 store 70. Needs a signed-in user with a
        // currency record.
        currency.setSum(currency.getSum() + delta);
        // apply updates the preferences in memory at once and writes to disk in the background.
        sInstance.getSharedPreferences(AUTH_PREFS, Context.MODE_PRIVATE).edit()
                .putString(AUTH_KEY, new Gson().toJson(auth)).apply();
    }
}
