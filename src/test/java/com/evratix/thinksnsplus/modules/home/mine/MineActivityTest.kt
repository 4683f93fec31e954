/*
 * Checks MineActivity's profile screen with the seeded user signed in and with nobody signed in.
 * The first test reads the user fields from MineFragment and taps each entry, expecting a toast
 * named after that entry. It then checks that the paid-orders entry starts the goods order list
 * for a user, tears the activity down and confirms the view bindings were released. The second
 * test wipes the auth store first and expects empty fields but working entries.
 */
package com.evratix.thinksnsplus.modules.home.mine

import android.content.Context
import android.os.Looper
import android.view.View
import com.evratix.thinksnsplus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MineActivityTest {
    @Test
    fun showsTheUserAndEveryEntryReachesOnClick() {
        val controller = Robolectric.buildActivity(MineActivity::class.java).setup()
        val activity = controller.get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fl_fragment_container) as MineFragment
        // The values come from the user seeded at app start: name, verified name, intro, and the
        // follower and following counts from its extra map.
        assertEquals(listOf("Tester", "Verified Tester", "Hello there", "3 fans", "2 following"),
                listOf(fragment.mTvUserName, fragment.mTvVerifyName, fragment.mTvUserSignature, fragment.mTvFansCount, fragment.mTvFollowCount).map { it.text.toString() })

        val entries = mapOf(R.id.bt_wallet to "Wallet", R.id.bt_mine_integration to "Points", R.id.tv_vip_look_more to "VIP",
                R.id.rl_userinfo_container to "Profile", R.id.ll_fans_container to "Fans", R.id.ll_follow_container to "Following",
                R.id.bt_draft_box to "Drafts", R.id.bt_setting to "Settings", R.id.bt_attened_circle to "Circles",
                R.id.bt_mine_qa to "Q&A", R.id.bt_mine_activities to "Events")
        // Idling after each click lets the toast show before it is read, so each assertion sees
        // the toast for its own entry.
        entries.forEach { (id, name) ->
            activity.findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("$name: not in this app", ShadowToast.getTextOfLatestToast())
        }
        // This entry starts an activity instead of showing a toast; shadowOf records the intent
        // without launching it.
        activity.findViewById<View>(R.id.bt_mine_paied).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.evratix.thinksnsplus.modules.shop.goods.order.msg.GoodsOrderMsgListActivity", started.component!!.className)
        assertEquals("user", started.getStringExtra("user_type"))

        // Running pause, stop and destroy in order drives onDestroyView once, which must null the
        // bound views.
        controller.pause().stop().destroy()
        assertNull(fragment.mTvUserName)
        assertNull(fragment.mBtWallet)
        // A second onDestroyView must throw, because the first call already released the bindings.
        assertEquals("Bindings already cleared.", assertThrows(IllegalStateException::class.java) { fragment.onDestroyView() }.message)
    }

    @Test
    fun opensWithEmptyUserFieldsWhenNobodyIsSignedIn() {
        // Clearing the auth prefs before the build leaves no saved user, so the screen must open
        // with an empty name.
        RuntimeEnvironment.getApplication().getSharedPreferences("auth", Context.MODE_PRIVATE).edit().clear().commit()
        val activity = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fl_fragment_container) as MineFragment
        assertEquals("", fragment.mTvUserName.text.toString())
        activity.findViewById<View>(R.id.bt_wallet).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Wallet: not in this app", ShadowToast.getTextOfLatestToast())
    }
}
