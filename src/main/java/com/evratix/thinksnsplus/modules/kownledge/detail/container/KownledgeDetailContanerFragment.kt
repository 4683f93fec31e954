/*
 * Shows one knowledge item and sends each button tap to the presenter. initView reads the
 * "kownledge_id" argument into a placeholder bean, builds the presenter by hand and wires the
 * buttons. initData then asks the presenter for that item's detail. The presenter answers through
 * updateCurrentKownledge or updateCurrentKownledgeData, which replace the bean and redraw the
 * screen. Every click handler reads the bean field at tap time, so it acts on the latest loaded
 * data. initView must run before initData, because it sets both root and mPresenter.
 */
package com.evratix.thinksnsplus.modules.kownledge.detail.container

import android.graphics.BitmapFactory
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.evratix.baseproject.base.TSFragment
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.base.AppBasePresenter_MembersInjector
import com.evratix.thinksnsplus.data.beans.knowledge.KownledgeBean
import com.evratix.thinksnsplus.data.source.repository.SystemRepository
import com.evratix.thinksnsplus.widget.popwindow.KownlegePayPopView
import com.lxj.xpopup.XPopup

class KownledgeDetailContanerFragment : TSFragment<KownledgeDetailContanerContract.Presenter>(),
        KownledgeDetailContanerContract.View, KownlegePayPopView.OnPayClickLisenler {
    /**
     * Set in initView. tv and tap look up views under it, so neither works before that.
     */
    private lateinit var root: View
    /**
     * Holds only the id until the first detail arrives. After that, updateCurrentKownledgeData
     * replaces the whole object.
     */
    private var bean = KownledgeBean()
    /**
     * Kept so onPayClicked can dismiss the popup it opened. It stays null until buy is tapped.
     */
    private var pop: KownlegePayPopView? = null

    override fun getBodyLayoutId() = R.layout.fragment_kownledge_detail

    private fun tv(id: Int) = root.findViewById<TextView>(id)

    private fun tap(id: Int, action: () -> Unit) = root.findViewById<View>(id).setOnClickListener { action() }

    override fun initView(rootView: View) {
        root = rootView
        // Bundle.getLong gives 0 when the key is absent.
        bean.id = requireArguments().getLong("kownledge_id")
        val p = KownledgeDetailContanerPresenter(this)
        // Members are injected and the repository is set before the presenter becomes mPresenter
        // and any handler can reach it.
        AppBasePresenter_MembersInjector.injectFromApp(p)
        p.kownledgeRepository = AppApplication.getAppComponent().kownledgeRepository()
        mPresenter = p
        tap(R.id.tv_collect) {
            mPresenter.doCollect(bean)
            // Flips the label right after the request without waiting for the result.
            // updateCollection also writes isLiked into the bean, so the next tap sends the
            // opposite state.
            updateCollection(!bean.isLiked)
        }
        // Does nothing until a user has been loaded.
        tap(R.id.tv_follow) { bean.user?.let { mPresenter.handleUserFollowState(it) } }
        tap(R.id.tv_buy) {
            // Builds a new popup on each tap, with this fragment as its pay listener, so
            // onPayClicked fires from it.
            pop = KownlegePayPopView(requireContext(), bean, this, mPresenter)
            XPopup.Builder(requireContext()).asCustom(pop).show()
        }
        tap(R.id.tv_publish) { mPresenter.publishKown(bean) }
        // A null or "" topped_at counts as not topped. Any text counts as topped.
        tap(R.id.tv_top_all) { mPresenter.topAllOrCancel(!bean.topped_at.isNullOrEmpty(), bean) }
        tap(R.id.tv_top_category) { mPresenter.topClassifyOrCancel(!bean.category_topped_at.isNullOrEmpty(), bean) }
        tap(R.id.tv_delete) { mPresenter.deleteKownledge(bean, false) }
        tap(R.id.tv_share) { mPresenter.share(bean, BitmapFactory.decodeResource(resources, R.mipmap.icon)) }
    }

    override fun initData() = mPresenter.getCurrentKownledgeDetail(bean)

    override fun onPayClicked() {
        pop?.dismiss()
        // RadioGroup gives -1 when nothing is checked. That case, like any other unknown id, sends
        // a null way to goPay.
        val way = when (root.findViewById<RadioGroup>(R.id.rg_pay_way).checkedRadioButtonId) {
            R.id.rb_alipay -> "AlipayOrder"
            R.id.rb_wechat -> "WechatOrder"
            else -> null
        }
        mPresenter.goPay(way, bean, null)
    }

    override fun getWithExtras() = "user"

    override fun getKownledge() = bean

    override fun updateCurrentKownledge(data: KownledgeBean, hasLearn: Boolean) {
        updateCurrentKownledgeData(data)
        // hasLearn true shows the buy button and false hides it.
        tv(R.id.tv_buy).visibility = if (hasLearn) View.VISIBLE else View.GONE
    }

    override fun updateCurrentKownledgeData(data: KownledgeBean) {
        bean = data
        root.findViewById<View>(R.id.ll_content).visibility = View.VISIBLE
        tv(R.id.tv_title).text = data.title
        tv(R.id.tv_subtitle).text = data.subtitle
        tv(R.id.tv_intro).text = data.intro
        // A score of 30 reads as "30", a space, then the configured gold name.
        tv(R.id.tv_price).text = "${data.score} ${SystemRepository.getGoldName(requireContext())}"
        tv(R.id.tv_author).text = data.user?.name
        // A missing time shows "-" in the format.
        tv(R.id.tv_topped).text = getString(R.string.kown_topped_format, data.topped_at ?: "-", data.category_topped_at ?: "-")
        // The author tools appear only when author_id equals the current user's id.
        val mine = data.author_id == AppApplication.getMyUserId()
        root.findViewById<View>(R.id.ll_author_tools).visibility = if (mine) View.VISIBLE else View.GONE
        // Any status other than 1 shows the publish button.
        tv(R.id.tv_publish).visibility = if (data.status != 1) View.VISIBLE else View.GONE
        // Both labels are redrawn from the new bean, because the old one was just replaced.
        updateCollection(data.isLiked)
        updateFollowState()
    }

    override fun kownledgeHasBeDeleted() {
        root.findViewById<View>(R.id.ll_content).visibility = View.GONE
        tv(R.id.tv_deleted).visibility = View.VISIBLE
    }

    override fun updateFollowState() {
        // A missing user, or an isFollowing that is null or false, shows the follow label.
        tv(R.id.tv_follow).setText(if (bean.user?.isFollowing == true) R.string.kown_following else R.string.kown_follow)
    }

    override fun updateCollection(collected: Boolean) {
        bean.isLiked = collected
        tv(R.id.tv_collect).setText(if (collected) R.string.kown_collected else R.string.kown_collect)
    }

    override fun buySuccessed() {
        showSnackSuccessMessage(getString(R.string.kown_bought))
        // Hidden after success so the item can't be bought twice from this screen.
        tv(R.id.tv_buy).visibility = View.GONE
    }
}
