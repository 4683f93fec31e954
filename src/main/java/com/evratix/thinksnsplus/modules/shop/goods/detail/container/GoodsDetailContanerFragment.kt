/*
 * Shows one goods item with its banner, price, cart count, recent buyers, VIP discount and action
 * buttons. initView builds the presenter and wires nine buttons. initData starts four requests for
 * the "goods_id" argument. The presenter calls back into the update methods. updateCurrentGoods
 * decides whether to rebuild the banner and who counts as admin, then updateCurrentGoodsData
 * stores the goods and redraws. The goods field is shared by every button, and each button does
 * nothing until the goods has loaded.
 */
package com.evratix.thinksnsplus.modules.shop.goods.detail.container

import android.view.View
import android.widget.TextView
import com.evratix.baseproject.base.TSFragment
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.base.AppBasePresenter_MembersInjector
import com.evratix.thinksnsplus.data.beans.UserInfoBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean
import com.evratix.thinksnsplus.data.beans.shop.ShoppingCartCountBean
import com.evratix.thinksnsplus.data.beans.vip.VipConfigBean
import com.evratix.thinksnsplus.data.source.repository.SystemRepository
import com.evratix.thinksnsplus.modules.shop.goods.detail.GoodsBannerImageFragment
import com.evratix.thinksnsplus.utils.ShopUtils

/** The goods detail screen: the goods with its banner, cart count, buyers, VIP config and the actions; the seller also tops and deletes. */
class GoodsDetailContanerFragment : TSFragment<GoodsDetailContanerContract.Presenter>(), GoodsDetailContanerContract.View {
    /**
     * Stays null until the first updateCurrentGoodsData. Every button action is skipped while it
     * is null.
     */
    private var goods: GoodsBean? = null
    /**
     * Controls the admin row and is passed on to buy checks and deletion.
     */
    private var isAdmin = false

    override fun getBodyLayoutId() = R.layout.fragment_goods_detail_contaner

    override fun setCenterTitle(): String = getString(R.string.goods_detail)

    /**
     * requireView throws when the fragment has no view, so callbacks that arrive after the view is
     * gone fail here.
     */
    private fun text(id: Int) = requireView().findViewById<TextView>(id)

    override fun initView(rootView: View) {
        mPresenter = GoodsDetailContanerPresenter(this).also {
            AppBasePresenter_MembersInjector.injectFromApp(it)
            it.shopRepository = AppApplication.getAppComponent().shopRepository()
        }
        val p = mPresenter
        // Each listener wraps its action in goods?.let, so it reads the goods held at tap time,
        // not at wiring time. The top buttons pass the current topped flag, and the cart button
        // adds one unit with no properties.
        mapOf<Int, (GoodsBean) -> Unit>(
                R.id.bt_add_cart to { p.addToShoppingCart(it.id, 1, null) },
                R.id.bt_buy to { p.checkBuyCondition(it, isAdmin, false) },
                R.id.bt_comment to { p.checkCanComment(it) },
                R.id.bt_collect to { p.doCollect(it) },
                R.id.bt_follow to { g -> g.user?.let { p.handleUserFollowState(it) } },
                R.id.bt_share to { p.share(it) },
                R.id.bt_top_all to { p.topAllOrCancel(it.topped, it) },
                R.id.bt_top_category to { p.topClassifyOrCancel(it.category_topped, it) },
                R.id.bt_delete to { p.deleteGoods(it, isAdmin) }
        ).forEach { (id, action) -> rootView.findViewById<View>(id).setOnClickListener { goods?.let(action) } }
    }

    override fun initData() {
        val id = requireArguments().getLong("goods_id")
        // The placeholder carries only the id. forceRefresh true makes the first response install
        // the banner.
        mPresenter.updateCurrentGoods(GoodsBean().apply { this.id = id }, false, false, true)
        mPresenter.getShoppingCartCount()
        mPresenter.getGoodsOrderSubtitles(id)
        mPresenter.getVipConfigBean()
    }

