/*
 * Fills an AppBasePresenter's injected field by hand. injectBaseDynamicRepository copies one value
 * from a provider into mBaseDynamicRepository. injectFromApp uses the app-wide AppComponent as the
 * provider for the context, the setup method and that repository.
 */
package com.evratix.thinksnsplus.base;

import com.evratix.common.mvp.BasePresenter_MembersInjector;
import com.evratix.thinksnsplus.data.source.repository.BaseDynamicRepository;

import javax.inject.Provider;

public final class AppBasePresenter_MembersInjector {
    /**
     * The private constructor means the class is only used through its static methods.
     */
    private AppBasePresenter_MembersInjector() {
    }

    /**
     * provider.get() is called once, at injection time, and its result stays in the field until
     * something reassigns it.
     */
    public static void injectBaseDynamicRepository(AppBasePresenter<?> instance, Provider<BaseDynamicRepository> provider) {
        instance.mBaseDynamicRepository = provider.get();
    }

    /** Screens without a component: context, setup method and base repository from the AppComponent. */
    public static void injectFromApp(AppBasePresenter<?> presenter) {
        AppComponent component = AppApplication.getAppComponent();
        BasePresenter_MembersInjector.injectContext(presenter, component::Application);
        BasePresenter_MembersInjector.injectMethod(presenter);
        injectBaseDynamicRepository(presenter, component::baseDynamicRepository);
    }
}
