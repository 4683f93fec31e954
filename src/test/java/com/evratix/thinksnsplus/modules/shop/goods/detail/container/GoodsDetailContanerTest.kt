/*
 * Drives the goods detail container against goods 5, seeded in ShopRoutes before each test. The
 * tests cover rendering and the buyer line, the banner and its image viewer, add-to-cart with its
 * fast-click window, the buy and comment checks, seller tools and the Moments poster. open builds
 * the activity with a goods_id extra, keeps the fragment in frag and waits for the goods or the
 * deleted view. text, shown and tap work on views inside that fragment, and tap also waits for a
 * given condition.
 */
package com.evratix.thinksnsplus.modules.shop.goods.detail.container

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.TestUtil.await
import com.evratix.thinksnsplus.TestUtil.miniCodeAnswers
import com.lxj.xpopup.core.ImageViewerPopupView
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import standin.api.ApiServer
import standin.api.ShopRoutes
import standin.api.UserRoutes
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GoodsDetailContanerTest {
    private lateinit var frag: GoodsDetailContanerFragment
    /**
     * The getter re-reads the live server map, so edits in a test change what the next request
     * returns.
     */
    private val goods get() = ShopRoutes.goods[5]!!

    /**
     * Builds a 10 by 10 image entry; with video set, it adds a video url made of the image url
     * plus .mp4.
     */
    private fun photo(url: String, video: Boolean = false) = mapOf("image" to mapOf("url" to url, "width" to 10, "height" to 10),
            "video" to if (video) mapOf("url" to "$url.mp4") else null)

    @Before
    fun seed() {
        UserRoutes.users[2] = mutableMapOf("id" to 2L, "name" to "Seller")
        // Of the three photos, the second has a video, and the banner is expected to show only two
        // pages.
        ShopRoutes.goods[5] = mutableMapOf("id" to 5L, "title" to "Tea", "type" to "member", "price" to 1000L, "market_price" to 1200L,
                "score" to 5000L, "extra" to mapOf("mine" to 200L), "user_id" to 2L, "can_comment" to false,
                "photos" to listOf(photo("http://x/a.png"), photo("http://x/v.png", true), photo("http://x/b.png")))
        // The buyers, user 2 then user 1, make up the buyer line in that order.
        ShopRoutes.buyers[5] = mutableListOf(2L, 1L)
    }

    private fun open(id: Long = 5) {
        val activity = Robolectric.buildActivity(GoodsDetailContanerActivity::class.java, Intent().putExtra("goods_id", id)).setup().get()
        frag = activity.supportFragmentManager.findFragmentById(R.id.fl_fragment_container) as GoodsDetailContanerFragment
        // Missing goods never set goodsBean, so the wait also accepts the deleted view; its result
        // is not asserted.
        await { frag.goodsBean != null || shown(R.id.tv_deleted) }
    }

    private fun text(id: Int) = frag.requireView().findViewById<TextView>(id).text?.toString()
    private fun shown(id: Int) = frag.requireView().findViewById<View>(id).isShown
    private fun tap(id: Int, until: () -> Boolean) {
        frag.requireView().findViewById<View>(id).performClick()
        assertTrue(await(until))
    }
    private fun toast(s: String) = ShadowToast.getTextOfLatestToast() == s

    @Test
    fun showsGoodsAndBannerWhoseViewerMovesIt() {
        open()
        assertEquals("Tea", text(R.id.tv_title))
        // The buyer line is empty right after load and is filled by a later request.
        assertTrue(text(R.id.tv_subtitles).isNullOrEmpty())
        assertTrue(await { text(R.id.tv_subtitles) == "Seller, Tester bought it" })
        assertEquals("VIP: 90% of the price", text(R.id.tv_vip))
        assertFalse(shown(R.id.ll_admin))
        val banner = frag.requireView().findViewById<Banner>(R.id.item_banner)
        assertEquals(2, banner.viewPager.adapter!!.count)
        // Clicking the second page opens the viewer inside the content view at page 1. Moving the
        // viewer to page 0 must move the banner too, through the source-view update listener.
        banner.viewPager.getChildAt(1).performClick()
        val content = frag.requireActivity().findViewById<ViewGroup>(android.R.id.content)
        val viewer = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<ImageViewerPopupView>().single()
        val pager = viewer.getChildAt(0) as androidx.viewpager.widget.ViewPager
        assertEquals(1, pager.currentItem)
        assertEquals("Tea", (banner.getChildAt(1) as TextView).text)
        pager.currentItem = 0
        assertEquals(0, banner.viewPager.currentItem)
        tap(R.id.bt_follow) { text(R.id.bt_follow) == "Following" }
        assertTrue(UserRoutes.followings[1]!!.contains(2))
    }

    @Test
    fun goodsWithNoPhotosStillOpens() {
        goods.remove("photos")
        open()
        assertEquals("Tea", text(R.id.tv_title))
        assertEquals(0, frag.requireView().findViewById<Banner>(R.id.item_banner).viewPager.adapter!!.count)
    }

    @Test
    fun addToCartUpdatesCountUnlessInsideTheFastClickWindow() {
        open()
        // Advancing the clock by one second puts the first tap outside the fast-click window.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        tap(R.id.bt_add_cart) { text(R.id.tv_cart_count) == "Cart: 1" && toast("Added to the cart") }
        val requests = ApiServer.current!!.requestCount
        val toasts = ShadowToast.shownToastCount()
        // The immediate second tap still sends exactly one request and the cart holds 2, yet the
        // shown count stays Cart: 1 while a toast appears.
        tap(R.id.bt_add_cart) { ShadowToast.shownToastCount() > toasts }
        assertEquals(2, ShopRoutes.carts[1]!![5])
        assertEquals(requests + 1, ApiServer.current!!.requestCount)
        assertEquals("Cart: 1", text(R.id.tv_cart_count))
    }

    @Test
    fun buyAndCommentChecksAndDeletedStates() {
        open()
        // Buy shows the order toast; comment is refused while can_comment is false and allowed
        // once it is true.
        tap(R.id.bt_buy) { toast("Order Tea") }
        tap(R.id.bt_comment) { toast("Each order can be commented on once") }
        goods["can_comment"] = true
        tap(R.id.bt_comment) { toast("Write your comment") }
        // Once the goods are marked deleted, the next buy switches the page to the deleted view,
        // and the unknown id 9 opens there too.
        goods["deleted_at"] = "2024-01-01"
        tap(R.id.bt_buy) { shown(R.id.tv_deleted) }
        open(9)
        assertTrue(shown(R.id.tv_deleted))
    }

    @Test
    fun sellerCollectsTopsAndDeletes() {
        // Making user 1 the seller shows the admin tools.
        goods["user_id"] = 1L
        open()
        assertTrue(shown(R.id.ll_admin))
        tap(R.id.bt_collect) { text(R.id.bt_collect) == "Collected" }
        assertTrue(ShopRoutes.collections[1]!!.contains(5))
        tap(R.id.bt_collect) { text(R.id.bt_collect) == "Collect" }
        assertTrue(ShopRoutes.collections[1]!!.isEmpty())
        // Top-all and category-top each flip their label to the cancel form and set the matching
        // server flag.
        tap(R.id.bt_top_all) { text(R.id.bt_top_all) == "Cancel top" }
        tap(R.id.bt_top_category) { text(R.id.bt_top_category) == "Cancel category top" }
        assertEquals(true, goods["topped"])
        assertEquals(true, goods["category_topped"])
        tap(R.id.bt_delete) { toast("Deleted") }
        assertTrue(goods["deleted_at"] != null)
    }

    @Test
    fun momentsPosterShowsTheTwoColourPriceLine() {
        // The single photo points at a local icon file so the poster has a real image to decode.
        goods["photos"] = listOf(photo(File("src/main/res/mipmap-xhdpi/icon.png").absolutePath))
        // One pass per goods type: member price 1000 shows as ¥10.00, and score 5000 shows as
        // 50.00 Gold; market price 1200 gives the leading ¥12.00.
        for ((type, inner) in listOf("member" to "¥10.00", "score" to "50.00 Gold")) {
            goods["type"] = type
            open()
            // The reset makes the later toast checks see only this pass's toasts.
            ShadowToast.reset()
            var price: TextView? = null
            // A Factory2 on the activity's inflater catches the poster's tv_price TextView as it
            // is inflated; returning null leaves every other view to default inflation.
            LayoutInflater.from(frag.requireActivity()).factory2 = object : LayoutInflater.Factory2 {
                override fun onCreateView(parent: View?, name: String, c: Context, a: AttributeSet) =
                        if (name == "TextView") TextView(c, a).also { if (it.id == R.id.tv_price) price = it } else null
                override fun onCreateView(name: String, c: Context, a: AttributeSet): View? = null
            }
            tap(R.id.bt_share) { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            assertTrue(await { toast("Share failed") } && ShadowToast.showedToast("Opening WeChat…"))
            // colour reads the single ForegroundColorSpan over one character, so the market price
            // and the inner price must carry different spans.
            val line = price!!.text as Spanned
            val colour = { i: Int -> line.getSpans(i, i + 1, ForegroundColorSpan::class.java).single().foregroundColor }
            assertTrue(line.startsWith("Price ¥12.00"))
            assertEquals(0xFF999999.toInt(), colour(0))
            assertEquals(0xFFF4504D.toInt(), colour(line.indexOf(inner)))
        }
    }

    @Test
    fun momentsWithAMiniCodeReplyThatIsNoImageFails() {
        goods["photos"] = listOf(photo(File("src/main/res/mipmap-xhdpi/icon.png").absolutePath))
        // A plain-text code reply must make the share fail without the opening toast.
        miniCodeAnswers("busy")
        open()
        tap(R.id.bt_share) { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(await { toast("Share failed") })
        assertFalse(ShadowToast.showedToast("Opening WeChat…"))
    }
}
