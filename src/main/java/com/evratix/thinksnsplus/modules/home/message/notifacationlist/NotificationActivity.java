/*
 * Assembles the notification list screen inside getFragment. The fragment is created first so the
 * module can hand it to Dagger as the view. The component then injects the presenter into this
 * activity, and that presenter is passed to the fragment before the fragment is returned.
 */
package com.evratix.thinksnsplus.modules.home.message.notifacationlist;

import androidx.fragment.app.Fragment;

import com.evratix.baseproject.base.TSActivity;
import com.evratix.thinksnsplus.base.AppApplication;

import javax.inject.Inject;

/** The notifications list; its presenter comes through DaggerNotificationComponent. */
public class NotificationActivity extends TSActivity {
    @Inject
    NotificationPresenter mPresenter;

    @Override
    protected Fragment getFragment() {
        NotificationFragment fragment = new NotificationFragment();
        DaggerNotificationComponent.builder()
                .setAppComponent(AppApplication.getAppComponent())
                .setNotificationPresenterModule(new NotificationPresenterModule(fragment))
                .build()
                .inject(this);
        fragment.setPresenter(mPresenter);
        return fragment;
    }
}
