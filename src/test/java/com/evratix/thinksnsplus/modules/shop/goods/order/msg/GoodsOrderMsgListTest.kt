/*
 * Robolectric tests for the order list screen opened with a user_type of user, admin or
 * shopkeeper. They check which orders each role sees, paging, the row buttons and how rows react
 * to event bus posts. order() stores a paid order on the server whose commodity is named after the
 * order id. open() starts the activity, records its controller so close() destroys it after the
 * test, and waits until the first page has the given number of rows. Rows are reached through the
 * RecyclerView, and server effects are read back from the OrderRoutes and UserRoutes maps.
 */
package com.evratix.thinksnsplus.modules.shop.goods.order.msg

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.TestUtil.await
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.beans.DynamicCommodityBean
import com.evratix.thinksnsplus.data.beans.DynamicDetailBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsOrderBean
import com.evratix.thinksnsplus.modules.shop.goods.order.detail.OrderDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import org.simple.eventbus.EventBus
import standin.api.OrderRoutes
import standin.api.UserRoutes

@RunWith(RobolectricTestRunner::class)
class GoodsOrderMsgListTest {
    private val opened = mutableListOf<ActivityController<*>>()
    private lateinit var frag: GoodsOrderMsgListFragment
    /**
     * Looked up on each read, so it follows whichever fragment open() set last.
     */
    private val rv get() = frag.requireView().findViewById<RecyclerView>(R.id.rv_list)

    private fun order(id: Long, vararg f: Pair<String, Any?>) {
        OrderRoutes.orders[id] = mutableMapOf("id" to id, "user_id" to 1L, "shopkeeper_id" to 2L, "pay_status" to 2, "quantity" to 1,
                "commodity" to mapOf("id" to id, "title" to "Tea $id", "market_price" to 100L, "type" to "member"), "comment_id" to 0L,
                "created_at" to "2024-01-01 00:00:00", *f)
    }

    @After
    fun close() = opened.forEach { it.destroy() }

    private fun open(type: String, rows: Int) {
        val c = Robolectric.buildActivity(GoodsOrderMsgListActivity::class.java, Intent().putExtra("user_type", type)).also { opened += it }
        frag = c.setup().get().supportFragmentManager.findFragmentById(R.id.fl_fragment_container) as GoodsOrderMsgListFragment
        assertTrue(await { frag.listDatas.size == rows })
    }

    private fun ids() = frag.listDatas.map { it.id }
    private fun holder(i: Int) = rv.findViewHolderForAdapterPosition(i)?.itemView
    private fun text(i: Int, id: Int) = holder(i)?.findViewById<TextView>(id)?.text?.toString()
    /**
     * Without an id the whole row is clicked, otherwise the row's child with that id.
     */
    private fun tap(i: Int, id: Int? = null) {
        // A holder exists only for laid-out positions, so scroll first and wait for it.
        rv.scrollToPosition(i)
        assertTrue(await { holder(i) != null })
        holder(i)!!.let { if (id == null) it else it.findViewById<View>(id) }.performClick()
    }
    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * Server-side unread count of selling-commodity messages for user 1.
     */
    private fun unread() = UserRoutes.unreadCounts[1L]!!["mall_selling_commodity"]

    @Test
    fun eachRoleListsItsOrdersAndLoadsMoreFromTheRowsShown() {
        (1L..17L).forEach { order(it) }
        (18L..34L).forEach { order(it, "user_id" to 2L, "shopkeeper_id" to 1L) }
        UserRoutes.unreadCounts[1L] = mutableMapOf("mall_selling_commodity" to 3)
        open("user", 15)
        // User 1's buyer orders come newest id first, fifteen to a page: 17 down to 3.
        assertEquals((17L downTo 3L).toList(), ids())
        frag.loadMore()
        // The next page continues after the last row shown and adds 2 and 1.
        assertTrue(await { ids() == (17L downTo 1L).toList() })
        open("admin", 15)
        // admin lists the orders where user 1 is shopkeeper, as the shopkeeper view below does.
        assertEquals((34L downTo 20L).toList(), ids())
        open("shopkeeper", 15)
        // Opening as shopkeeper also sets the unread count on the server to 0.
        assertTrue(await { ids() == (34L downTo 20L).toList() && unread() == 0 })
        UserRoutes.unreadCounts[1L]!!["mall_selling_commodity"] = 3
        frag.loadMore()
        assertTrue(await { ids() == (34L downTo 18L).toList() })
        // Loading more does not clear the count.
        assertEquals(3, unread())
        frag.refresh()
        // refresh clears the count again and drops back to one page of 15.
        assertTrue(await { unread() == 0 && frag.listDatas.size == 15 })
    }

