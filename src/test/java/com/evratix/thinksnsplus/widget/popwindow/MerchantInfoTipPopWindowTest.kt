/*
 * Robolectric tests of the merchant tip popup, built through its builder over a plain
 * FragmentActivity. They check where the popup shows, how it dims the window, and what its left,
 * right and close buttons report. show() builds and shows a popup with window alpha 0.6 and a
 * listener that records "left" or "right" in calls. tap() clicks a view in the popup, then idles
 * the main looper so posted work has run before the checks.
 */
package com.evratix.thinksnsplus.widget.popwindow

import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.evratix.thinksnsplus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MerchantInfoTipPopWindowTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val calls = mutableListOf<String>()
    private val listener = object : MerchantInfoTipPopWindow.OnMerchantInfoTipButtonClicklisenler {
        override fun onLeftClicke() { calls.add("left") }
        override fun onRightClicke() { calls.add("right") }
    }

    private fun show(l: MerchantInfoTipPopWindow.OnMerchantInfoTipButtonClicklisenler?) = MerchantInfoTipPopWindow.builder()
            .with(activity).parentView(activity.window.decorView).backgroundAlpha(0.6f)
            .OnMerchantInfoTipButtonClicklisenler(l).build().apply { show() }

    private fun MerchantInfoTipPopWindow.tap(id: Int) {
        contentView.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The activity window's alpha, which the popup lowers while it shows.
     */
    private fun alpha() = activity.window.attributes.alpha

    @Test
    fun showsAtTheBottomDimmedAndShowAgainDismisses() {
        val pop = show(listener)
        assertTrue(pop.isShowing)
        assertEquals(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, (pop.contentView.rootView.layoutParams as WindowManager.LayoutParams).gravity)
        assertEquals(0.6f, alpha(), 0f)
        // A second show() on a showing popup dismisses it and restores alpha 1.
        pop.show()
        assertFalse(pop.isShowing)
        assertEquals(1f, alpha(), 0f)
    }

    @Test
    fun leftAndRightReportAndStayOpenCloseReportsLeftAndHides() {
        val pop = show(listener)
        pop.tap(R.id.tv_left)
        pop.tap(R.id.tv_right)
        assertEquals(listOf("left", "right"), calls)
        assertTrue(pop.isShowing)
        // Close reports left as well, then hides the popup.
        pop.tap(R.id.tv_close)
        assertEquals(listOf("left", "right", "left"), calls)
        assertFalse(pop.isShowing)
    }

    @Test
    fun withoutListenerTheButtonsDoNothing() {
        // A null listener is accepted: the buttons neither throw nor close the popup, and the dim
        // remains.
        val pop = show(null)
        pop.tap(R.id.tv_left)
        pop.tap(R.id.tv_right)
        assertTrue(pop.isShowing)
        assertEquals(0.6f, alpha(), 0f)
    }
}
