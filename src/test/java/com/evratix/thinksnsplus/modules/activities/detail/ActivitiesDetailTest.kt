/*
 * Drives ActivitiesDetailActivity against event 5, seeded in ActivityRoutes before each test. The
 * tests cover rendering, the deleted state, the interest toggle, deletion, and sharing to a WeChat
 * chat or to Moments. open builds the activity with an activity_id extra and keeps its controller
 * so close can destroy it. shareThrough opens event 5, waits for it, taps share, picks a dialog
 * button and returns the presenter. The share tests expect every path to end in a share-failed
 * toast.
 */
package com.evratix.thinksnsplus.modules.activities.detail

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import com.evratix.baseproject.impl.share.UmengSharePolicyImpl
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.TestUtil.await
import com.evratix.thinksnsplus.TestUtil.miniCodeAnswers
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import org.simple.eventbus.EventBus
import standin.api.ActivityRoutes
import standin.api.WechatRoutes

@RunWith(RobolectricTestRunner::class)
class ActivitiesDetailTest {
    /**
     * Set by open and destroyed in close; a test that opens a second activity destroys the first
     * one itself.
     */
    private lateinit var controller: ActivityController<ActivitiesDetailActivity>
    /**
     * Re-read on each access, so assertions see the server's current map for event 5.
     */
    private val event get() = ActivityRoutes.events[5L]!!

    @Before
    fun seed() {
        // A count of 0 interested and 2 who want to join gives the starting "No one interested
        // yet/2 want to join" line.
        ActivityRoutes.events[5L] = mutableMapOf("id" to 5L, "title" to "Spring walk", "date" to "2024-04-01 00:00:00",
                "area" to "Hangzhou", "address" to "West Lake", "content" to "Meet at the gate", "user_id" to 1L,
                "interesteds_count" to 0, "want_joins_count" to 2)
    }

    @After
    fun close() {
        controller.destroy()
    }

    private fun open(id: Long): ActivitiesDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivitiesDetailActivity::class.java).putExtra("activity_id", id)
        controller = Robolectric.buildActivity(ActivitiesDetailActivity::class.java, intent).setup()
        return controller.get()
    }

    private fun ActivitiesDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun str(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    @Test
    fun showsTheEventOrTheDeletedState() {
        val a = open(5)
        // The title arrives after the network load, so the test polls for it and then reads the
        // other fields directly.
        assertTrue(await { a.text(R.id.tv_activities_title) == "Spring walk" })
        assertEquals("Hangzhou West Lake", a.text(R.id.tv_activities_address))
        assertEquals("Tester", a.text(R.id.tv_activities_creator))
        assertEquals("No one interested yet/2 want to join", a.text(R.id.tv_activities_join_des))
        // Posting the id under activity_want_join raises the shown want-to-join count from 2 to 3
        // with no reload, and the unawaited assertion shows the update is synchronous.
        EventBus.getDefault().post(5, "activity_want_join")
        assertEquals("No one interested yet/3 want to join", a.text(R.id.tv_activities_join_des))
        controller.destroy()
        // Id 99 is not seeded, so the page must switch to the deleted view.
        val gone = open(99)
        assertTrue(await { gone.findViewById<View>(R.id.tv_deleted).visibility == View.VISIBLE })
    }

    @Test
    fun interestTogglesNeverBelowZeroAndDeleteReports() {
        ActivityRoutes.interested[5L] = mutableSetOf(1L) // flagged, yet counted 0
        val a = open(5)
        val button = a.findViewById<TextView>(R.id.bt_intrest)
        assertTrue(await { button.text == str(R.string.activity_intrested) })
        // Withdrawing interest at a zero count disables the button while the request runs.
        // Afterwards the count must stay 0 on screen and on the server rather than drop below
        // zero.
        button.performClick()
        assertFalse(button.isEnabled)
        assertTrue(await { button.isEnabled })
        assertEquals(str(R.string.activity_intrest), button.text)
        assertEquals("No one interested yet/2 want to join", a.text(R.id.tv_activities_join_des))
        assertEquals(0, event["interesteds_count"])
        // A second tap registers interest again, so the count becomes 1 and user 1 is back in the
        // set.
        button.performClick()
        assertTrue(await { a.text(R.id.tv_activities_join_des) == "1 interested/2 want to join" })
        assertEquals(setOf(1L), ActivityRoutes.interested[5L])
        assertEquals(1, event["interesteds_count"])
        // Delete removes event 5 from the server and ends in the delete-success toast.
        a.findViewById<View>(R.id.bt_delete).performClick()
        assertTrue(await { ShadowToast.getTextOfLatestToast() == str(R.string.delete_success) })
        assertNull(ActivityRoutes.events[5L])
    }

    private fun shareThrough(button: Int): ActivitiesDetailPresenter {
        val a = open(5)
        assertTrue(await { a.text(R.id.tv_activities_title) == "Spring walk" })
        a.findViewById<View>(R.id.bt_share).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        // The presenter is reached through the first fragment and cast to the concrete class so
        // that reflection can read its private field.
        return (a.supportFragmentManager.fragments[0] as ActivitiesDetailFragment).mPresenter as ActivitiesDetailPresenter
    }

    @Test
    fun shareToWechatFails() {
        // The positive button shares to a WeChat chat, and in this run it ends in a share-failed
        // toast.
        shareThrough(AlertDialog.BUTTON_POSITIVE)
        assertTrue(await { ShadowToast.showedToast(str(R.string.share_fail)) })
    }

    @Test
    fun momentsBuildsThePosterBeforeWechatRefuses() {
        // The negative button shares to Moments. One mini-program code is requested for scene id=5
        // on the activity page, the loading toast shows, and a share failure follows.
        val p = shareThrough(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(await { ShadowToast.getTextOfLatestToast() == str(R.string.share_fail) })
        assertTrue(ShadowToast.showedToast(str(R.string.weichat_loading)))
        assertEquals(listOf("id=5" to "pages/activity/detail"), WechatRoutes.codes)
        // The poster held by the private sharePolicy must be as wide as the screen and carry a
        // logo bitmap.
        val content = (p.javaClass.getDeclaredField("sharePolicy").apply { isAccessible = true }.get(p) as UmengSharePolicyImpl).shareContent
        assertEquals(RuntimeEnvironment.getApplication().resources.displayMetrics.widthPixels, content.bitmap.width)
        assertNotNull(content.catLogoBitmap)
    }

    @Test
    fun badMiniTokenEndsInShareFail() {
        // With no app credentials registered, the mini token request fails, so no code is
        // requested and the share fails early.
        WechatRoutes.apps.clear()
        shareThrough(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(await { ShadowToast.getTextOfLatestToast() == str(R.string.share_fail) })
        assertTrue(WechatRoutes.codes.isEmpty())
    }

    @Test
    fun miniCodeReplyWithNoImageEndsInShareFail() {
        // A code reply that is JSON instead of an image must fail before the loading toast ever
        // shows.
        miniCodeAnswers("{\"errcode\":0}")
        shareThrough(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(await { ShadowToast.getTextOfLatestToast() == str(R.string.share_fail) })
        assertFalse(ShadowToast.showedToast(str(R.string.weichat_loading)))
    }
}