    @Test
    fun rowActionsChangeTheRowAndTheServer() {
        (1L..3L).forEach { order(it) }
        // Unpaid, so its row offers cancel.
        OrderRoutes.orders[1]!!["pay_status"] = 0
        // Two addresses for the dialog; the test expects item 1 to be the one with id 7.
        for ((id, name) in listOf(5L to "Ann", 7L to "Bob")) OrderRoutes.addresses[id] = mapOf("id" to id, "user_id" to 1L, "name" to name,
                "province" to "P", "city" to "C", "county" to "X", "detail" to "Road $id")
        open("user", 3)
        // Rows run 3, 2, 1, so row 2 is order 1 and row 1 is order 2.
        tap(2, R.id.bt_order_cancel)
        assertTrue(await { text(2, R.id.tv_order_status) == "Cancelled" && OrderRoutes.orders[1]!!["pay_status"] == 4 })
        tap(1, R.id.bt_order_confirm)
        assertTrue(await { text(1, R.id.tv_order_status) == "Received" && OrderRoutes.orders[2]!!["receipt_at"] != null })
        tap(1, R.id.bt_order_address)
        assertTrue(await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).clickOnItem(1)
        // The row's address is the name, a space, then the place fields joined.
        assertTrue(await { text(1, R.id.tv_order_address) == "Bob PCXRoad 7" && toast() == "Address changed" })
        assertEquals(7L, (OrderRoutes.orders[2]!!["address"] as Map<*, *>)["id"])
        tap(0)
        // Tapping the row starts the detail screen with the order passed as JSON.
        val started = shadowOf(frag.requireActivity()).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, started.component!!.className)
        assertTrue(started.getStringExtra("order")!!.contains("\"id\":3"))
        tap(0, R.id.bt_order_delete)
        // Deleting removes the row and rebinds order 2 at position 0, shown as title ×quantity.
        assertTrue(await { ids() == listOf(2L, 1L) && text(0, R.id.tv_order_goods) == "Tea 2 ×1" })
        assertEquals(1, OrderRoutes.orders[3]!!["user_deleted"])
        order(4, "user_id" to 2L, "shopkeeper_id" to 1L)
        open("shopkeeper", 1)
        tap(0, R.id.bt_order_delete)
        // A shopkeeper's delete sets only shopkeeper_deleted; user_deleted stays absent.
        assertTrue(await { ids().isEmpty() && OrderRoutes.orders[4]!!["shopkeeper_deleted"] == 1 })
        assertEquals(null, OrderRoutes.orders[4]!!["user_deleted"])
    }

    @Test
    fun commentCheckAndOrdersChangedElsewhere() {
        (1L..3L).forEach { order(it) }
        // A dynamic of user 1 still being sent for order 3 blocks commenting on that order.
        AppApplication.getAppComponent().daoSession().dynamicDetailBeanDao.insert(DynamicDetailBean().apply {
            user_id = 1L; state = DynamicDetailBean.SEND_ING; commodity = DynamicCommodityBean().apply { mall_order_id = 3L }
        })
        open("user", 3)
        tap(0, R.id.bt_order_comment)
        // The draft check answers at once, with no await.
        assertEquals("Each order can be commented on once", toast())
        OrderRoutes.orders[2]!!["comment_id"] = 9L
        // Row 1 (order 2, commented on the server) should stay silent and row 2 (order 1) should
        // toast, adding exactly one toast.
        val shown = ShadowToast.shownToastCount()
        tap(1, R.id.bt_order_comment)
        tap(2, R.id.bt_order_comment)
        assertTrue(await { toast() == "Write your comment" })
        assertEquals(shown + 1, ShadowToast.shownToastCount())
        // Same id as the order in row 2, so the list swaps in this very instance.
        val changed = GoodsOrderBean().apply { id = 1; pay_status = 4; commodity = frag.listDatas[2].commodity; quantity = 2 }
        EventBus.getDefault().post(changed, "update_goods_order")
        // Runs whatever the post queued on the main looper before checking.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(changed, frag.listDatas[2])
        assertTrue(await { text(2, R.id.tv_order_status) == "Cancelled" && text(2, R.id.tv_order_goods) == "Tea 1 ×2" })
        fun sent(id: Long?, order: Long) = EventBus.getDefault().post(DynamicDetailBean().apply {
            this.id = id; commodity = DynamicCommodityBean().apply { mall_order_id = order }
        }, "event_send_dynamic_to_List")
        // A dynamic id of -1 leaves order 2's row unmarked. Id 50 marks order 1's row "Commented"
        // and toasts.
        sent(-1L, 2L)
        sent(50L, 1L)
        assertTrue(await { text(2, R.id.bt_order_comment) == "Commented" && toast() == "Comment sent" })
        assertEquals(listOf("Comment", "Comment"), listOf(0, 1).map { text(it, R.id.bt_order_comment) })
    }
}
