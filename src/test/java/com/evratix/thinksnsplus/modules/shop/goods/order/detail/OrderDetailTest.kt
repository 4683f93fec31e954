/*
 * Robolectric tests that drive the order detail screen through its views and check the results
 * against server state held in the OrderRoutes maps. Each case builds an order map with order(),
 * which also stores that map on the server. open() then serialises the map with gson into the
 * activity's "order" extra and keeps the fragment for the view helpers. Server effects are read
 * back from the maps, and screen effects through text, colours, toasts and alert dialogs, with
 * await for asynchronous work. The test also subscribes itself to the update_goods_order tag, so
 * each case can check what the screen announces to other screens.
 */
package com.evratix.thinksnsplus.modules.shop.goods.order.detail

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.TestUtil.await
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.beans.DynamicCommodityBean
import com.evratix.thinksnsplus.data.beans.DynamicDetailBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsOrderBean
import com.evratix.thinksnsplus.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode
import standin.api.ApiServer
import standin.api.OrderRoutes
import standin.api.gson

@RunWith(RobolectricTestRunner::class)
class OrderDetailTest {
    /**
     * Replaced by each open(), so every helper below acts on the screen opened most recently.
     */
    private lateinit var frag: OrderDetailFragment
    /** What was posted on update_goods_order: order id, pay status, address id. */
    private val posted = mutableListOf<String>()

    /**
     * ThreadMode.POST delivers on the posting thread, so an entry is in posted as soon as the
     * screen's post returns. register() runs before each test body, so no post from open() is
     * missed.
     */
    @Subscriber(tag = "update_goods_order", mode = ThreadMode.POST)
    fun onOrderUpdated(order: GoodsOrderBean) {
        // For example, "7:4:1" is order 7 cancelled while it still had address 1.
        posted += "${order.id}:${order.pay_status}:${order.address.id}"
    }

    @Before
    fun register() = EventBus.getDefault().register(this)

    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    /**
     * Also stores the address on the server under its id, so the change-address dialog can offer
     * it.
     */
    private fun address(id: Long) = mapOf("id" to id, "user_id" to 1L, "name" to "Tester $id", "phone" to "555", "province" to "P",
            "city" to "C", "county" to "X", "detail" to "Road $id").also { OrderRoutes.addresses[id] = it }

    /** Goods (1000 + norms 200) x 2 = 2400, freight 500, paid 2000 + 100: the member saved 800. */
    private fun order(id: Long, vararg f: Pair<String, Any?>) = mutableMapOf("id" to id, "user_id" to 1L, "shopkeeper_id" to 2L,
            "pay_status" to 0, "quantity" to 2, "commodity" to mapOf("id" to 5L, "title" to "Tea", "market_price" to 1000L, "type" to "score"),
            "norms" to listOf(mapOf("name" to "Large", "price" to 200L)), "freight" to 500L, "pay_amount" to 2000L, "pay_balance" to 100L,
            "total_amount" to 2100L, "created_at" to "2024-05-01 08:30:00", "user_remark" to "Ring twice", "comment_id" to 0,
            "address" to address(1), *f).also { OrderRoutes.orders[id] = it }

    /**
     * The screen gets the order only as this JSON extra, while later actions change the server
     * copy. So a key added to the map after order() returns, as for order 12, reaches the screen
     * but not the server.
     */
    private fun open(order: Map<String, Any?>) {
        val activity = Robolectric.buildActivity(OrderDetailActivity::class.java, Intent().putExtra("order", gson.toJson(order))).setup().get()
        frag = activity.supportFragmentManager.findFragmentById(R.id.fl_fragment_container) as OrderDetailFragment
    }

