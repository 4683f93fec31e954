/*
 * Ties greenDAO to the app's 35 DAO classes. The constructor registers each class so that greenDAO
 * builds its DaoConfig, and newSession passes the resulting daoConfigMap to every DaoSession it
 * creates. createAllTables and dropAllTables call each DAO's static createTable or dropTable.
 * OpenHelper creates every table on a fresh database, and DevOpenHelper handles a version change
 * by dropping everything and creating it again. Adding a DAO means adding it to all three lists,
 * which name the same classes in the same order.
 */
package com.evratix.thinksnsplus.data.beans;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Master of schema version {@value #SCHEMA_VERSION}: one DaoConfig per DAO class, and the sessions over them. */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This version goes to the superclass and to OpenHelper. If a stored database has a lower
     * version, DevOpenHelper wipes it when it opens.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Makes one createTable call for each of the 35 registered DAOs. If ifNotExists is false, the
     * call fails on the first table that already exists.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        SearchHistoryBeanDao.createTable(db, ifNotExists);
        WalletConfigBeanDao.createTable(db, ifNotExists);
        DynamicToolBeanDao.createTable(db, ifNotExists);
        AccountBeanDao.createTable(db, ifNotExists);
        TSPNotificationBeanDao.createTable(db, ifNotExists);
        DynamicDetailBeanDao.createTable(db, ifNotExists);
        FollowFansBeanDao.createTable(db, ifNotExists);
        ChatGroupBeanDao.createTable(db, ifNotExists);
        TopDynamicBeanDao.createTable(db, ifNotExists);
        DigRankBeanDao.createTable(db, ifNotExists);
        WalletBeanDao.createTable(db, ifNotExists);
        GoodsCategoriesBeanDao.createTable(db, ifNotExists);
        FeedTypeBeanDao.createTable(db, ifNotExists);
        UserCertificationInfoDao.createTable(db, ifNotExists);
        CommentedBeanDao.createTable(db, ifNotExists);
        UserTagBeanDao.createTable(db, ifNotExists);
        CircleListBeanDao.createTable(db, ifNotExists);
        TagCategoryBeanDao.createTable(db, ifNotExists);
        KownCategorysBeanDao.createTable(db, ifNotExists);
        RechargeSuccessBeanDao.createTable(db, ifNotExists);
        DynamicDigListBeanDao.createTable(db, ifNotExists);
        FlushMessagesDao.createTable(db, ifNotExists);
        SystemConversationBeanDao.createTable(db, ifNotExists);
        HotExcludeIdDao.createTable(db, ifNotExists);
        UserInfoBeanDao.createTable(db, ifNotExists);
        QATopicListBeanDao.createTable(db, ifNotExists);
        SendDynamicDataBeanV2Dao.createTable(db, ifNotExists);
        JpushMessageBeanDao.createTable(db, ifNotExists);
        WithdrawalsListBeanDao.createTable(db, ifNotExists);
        DynamicCommentBeanDao.createTable(db, ifNotExists);
        RealAdvertListBeanDao.createTable(db, ifNotExists);
        DigedBeanDao.createTable(db, ifNotExists);
        BackgroundRequestTaskBeanDao.createTable(db, ifNotExists);
        PostDraftBeanDao.createTable(db, ifNotExists);
        AllAdverListBeanDao.createTable(db, ifNotExists);
    }

    /**
     * This is the reverse of createAllTables and covers the same 35 DAOs. If ifExists is true,
     * tables that are missing are skipped and do not cause an error.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        SearchHistoryBeanDao.dropTable(db, ifExists);
        WalletConfigBeanDao.dropTable(db, ifExists);
        DynamicToolBeanDao.dropTable(db, ifExists);
        AccountBeanDao.dropTable(db, ifExists);
        TSPNotificationBeanDao.dropTable(db, ifExists);
        DynamicDetailBeanDao.dropTable(db, ifExists);
        FollowFansBeanDao.dropTable(db, ifExists);
        ChatGroupBeanDao.dropTable(db, ifExists);
        TopDynamicBeanDao.dropTable(db, ifExists);
        DigRankBeanDao.dropTable(db, ifExists);
        WalletBeanDao.dropTable(db, ifExists);
        GoodsCategoriesBeanDao.dropTable(db, ifExists);
        FeedTypeBeanDao.dropTable(db, ifExists);
        UserCertificationInfoDao.dropTable(db, ifExists);
        CommentedBeanDao.dropTable(db, ifExists);
        UserTagBeanDao.dropTable(db, ifExists);
        CircleListBeanDao.dropTable(db, ifExists);
        TagCategoryBeanDao.dropTable(db, ifExists);
        KownCategorysBeanDao.dropTable(db, ifExists);
        RechargeSuccessBeanDao.dropTable(db, ifExists);
        DynamicDigListBeanDao.dropTable(db, ifExists);
        FlushMessagesDao.dropTable(db, ifExists);
        SystemConversationBeanDao.dropTable(db, ifExists);
        HotExcludeIdDao.dropTable(db, ifExists);
        UserInfoBeanDao.dropTable(db, ifExists);
        QATopicListBeanDao.dropTable(db, ifExists);
        SendDynamicDataBeanV2Dao.dropTable(db, ifExists);
        JpushMessageBeanDao.dropTable(db, ifExists);
        WithdrawalsListBeanDao.dropTable(db, ifExists);
        DynamicCommentBeanDao.dropTable(db, ifExists);
        RealAdvertListBeanDao.dropTable(db, ifExists);
        DigedBeanDao.dropTable(db, ifExists);
        BackgroundRequestTaskBeanDao.dropTable(db, ifExists);
        PostDraftBeanDao.dropTable(db, ifExists);
        AllAdverListBeanDao.dropTable(db, ifExists);
    }

    /**
     * registerDaoClass builds a DaoConfig for each class and puts it in daoConfigMap. A DAO
     * missing from this list gets no config in any session this master creates.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(SearchHistoryBeanDao.class);
        registerDaoClass(WalletConfigBeanDao.class);
        registerDaoClass(DynamicToolBeanDao.class);
        registerDaoClass(AccountBeanDao.class);
        registerDaoClass(TSPNotificationBeanDao.class);
        registerDaoClass(DynamicDetailBeanDao.class);
        registerDaoClass(FollowFansBeanDao.class);
        registerDaoClass(ChatGroupBeanDao.class);
        registerDaoClass(TopDynamicBeanDao.class);
        registerDaoClass(DigRankBeanDao.class);
        registerDaoClass(WalletBeanDao.class);
        registerDaoClass(GoodsCategoriesBeanDao.class);
        registerDaoClass(FeedTypeBeanDao.class);
        registerDaoClass(UserCertificationInfoDao.class);
        registerDaoClass(CommentedBeanDao.class);
        registerDaoClass(UserTagBeanDao.class);
        registerDaoClass(CircleListBeanDao.class);
        registerDaoClass(TagCategoryBeanDao.class);
        registerDaoClass(KownCategorysBeanDao.class);
        registerDaoClass(RechargeSuccessBeanDao.class);
        registerDaoClass(DynamicDigListBeanDao.class);
        registerDaoClass(FlushMessagesDao.class);
        registerDaoClass(SystemConversationBeanDao.class);
        registerDaoClass(HotExcludeIdDao.class);
        registerDaoClass(UserInfoBeanDao.class);
        registerDaoClass(QATopicListBeanDao.class);
        registerDaoClass(SendDynamicDataBeanV2Dao.class);
        registerDaoClass(JpushMessageBeanDao.class);
        registerDaoClass(WithdrawalsListBeanDao.class);
        registerDaoClass(DynamicCommentBeanDao.class);
        registerDaoClass(RealAdvertListBeanDao.class);
        registerDaoClass(DigedBeanDao.class);
        registerDaoClass(BackgroundRequestTaskBeanDao.class);
        registerDaoClass(PostDraftBeanDao.class);
        registerDaoClass(AllAdverListBeanDao.class);
    }

    /**
     * The Session identity scope is greenDAO's per-session cache. Within one session, loading the
     * same key returns the same entity object.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Works the same as the overload above, except the caller picks the identity scope, for
     * example IdentityScopeType.None, which turns off entity caching.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * This class is abstract and leaves onUpgrade to its subclasses. Its onCreate runs only when
     * greenDAO creates a new database file.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because a newly created database holds no tables, so every
            // CREATE TABLE should succeed.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every row in all 35 tables is lost. For example, if the stored version is 1 and
            // SCHEMA_VERSION is 2, all tables come back empty.
            dropAllTables(db, true);
            // Creating the tables with ifNotExists false is safe here only because the line above
            // has already dropped every table.
            onCreate(db);
        }
    }
}
