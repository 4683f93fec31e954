/*
 * Builds every app-wide object once, in its constructor, and keeps each one in a final field. Each
 * getter therefore returns the same instance for as long as this component lives. The constructor
 * takes the Application and an already-built DaoSession from its caller. It builds a single
 * ServiceManager from the Application and passes that object to every repository, so all of them
 * share it.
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

/** The one AppComponent: one instance of each app-wide object. */
public class AppComponentImpl implements AppComponent {
    /**
     * All twelve fields are final and are assigned only in the constructor, so every getter below
     * returns the same object on each call.
     */
    private final Application mApplication;
    private final ServiceManager mServiceManager;
    private final DaoSession mDaoSession;
    private final DynamicDetailBeanGreenDaoImpl mDynamicDetailBeanGreenDao;
    private final AuthRepository mAuthRepository;
    private final UserInfoRepository mUserInfoRepository;
    private final SystemRepository mSystemRepository;
    private final MessageRepository mMessageRepository;
    private final BaseDynamicRepository mBaseDynamicRepository;
    private final ActivitiesRepository mActivitiesRepository;
    private final KownledgeRepository mKownledgeRepository;
    private final ShopRepository mShopRepository;

    /**
     * The DaoSession comes from the caller, and this class never opens a database. The DAO wrapper
     * at the next step works on that same session, the one daoSession() returns.
     */
    public AppComponentImpl(Application application, DaoSession daoSession) {
        mApplication = application;
        mDaoSession = daoSession;
        mDynamicDetailBeanGreenDao = new DynamicDetailBeanGreenDaoImpl(daoSession);
        // This line must stay before the repositories. In Java, reading a final field before it is
        // assigned does not compile, so moving it below them would fail the build.
        mServiceManager = new ServiceManager(application);
        // Each of the eight repositories receives this same mServiceManager instance, not a copy
        // of its own.
        mAuthRepository = new AuthRepository(mServiceManager);
        mUserInfoRepository = new UserInfoRepository(mServiceManager);
        mSystemRepository = new SystemRepository(mServiceManager);
        mMessageRepository = new MessageRepository(mServiceManager);
        mBaseDynamicRepository = new BaseDynamicRepository(mServiceManager);
        mActivitiesRepository = new ActivitiesRepository(mServiceManager);
        mKownledgeRepository = new KownledgeRepository(mServiceManager);
        mShopRepository = new ShopRepository(mServiceManager);
    }

    @Override
    public Application Application() {
        return mApplication;
    }

    @Override
    public ServiceManager serviceManager() {
        return mServiceManager;
    }

    @Override
    public DaoSession daoSession() {
        return mDaoSession;
    }

    @Override
    public DynamicDetailBeanGreenDaoImpl dynamicDetailBeanGreenDao() {
        return mDynamicDetailBeanGreenDao;
    }

    @Override
    public AuthRepository authRepository() {
        return mAuthRepository;
    }

    @Override
    public UserInfoRepository userInfoRepository() {
        return mUserInfoRepository;
    }

    @Override
    public SystemRepository systemRepository() {
        return mSystemRepository;
    }

    @Override
    public MessageRepository messageRepository() {
        return mMessageRepository;
    }

    @Override
    public BaseDynamicRepository baseDynamicRepository() {
        return mBaseDynamicRepository;
    }

    @Override
    public ActivitiesRepository activitiesRepository() {
        return mActivitiesRepository;
    }

    @Override
    public KownledgeRepository kownledgeRepository() {
        return mKownledgeRepository;
    }

    @Override
    public ShopRepository shopRepository() {
        return mShopRepository;
    }
}