    private fun view(id: Int) = frag.requireView().findViewById<TextView>(id)
    private fun text(id: Int) = view(id).text.toString()
    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both read as hidden.
     */
    private fun shown(id: Int) = frag.requireView().findViewById<View>(id).visibility == View.VISIBLE
    private fun tap(id: Int) = view(id).performClick()
    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * Latest alert dialog of the whole test, so it can be left over from an earlier open() when no
     * new one appeared.
     */
    private fun popup() = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message?.toString() }
    private fun colour(id: Int) = ContextCompat.getColor(frag.requireContext(), id)
    /**
     * Opens the pay-way dialog and picks by position: the tests use 0 for Alipay and 1 for WeChat.
     */
    private fun repay(way: Int) {
        tap(R.id.tv_repay)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(way)
    }

    @Test
    fun headerFollowsThePayStatusAndExpressesLoad() {
        // Stored before open() so the express lookup made for order 7 finds one record.
        OrderRoutes.expresses[7] = mutableListOf(mapOf("company" to "SF", "number" to "SF1", "context" to "Sent", "time" to "05-02"))
        open(order(7))
        // Amounts are cents shown as yuan with two decimals, so 2400, 800, 500 and 2100 appear as
        // ¥24.00, -¥8.00, ¥5.00 and ¥21.00. The address line is the four place fields joined
        // without spaces.
        assertEquals(listOf("Tester 1 555", "PCXRoad 1", "¥24.00", "¥16.00", "-¥8.00", "¥5.00", "¥21.00", "Ring twice", "Score exchange"),
                listOf(R.id.tv_address_name, R.id.tv_address, R.id.tv_goods_price, R.id.tv_score_useful, R.id.tv_member_save,
                        R.id.tv_goods_express, R.id.tv_final_price, R.id.txt_order_mark, R.id.txt_from).map { text(it) })
        // Unpaid (pay_status 0) shows the pay and cancel bar, and neither the status line nor the
        // single total.
        assertTrue(shown(R.id.ll_wait_pay) && !shown(R.id.txt_wait_saler_send) && !shown(R.id.txt_total_price))
        // The creation date's eight digits, then any six digits, then the order id.
        assertTrue(text(R.id.txt_order_num).matches(Regex("Order number: 20240501\\d{6}7")))
        assertEquals(1, frag.requireView().findViewById<RecyclerView>(R.id.rv_goods_order).adapter!!.itemCount)
        // The express list loads after the screen opens, hence the await.
        assertTrue(await { frag.listDatas.map { it.number } == listOf("SF1") })

        // Paid in full, with no freight and no remark, so every optional price row and the remark
        // title are hidden.
        open(order(8, "pay_status" to 3, "freight" to 0L, "pay_amount" to 2400L, "pay_balance" to 0L, "user_remark" to null))
        assertFalse(listOf(R.id.tv_member_save, R.id.tv_score_useful, R.id.tv_goods_express, R.id.txt_order_mark_title, R.id.ll_wait_pay).any { shown(it) })
        assertEquals("Timed out" to colour(R.color.colorW3), text(R.id.txt_wait_saler_send) to view(R.id.txt_wait_saler_send).currentTextColor)

        // A one-item sub order without norms costs 300 × 1.
        val sub = order(9, "commodity" to mapOf("id" to 6L, "title" to "Cup", "market_price" to 300L, "type" to "score"), "norms" to null, "quantity" to 1)
        // sub_orders is a list of lists; its two orders give two rows, and the goods price sums
        // them, 2400 + 300 = ¥27.00. The source reads "Member shop" although the commodity type is
        // score.
        open(order(10, "pay_status" to 4, "parent_order" to true, "sub_orders" to listOf(listOf(order(7), sub))))
        assertEquals(listOf("Cancelled", "¥27.00", "Member shop"), listOf(R.id.txt_wait_saler_send, R.id.tv_goods_price, R.id.txt_from).map { text(it) })
        assertEquals(2, frag.requireView().findViewById<RecyclerView>(R.id.rv_goods_order).adapter!!.itemCount)

        // With status 2 the price detail block gives way to the single total.
        open(order(11, "pay_status" to 2))
        assertTrue(shown(R.id.txt_total_price) && !shown(R.id.rl_price_detail) && text(R.id.txt_total_price) == "¥21.00")
        assertEquals("Waiting for the seller to send the goods" to colour(R.color.themeColor),
                text(R.id.txt_wait_saler_send) to view(R.id.txt_wait_saler_send).currentTextColor)
        // One express on record hides the waiting-for-seller line.
        open(order(12, "pay_status" to 2) + ("expresses_count" to 1))
        assertFalse(shown(R.id.txt_wait_saler_send))
        // With the ids swapped, user 1 is the shopkeeper, and the waiting line is hidden as well.
        open(order(13, "pay_status" to 2, "shopkeeper_id" to 1L, "user_id" to 2L))
        assertFalse(shown(R.id.txt_wait_saler_send))
    }

    @Test
    fun cancelConfirmAndAddressChangeReachTheServer() {
        open(order(7))
        // Gives the change-address dialog a second address at item 1.
        address(2)
        tap(R.id.tv_cancel_order)
        assertTrue(await { OrderRoutes.orders[7]!!["pay_status"] == 4 && text(R.id.txt_wait_saler_send) == "Cancelled" })
        tap(R.id.tv_change_address)
        assertTrue(await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        assertTrue(await { (OrderRoutes.orders[7]!!["address"] as Map<*, *>)["id"] == 2L && text(R.id.tv_address) == "PCXRoad 2" })
        // Cancel and address change each announce the order once. The first post still carries
        // address 1 because the address changed only afterwards.
        assertEquals(listOf("7:4:1", "7:4:2"), posted)

        open(order(8, "pay_status" to 2))
        tap(R.id.tv_cancel_order)
        // A paid order (status 2) refuses cancelling with a toast.
        assertTrue(await { toast() == "This order can't be cancelled" })
        tap(R.id.bt_confirm)
        assertTrue(await { OrderRoutes.orders[8]!!["receipt_at"] != null && toast() == "Receipt confirmed" })
        // Neither the refused cancel nor the receipt confirmation posted update_goods_order.
        assertEquals(2, posted.size)
    }

    @Test
    fun alipayRepayAnswersUnpaidAndServerRefusalsShowTheirPopups() {
        open(order(7))
        // With no status set, payV2 answers 6001, which ends in a toast starting with that code
        // and re-enables the repay button.
        repay(0)
        assertTrue(await { toast()?.startsWith("6001") == true && view(R.id.tv_repay).isEnabled })
        assertEquals("out_trade_no=7&total_amount=2100&sign=stand-in", PayTask.getLastOrderInfo())
        // The server refuses a buy beyond buy_limit; during Alipay repay this refusal, like the
        // score one, shows as a popup.
        open(order(8, "commodity" to mapOf("id" to 6L, "title" to "Cup", "market_price" to 1000L, "type" to "member", "buy_limit" to 1)))
        repay(0)
        assertTrue(await { popup() == "Each buyer may buy 1" })
        open(order(9, "total_score" to 5000L))
        repay(0)
        assertTrue(await { popup() == "Not enough score" })
        // payV2 consumes this status, so it applies to the next payment only.
        PayTask.setNextResultStatus("9000")
        open(order(10, "total_score" to 300L))
        repay(0)
        assertTrue(await { popup() == "Paid" && !shown(R.id.ll_wait_pay) })
        // The user's currency sum reads 700 once this 300-score order is paid.
        assertEquals(700L, AppApplication.getmCurrentLoginAuth().user.currency.sum)
        // Only the successful payment announced the order, with pay_status 2.
        assertEquals(listOf("10:2:1"), posted)
        // The 9000 was used up, so without this the next payV2 would answer 6001 again. A status
        // that is neither 6001 nor 9000 ends in the generic failure popup.
        PayTask.setNextResultStatus("")
        open(order(11))
        repay(0)
        assertTrue(await { popup() == "Something went wrong, please try again later" })
        // Code 1 gives the same not-completed popup that WeChat's cancel gives in the next test.
        frag.showPayResultPop(1, "")
        assertEquals("Payment not completed", popup())
    }

    @Test
    fun wechatRepayEndsAsTheResultSays() {
        open(order(9, "total_score" to 5000L))
        repay(1)
        // Over WeChat the same score refusal comes as a toast, not a popup.
        assertTrue(await { toast() == "Not enough score" && view(R.id.tv_repay).isEnabled })
        open(order(7))
        repay(1)
        // The server records the WeChat method, and the button stays disabled until WeChat
        // answers.
        assertTrue(await { OrderRoutes.orders[7]!!["pay_method"] == "WechatPay_App" && !view(R.id.tv_repay).isEnabled })
        // The answer arrives through WXPayEntryActivity.onResp, and the screen opened for order 7
        // reacts to it.
        val wx = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        // errCode -2 reads as not completed and re-enables repay; 0 below marks the order paid on
        // the open screen.
        wx.onResp(PayResp().apply { errCode = -2 })
        assertTrue(await { popup() == "Payment not completed" && view(R.id.tv_repay).isEnabled })
        wx.onResp(PayResp().apply { errCode = 0 })
        assertTrue(await { popup() == "Paid" && frag.goodOrder.pay_status == 2 && !shown(R.id.ll_wait_pay) })
    }

    @Test
    fun commentOnlyForAnUncommentedOrderWithNoDynamicUnderWay() {
        open(order(7, "pay_status" to 2))
        tap(R.id.bt_comment)
        // With comment_id 0 and no draft, the check lets the user write.
        assertTrue(await { toast() == "Write your comment" })
        // Cleared so the assertNull below sees only toasts from the next tap.
        ShadowToast.reset()
        OrderRoutes.orders[7]!!["comment_id"] = 3
        val requests = ApiServer.current!!.requestCount
        tap(R.id.bt_comment)
        // Waiting for a request shows the tap asked the server; a comment_id already set there
        // gives no toast.
        await { ApiServer.current!!.requestCount > requests }
        assertNull(toast())
        // A dynamic of user 1 still being sent for order 7 is found in the local database, and
        // that check answers at once, with no await.
        AppApplication.getAppComponent().daoSession().dynamicDetailBeanDao.insert(DynamicDetailBean().also {
            it.user_id = 1L; it.state = DynamicDetailBean.SEND_ING; it.commodity = DynamicCommodityBean().apply { mall_order_id = 7L }
        })
        tap(R.id.bt_comment)
        assertEquals("Each order can be commented on once", toast())
        // A sent dynamic tied to order 7 marks the order commented; comment_id becomes 1, not the
        // dynamic's id 5.
        EventBus.getDefault().post(DynamicDetailBean().also { it.id = 5L; it.commodity = DynamicCommodityBean().apply { mall_order_id = 7L } },
                "event_send_dynamic_to_List")
        assertTrue(await { toast() == "Comment sent" && frag.goodOrder.comment_id == 1L })
    }
}
