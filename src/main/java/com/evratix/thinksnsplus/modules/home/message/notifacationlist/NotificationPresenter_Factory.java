/*
 * Builds NotificationPresenter for Dagger in two steps. First the constructor receives the view
 * from rootViewProvider, then the members injector fills its injected fields. The fields can only
 * be written once an instance exists. Callers receive the presenter only after both steps.
 */
package com.evratix.thinksnsplus.modules.home.message.notifacationlist;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationPresenter_Factory implements Factory<NotificationPresenter> {
    private final MembersInjector<NotificationPresenter> notificationPresenterMembersInjector;
    private final Provider<NotificationContract.View> rootViewProvider;

    public NotificationPresenter_Factory(MembersInjector<NotificationPresenter> notificationPresenterMembersInjector,
                                         Provider<NotificationContract.View> rootViewProvider) {
        this.notificationPresenterMembersInjector = notificationPresenterMembersInjector;
        this.rootViewProvider = rootViewProvider;
    }

    @Override
    public NotificationPresenter get() {
        // A new presenter is made on every get(), each receiving whatever view the provider
        // returns.
        NotificationPresenter instance = new NotificationPresenter(rootViewProvider.get());
        notificationPresenterMembersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<NotificationPresenter> create(MembersInjector<NotificationPresenter> notificationPresenterMembersInjector,
                                                        Provider<NotificationContract.View> rootViewProvider) {
        return new NotificationPresenter_Factory(notificationPresenterMembersInjector, rootViewProvider);
    }
}
