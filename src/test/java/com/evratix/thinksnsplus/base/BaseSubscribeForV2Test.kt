/*
 * Checks how BaseSubscribeForV2 routes replies to its callbacks, and that the config fetched at
 * app start is kept. follow sends a follow through the user repository and appends each callback
 * result to got, so tests read both the outcome and the order of results from that list. The
 * config test waits for the stored config and compares it with SystemRoutes.config.
 */
package com.evratix.thinksnsplus.base

import com.evratix.thinksnsplus.TestUtil
import com.evratix.thinksnsplus.data.beans.UserInfoBean
import com.evratix.thinksnsplus.data.beans.knowledge.KownledgeBean
import com.evratix.thinksnsplus.data.source.repository.SystemRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.api.SystemRoutes
import standin.api.UserRoutes

@RunWith(RobolectricTestRunner::class)
class BaseSubscribeForV2Test {
    /**
     * Callback results in arrival order: a bean, a "code message" string or "done".
     */
    private val got = mutableListOf<Any?>()

    /**
     * Returns the bean at once while the subscriber fills got later; on success the same bean
     * object is expected back.
     */
    private fun follow(id: Long) = UserInfoBean().also { it.user_id = id }.also { bean ->
        AppApplication.getAppComponent().userInfoRepository().handleUserFollow(bean).subscribe(object : BaseSubscribeForV2<UserInfoBean>() {
            override fun onSuccess(data: UserInfoBean) { got += data }
            override fun onFailure(message: String?, code: Int) { got += "$code $message" }
            override fun onCompleted() { got += "done" }
        })
    }

    @Test
    fun errorReplyReachesOnFailureAndOkReachesOnSuccess() {
        // Id 9 is expected to be unknown, so the server's error must reach onFailure with its code
        // and message.
        AppApplication.getAppComponent().kownledgeRepository().getKownledgeById("9", null).subscribe(object : BaseSubscribeForV2<KownledgeBean>() {
            override fun onFailure(message: String?, code: Int) { got += "$code $message" }
        })
        assertTrue(TestUtil.await { got.isNotEmpty() })
        assertEquals("404 Knowledge not found", got[0])
        // User 9 is not in the user table, so the follow is refused; the test expects only
        // onCompleted, not onFailure, with the bean left unfollowed.
        val refused = follow(9)
        assertTrue(TestUtil.await { got.size == 2 })
        assertTrue(got[1] == "done" && !refused.isFollowing)
        // With user 2 added, the next follow succeeds and adds two entries, success then done,
        // bringing got to four.
        UserRoutes.users[2L] = mutableMapOf("id" to 2L, "name" to "Other")
        val bean = follow(2)
        assertTrue(TestUtil.await { got.size == 4 })
        // === checks that the subscriber got the very bean follow created, and the server must now
        // list user 1 as following user 2.
        assertTrue(got[2] === bean && bean.isFollowing)
        assertEquals(setOf(2L), UserRoutes.followings[1L])
    }

    @Test
    fun startStoresTheFetchedConfig() {
        val app = RuntimeEnvironment.getApplication()
        // The config is fetched at app start, so the test polls until the stored copy has an
        // invite section.
        assertTrue(TestUtil.await { SystemRepository.getAppConfigBean(app).invite != null })
        val config = SystemRepository.getAppConfigBean(app)
        assertEquals((SystemRoutes.config["invite"] as Map<*, *>)["app_download_url"], config.invite.app_download_url)
        assertEquals((SystemRoutes.config["site"] as Map<*, *>)["gold_name"], SystemRepository.getGoldName(app))
        assertEquals(100, config.currency.recharge_ratio)
    }
}
