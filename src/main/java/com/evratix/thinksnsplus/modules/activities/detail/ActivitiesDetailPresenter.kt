/*
 * Drives the activity detail screen: it deletes an activity, toggles the viewer's interest,
 * reloads the activity and shares it. Each network call is wrapped in a subscriber that reports
 * back to the view, and the subscription is registered through addSubscription. Sharing starts in
 * share, which creates the share policy on first use, fills a fresh share content object and
 * registers this presenter as the callback listener, so the policy reports back through
 * onCustomCallBack, onSuccess, onError and onCancel. For WEIXIN_CIRCLE the presenter first fetches
 * a mini program token and code on an IO thread and builds an app download QR code. Then, on the
 * main thread, it renders a detached layout into one bitmap and hands that to shareMoment.
 */
package com.evratix.thinksnsplus.modules.activities.detail

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.trycatch.mysnackbar.ScreenUtil
import com.evratix.baseproject.base.TSFragment
import com.evratix.baseproject.config.UmengConfig
import com.evratix.baseproject.impl.share.UmengSharePolicyImpl
import com.evratix.baseproject.share.OnShareCallbackListener
import com.evratix.baseproject.share.Share
import com.evratix.baseproject.share.SharePolicy
import com.evratix.common.dagger.scope.FragmentScoped
import com.evratix.common.utils.ConvertUtils
import com.evratix.common.utils.DeviceUtils
import com.evratix.common.utils.UIUtils
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.base.AppBasePresenter
import com.evratix.thinksnsplus.base.BaseSubscribeForV2
import com.evratix.thinksnsplus.data.beans.activities.ActivitiesBean
import com.evratix.thinksnsplus.data.beans.miniprogram.MiniQRResponseBean
import com.evratix.thinksnsplus.data.beans.share.TSShareContent
import com.evratix.thinksnsplus.data.source.repository.ActivitiesRepository
import com.evratix.thinksnsplus.data.source.repository.SystemRepository
import com.evratix.thinksnsplus.modules.editor.TSRichTextEditor
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.ExecutionException
import javax.inject.Inject

/**
 * Built by injection with the view it drives. It implements OnShareCallbackListener so the share
 * policy can report share results straight back to it.
 */
