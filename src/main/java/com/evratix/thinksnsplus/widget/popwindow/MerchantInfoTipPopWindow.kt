/*
 * Shows a merchant-information tip as a popup window anchored at the bottom centre, with close,
 * left and right buttons. It is created through TBuilder, whose build step always sets the layout.
 * The init block attaches the builder's listener to the buttons. Calling show toggles the popup.
 */
package com.evratix.thinksnsplus.widget.popwindow

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.evratix.common.widget.popwindow.CustomPopupWindow
import com.evratix.thinksnsplus.R

/**
 * @Describe 商家信息提示
 */

class MerchantInfoTipPopWindow(builder: MerchantInfoTipPopWindow.TBuilder) : CustomPopupWindow(builder) {

    /**
     * The buttons are wired in the init block, so the builder's listener must already be set when
     * build() is called. Changing it later has no effect on this popup.
     */
    init {
        val tvLeft = mContentView.findViewById<TextView>(R.id.tv_left)
        val tvRight = mContentView.findViewById<TextView>(R.id.tv_right)
        // Close reports the same onLeftClicke event as the left button, then hides the popup.
        mContentView.findViewById<TextView>(R.id.tv_close).setOnClickListener {
            if (builder.l != null) {
                builder.l!!.onLeftClicke()
            }
            hide()
        }
        // Unlike close, the left and right buttons do not hide the popup, so the listener has to
        // do that itself if needed.
        tvLeft.setOnClickListener {
            if (builder.l != null) {
                builder.l!!.onLeftClicke()
            }

        }
        tvRight.setOnClickListener {
            if (builder.l != null) {
                builder.l!!.onRightClicke()
            }
        }
    }

    override fun initLayout() {
        super.initLayout()
    }


    /**
     * This acts as a toggle: a second call while the popup is visible dismisses it instead of
     * showing it again.
     */
    override fun show() {
        if (isShowing()) {
            dismiss()
            return
        }
        // 设置灰色的背景
        setWindowAlpha(mAlpha)

        // The popup is anchored to parentView if the builder set one, and otherwise to its own
        // content view.
        if (mParentView == null) {
            showAtLocation(mContentView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        } else {
            showAtLocation(mParentView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        }
    }

    interface OnMerchantInfoTipButtonClicklisenler {
        fun onLeftClicke()
        fun onRightClicke()
    }

    /**
     * Each override calls the base setter and returns TBuilder, so chained calls keep access to
     * the listener setter and to the narrowed build().
     */
    class TBuilder : CustomPopupWindow.Builder() {


        var tipStr: String? = null

        var l: OnMerchantInfoTipButtonClicklisenler? = null

        /**
         * Sets the listener used by all three buttons. Passing null leaves every button without a
         * callback.
         */
        fun OnMerchantInfoTipButtonClicklisenler(listener: OnMerchantInfoTipButtonClicklisenler?): TBuilder {
            l = listener
            return this
        }

        override fun animationStyle(animationStyle: Int): TBuilder {
            super.animationStyle(animationStyle)
            return this
        }

        override fun backgroundAlpha(alpha: Float): TBuilder {
            super.backgroundAlpha(alpha)
            return this
        }

        override fun backgroundDrawable(backgroundDrawable: Drawable): TBuilder {
            super.backgroundDrawable(backgroundDrawable)
            return this
        }

        /**
         * The layout id is set here, after any earlier contentView call, so that call's value is
         * always replaced.
         */
        override fun build(): MerchantInfoTipPopWindow {
            this.contentViewId = R.layout.ppw_for_merchant_info_tip
            return MerchantInfoTipPopWindow(this)
        }

        override fun contentView(contentViewId: Int): TBuilder {
            super.contentView(contentViewId)
            return this
        }

        override fun customListener(listener: CustomPopupWindow.CustomPopupWindowListener): TBuilder {
            super.customListener(listener)
            return this
        }

        override fun height(height: Int): TBuilder {
            super.height(height)
            return this
        }

        override fun isFocus(isFocus: Boolean): TBuilder {
            super.isFocus(isFocus)
            return this
        }

        override fun isOutsideTouch(isOutsideTouch: Boolean): TBuilder {
            super.isOutsideTouch(isOutsideTouch)
            return this
        }

        override fun isWrap(isWrap: Boolean): TBuilder {
            super.isWrap(isWrap)
            return this
        }

        override fun parentView(parentView: View): TBuilder {
            super.parentView(parentView)
            return this
        }

        override fun width(width: Int): TBuilder {
            super.width(width)
            return this
        }

        override fun with(activity: Activity): TBuilder {
            super.with(activity)
            return this
        }
    }

    companion object {

        fun builder(): TBuilder {
            return TBuilder()
        }
    }


}
