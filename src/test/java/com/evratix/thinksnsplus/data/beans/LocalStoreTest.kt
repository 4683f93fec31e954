/*
 * Exercises the greenDAO store the app opened at start. The tests cover the session's identity
 * scope, the rule that DaoSession needs every DAO config, and the dynamic queries of the app's
 * dynamic-detail store. Rows go in through the DAOs and are read back through the session or that
 * store.
 */
package com.evratix.thinksnsplus.data.beans

import org.greenrobot.greendao.identityscope.IdentityScopeType
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.evratix.thinksnsplus.base.AppApplication

@RunWith(RobolectricTestRunner::class)
class LocalStoreTest {
    // the store as the app opened it at start
    private val app = AppApplication.getAppComponent()

    @Test
    fun entityRoundTripsThroughSessionScope() {
        // Within one session the identity scope returns the same object for a key, whether loaded
        // through the session or the DAO. clear empties the scope, so the next load builds a new
        // object from the row, and the nested verified name must survive that.
        val session = app.daoSession()
        val user = UserInfoBean().apply { user_id = 42L; name = "Ann"; verified = VerifiedBean().apply { name = "V" } }
        session.insert(user)
        assertSame(user, session.load(UserInfoBean::class.java, 42L))
        assertSame(user, session.userInfoBeanDao.load(42L))
        session.clear()
        val fresh = session.userInfoBeanDao.load(42L)
        assertNotSame(user, fresh)
        assertEquals("Ann", fresh.name)
        assertEquals("V", fresh.verified.name)
    }

    @Test
    fun sessionNeedsEveryDaoConfig() {
        val db = app.daoSession().database
        // An anonymous DaoMaster subclass copies its protected daoConfigMap, giving the test every
        // config the master registers.
        val configs = object : DaoMaster(db) { val map = HashMap(daoConfigMap) }.map
        configs.remove(WalletBeanDao::class.java)
        // Dropping just the wallet config makes the session constructor throw
        // NullPointerException.
        assertThrows(NullPointerException::class.java) { DaoSession(db, IdentityScopeType.None, configs) }
    }

    @Test
    fun dynamicQueriesReturnTheUsersStoredDynamics() {
        val dao = app.daoSession().dynamicDetailBeanDao
        // mall_order_id is set to the row's state so each result can be told apart; the expected
        // lists come back in reverse insertion order.
        fun store(user: Long, state: Int) = dao.insert(DynamicDetailBean().also {
            it.user_id = user; it.state = state; it.commodity = DynamicCommodityBean().apply { mall_order_id = state.toLong() }
        })
        store(1, DynamicDetailBean.SEND_ING)
        store(1, DynamicDetailBean.SEND_ERROR)
        val sent = store(1, DynamicDetailBean.SEND_SUCCESS)
        store(2, DynamicDetailBean.SEND_ING)
        val store = app.dynamicDetailBeanGreenDao()
        val orders = { list: List<DynamicDetailBean> -> list.map { it.commodity.mall_order_id } }
        // Only user 1's sending and failed rows come back, not the successful row or user 2's.
        assertEquals(listOf(1L, 0L), orders(store.getSendingOrFailedDynamics(1L, 0L)))
        assertEquals(listOf(2L, 1L, 0L), orders(store.getDynamicDetailBeans(1L, null)))
        // Passing sent as the second argument leaves out that row and keeps only the rows listed
        // after it.
        assertEquals(listOf(1L, 0L), orders(store.getDynamicDetailBeans(1L, sent)))
    }
}
