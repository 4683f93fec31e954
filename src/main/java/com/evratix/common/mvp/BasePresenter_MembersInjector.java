/*
 * Static injection steps for BasePresenter: one sets mContext from a provider, the other runs
 * setupListeners, the injected method.
 */
package com.evratix.common.mvp;

import android.app.Application;

import javax.inject.Provider;

public final class BasePresenter_MembersInjector {
    private BasePresenter_MembersInjector() {
    }

    public static void injectContext(BasePresenter<?> instance, Provider<Application> mContextProvider) {
        instance.mContext = mContextProvider.get();
    }

    public static void injectMethod(BasePresenter<?> instance) {
        instance.setupListeners();
    }
}
