/*
 * Lists the app-wide objects: the Application, a ServiceManager, the greenDAO DaoSession with one
 * DAO wrapper, and the repositories. AppComponentImpl builds each of these, and callers reach them
 * through AppApplication.getAppComponent(), as AppBasePresenter and its injector do.
 */
package com.evratix.thinksnsplus.base;

import android.app.Application;

import com.evratix.thinksnsplus.data.beans.DaoSession;
import com.evratix.thinksnsplus.data.source.local.DynamicDetailBeanGreenDaoImpl;
import com.evratix.thinksnsplus.data.source.remote.ServiceManager;
import com.evratix.thinksnsplus.data.source.repository.ActivitiesRepository;
import com.evratix.thinksnsplus.data.source.repository.AuthRepository;
import com.evratix.thinksnsplus.data.source.repository.BaseDynamicRepository;
import com.evratix.thinksnsplus.data.source.repository.KownledgeRepository;
import com.evratix.thinksnsplus.data.source.repository.MessageRepository;
import com.evratix.thinksnsplus.data.source.repository.ShopRepository;
import com.evratix.thinksnsplus.data.source.repository.SystemRepository;
import com.evratix.thinksnsplus.data.source.repository.UserInfoRepository;

/** The app-wide objects. */
public interface AppComponent {
    /**
     * Unlike the other methods this name starts with a capital letter.
     * AppBasePresenter_MembersInjector passes it as the provider of a presenter's context.
     */
    Application Application();

    ServiceManager serviceManager();

    /**
     * The session that AppComponentImpl receives from its creator, not one it opens itself.
     */
    DaoSession daoSession();

    DynamicDetailBeanGreenDaoImpl dynamicDetailBeanGreenDao();

    AuthRepository authRepository();

    UserInfoRepository userInfoRepository();

    SystemRepository systemRepository();

    MessageRepository messageRepository();

    /**
     * injectFromApp copies this object into each presenter's mBaseDynamicRepository.
     */
    BaseDynamicRepository baseDynamicRepository();

    ActivitiesRepository activitiesRepository();

    KownledgeRepository kownledgeRepository();

    ShopRepository shopRepository();
}