    override fun getGoodsBean() = goods

    override fun goodsHasBeDeleted() {
        text(R.id.tv_deleted).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.ll_content).visibility = View.GONE
    }

    override fun updateCurrentGoods(goodsBean: GoodsBean, isAdmin: Boolean, forceRefresh: Boolean) {
        // The banner fragment is replaced on a forced refresh or when nothing has loaded yet;
        // otherwise it is kept. commitNow applies the change before the method goes on.
        if (forceRefresh || goods == null) {
            childFragmentManager.beginTransaction().replace(R.id.fl_banner, GoodsBannerImageFragment.newInstance(goodsBean)).commitNow()
        }
        // The goods' own seller also counts as admin. A user_id equal to the current user's id
        // gives true even when the presenter passed false.
        this.isAdmin = isAdmin || goodsBean.user?.user_id == AppApplication.getMyUserId()
        // Runs after isAdmin is set, because updateCurrentGoodsData uses isAdmin for the admin
        // row's visibility.
        updateCurrentGoodsData(goodsBean)
    }

    override fun updateCurrentGoodsData(goodsBean: GoodsBean) {
        goods = goodsBean
        text(R.id.tv_title).text = goodsBean.title
        // A "score" goods shows its score as a price with the gold name, so 1234 reads "12.34".
        // Any other type shows price in yuan, so 1999 reads "19.99".
        text(R.id.tv_price).text = if (goodsBean.type == "score")
            getString(R.string.goods_price_score_format, ShopUtils.convertPriceToStr(requireContext(), goodsBean.score), SystemRepository.getGoldName(requireContext()))
        else getString(R.string.goods_price_format, ShopUtils.convertPriceToStr(requireContext(), goodsBean.price))
        requireView().findViewById<View>(R.id.ll_admin).visibility = if (isAdmin) View.VISIBLE else View.GONE
        // The label offers the opposite of the current state: topped goods show "untop".
        text(R.id.bt_top_all).setText(if (goodsBean.topped) R.string.goods_untop_all else R.string.goods_top_all)
        text(R.id.bt_top_category).setText(if (goodsBean.category_topped) R.string.goods_untop_category else R.string.goods_top_category)
        updateCollection(goodsBean.isLiked)
        updateFollowState()
    }

    override fun onBuyConditionChecked(goodsBean: GoodsBean, isAdmin: Boolean, checkComment: Boolean) {
        showSnackSuccessMessage(getString(R.string.goods_buy_checked, goodsBean.title))
    }

    override fun goSendComment() = showSnackSuccessMessage(getString(R.string.goods_write_comment))

    override fun showAuditTipPopupWindow(tip: String) = showSnackWarningMessage(tip)

    override fun updateCollection(isCollected: Boolean) {
        // Stores the state in the goods so later reads see it. When goods is null only the label
        // changes.
        goods?.isLiked = isCollected
        text(R.id.bt_collect).setText(if (isCollected) R.string.goods_collected else R.string.goods_collect)
    }

    override fun showGoodsBuedOrderSubtitles(buyers: List<UserInfoBean>) {
        // An empty list clears the line. Otherwise the buyers' names are joined with ", ".
        text(R.id.tv_subtitles).text = if (buyers.isEmpty()) null else getString(R.string.goods_bought_format, buyers.joinToString { it.name })
    }

    override fun updateShoppingCartCount(count: ShoppingCartCountBean) {
        text(R.id.tv_cart_count).text = getString(R.string.goods_cart_count_format, count.count)
    }

    override fun getVipConfigSuccess(vipConfigBean: VipConfigBean) {
        // When VIP is closed the text is cleared.
        text(R.id.tv_vip).text = if (vipConfigBean.open) getString(R.string.goods_vip_format, vipConfigBean.discount) else null
    }

    override fun updateFollowState() {
        // No goods, no user, or a follow flag that is not true all show the follow label.
        text(R.id.bt_follow).setText(if (goods?.user?.isFollowing == true) R.string.goods_following else R.string.goods_follow)
    }
}
