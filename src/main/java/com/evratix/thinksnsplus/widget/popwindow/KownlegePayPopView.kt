/*
 * Shows a bottom sheet for paying for one knowledge item: its cover, title, subtitle and price,
 * plus a tip comparing the price with the logged-in user's currency balance. All views are filled
 * once, in initPopupContent, from the bean given to the constructor and from the current login.
 * Taps on the buy button are throttled and passed to the optional listener. The presenter is only
 * used to convert any shortfall for display.
 */
package com.evratix.thinksnsplus.widget.popwindow

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding.view.RxView
import com.lxj.xpopup.core.BottomPopupView
import com.evratix.baseproject.widget.imageview.FilterImageView
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.beans.knowledge.KownledgeBean
import com.evratix.thinksnsplus.data.source.repository.SystemRepository
import com.evratix.thinksnsplus.modules.kownledge.detail.container.KownledgeDetailContanerContract
import com.evratix.thinksnsplus.utils.ImageUtils
import com.evratix.thinksnsplus.utils.ShopUtils
import java.util.concurrent.TimeUnit

class KownlegePayPopView : BottomPopupView {
    val mKownledgeBean: KownledgeBean
    var mPresenter: KownledgeDetailContanerContract.Presenter
    /**
     * When null, taps on the buy button still go through the throttle but do nothing.
     */
    val l: OnPayClickLisenler?

    interface OnPayClickLisenler {
        fun onPayClicked()
    }

    /**
     * Because l has a default value but mPresenter follows it, a caller that leaves out l must
     * pass mPresenter as a named argument.
     */
    constructor(context: Context, mKownledgeBean: KownledgeBean, l: OnPayClickLisenler? = null, mPresenter: KownledgeDetailContanerContract.Presenter) : super(context) {
        this.mKownledgeBean = mKownledgeBean
        this.l = l
        this.mPresenter = mPresenter
    }

    public override fun initPopupContent() {
        super.initPopupContent()
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { view -> dismiss() }
        ImageUtils.loadImageDefault(findViewById<FilterImageView>(R.id.iv_cover), mKownledgeBean.cover?.url)
        findViewById<TextView>(R.id.tv_title).text = mKownledgeBean.title
        findViewById<TextView>(R.id.tv_des).text = mKownledgeBean.subtitle

        // The balance comes from the current login, and the !! operators throw if there is no user
        // or no currency on it.
        val currencyName = SystemRepository.getCurrencyName(context)
        val authBean = AppApplication.getmCurrentLoginAuth()
        val currencyBalance = authBean.user!!.currency!!.sum
        findViewById<TextView>(R.id.tv_kown_price).setText(ShopUtils.convertDisplayPriceWithColorForKownledge(context
                .applicationContext,
                mKownledgeBean.score, currencyName, R.color.colorShopMoney, R.color
                .colorW1))
        // The tip is hidden for free items (score 0 or below) and shown for paid ones.
        if (mKownledgeBean.score > 0) {
            findViewById<TextView>(R.id.tv_kown_tips).visibility = View.VISIBLE
            // Example: if the score is 50 and the balance is 30, the shortfall of 20 goes through
            // currency2Fen and is then formatted by convertPriceToStr.
            if (mKownledgeBean.score > currencyBalance) {
                findViewById<TextView>(R.id.tv_kown_tips).text = context.getString(R.string
                        .kown_pay_score_not_enough,
                        currencyName, currencyBalance, ShopUtils.convertPriceToStr(context, mPresenter.currency2Fen(mKownledgeBean.score - currencyBalance)))
            } else {
                findViewById<TextView>(R.id.tv_kown_tips).text = context.getString(R.string.kown_pay_score_enough, currencyName, currencyBalance)
            }
        } else {
            findViewById<TextView>(R.id.tv_kown_tips).visibility = View.GONE
        }
        // throttleFirst passes the first click in each 300 ms window and drops the others, so a
        // double tap gives one callback.
        RxView.clicks(findViewById<TextView>(R.id.tv_kown_buy)).throttleFirst(300,
                TimeUnit.MILLISECONDS).subscribe { if (l != null) l.onPayClicked() }
    }

    public override fun getImplLayoutId(): Int {
        return R.layout.pop_kownledge_pay
    }
}
