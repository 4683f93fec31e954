/*
 * Wires the object graph that injects a NotificationActivity. The Builder collects a
 * NotificationPresenterModule and an AppComponent, and build() refuses to continue if either one
 * is unset. The constructor then runs initialize once to create every provider. Application and
 * ServiceManager come from the AppComponent, and three repositories are built on the
 * ServiceManager provider. These feed the presenter's members injector, and the presenter provider
 * feeds the activity's members injector, which inject() applies.
 */
package com.evratix.thinksnsplus.modules.home.message.notifacationlist;

import android.app.Application;

import com.evratix.thinksnsplus.base.AppComponent;
import com.evratix.thinksnsplus.data.source.remote.ServiceManager;
import com.evratix.thinksnsplus.data.source.repository.BaseDynamicRepository;
import com.evratix.thinksnsplus.data.source.repository.BaseDynamicRepository_Factory;
import com.evratix.thinksnsplus.data.source.repository.BillRepository;
import com.evratix.thinksnsplus.data.source.repository.BillRepository_Factory;
import com.evratix.thinksnsplus.data.source.repository.NotificationRepository;
import com.evratix.thinksnsplus.data.source.repository.NotificationRepository_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerNotificationComponent implements NotificationComponent {
    public Provider<Application> provideApplicationProvider;

    public Provider<NotificationContract.View> provideNotificationContractViewProvider;

    public Provider<ServiceManager> serviceManagerProvider;

    public Provider<BaseDynamicRepository> baseDynamicRepositoryProvider;

    public Provider<NotificationRepository> notificationRepositoryProvider;

    public Provider<BillRepository> billRepositoryProvider;

    public MembersInjector<NotificationPresenter> notificationPresenterMembersInjector;

    public Provider<NotificationPresenter> notificationPresenterProvider;

    public MembersInjector<NotificationActivity> notificationActivityMembersInjector;

    /**
     * Only Builder.build() calls this, so both builder fields are already checked as non-null when
     * initialize runs.
     */
    private DaggerNotificationComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each provider is assigned before any later provider takes it as an argument. Reordering
     * these steps would hand a factory a null provider, for example a repository factory created
     * before serviceManagerProvider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.provideApplicationProvider =
                new Factory<Application>() {
                    // The builder's AppComponent is captured once here, so later changes to the
                    // builder do not affect this factory.
                    public final AppComponent appComponent = builder.appComponent;

                    @Override
                    public Application get() {
                        // Every get() asks the AppComponent again, because nothing is cached here.
                        // A null return throws NullPointerException with the message below.
                        return Preconditions.checkNotNull(
                                appComponent.Application(),
                                        "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.serviceManagerProvider =
                new Factory<ServiceManager>() {
                    public final AppComponent appComponent = builder.appComponent;

                    @Override
                    public ServiceManager get() {
                        return Preconditions.checkNotNull(
                                appComponent.serviceManager(),
                                        "Cannot return null from a non-@Nullable component method");
                    }
                };

        // All three repositories draw on the same serviceManagerProvider.
        this.baseDynamicRepositoryProvider =
                BaseDynamicRepository_Factory.create(serviceManagerProvider);

        this.notificationRepositoryProvider =
                NotificationRepository_Factory.create(serviceManagerProvider);

        this.billRepositoryProvider = BillRepository_Factory.create(serviceManagerProvider);

        this.notificationPresenterMembersInjector =
                NotificationPresenter_MembersInjector.create(
                        provideApplicationProvider,
                                baseDynamicRepositoryProvider,
                                notificationRepositoryProvider,
                                billRepositoryProvider);

        // The view comes from the module passed to setNotificationPresenterModule, which build()
        // guaranteed is non-null.
        this.provideNotificationContractViewProvider =
                NotificationPresenterModule_ProvideNotificationContractViewFactory.create(
                        builder.notificationPresenterModule);

        // DoubleCheck memoizes the result. The first get() builds the presenter from the view
        // provider and runs its members injector; every later get() on this component returns that
        // same instance.
        this.notificationPresenterProvider =
                DoubleCheck.provider(
                        NotificationPresenter_Factory.create(
                                notificationPresenterMembersInjector,
                                        provideNotificationContractViewProvider));

        this.notificationActivityMembersInjector =
                NotificationActivity_MembersInjector.create(notificationPresenterProvider);
    }

    @Override
    public void inject(NotificationActivity mActivity) {
        // Repeated calls reuse the single memoized presenter, so every activity injected by one
        // component shares it.
        notificationActivityMembersInjector.injectMembers(mActivity);
    }

    public static final class Builder {
        public NotificationPresenterModule notificationPresenterModule;

        public AppComponent appComponent;

        private Builder() {}

        /**
         * The module is checked before the AppComponent, so when both are missing the message
         * names the module.
         */
        public NotificationComponent build() {
            if (notificationPresenterModule == null) {
                throw new IllegalStateException(
                        NotificationPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerNotificationComponent(this);
        }

        public Builder setNotificationPresenterModule(
                NotificationPresenterModule notificationPresenterModule) {
            // A null argument is rejected at once rather than at build(). Calling a setter again
            // overwrites the earlier value, and returning this allows chained calls.
            this.notificationPresenterModule = Preconditions.checkNotNull(notificationPresenterModule);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