@FragmentScoped
class ActivitiesDetailPresenter @Inject constructor(rootView: ActivitiesDetailContract.View) : AppBasePresenter<ActivitiesDetailContract.View>(rootView),
        ActivitiesDetailContract.Presenter, OnShareCallbackListener {

    /**
     * Injected after construction, so it must not be read before injection completes; a lateinit
     * read before then throws.
     */
    @Inject
    lateinit var mActivitiesRepository: ActivitiesRepository

    /**
     * Null until share() first runs, then reused for every later share. The WEIXIN and
     * WEIXIN_CIRCLE branches and the share image builder all go through this field.
     */
    private var sharePolicy: UmengSharePolicyImpl? = null

    /**
     * The view is told about success; a server failure shows its message, and any other error goes
     * to the base presenter's request error handling.
     */
    override fun deleteActivity(mActivitiesBean: ActivitiesBean) {
        addSubscription(mActivitiesRepository.deleteActivity(mActivitiesBean.id).subscribe(object : BaseSubscribeForV2<Any>() {
            override fun onSuccess(data: Any?) {
                mRootView.deleteActivitySuccess()
            }

            override fun onFailure(message: String?, code: Int) {
                mRootView.showSnackErrorMessage(message)
            }

            override fun onException(throwable: Throwable?) {
                handleRequestError(throwable)
            }
        }))
    }

    /**
     * Disabling the button before subscribing and re-enabling it in doAfterTerminate means it
     * comes back after both success and error.
     */
    override fun handleIntrest(mActivitiesBean: ActivitiesBean) {
        // 请求期间禁用按钮，防止重复点击
        mRootView.enableIntrestButton(false)
        addSubscription(mActivitiesRepository.intrestActivity(mActivitiesBean.id)
                .doAfterTerminate { mRootView.enableIntrestButton(true) }
                .subscribe(object : BaseSubscribeForV2<Any>() {
                    override fun onSuccess(data: Any?) {
                        // The local bean is flipped only after the server accepts, so the count
                        // and flag stay in step. For example, with a count of 3, becoming
                        // interested gives 4. With a count of 0, losing interest leaves it at 0
                        // rather than -1.
                        mActivitiesBean.isInterested = !mActivitiesBean.isInterested
                        if (mActivitiesBean.isInterested) mActivitiesBean.interesteds_count++
                        else if (mActivitiesBean.interesteds_count > 0) mActivitiesBean.interesteds_count--
                        mRootView.handleIntrestSuccess()
                    }

                    override fun onFailure(message: String?, code: Int) {
                        mRootView.showSnackErrorMessage(message)
                    }

                    override fun onException(throwable: Throwable?) {
                        handleRequestError(throwable)
                    }
                }))
    }

    override fun onStart(share: Share?) {

    }

    override fun onCancel(share: Share) {
        mRootView.showSnackSuccessMessage(mContext.getString(R.string.share_cancel))
    }

    /**
     * Runs for share targets the policy hands back to the presenter. WEIXIN shares straight away,
     * WEIXIN_CIRCLE first builds a composite image, and any other target is ignored.
     */
    override fun onCustomCallBack(share: Share?) {
        if (share == null) return
        when (share) {
            Share.WEIXIN -> {
                sharePolicy?.shareWechat((mRootView as Fragment).activity, this)
            }
            Share.WEIXIN_CIRCLE -> {
                addSubscription(shareToWeixinCircle(sharePolicy, mRootView as TSFragment<*>, this))
            }
            else -> {

            }
        }
    }

    override fun onError(share: Share, throwable: Throwable) {
        mRootView.showSnackSuccessMessage(mContext.getString(R.string.share_fail))
    }

    /**
     * Runs the share-success task before telling the user.
     */
    override fun onSuccess(share: Share, resourceId: Long?) {
        TSShareContent.doShareTaskWhenShareSuccess(AppApplication.getContext())
        mRootView.showSnackSuccessMessage(mContext.getString(R.string.share_sccuess))
    }

    /**
     * Each call builds a new TSShareContent, so a bitmap swapped in by an earlier circle share
     * does not carry over. The cover bitmap passed in is also what the circle image later loads
     * into its cover view.
     */
    override fun share(mActivitiesBean: ActivitiesBean, drawable2BitmapWithWhiteBg: Bitmap?) {
        if (sharePolicy == null) {
            sharePolicy = UmengSharePolicyImpl((mRootView as Fragment).activity)
        }
        val content = TSShareContent()
        sharePolicy?.setOnShareCallbackListener(this)
        content.type = 7
        content.bitmap = drawable2BitmapWithWhiteBg
        content.title = mActivitiesBean.title
        // The H5 link and the mini program path both carry the activity id, so each opens the same
        // activity.
        content.url = UmengConfig.TSH5ShareUtils.getShareH5Path("h5/#/activity?", mActivitiesBean.id)
        content.path = UmengConfig.TSMiniprogramShareUtils.getMiniprogramPath(UmengConfig.TSMiniprogramShareUtils.WEIXIN_MINI_PAGES_ACTIVITY, mActivitiesBean.id)
        sharePolicy?.setShareContent(content)
        sharePolicy?.showShare((mRootView as TSFragment<*>).activity, mutableListOf())
    }

    /**
     * Receives events posted with the tag "activity_want_join" on the main thread and passes the
     * activity id to the view.
     */
    @Subscriber(tag = "activity_want_join", mode = ThreadMode.MAIN)
    fun updateActivityWantJoinStatus(activityId: Int) {
        mRootView.updateActivityWantJoin(activityId)
    }

    /**
     * Returns true so this presenter takes part in the event bus that delivers the tagged event
     * above.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun updateCurrentActivities(activitesId: Long) {
        addSubscription(mActivitiesRepository.getActivity(activitesId)
                .subscribe(object : BaseSubscribeForV2<ActivitiesBean>() {
                    override fun onSuccess(data: ActivitiesBean) {
                        mRootView.updateActivities(data)
                    }

                    override fun onFailure(message: String, code: Int) {
                        super.onFailure(message, code)
                        // A 404 means the activity no longer exists, so the view gets the deleted
                        // state instead of an error message.
                        if (code == 404)
                            mRootView.activityHasBeDeleted()
                        else
                            mRootView.showSnackErrorMessage(message)
                    }

                    override fun onException(throwable: Throwable) {
                        mRootView.onResponseError(throwable)
                    }
                }))
    }

    /**
     * 分享到微信朋友圈
     */
    fun shareToWeixinCircle(sharePolicy: SharePolicy?, fragment: TSFragment<*>, callback: OnShareCallbackListener?): Subscription {
        // The view's current activity supplies the id encoded in the mini program scene.
        val activity = mRootView.currentActivity
        fragment.showSnackLoadingMessage(fragment.getString(R.string.loading_state))
        // The chain runs in three stages: fetch the mini token, use it to request the mini program
        // code, then process the response body off the main thread. Only the final map result
        // reaches onSuccess on the main thread.
        return AppApplication.getContext().authRepository.getMiniToken()
                .observeOn(Schedulers.io())
                .flatMap { miniToken ->
                    // 生成二维码
                    if (miniToken.errcode == 0) {
                        val miniprogramSence = UmengConfig.TSMiniprogramShareUtils.getMiniprogramSence(activity.id)
                        val pages = UmengConfig.TSMiniprogramShareUtils.WEIXIN_MINI_PAGES_ACTIVITY
                        AppApplication.getContext().authRepository.getMiniQR(miniToken.access_token, miniprogramSence, pages)
                    } else {
                        // A token error yields null here, and the next map turns that null into an
                        // exception, so the stream ends in error and never reaches onSuccess.
                        Observable.just(null)
                    }
                }
                .observeOn(Schedulers.io())
                .map { body ->
                    if (body == null) throw  NullPointerException("error data")
                    val stringMap = HashMap<String, Any?>()
                    try {
                        val mediaType = body.contentType()
                        // An image body is the mini program code itself. Its bytes are stored
                        // under "responseBody", the only key the image builder reads.
                        if (mediaType!!.type() == "image") {
                            // 图片信息
                            try {
                                stringMap["responseBody"] = body.bytes()
                            } catch (e: IOException) {
                                e.printStackTrace()
                                throw  IllegalStateException("error data:${e.message}")
                            }

                        } else {
                            // 错误信息
                            var responseBean: MiniQRResponseBean? = null
                            try {
                                // Any other body is read as a JSON error. If it fails to parse, or
                                // parses with errcode 0, nothing is thrown, the map stays without
                                // "responseBody", and the share fails later in
                                // buildWechatCircleShareImage.
                                responseBean = Gson().fromJson(body.string(), MiniQRResponseBean::class.java)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // A non-zero errcode stops the stream with the server's code and
                            // message.
                            if (responseBean != null && responseBean.errcode != 0) {
                                throw  IllegalStateException("${responseBean.errcode}: ${responseBean.errmsg}")
                            }
                        }
                        // 二维码图片
                        val systemConfigBean = SystemRepository.getAppConfigBean(mContext)
                        // The QR code always encodes the app download link from the stored app
                        // config, whatever the mini program response was. It is drawn 58dp square,
                        // in black, with the app icon as its logo.
                        val appDownLoad = systemConfigBean.invite?.app_download_url
                        val qrCodeSize = BGAQRCodeUtil.dp2px(mContext, 58F)
                        val logoBitmap = BitmapFactory.decodeResource(mContext.resources, R.mipmap.icon)
                        val bitMap: Bitmap? = QRCodeEncoder.syncEncodeQRCode(appDownLoad, qrCodeSize, Color.BLACK, logoBitmap)
                        // Kept on the share content so that buildWechatCircleShareImage can later
                        // load it into the QR view.
                        sharePolicy?.shareContent?.catLogoBitmap = bitMap
                    } catch (e: ExecutionException) {
                        e.printStackTrace()
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    // Reaching this point gives a map that holds the mini code bytes, or an empty
                    // map when the body was an unparsed or errcode-0 error.
                    stringMap
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscribeForV2<HashMap<String, Any?>>() {
                    override fun onFailure(message: String?, code: Int) {
                        fragment.showSnackWarningMessage(fragment.getString(R.string.share_fail))
                    }

                    override fun onException(throwable: Throwable?) {
                        fragment.showSnackWarningMessage(fragment.getString(R.string.share_fail))
                    }

                    // Runs on the main thread, where views can be inflated and filled.
                    override fun onSuccess(data: HashMap<String, Any?>) {
                        buildWechatCircleShareImage(data)
                    }
                })
    }

    /**
     * 生成朋友圈分享图并分享到朋友圈
     */
    private fun buildWechatCircleShareImage(stringMap: HashMap<String, Any?>) {
        // Inflated with no parent, so it never appears on screen. It is laid out and captured by
        // hand further down.
        val contentView = mRootView.localLayoutInflater.inflate(R.layout.view_wechat_circle_share_view_activity, null)
        val scContent = contentView.findViewById<NestedScrollView>(R.id.sc_content)
        val ivShareQr: ImageView = contentView.findViewById(R.id.iv_share_qr)
        val ivShareMiniprogram = contentView.findViewById<ImageView>(R.id.iv_share_mini)
        val ivActivitiesCover = contentView.findViewById<ImageView>(com.evratix.thinksns.R.id.iv_activities_cover)
        val service = contentView.findViewById<TextView>(R.id.tv_service)
        val tvActivitiesTitle = contentView.findViewById<TextView>(com.evratix.thinksns.R.id.tv_activities_title)
        val ivInfoContent = contentView.findViewById<ImageView>(com.evratix.thinksns.R.id.wv_activites_content)
        val tvContent = contentView.findViewById<TextView>(com.evratix.thinksns.R.id.tv_activities_join_des)
        val tvCreator = contentView.findViewById<TextView>(com.evratix.thinksns.R.id.tv_activities_creator)
        val tvTime = contentView.findViewById<TextView>(com.evratix.thinksns.R.id.tv_activities_time)
        val tvAddress = contentView.findViewById<TextView>(com.evratix.thinksns.R.id.tv_activities_address)
        // The service line takes the year from UIUtils.
        service.text = mContext.getString(R.string.service_year_format, UIUtils.getTSServiceYear())
        Glide.with(contentView.context).load(sharePolicy?.shareContent?.catLogoBitmap).into(ivShareQr)
        Glide.with(contentView.context).load(sharePolicy?.shareContent?.bitmap).into(ivActivitiesCover)
        val activity = mRootView.currentActivity
        tvActivitiesTitle.text = activity.title
        // 参与人数
        val intrestPerson = if (activity.interesteds_count > 0) mContext.getString(R.string.activity_intrest_person_format,
                activity.interesteds_count) else mContext.getString(R.string.activity_intrest_noperson)
        val wantJoinPerson = if (activity.want_joins_count > 0) mContext.getString(R.string.activity_want_join_person_format,
                activity.want_joins_count) else mContext.getString(R.string.activity_want_join_noperson)
        tvContent.text = "$intrestPerson/$wantJoinPerson"
        tvCreator.text = activity.creator?.name
        // Removes a literal "00:00:00" time and trims the leftover whitespace, so a date-only
        // value shows without the midnight time.
        tvTime.text = activity.date?.replace("00:00:00", "")?.trim()
        // 地址
        var addressStr = ""
        // Area and address are joined with a space. With only an address, the text keeps a leading
        // space, for example " Main hall".
        if (activity.area?.isNotEmpty() == true) {
            addressStr += activity.area
        }
        if (activity.address?.isNotEmpty() == true) {
            addressStr += " ${activity.address}"
        }
        tvAddress.text = addressStr
        val screenWidth = DeviceUtils.getScreenWidth(contentView.context)
        val screenHeight = DeviceUtils.getScreenHeight(contentView.context)
        // The card height is the web content height plus 540 dp of fixed layout, converted to
        // pixels. For example, a content height of 300 gives 840 dp before conversion. Comparing
        // that with the screen height picks the Glide size override below.
        val totalHeight = ConvertUtils.dp2px(mContext, mRootView.infoWebViewHeight + 540F)
        val isTallerThanScreen =totalHeight > screenHeight
        // Content that fits on screen is loaded at its original size, unscaled.
        Glide.with(ivInfoContent.context).load(TSRichTextEditor.captureView(mRootView.getWebInfoView())).override(
                if (isTallerThanScreen) -1 else Target.SIZE_ORIGINAL
        )
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, glideAnimation: Transition<in Drawable>?) {
                        ivInfoContent.setImageDrawable(resource)
                        // With no mini program code in the map the card can't be made, so the share fails.
                        val byteArray = stringMap["responseBody"] as ByteArray?
                                ?: return mRootView.showSnackWarningMessage(mContext.getString(R.string.share_fail))
                        // The mini code is loaded only after the content image is ready. This
                        // nesting ensures every image is in place before the card is laid out and
                        // captured.
                        Glide.with(ivInfoContent.context).load(byteArray).into(
                                object : SimpleTarget<Drawable>() {
                                    override fun onResourceReady(resource: Drawable, glideAnimation: Transition<in Drawable>?) {
                                        ivShareMiniprogram.setImageDrawable(resource)
                                        // The detached view is given an explicit screen-width by
                                        // totalHeight layout, because it was never attached to a
                                        // window.
                                        ScreenUtil.layoutView(scContent, screenWidth, totalHeight)
                                        // The captured card replaces the cover bitmap on the share
                                        // content, so shareMoment sends the card rather than the
                                        // cover.
                                        sharePolicy?.shareContent?.bitmap = ScreenUtil.shotScrollView(scContent, totalHeight)
                                        // Passing this presenter as the listener routes the moment
                                        // share's result back to onSuccess, onError or onCancel.
                                        sharePolicy?.shareMoment((mRootView as TSFragment<*>).activity, this@ActivitiesDetailPresenter)
                                        mRootView.showSnackSuccessMessage(mContext.getString(R.string.weichat_loading))
                                    }

                                })
                    }
                })
    }


}
