/*
 * Builds one greenDAO session over a single Database and holds, for each of 35 entity types, a
 * DaoConfig owned by this session and the DAO built from it. The constructor reads template
 * configs keyed by DAO class, clones each one and sets up its identity scope with the requested
 * type. It then constructs the DAOs and registers each one against its entity class in
 * AbstractDaoSession. Callers reach a DAO through its public final field or its getter, and both
 * give the same instance for the session's lifetime. clear() empties every config's identity
 * scope, so later loads read the database instead of returning cached objects.
 */
package com.evratix.thinksnsplus.data.beans;

import com.evratix.thinksnsplus.data.beans.knowledge.KownCategorysBean;
import com.evratix.thinksnsplus.data.beans.qatopic.QATopicListBean;
import com.evratix.thinksnsplus.data.beans.shop.GoodsCategoriesBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One DaoConfig per DAO, held by this session and not shared with the map passed in. Each
     * holds the table metadata and the identity scope that the matching DAO reads through. They
     * are final so that clear() reaches the same objects the DAOs were built with.
     */
    public final DaoConfig searchHistoryBeanDaoConfig;
    public final DaoConfig walletConfigBeanDaoConfig;
    public final DaoConfig dynamicToolBeanDaoConfig;
    public final DaoConfig accountBeanDaoConfig;
    public final DaoConfig tSPNotificationBeanDaoConfig;
    public final DaoConfig dynamicDetailBeanDaoConfig;
    public final DaoConfig followFansBeanDaoConfig;
    public final DaoConfig chatGroupBeanDaoConfig;
    public final DaoConfig topDynamicBeanDaoConfig;
    public final DaoConfig digRankBeanDaoConfig;
    public final DaoConfig walletBeanDaoConfig;
    public final DaoConfig goodsCategoriesBeanDaoConfig;
    public final DaoConfig feedTypeBeanDaoConfig;
    public final DaoConfig userCertificationInfoDaoConfig;
    public final DaoConfig commentedBeanDaoConfig;
    public final DaoConfig userTagBeanDaoConfig;
    public final DaoConfig circleListBeanDaoConfig;
    public final DaoConfig tagCategoryBeanDaoConfig;
    public final DaoConfig kownCategorysBeanDaoConfig;
    public final DaoConfig rechargeSuccessBeanDaoConfig;
    public final DaoConfig dynamicDigListBeanDaoConfig;
    public final DaoConfig flushMessagesDaoConfig;
    public final DaoConfig systemConversationBeanDaoConfig;
    public final DaoConfig hotExcludeIdDaoConfig;
    public final DaoConfig userInfoBeanDaoConfig;
    public final DaoConfig qATopicListBeanDaoConfig;
    public final DaoConfig sendDynamicDataBeanV2DaoConfig;
    public final DaoConfig jpushMessageBeanDaoConfig;
    public final DaoConfig withdrawalsListBeanDaoConfig;
    public final DaoConfig dynamicCommentBeanDaoConfig;
    public final DaoConfig realAdvertListBeanDaoConfig;
    public final DaoConfig digedBeanDaoConfig;
    public final DaoConfig backgroundRequestTaskBeanDaoConfig;
    public final DaoConfig postDraftBeanDaoConfig;
    public final DaoConfig allAdverListBeanDaoConfig;

    /**
     * The DAOs built in the constructor, one per config above and in the same order. All are
     * public final, so code may read a field directly or call the getter below and get the same
     * object.
     */
    public final SearchHistoryBeanDao searchHistoryBeanDao;
    public final WalletConfigBeanDao walletConfigBeanDao;
    public final DynamicToolBeanDao dynamicToolBeanDao;
    public final AccountBeanDao accountBeanDao;
    public final TSPNotificationBeanDao tSPNotificationBeanDao;
    public final DynamicDetailBeanDao dynamicDetailBeanDao;
    public final FollowFansBeanDao followFansBeanDao;
    public final ChatGroupBeanDao chatGroupBeanDao;
    public final TopDynamicBeanDao topDynamicBeanDao;
    public final DigRankBeanDao digRankBeanDao;
    public final WalletBeanDao walletBeanDao;
    public final GoodsCategoriesBeanDao goodsCategoriesBeanDao;
    public final FeedTypeBeanDao feedTypeBeanDao;
    public final UserCertificationInfoDao userCertificationInfoDao;
    public final CommentedBeanDao commentedBeanDao;
    public final UserTagBeanDao userTagBeanDao;
    public final CircleListBeanDao circleListBeanDao;
    public final TagCategoryBeanDao tagCategoryBeanDao;
    public final KownCategorysBeanDao kownCategorysBeanDao;
    public final RechargeSuccessBeanDao rechargeSuccessBeanDao;
    public final DynamicDigListBeanDao dynamicDigListBeanDao;
    public final FlushMessagesDao flushMessagesDao;
    public final SystemConversationBeanDao systemConversationBeanDao;
    public final HotExcludeIdDao hotExcludeIdDao;
    public final UserInfoBeanDao userInfoBeanDao;
    public final QATopicListBeanDao qATopicListBeanDao;
    public final SendDynamicDataBeanV2Dao sendDynamicDataBeanV2Dao;
    public final JpushMessageBeanDao jpushMessageBeanDao;
    public final WithdrawalsListBeanDao withdrawalsListBeanDao;
    public final DynamicCommentBeanDao dynamicCommentBeanDao;
    public final RealAdvertListBeanDao realAdvertListBeanDao;
    public final DigedBeanDao digedBeanDao;
    public final BackgroundRequestTaskBeanDao backgroundRequestTaskBeanDao;
    public final PostDraftBeanDao postDraftBeanDao;
    public final AllAdverListBeanDao allAdverListBeanDao;

    /**
     * The map must hold an entry for every one of the 35 DAO classes read below. A missing key
     * makes get() return null, and the clone() after it then throws NullPointerException, so the
     * session is never built. The type argument is applied to every config alike, so all DAOs in
     * one session share the same caching policy.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?
            , ?>>, DaoConfig>
                              daoConfigMap) {
        // Java requires the superclass constructor to run first. AbstractDaoSession keeps db for
        // session-level calls, which must be ready before any DAO is built below.
        super(db);

        // Cloning gives this session its own config. The identity scope set up on the next line is
        // then held by this copy only, and the template in the map stays as it was for other
        // sessions built from the same map.
        searchHistoryBeanDaoConfig = daoConfigMap.get(SearchHistoryBeanDao.class).clone();
        // With IdentityScopeType.Session, loading the same key twice, say key 5 through
        // searchHistoryBeanDao, returns the same cached object until clear() runs. With
        // IdentityScopeType.None, no scope is kept and each load builds a new object.
        searchHistoryBeanDaoConfig.initIdentityScope(type);

        // The same clone-then-init pair repeats for each entity below. The configs are independent
        // of one another, but every pair must finish before the DAOs are constructed from these
        // configs.
        walletConfigBeanDaoConfig = daoConfigMap.get(WalletConfigBeanDao.class).clone();
        walletConfigBeanDaoConfig.initIdentityScope(type);

        dynamicToolBeanDaoConfig = daoConfigMap.get(DynamicToolBeanDao.class).clone();
        dynamicToolBeanDaoConfig.initIdentityScope(type);

        accountBeanDaoConfig = daoConfigMap.get(AccountBeanDao.class).clone();
        accountBeanDaoConfig.initIdentityScope(type);

        tSPNotificationBeanDaoConfig = daoConfigMap.get(TSPNotificationBeanDao.class).clone();
        tSPNotificationBeanDaoConfig.initIdentityScope(type);

        dynamicDetailBeanDaoConfig = daoConfigMap.get(DynamicDetailBeanDao.class).clone();
        dynamicDetailBeanDaoConfig.initIdentityScope(type);

        followFansBeanDaoConfig = daoConfigMap.get(FollowFansBeanDao.class).clone();
        followFansBeanDaoConfig.initIdentityScope(type);

        chatGroupBeanDaoConfig = daoConfigMap.get(ChatGroupBeanDao.class).clone();
        chatGroupBeanDaoConfig.initIdentityScope(type);

        topDynamicBeanDaoConfig = daoConfigMap.get(TopDynamicBeanDao.class).clone();
        topDynamicBeanDaoConfig.initIdentityScope(type);

        digRankBeanDaoConfig = daoConfigMap.get(DigRankBeanDao.class).clone();
        digRankBeanDaoConfig.initIdentityScope(type);

        walletBeanDaoConfig = daoConfigMap.get(WalletBeanDao.class).clone();
        walletBeanDaoConfig.initIdentityScope(type);

        goodsCategoriesBeanDaoConfig = daoConfigMap.get(GoodsCategoriesBeanDao.class).clone();
        goodsCategoriesBeanDaoConfig.initIdentityScope(type);

        feedTypeBeanDaoConfig = daoConfigMap.get(FeedTypeBeanDao.class).clone();
        feedTypeBeanDaoConfig.initIdentityScope(type);

        userCertificationInfoDaoConfig = daoConfigMap.get(UserCertificationInfoDao.class).clone();
        userCertificationInfoDaoConfig.initIdentityScope(type);

        commentedBeanDaoConfig = daoConfigMap.get(CommentedBeanDao.class).clone();
        commentedBeanDaoConfig.initIdentityScope(type);

        userTagBeanDaoConfig = daoConfigMap.get(UserTagBeanDao.class).clone();
        userTagBeanDaoConfig.initIdentityScope(type);

        circleListBeanDaoConfig = daoConfigMap.get(CircleListBeanDao.class).clone();
        circleListBeanDaoConfig.initIdentityScope(type);

        tagCategoryBeanDaoConfig = daoConfigMap.get(TagCategoryBeanDao.class).clone();
        tagCategoryBeanDaoConfig.initIdentityScope(type);

        // KownCategorysBean, QATopicListBean and GoodsCategoriesBean come from subpackages through
        // the imports. Their DAOs, like all the others here, are used without an import and so
        // live in this package.
        kownCategorysBeanDaoConfig = daoConfigMap.get(KownCategorysBeanDao.class).clone();
        kownCategorysBeanDaoConfig.initIdentityScope(type);

        rechargeSuccessBeanDaoConfig = daoConfigMap.get(RechargeSuccessBeanDao.class).clone();
        rechargeSuccessBeanDaoConfig.initIdentityScope(type);

        dynamicDigListBeanDaoConfig = daoConfigMap.get(DynamicDigListBeanDao.class).clone();
        dynamicDigListBeanDaoConfig.initIdentityScope(type);

        flushMessagesDaoConfig = daoConfigMap.get(FlushMessagesDao.class).clone();
        flushMessagesDaoConfig.initIdentityScope(type);

        systemConversationBeanDaoConfig = daoConfigMap.get(SystemConversationBeanDao.class).clone();
        systemConversationBeanDaoConfig.initIdentityScope(type);

        hotExcludeIdDaoConfig = daoConfigMap.get(HotExcludeIdDao.class).clone();
        hotExcludeIdDaoConfig.initIdentityScope(type);

        userInfoBeanDaoConfig = daoConfigMap.get(UserInfoBeanDao.class).clone();
        userInfoBeanDaoConfig.initIdentityScope(type);

        qATopicListBeanDaoConfig = daoConfigMap.get(QATopicListBeanDao.class).clone();
        qATopicListBeanDaoConfig.initIdentityScope(type);

        sendDynamicDataBeanV2DaoConfig = daoConfigMap.get(SendDynamicDataBeanV2Dao.class).clone();
        sendDynamicDataBeanV2DaoConfig.initIdentityScope(type);

        jpushMessageBeanDaoConfig = daoConfigMap.get(JpushMessageBeanDao.class).clone();
        jpushMessageBeanDaoConfig.initIdentityScope(type);

        withdrawalsListBeanDaoConfig = daoConfigMap.get(WithdrawalsListBeanDao.class).clone();
        withdrawalsListBeanDaoConfig.initIdentityScope(type);

        dynamicCommentBeanDaoConfig = daoConfigMap.get(DynamicCommentBeanDao.class).clone();
        dynamicCommentBeanDaoConfig.initIdentityScope(type);

        realAdvertListBeanDaoConfig = daoConfigMap.get(RealAdvertListBeanDao.class).clone();
        realAdvertListBeanDaoConfig.initIdentityScope(type);

        digedBeanDaoConfig = daoConfigMap.get(DigedBeanDao.class).clone();
        digedBeanDaoConfig.initIdentityScope(type);

        backgroundRequestTaskBeanDaoConfig = daoConfigMap.get(BackgroundRequestTaskBeanDao.class).clone();
        backgroundRequestTaskBeanDaoConfig.initIdentityScope(type);

        postDraftBeanDaoConfig = daoConfigMap.get(PostDraftBeanDao.class).clone();
        postDraftBeanDaoConfig.initIdentityScope(type);

        // This is the last config pair. Nothing in this class loops over the entities, so adding
        // one means adding a field, a config pair, a DAO construction, a registerDao call, a
        // clear() line and a getter, each written out by hand.
        allAdverListBeanDaoConfig = daoConfigMap.get(AllAdverListBeanDao.class).clone();
        allAdverListBeanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all configs are ready. Each one takes its own cloned
        // config plus this session, so it works through the identity scope and table data set up
        // above.
        searchHistoryBeanDao = new SearchHistoryBeanDao(searchHistoryBeanDaoConfig, this);
        walletConfigBeanDao = new WalletConfigBeanDao(walletConfigBeanDaoConfig, this);
        dynamicToolBeanDao = new DynamicToolBeanDao(dynamicToolBeanDaoConfig, this);
        accountBeanDao = new AccountBeanDao(accountBeanDaoConfig, this);
        tSPNotificationBeanDao = new TSPNotificationBeanDao(tSPNotificationBeanDaoConfig, this);
        dynamicDetailBeanDao = new DynamicDetailBeanDao(dynamicDetailBeanDaoConfig, this);
        followFansBeanDao = new FollowFansBeanDao(followFansBeanDaoConfig, this);
        chatGroupBeanDao = new ChatGroupBeanDao(chatGroupBeanDaoConfig, this);
        topDynamicBeanDao = new TopDynamicBeanDao(topDynamicBeanDaoConfig, this);
        digRankBeanDao = new DigRankBeanDao(digRankBeanDaoConfig, this);
        walletBeanDao = new WalletBeanDao(walletBeanDaoConfig, this);
        goodsCategoriesBeanDao = new GoodsCategoriesBeanDao(goodsCategoriesBeanDaoConfig, this);
        feedTypeBeanDao = new FeedTypeBeanDao(feedTypeBeanDaoConfig, this);
        userCertificationInfoDao = new UserCertificationInfoDao(userCertificationInfoDaoConfig, this);
        commentedBeanDao = new CommentedBeanDao(commentedBeanDaoConfig, this);
        userTagBeanDao = new UserTagBeanDao(userTagBeanDaoConfig, this);
        circleListBeanDao = new CircleListBeanDao(circleListBeanDaoConfig, this);
        tagCategoryBeanDao = new TagCategoryBeanDao(tagCategoryBeanDaoConfig, this);
        kownCategorysBeanDao = new KownCategorysBeanDao(kownCategorysBeanDaoConfig, this);
        rechargeSuccessBeanDao = new RechargeSuccessBeanDao(rechargeSuccessBeanDaoConfig, this);
        dynamicDigListBeanDao = new DynamicDigListBeanDao(dynamicDigListBeanDaoConfig, this);
        flushMessagesDao = new FlushMessagesDao(flushMessagesDaoConfig, this);
        systemConversationBeanDao = new SystemConversationBeanDao(systemConversationBeanDaoConfig, this);
        hotExcludeIdDao = new HotExcludeIdDao(hotExcludeIdDaoConfig, this);
        userInfoBeanDao = new UserInfoBeanDao(userInfoBeanDaoConfig, this);
        qATopicListBeanDao = new QATopicListBeanDao(qATopicListBeanDaoConfig, this);
        sendDynamicDataBeanV2Dao = new SendDynamicDataBeanV2Dao(sendDynamicDataBeanV2DaoConfig, this);
        jpushMessageBeanDao = new JpushMessageBeanDao(jpushMessageBeanDaoConfig, this);
        withdrawalsListBeanDao = new WithdrawalsListBeanDao(withdrawalsListBeanDaoConfig, this);
        dynamicCommentBeanDao = new DynamicCommentBeanDao(dynamicCommentBeanDaoConfig, this);
        realAdvertListBeanDao = new RealAdvertListBeanDao(realAdvertListBeanDaoConfig, this);
        digedBeanDao = new DigedBeanDao(digedBeanDaoConfig, this);
        backgroundRequestTaskBeanDao = new BackgroundRequestTaskBeanDao(backgroundRequestTaskBeanDaoConfig, this);
        postDraftBeanDao = new PostDraftBeanDao(postDraftBeanDaoConfig, this);
        allAdverListBeanDao = new AllAdverListBeanDao(allAdverListBeanDaoConfig, this);

        // registerDao maps each entity class to its DAO inside AbstractDaoSession. This lets the
        // session's generic calls, such as insert(entity) or load(entityClass, key), pick the
        // right DAO from the entity's class.
        registerDao(SearchHistoryBean.class, searchHistoryBeanDao);
        registerDao(WalletConfigBean.class, walletConfigBeanDao);
        registerDao(DynamicToolBean.class, dynamicToolBeanDao);
        registerDao(AccountBean.class, accountBeanDao);
        registerDao(TSPNotificationBean.class, tSPNotificationBeanDao);
        registerDao(DynamicDetailBean.class, dynamicDetailBeanDao);
        registerDao(FollowFansBean.class, followFansBeanDao);
        registerDao(ChatGroupBean.class, chatGroupBeanDao);
        registerDao(TopDynamicBean.class, topDynamicBeanDao);
        registerDao(DigRankBean.class, digRankBeanDao);
        registerDao(WalletBean.class, walletBeanDao);
        registerDao(GoodsCategoriesBean.class, goodsCategoriesBeanDao);
        registerDao(FeedTypeBean.class, feedTypeBeanDao);
        // The keys are the entity classes the DAOs store, not the DAO classes. Entities such as
        // UserCertificationInfo, FlushMessages and HotExcludeId are registered under those exact
        // names even though they lack the Bean suffix.
        registerDao(UserCertificationInfo.class, userCertificationInfoDao);
        registerDao(CommentedBean.class, commentedBeanDao);
        registerDao(UserTagBean.class, userTagBeanDao);
        registerDao(CircleListBean.class, circleListBeanDao);
        registerDao(TagCategoryBean.class, tagCategoryBeanDao);
        registerDao(KownCategorysBean.class, kownCategorysBeanDao);
        registerDao(RechargeSuccessBean.class, rechargeSuccessBeanDao);
        registerDao(DynamicDigListBean.class, dynamicDigListBeanDao);
        registerDao(FlushMessages.class, flushMessagesDao);
        registerDao(SystemConversationBean.class, systemConversationBeanDao);
        registerDao(HotExcludeId.class, hotExcludeIdDao);
        registerDao(UserInfoBean.class, userInfoBeanDao);
        registerDao(QATopicListBean.class, qATopicListBeanDao);
        registerDao(SendDynamicDataBeanV2.class, sendDynamicDataBeanV2Dao);
        registerDao(JpushMessageBean.class, jpushMessageBeanDao);
        registerDao(WithdrawalsListBean.class, withdrawalsListBeanDao);
        registerDao(DynamicCommentBean.class, dynamicCommentBeanDao);
        registerDao(RealAdvertListBean.class, realAdvertListBeanDao);
        registerDao(DigedBean.class, digedBeanDao);
        registerDao(BackgroundRequestTaskBean.class, backgroundRequestTaskBeanDao);
        registerDao(PostDraftBean.class, postDraftBeanDao);
        // If an entity were left unregistered, its DAO field and getter would still work, but the
        // session's generic calls for that class would find no DAO.
        registerDao(AllAdverListBean.class, allAdverListBeanDao);
    }
    
    /**
     * Empties the identity scope of every config without touching any database rows. Objects
     * handed out earlier stay usable as plain Java objects, but the next load of the same key
     * reads the database and returns a new instance. Call it after rows have been changed outside
     * these DAOs, for example by raw SQL, so that stale cached objects are not returned.
     */
    public void clear() {
        searchHistoryBeanDaoConfig.clearIdentityScope();
        walletConfigBeanDaoConfig.clearIdentityScope();
        dynamicToolBeanDaoConfig.clearIdentityScope();
        accountBeanDaoConfig.clearIdentityScope();
        tSPNotificationBeanDaoConfig.clearIdentityScope();
        dynamicDetailBeanDaoConfig.clearIdentityScope();
        followFansBeanDaoConfig.clearIdentityScope();
        chatGroupBeanDaoConfig.clearIdentityScope();
        topDynamicBeanDaoConfig.clearIdentityScope();
        digRankBeanDaoConfig.clearIdentityScope();
        walletBeanDaoConfig.clearIdentityScope();
        goodsCategoriesBeanDaoConfig.clearIdentityScope();
        feedTypeBeanDaoConfig.clearIdentityScope();
        userCertificationInfoDaoConfig.clearIdentityScope();
        commentedBeanDaoConfig.clearIdentityScope();
        userTagBeanDaoConfig.clearIdentityScope();
        circleListBeanDaoConfig.clearIdentityScope();
        tagCategoryBeanDaoConfig.clearIdentityScope();
        kownCategorysBeanDaoConfig.clearIdentityScope();
        rechargeSuccessBeanDaoConfig.clearIdentityScope();
        dynamicDigListBeanDaoConfig.clearIdentityScope();
        flushMessagesDaoConfig.clearIdentityScope();
        systemConversationBeanDaoConfig.clearIdentityScope();
        hotExcludeIdDaoConfig.clearIdentityScope();
        userInfoBeanDaoConfig.clearIdentityScope();
        qATopicListBeanDaoConfig.clearIdentityScope();
        sendDynamicDataBeanV2DaoConfig.clearIdentityScope();
        jpushMessageBeanDaoConfig.clearIdentityScope();
        withdrawalsListBeanDaoConfig.clearIdentityScope();
        dynamicCommentBeanDaoConfig.clearIdentityScope();
        realAdvertListBeanDaoConfig.clearIdentityScope();
        digedBeanDaoConfig.clearIdentityScope();
        backgroundRequestTaskBeanDaoConfig.clearIdentityScope();
        postDraftBeanDaoConfig.clearIdentityScope();
        // This list must cover the same configs as the constructor. A config left out here would
        // go on serving cached objects after clear().
        allAdverListBeanDaoConfig.clearIdentityScope();
    }

    /**
     * The getters return the DAOs assigned in the constructor and never build or replace them, so
     * repeated calls give the same object for the whole session.
     */
    public SearchHistoryBeanDao getSearchHistoryBeanDao() {
        return searchHistoryBeanDao;
    }

    public WalletConfigBeanDao getWalletConfigBeanDao() {
        return walletConfigBeanDao;
    }

    public DynamicToolBeanDao getDynamicToolBeanDao() {
        return dynamicToolBeanDao;
    }

    public AccountBeanDao getAccountBeanDao() {
        return accountBeanDao;
    }

    /**
     * Each getter name is the field name with its first letter raised. So tSPNotificationBeanDao
     * is reached through getTSPNotificationBeanDao, and qATopicListBeanDao through
     * getQATopicListBeanDao.
     */
    public TSPNotificationBeanDao getTSPNotificationBeanDao() {
        return tSPNotificationBeanDao;
    }

    public DynamicDetailBeanDao getDynamicDetailBeanDao() {
        return dynamicDetailBeanDao;
    }

    public FollowFansBeanDao getFollowFansBeanDao() {
        return followFansBeanDao;
    }

    public ChatGroupBeanDao getChatGroupBeanDao() {
        return chatGroupBeanDao;
    }

    public TopDynamicBeanDao getTopDynamicBeanDao() {
        return topDynamicBeanDao;
    }

    public DigRankBeanDao getDigRankBeanDao() {
        return digRankBeanDao;
    }

    public WalletBeanDao getWalletBeanDao() {
        return walletBeanDao;
    }

    public GoodsCategoriesBeanDao getGoodsCategoriesBeanDao() {
        return goodsCategoriesBeanDao;
    }

    public FeedTypeBeanDao getFeedTypeBeanDao() {
        return feedTypeBeanDao;
    }

    public UserCertificationInfoDao getUserCertificationInfoDao() {
        return userCertificationInfoDao;
    }

    public CommentedBeanDao getCommentedBeanDao() {
        return commentedBeanDao;
    }

    public UserTagBeanDao getUserTagBeanDao() {
        return userTagBeanDao;
    }

    public CircleListBeanDao getCircleListBeanDao() {
        return circleListBeanDao;
    }

    public TagCategoryBeanDao getTagCategoryBeanDao() {
        return tagCategoryBeanDao;
    }

    public KownCategorysBeanDao getKownCategorysBeanDao() {
        return kownCategorysBeanDao;
    }

    public RechargeSuccessBeanDao getRechargeSuccessBeanDao() {
        return rechargeSuccessBeanDao;
    }

    public DynamicDigListBeanDao getDynamicDigListBeanDao() {
        return dynamicDigListBeanDao;
    }

    public FlushMessagesDao getFlushMessagesDao() {
        return flushMessagesDao;
    }

    public SystemConversationBeanDao getSystemConversationBeanDao() {
        return systemConversationBeanDao;
    }

    public HotExcludeIdDao getHotExcludeIdDao() {
        return hotExcludeIdDao;
    }

    public UserInfoBeanDao getUserInfoBeanDao() {
        return userInfoBeanDao;
    }

    public QATopicListBeanDao getQATopicListBeanDao() {
        return qATopicListBeanDao;
    }

    public SendDynamicDataBeanV2Dao getSendDynamicDataBeanV2Dao() {
        return sendDynamicDataBeanV2Dao;
    }

    public JpushMessageBeanDao getJpushMessageBeanDao() {
        return jpushMessageBeanDao;
    }

    public WithdrawalsListBeanDao getWithdrawalsListBeanDao() {
        return withdrawalsListBeanDao;
    }

    public DynamicCommentBeanDao getDynamicCommentBeanDao() {
        return dynamicCommentBeanDao;
    }

    public RealAdvertListBeanDao getRealAdvertListBeanDao() {
        return realAdvertListBeanDao;
    }

    public DigedBeanDao getDigedBeanDao() {
        return digedBeanDao;
    }

    public BackgroundRequestTaskBeanDao getBackgroundRequestTaskBeanDao() {
        return backgroundRequestTaskBeanDao;
    }

    public PostDraftBeanDao getPostDraftBeanDao() {
        return postDraftBeanDao;
    }

    /**
     * This is the last getter. The DAO it returns is registered under AllAdverListBean, and
     * clear() empties its identity scope like all the others.
     */
    public AllAdverListBeanDao getAllAdverListBeanDao() {
        return allAdverListBeanDao;
    }

}
