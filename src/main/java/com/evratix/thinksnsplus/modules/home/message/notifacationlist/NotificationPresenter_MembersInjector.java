/*
 * Fills the injected fields of a NotificationPresenter from four providers, which create() stores
 * unchanged in final fields. injectMembers first lets the BasePresenter and AppBasePresenter
 * injectors set the inherited members: the context, then their method injection, then the dynamic
 * repository. It then assigns the notification and bill repositories directly. The providers are
 * queried on each injectMembers call rather than when this object is created.
 */
package com.evratix.thinksnsplus.modules.home.message.notifacationlist;

import android.app.Application;

import com.evratix.common.mvp.BasePresenter_MembersInjector;
import com.evratix.thinksnsplus.base.AppBasePresenter_MembersInjector;
import com.evratix.thinksnsplus.data.source.repository.BaseDynamicRepository;
import com.evratix.thinksnsplus.data.source.repository.BillRepository;
import com.evratix.thinksnsplus.data.source.repository.NotificationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationPresenter_MembersInjector implements MembersInjector<NotificationPresenter> {
    public final Provider<Application> mContextProvider;

    public final Provider<BaseDynamicRepository> mBaseDynamicRepositoryProvider;

    public final Provider<NotificationRepository> mNotificationRepositoryProvider;

    public final Provider<BillRepository> mBillRepositoryProvider;

    public NotificationPresenter_MembersInjector(
            Provider<Application> mContextProvider,
            Provider<BaseDynamicRepository> mBaseDynamicRepositoryProvider,
            Provider<NotificationRepository> mNotificationRepositoryProvider,
            Provider<BillRepository> mBillRepositoryProvider) {
        this.mContextProvider = mContextProvider;
        this.mBaseDynamicRepositoryProvider = mBaseDynamicRepositoryProvider;
        this.mNotificationRepositoryProvider = mNotificationRepositoryProvider;
        this.mBillRepositoryProvider = mBillRepositoryProvider;
    }

    /**
     * Stores the providers exactly as given; the provider arguments are not checked for null here.
     */
    public static MembersInjector<NotificationPresenter> create(
            Provider<Application> mContextProvider,
            Provider<BaseDynamicRepository> mBaseDynamicRepositoryProvider,
            Provider<NotificationRepository> mNotificationRepositoryProvider,
            Provider<BillRepository> mBillRepositoryProvider) {
        return new NotificationPresenter_MembersInjector(
                mContextProvider,
                        mBaseDynamicRepositoryProvider,
                        mNotificationRepositoryProvider,
                        mBillRepositoryProvider);
    }

    @Override
    public void injectMembers(NotificationPresenter instance) {
        // The null check runs before any provider is asked for a value, so a null instance has no
        // side effects.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The inherited members are set first, in the order context, injectMethod, dynamic
        // repository. The two fields of this class are set last.
        BasePresenter_MembersInjector.injectContext(instance, mContextProvider);
        BasePresenter_MembersInjector.injectMethod(instance);
        AppBasePresenter_MembersInjector.injectBaseDynamicRepository(instance, mBaseDynamicRepositoryProvider);
        // Each call pulls fresh values from the providers; whether these are new objects depends
        // on the providers passed to create().
        instance.mNotificationRepository = mNotificationRepositoryProvider.get();
        instance.mBillRepository = mBillRepositoryProvider.get();
    }
}
