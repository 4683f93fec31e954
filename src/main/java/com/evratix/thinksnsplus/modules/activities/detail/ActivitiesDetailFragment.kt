package com.evratix.thinksnsplus.modules.activities.detail

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evratix.baseproject.base.TSFragment
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.base.AppBasePresenter_MembersInjector
import com.evratix.thinksnsplus.data.beans.activities.ActivitiesBean
import com.evratix.thinksnsplus.utils.ImageUtils

/**
 * Shows one event and forwards its interest, delete and share buttons to the presenter. initData
 * builds the presenter by hand, injects its base members and repository from the app component,
 * then asks it to load the event id from the arguments. The presenter answers through
 * updateActivities, which stores the bean that every other callback and button reads. That bean
 * must be set before any button click or getCurrentActivity call.
 */
class ActivitiesDetailFragment : TSFragment<ActivitiesDetailContract.Presenter>(), ActivitiesDetailContract.View {
    /**
     * Assigned only in updateActivities; updateActivityWantJoin is the one reader that checks
     * isInitialized first.
     */
    private lateinit var bean: ActivitiesBean

    override fun getBodyLayoutId() = R.layout.fragment_activities_detail

    override fun setCenterTitle(): String = getString(R.string.activity_detail_title)

    override fun initView(rootView: View) {
        v<View>(R.id.bt_intrest).setOnClickListener { mPresenter.handleIntrest(bean) }
        v<View>(R.id.bt_delete).setOnClickListener { mPresenter.deleteActivity(bean) }
        v<View>(R.id.bt_share).setOnClickListener {
            // as? yields null for a missing or non-bitmap drawable, and the decoded app icon is
            // shared instead.
            val cover = v<ImageView>(R.id.iv_activities_cover).drawable as? BitmapDrawable
            mPresenter.share(bean, cover?.bitmap ?: BitmapFactory.decodeResource(resources, R.mipmap.icon))
        }
    }

    override fun initData() {
        mPresenter = ActivitiesDetailPresenter(this).also {
            AppBasePresenter_MembersInjector.injectFromApp(it)
            it.mActivitiesRepository = AppApplication.getAppComponent().activitiesRepository()
        }
        // requireArguments throws when the fragment has no arguments; a missing key reads as 0L.
        mPresenter.updateCurrentActivities(requireArguments().getLong("activity_id"))
    }

    private fun <T : View> v(id: Int): T = requireView().findViewById(id)

    private fun text(id: Int, s: String?) {
        v<TextView>(id).text = s
    }

    override fun getCurrentActivity() = bean

    /**
     * Converts pixels to dp: a 900 px view at density 3.0 gives 300, and toInt truncates, so 301
     * px also gives 100 at density 3.0.
     */
    override fun getInfoWebViewHeight() = (getWebInfoView().height / resources.displayMetrics.density).toInt()

    override fun getWebInfoView(): View = v(R.id.tv_activities_content)

    override fun updateActivities(activity: ActivitiesBean) {
        bean = activity
        v<View>(R.id.ll_content).visibility = View.VISIBLE
        text(R.id.tv_activities_title, activity.title)
        text(R.id.tv_activities_time, activity.date)
        // Null parts are dropped before joining, so a missing area leaves just the address with no
        // leading space, and both null give an empty string.
        text(R.id.tv_activities_address, listOfNotNull(activity.area, activity.address).joinToString(" "))
        text(R.id.tv_activities_creator, activity.creator?.name)
        text(R.id.tv_activities_content, activity.content)
        ImageUtils.loadImageDefault(v(R.id.iv_activities_cover), activity.cover)
        handleIntrestSuccess()
    }

    /** Shows the interest state and the counts. */
    override fun handleIntrestSuccess() {
        // Zero counts use the no-person strings: 3 interested and 0 joins show the formatted text
        // for 3, a slash, then the no-person join text.
        val intrest = if (bean.interesteds_count > 0) getString(R.string.activity_intrest_person_format, bean.interesteds_count)
        else getString(R.string.activity_intrest_noperson)
        val join = if (bean.want_joins_count > 0) getString(R.string.activity_want_join_person_format, bean.want_joins_count)
        else getString(R.string.activity_want_join_noperson)
        text(R.id.tv_activities_join_des, "$intrest/$join")
        v<TextView>(R.id.bt_intrest).setText(if (bean.isInterested) R.string.activity_intrested else R.string.activity_intrest)
    }

    override fun updateActivityWantJoin(activityId: Int) {
        // The int id is widened before comparing, so 12 matches a bean id of 12L; any other event
        // leaves the count as it was.
        if (::bean.isInitialized && bean.id == activityId.toLong()) {
            bean.want_joins_count++
            handleIntrestSuccess()
        }
    }

    override fun enableIntrestButton(enable: Boolean) {
        v<View>(R.id.bt_intrest).isEnabled = enable
    }

    override fun activityHasBeDeleted() {
        v<View>(R.id.ll_content).visibility = View.GONE
        v<View>(R.id.tv_deleted).visibility = View.VISIBLE
    }

    override fun deleteActivitySuccess() {
        showSnackSuccessMessage(getString(R.string.delete_success))
        activityHasBeDeleted()
    }

    override fun onResponseError(throwable: Throwable) {
        showSnackErrorMessage(getString(R.string.err_net_not_work))
    }
}
