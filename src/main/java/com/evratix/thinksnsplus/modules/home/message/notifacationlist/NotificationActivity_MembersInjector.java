/*
 * Fills NotificationActivity's injected presenter field: each injectMembers call asks the provider
 * for a presenter and writes it to mPresenter directly. This works because that field is
 * package-private and this class shares its package.
 */
package com.evratix.thinksnsplus.modules.home.message.notifacationlist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationActivity_MembersInjector implements MembersInjector<NotificationActivity> {
    private final Provider<NotificationPresenter> mPresenterProvider;

    public NotificationActivity_MembersInjector(Provider<NotificationPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<NotificationActivity> create(Provider<NotificationPresenter> mPresenterProvider) {
        return new NotificationActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(NotificationActivity instance) {
        instance.mPresenter = mPresenterProvider.get();
    }
}
