/*
 * Drives the knowledge detail container against items seeded in KnowledgeRoutes. The tests cover
 * display, follow, deleted and missing items, collect with rollback, paying by balance, Alipay and
 * WeChat Pay, author tools and the Moments share. item seeds a map of defaults that the vararg
 * pairs override. open builds the activity with a kownledge_id extra and records its controller so
 * close can destroy every activity a test opened. sum reads user 1's balance from the server so
 * purchases can be checked on both sides.
 */
package com.evratix.thinksnsplus.modules.kownledge

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.alipay.sdk.app.PayTask
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.TestUtil.await
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.source.repository.SystemRepository
import com.evratix.thinksnsplus.modules.kownledge.detail.container.KownledgeDetailContanerActivity
import com.evratix.thinksnsplus.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import standin.api.KnowledgeRoutes
import standin.api.UserRoutes
import standin.api.WechatRoutes

@RunWith(RobolectricTestRunner::class)
class KownledgeDetailTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Several tests open more than one activity, so every controller is kept for close.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    private fun item(id: Long, vararg f: Pair<String, Any?>) {
        // The pairs in f come last in the map literal, so they replace defaults with the same key;
        // for example, item(8, "score" to 1500) keeps the title "Rx 8" but raises the price.
        KnowledgeRoutes.items[id] = mutableMapOf("id" to id, "title" to "Rx $id", "subtitle" to "Streams", "intro" to "All about Rx",
                "score" to 300, "author_id" to 2L, "chapters_count" to 3, "status" to 1, *f)
    }

    @Before
    fun seed() {
        UserRoutes.users[2L] = mutableMapOf("id" to 2L, "name" to "Author")
        item(7)
        // Waits for the gold name fetched at app start, because the price line is rendered with
        // it.
        await { SystemRepository.getGoldName(app) != null }
    }

    @After
    fun close() = opened.forEach { it.destroy() }

    private fun open(id: Long): Activity = Robolectric.buildActivity(KownledgeDetailContanerActivity::class.java,
            Intent(app, KownledgeDetailContanerActivity::class.java).putExtra("kownledge_id", id)).also { opened += it }.setup().get()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id).isShown
    private fun Activity.tap(vararg ids: Int) = ids.forEach { findViewById<View>(it).performClick() }
    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * The balance starts at the 1000 seeded in the user's currency map.
     */
    private fun sum() = (UserRoutes.users[1L]!!["currency"] as Map<*, *>)["sum"].toString().toLong()

    @Test
    fun showsItemFollowsAuthorAndDeletedOrMissingStates() {
        val a = open(7)
        assertTrue(await { a.text(R.id.tv_title) == "Rx 7" })
        assertEquals(listOf("Streams", "All about Rx", "300 Gold", "Author"), listOf(R.id.tv_subtitle, R.id.tv_intro, R.id.tv_price, R.id.tv_author).map { a.text(it) })
        // Buy shows and the author tools stay hidden because the author is user 2, not the
        // signed-in user 1.
        assertTrue(a.shown(R.id.tv_buy) && !a.shown(R.id.ll_author_tools))
        a.tap(R.id.tv_follow)
        assertTrue(await { a.text(R.id.tv_follow) == "Following" && UserRoutes.followings[1L] == setOf(2L) })
        item(8, "deleted_at" to "2024-01-01 00:00:00")
        // A deleted item and an unknown id must both end on the deleted view with the content
        // hidden.
        for (id in listOf(8L, 99L)) open(id).let { d -> assertTrue(await { d.shown(R.id.tv_deleted) && !d.shown(R.id.ll_content) }) }
        // An item by user 1 with no chapters shows the author tools instead of buy.
        item(9, "author_id" to 1L, "chapters_count" to 0)
        val mine = open(9)
        assertTrue(await { mine.shown(R.id.ll_author_tools) && !mine.shown(R.id.tv_buy) })
    }

    @Test
    fun collectUncollectAndFailedRequestPutsViewBack() {
        val a = open(7)
        await { a.text(R.id.tv_title) == "Rx 7" }
        // Collect and uncollect flip both the server's liked flag and the label.
        a.tap(R.id.tv_collect)
        assertTrue(await { KnowledgeRoutes.items[7]!!["liked"] == true && a.text(R.id.tv_collect) == "Collected" })
        a.tap(R.id.tv_collect)
        assertTrue(await { KnowledgeRoutes.items[7]!!["liked"] == false && a.text(R.id.tv_collect) == "Collect" })
        // With the items cleared, the next collect fails. The label changes to Collected at once,
        // before any reply, and is then put back, with the server's error message shown as a
        // toast.
        KnowledgeRoutes.items.clear()
        a.tap(R.id.tv_collect)
        assertEquals("Collected", a.text(R.id.tv_collect))
        assertTrue(await { a.text(R.id.tv_collect) == "Collect" && toast() == "Knowledge not found" })
    }

    @Test
    fun popupTipsAndDoubleTapBuysOnceByCurrency() {
        // A price of 1500 against a balance of 1000 leaves a 500 shortfall, which the tip shows as
        // 5.00.
        item(8, "score" to 1500)
        val poor = open(8)
        await { poor.text(R.id.tv_title) == "Rx 8" }
        poor.tap(R.id.tv_buy)
        assertEquals("Your Points balance is 1000, 5.00 short", poor.text(R.id.tv_kown_tips))
        // Buying anyway ends in the recharge toast.
        poor.tap(R.id.tv_kown_buy)
        assertTrue(await { toast() == "Not enough balance: please recharge" })
        val a = open(7)
        await { a.text(R.id.tv_title) == "Rx 7" }
        a.tap(R.id.tv_buy)
        assertEquals("Your Points balance is 1000", a.text(R.id.tv_kown_tips))
        // Two quick clicks must place only one order, leaving 1000 - 300 = 700 on the server and
        // in the in-memory login auth.
        a.findViewById<View>(R.id.tv_kown_buy).apply { performClick(); performClick() }
        assertTrue(await { toast() == "Bought" })
        assertEquals(1, KnowledgeRoutes.orders.size)
        assertEquals(700L, sum())
        assertEquals(700L, AppApplication.getmCurrentLoginAuth().user.currency.sum)
    }

    @Test
    fun alipayAnswersUnpaidThenPaid() {
        val a = open(7)
        await { a.text(R.id.tv_title) == "Rx 7" }
        // The order string handed to PayTask carries order 1 and total 300; the first result makes
        // the toast start with 6001 and leaves the order unpaid.
        a.tap(R.id.rb_alipay, R.id.tv_buy, R.id.tv_kown_buy)
        assertTrue(await { toast()?.startsWith("6001") == true })
        assertEquals("out_trade_no=1&total_amount=300&sign=stand-in", PayTask.getLastOrderInfo())
        // With 9000 as the next status, the purchase completes, and the balance stays at 1000
        // because the money went through Alipay.
        PayTask.setNextResultStatus("9000")
        a.tap(R.id.tv_buy, R.id.tv_kown_buy)
        assertTrue(await { toast() == "Bought" })
        assertEquals(1000L, sum())
    }

    @Test
    fun wechatPayEndsAsTheResultSays() {
        val a = open(7)
        await { a.text(R.id.tv_title) == "Rx 7" }
        // The order must be created with pay_method WechatPay_App. The result then arrives through
        // WXPayEntryActivity, which is built here directly and fed responses.
        a.tap(R.id.rb_wechat, R.id.tv_buy, R.id.tv_kown_buy)
        assertTrue(await { KnowledgeRoutes.orders[1L]?.get("pay_method") == "WechatPay_App" })
        val wx = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        // errCode -2 ends in Payment cancelled and 0 ends in Bought, both carried by the event
        // that the entry activity posts.
        wx.onResp(PayResp().apply { errCode = -2 })
        assertTrue(await { toast() == "Payment cancelled" })
        wx.onResp(PayResp().apply { errCode = 0 })
        assertTrue(await { toast() == "Bought" })
    }

    @Test
    fun authorPublishesTopsAndDeletes() {
        // An unpublished item by user 1 offers publish; publishing sets status 1 and hides the
        // button.
        item(9, "author_id" to 1L, "status" to 0)
        val a = open(9)
        await { a.shown(R.id.tv_publish) }
        a.tap(R.id.tv_publish)
        assertTrue(await { KnowledgeRoutes.items[9]!!["status"] == 1 && !a.shown(R.id.tv_publish) })
        // Top-all sets topped_at, and the topped line shows it with "-" in the category slot.
        a.tap(R.id.tv_top_all)
        assertTrue(await { KnowledgeRoutes.items[9]!!["topped_at"] != null })
        assertTrue(await { a.text(R.id.tv_topped) == "Topped: ${KnowledgeRoutes.items[9]!!["topped_at"]} / in category: -" })
        // After category then all, the line shows category_topped_at and "-" for all, so the
        // second all-top tap cancels that top.
        a.tap(R.id.tv_top_category, R.id.tv_top_all)
        assertTrue(await { a.text(R.id.tv_topped) == "Topped: - / in category: ${KnowledgeRoutes.items[9]!!["category_topped_at"]}" })
        a.tap(R.id.tv_delete)
        assertTrue(await { KnowledgeRoutes.items[9]!!["deleted_at"] != null && toast() == "Deleted" })
    }

    @Test
    fun momentsShareDrawsThePosterAndHandsItToWechat() {
        val a = open(7)
        await { a.text(R.id.tv_title) == "Rx 7" }
        // Sharing to Moments requests one code for id=7 on the knowledge page and shows the
        // opening toast before the share fails.
        a.tap(R.id.tv_share)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(await { toast() == "Share failed" } && ShadowToast.showedToast("Opening WeChat…"))
        assertEquals(listOf("id=7" to "pages/knowledge/detail"), WechatRoutes.codes)
    }
}
