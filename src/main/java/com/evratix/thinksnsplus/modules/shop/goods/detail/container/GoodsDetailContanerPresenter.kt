/*
 * Drives a goods detail screen: it reloads the goods by id, checks whether they can be bought or
 * commented on, collects, soft-deletes and pins them, and reads the cart count and VIP config,
 * passing each result to the view. Every request is registered through addSubscription, and a
 * running goods reload held in goodsSubscription blocks both a new reload and a buy check. Sharing
 * is a chain: share loads the first photo, shareGoods fills the share policy and opens its panel,
 * and the panel's custom callback sends WeChat circle shares to the companion, which fetches a
 * mini-program code, draws a poster view and shares its snapshot. A 404 answer or a non-empty
 * deleted_at both end in goodsHasBeDeleted.
 */
package com.evratix.thinksnsplus.modules.shop.goods.detail.container

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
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
import com.evratix.common.utils.ColorPhrase
import com.evratix.common.utils.DeviceUtils
import com.evratix.common.utils.UIUtils
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.base.AppBasePresenter
import com.evratix.thinksnsplus.base.BaseSubscribeForV2
import com.evratix.thinksnsplus.data.beans.UserInfoBean
import com.evratix.thinksnsplus.data.beans.miniprogram.MiniQRResponseBean
import com.evratix.thinksnsplus.data.beans.miniprogram.MiniToken
import com.evratix.thinksnsplus.data.beans.share.TSShareContent
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean
import com.evratix.thinksnsplus.data.beans.shop.SendGoodsDataBean
import com.evratix.thinksnsplus.data.beans.shop.ShoppingCartCountBean
import com.evratix.thinksnsplus.data.beans.vip.VipConfigBean
import com.evratix.thinksnsplus.data.source.repository.ShopRepository
import com.evratix.thinksnsplus.data.source.repository.SystemRepository
import com.evratix.thinksnsplus.utils.ShopUtils
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.HttpException
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * Presenter for the goods detail container; it also acts as the share callback listener, so the
 * share policy reports start, cancel, custom, success and error back here and they become snack
 * messages on the view.
 */
@FragmentScoped
class GoodsDetailContanerPresenter @Inject constructor(rootView: GoodsDetailContanerContract.View) : AppBasePresenter<GoodsDetailContanerContract.View>(rootView),
        GoodsDetailContanerContract.Presenter, OnShareCallbackListener
{

    // Holds the latest goods reload from updateCurrentGoods; while it is still subscribed, both
    // updateCurrentGoods and checkBuyCondition return without making a request.
    var goodsSubscription: Subscription? = null
    // Holds the latest buy-condition request so it can be registered with addSubscription; no
    // method reads it as a guard.
    var buyConditionSubscription: Subscription? = null

    // Injected after construction, so it must be set before any request method runs or accessing
    // it throws UninitializedPropertyAccessException.
    @Inject
    lateinit var shopRepository: ShopRepository

    // Shared by every "goods is gone" path: a non-empty deleted_at on success, a 404 failure code,
    // or an HttpException with code 404.
    private fun notifyGoodsDeleted() {
        rootView.goodsHasBeDeleted()
    }

    // The id is narrowed from Long to Int with toInt(), so an id above Int.MAX_VALUE would wrap
    // around. On success the cart count is reloaded before the success snack, but that reload is
    // itself skipped when UIUtils.isFastClick() reports a fast click.
    override fun addToShoppingCart(id: Long, num: Int, properties: String?) {
        addSubscription(shopRepository.addGoodsToShoppingCart(id.toInt(), num, properties)
                .subscribe(object : BaseSubscribeForV2<Any>() {
                    override fun onSuccess(data: Any?) {
                        getShoppingCartCount()
                        rootView.showSnackSuccessMessage(application.getString(R.string.add_to_shopping_cart_suucess))
                    }

                    override fun onFailure(message: String?, code: Int) {
                        rootView.showSnackErrorMessage(message)
                    }

                    override fun onException(throwable: Throwable?) {
                         // Request errors here go to the base handler instead of a fixed "network
                         // not working" snack, unlike the other requests in this class.
                         handleRequestError(throwable)
                    }
                }))
    }

    // Reloads the goods before a purchase so the decision uses server data rather than the bean
    // the view already holds. The early return tests goodsSubscription, so a pending detail reload
    // from updateCurrentGoods suppresses this check entirely and the view gets no callback.
    override fun checkBuyCondition(mGoodsBean: GoodsBean, isAdmin: Boolean, checkComment: Boolean) {

        if (goodsSubscription != null && !goodsSubscription!!.isUnsubscribed) {
            return
        }

        buyConditionSubscription = shopRepository.getGoodsById(mGoodsBean.id.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscribeForV2<GoodsBean>() {

                    // A deleted_at value that is neither null nor empty marks a soft-deleted goods
                    // item, even when the request itself succeeds.
                    override fun onSuccess(data: GoodsBean) {
                        if (!TextUtils.isEmpty(data.deleted_at)) {
                            // 说明商品已删除
                            notifyGoodsDeleted()
                        } else {
                            // The view is first refreshed with the fresh bean (isAdmin and
                            // forceRefresh both false), and only then asked to act on the buy
                            // condition with the caller's flags.
                            rootView.updateCurrentGoods(data, false, false)
                            rootView.onBuyConditionChecked(data, isAdmin, checkComment)
                        }
                    }

                    override fun onFailure(message: String, code: Int) {
                        super.onFailure(message, code)
                        // 404 from the server means the goods no longer exist; any other code
                        // shows the server's message as it is.
                        if (code == 404) {
                            // 说明商品已删除
                            notifyGoodsDeleted()
                        } else {
                            rootView.showSnackErrorMessage(message)
                        }
                    }

                    override fun onException(throwable: Throwable) {
                        // A 404 can also arrive as a Retrofit HttpException; any other throwable,
                        // including a non-404 HttpException, is shown as a generic network error.
                        if (throwable is HttpException && throwable.code() == 404) {
                            // 说明商品已删除
                            notifyGoodsDeleted()
                        } else {
                            rootView.showSnackErrorMessage(application.getString(R.string.err_net_not_work))
                        }
                    }
                })
        addSubscription(buyConditionSubscription)
    }

    override fun checkCanComment(goodsBean: GoodsBean) {
        // Reuses the reload path with checkComment set, so the comment decision is made on the
        // server's current isCan_comment value, not the local bean.
        updateCurrentGoods(goodsBean, false, true, false)
    }

    // Deletion is a soft delete sent through updateGoods: the bean carries deleted = true plus the
    // goods' freight, price, score and type copied from the current bean. Price and score pass
    // through toInt(), so any fractional part is dropped.
    override fun deleteGoods(goodsBean: GoodsBean, isAdmin: Boolean) {
        val bean = SendGoodsDataBean().apply {
            deleted = true
            goodsId = goodsBean.id
            freight = goodsBean.freight
            price = goodsBean.price.toInt()
            score = goodsBean.score.toInt()
            type = goodsBean.type
        }
        // Only a snack is shown on success; the view is not told to close or refresh here.
        addSubscription(shopRepository.updateGoods(bean).subscribe(object : BaseSubscribeForV2<Any>() {
            override fun onSuccess(data: Any?) {
                rootView.showSnackSuccessMessage(application.getString(R.string.delete_success))
            }

            override fun onFailure(message: String, code: Int) {
                super.onFailure(message, code)
                rootView.showSnackErrorMessage(message)
            }

            override fun onException(throwable: Throwable) {
                super.onException(throwable)
                rootView.showSnackErrorMessage(application.getString(R.string.err_net_not_work))
            }
        }))
    }

    // Branches on the current isLiked flag: liked goods are uncollected, others collected, and
    // exactly one of the two requests is subscribed.
    override fun doCollect(mGoodsBean: GoodsBean) {
        addSubscription(if (mGoodsBean.isLiked) {
            shopRepository.uncollectGoods(mGoodsBean.getId().toString())
                    .subscribe(object : BaseSubscribeForV2<Any>() {
                        override fun onSuccess(data: Any?) {
                            // On success the view is set to the new state; on failure or exception
                            // it is set back to the state before the call (true here), so whatever
                            // the view showed in the meantime is overwritten.
                            rootView.updateCollection(false)
                        }

                        override fun onFailure(message: String, code: Int) {
                            super.onFailure(message, code)
                            rootView.updateCollection(true)
                            rootView.showSnackErrorMessage(message)
                        }

                        override fun onException(throwable: Throwable) {
                            super.onException(throwable)
                            rootView.updateCollection(true)
                            rootView.showSnackErrorMessage(application.getString(R.string.err_net_not_work))
                        }
                    })

        } else {
            shopRepository.collectGoods(mGoodsBean.getId().toString())
                    .subscribe(object : BaseSubscribeForV2<Any>() {
                        override fun onSuccess(data: Any?) {
                            rootView.updateCollection(true)
                        }

                        override fun onFailure(message: String, code: Int) {
                            super.onFailure(message, code)
                            // Collect failed, so the view is put back to "not collected" before
                            // the error snack.
                            rootView.updateCollection(false)
                            rootView.showSnackErrorMessage(message)
                        }

                        override fun onException(throwable: Throwable) {
                            super.onException(throwable)
                            rootView.updateCollection(false)
                            rootView.showSnackErrorMessage(application.getString(R.string.err_net_not_work))
                        }
                    })
        })
    }


    // The one-second delay shifts the emission of the buyer list after the response arrives; only
    // onSuccess is overridden, so errors produce no view update from this method.
    override fun getGoodsOrderSubtitles(id: Long) {
        addSubscription(shopRepository.getGoodsOrderSubtitles(id)
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscribeForV2<List<UserInfoBean>>() {
                    override fun onSuccess(data: List<UserInfoBean>) {
                        rootView.showGoodsBuedOrderSubtitles(data)
                    }
                }))
    }

    override fun getShoppingCartCount() {
        // When UIUtils.isFastClick() reports a fast click no request is made, so a count refresh
        // requested right after another click-driven call can be dropped.
        if (UIUtils.isFastClick()) {
            return
        }
        addSubscription(shopRepository.getShoppingCartCount()
                .subscribe(object : BaseSubscribeForV2<ShoppingCartCountBean>() {
                    override fun onSuccess(data: ShoppingCartCountBean) {
                        rootView.updateShoppingCartCount(data)
                    }
                }))
    }

    override fun getVipConfigBean() {
        // Relies on systemRepository from the base presenter; only the success path reaches the
        // view.
        addSubscription(systemRepository.getVipConfig()
                .subscribe(object : BaseSubscribeForV2<VipConfigBean>() {
                    override fun onSuccess(vipConfigBean: VipConfigBean) {
                        rootView.getVipConfigSuccess(vipConfigBean)
                    }
                }))
    }

    override fun handleUserFollowState(user: UserInfoBean) {
        // Subscribes with a bare Action1, so only emitted values are handled; the returned bean is
        // ignored and the view is simply told to refresh its follow state.
        addSubscription(userInfoRepository.handleUserFollow(user).subscribe(object : Action1<UserInfoBean> {
            override fun call(bean: UserInfoBean?) {
                rootView.updateFollowState()
            }
        }))
    }

    // Nothing is shown when a share starts.
    override fun onStart(share: Share?) {

    }

    override fun onCancel(share: Share) {
        rootView.showSnackSuccessMessage(application.getString(R.string.share_cancel))
    }

    // Runs after the share panel is shown by shareGoods, which is where sharePolicy gets created.
    // Without a goods bean on the view the share fails right away. WeChat friends are shared
    // directly with the fragment's activity; the WeChat circle path builds a poster first; every
    // other channel, and a null share, shows the failure snack. rootView must be a Fragment (and a
    // TSFragment for the circle) or the casts throw.
    override fun onCustomCallBack(share: Share?) {
        var mGoodsBean: GoodsBean? = rootView.goodsBean ?: let {
            rootView.showSnackErrorMessage(application.getString(R.string.share_fail))
            return
        }
        if (null != share) {
            when (share) {
                Share.WEIXIN -> sharePolicy?.shareWechat((rootView as Fragment).activity, this)
                // The returned Subscription is registered here, so the poster pipeline is torn
                // down together with the presenter's other requests.
                Share.WEIXIN_CIRCLE -> addSubscription(shareGoodsToWeixinCircle(mGoodsBean, sharePolicy,
                        rootView as TSFragment<*>, this, goldName))
                else -> rootView.showSnackErrorMessage(application.getString(R.string.share_fail))
            }
        } else {
            rootView.showSnackErrorMessage(application.getString(R.string.share_fail))
        }
    }

    override fun onSuccess(share: Share, resourceId: Long?) {
        rootView.showSnackSuccessMessage(application.getString(R.string.share_sccuess))
    }

    override fun onError(share: Share, throwable: Throwable) {
        rootView.showSnackSuccessMessage(application.getString(R.string.share_fail))
    }

    // Created lazily in shareGoods from the fragment's activity and then reused; it carries the
    // share content, whose bitmap the WeChat circle path reads and replaces.
    var sharePolicy: UmengSharePolicyImpl? = null
    // With at least one photo, the first photo's image is loaded as a full-size bitmap off the
    // main thread, then shareGoods runs on the main thread. A load exception yields a null bitmap
    // instead of an error, so the panel still opens without an image.
    override fun share(goodsBean: GoodsBean) {
        goodsBean.photos?.let {
            if (it.isNotEmpty()) {
                addSubscription(Observable.just(goodsBean)
                        .observeOn(Schedulers.io())
                        .map(object : Func1<GoodsBean, Bitmap> {
                            override fun call(bean: GoodsBean?): Bitmap? {
                                try {
                                    // submit().get() blocks until Glide finishes, which is why the
                                    // map runs after observeOn(Schedulers.io()).
                                    return Glide.with(application).asBitmap().load(goodsBean.photos[0].image?.url.toString())
                                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    return null
                                }

                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Action1<Bitmap> {
                            override fun call(bitmap: Bitmap?) {
                                shareGoods(bitmap, goodsBean)
                            }
                        }))
                // Stops here so the fallback below does not open the share panel a second time;
                // the fallback covers a null or empty photo list.
                return
            }
        }
        shareGoods(null, goodsBean)
    }

    // Toggles the global pin: the flag sent is the inverse of the current one, e.g. isToppedAll =
    // true sends topped = false. The other fields are copied from the bean as in deleteGoods, and
    // the server's returned goods replace the view's data on success.
    override fun topAllOrCancel(isToppedAll: Boolean, mGoodsBean: GoodsBean) {
        val bean = SendGoodsDataBean().apply {
            topped = !isToppedAll
            goodsId = mGoodsBean.id
            freight = mGoodsBean.freight
            price = mGoodsBean.price.toInt()
            score = mGoodsBean.score.toInt()
            type = mGoodsBean.type
        }

        addSubscription(shopRepository.updateGoods(bean).subscribe(object : BaseSubscribeForV2<GoodsBean>() {
            override fun onSuccess(data: GoodsBean) {
                rootView.updateCurrentGoodsData(data)
                rootView.showSnackSuccessMessage(application.getString(R.string.add_black_list_success))
            }

            override fun onFailure(message: String, code: Int) {
                super.onFailure(message, code)
                rootView.showSnackErrorMessage(message)
            }

            override fun onException(e: Throwable) {
                super.onException(e)
                rootView.showSnackErrorMessage(application.getString(R.string.err_net_not_work))
            }
        }))

    }


    // Same as topAllOrCancel but for the category pin (category_topped), again sending the inverse
    // of the current flag.
    override fun topClassifyOrCancel(isToppedClassify: Boolean, mGoodsBean: GoodsBean) {
        val bean = SendGoodsDataBean().apply {
            category_topped = !isToppedClassify
            goodsId = mGoodsBean.id
            freight = mGoodsBean.freight
            price = mGoodsBean.price.toInt()
            score = mGoodsBean.score.toInt()
            type = mGoodsBean.type
        }

        addSubscription(shopRepository.updateGoods(bean).subscribe(object : BaseSubscribeForV2<GoodsBean>() {
            override fun onSuccess(data: GoodsBean) {
                rootView.updateCurrentGoodsData(data)
                rootView.showSnackSuccessMessage(application.getString(R.string.add_black_list_success))
            }

            override fun onFailure(message: String, code: Int) {
                super.onFailure(message, code)
                rootView.showSnackErrorMessage(message)
            }

            override fun onException(e: Throwable) {
                super.onException(e)
                rootView.showSnackErrorMessage(application.getString(R.string.err_net_not_work))
            }
        }))

    }

    // Reloads the goods and pushes them to the view with the caller's isAdmin and forceRefresh.
    // While a previous reload is still subscribed, the call is ignored, including its checkComment
    // request. With checkComment set and the goods not deleted, the view either opens the comment
    // screen or shows the one-comment-per-order tip, depending on isCan_comment.
    override fun updateCurrentGoods(data: GoodsBean, isAdmin: Boolean, checkComment: Boolean, forceRefresh: Boolean) {

        if (goodsSubscription != null && !goodsSubscription!!.isUnsubscribed) {
            return
        }

        goodsSubscription = shopRepository.getGoodsById(data.id.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscribeForV2<GoodsBean>() {

                    override fun onSuccess(goodsBean: GoodsBean) {
                        if (!TextUtils.isEmpty(goodsBean.deleted_at)) {
                            // 说明商品已删除
                            notifyGoodsDeleted()

                        } else {
                            rootView.updateCurrentGoods(goodsBean, isAdmin, forceRefresh)
                            if (checkComment) {
                                if (goodsBean.isCan_comment) {
                                    rootView.goSendComment()
                                } else {
                                    rootView.showAuditTipPopupWindow(application.getString(R.string.one_order_can_comment_once))
                                }
                            }

                        }
                    }

                    override fun onFailure(message: String, code: Int) {
                        super.onFailure(message, code)
                        if (code == 404) {
                            // 说明商品已删除
                            notifyGoodsDeleted()
                        } else {
                            rootView.showSnackErrorMessage(message)
                        }
                    }

                    // Unlike onFailure, this does not call the base onException; a 404
                    // HttpException is still treated as deletion.
                    override fun onException(throwable: Throwable) {
                        if (throwable is HttpException && throwable.code() == 404) {
                            // 说明商品已删除
                            notifyGoodsDeleted()
                        } else {
                            rootView.showSnackErrorMessage(application.getString(R.string.err_net_not_work))
                        }
                    }
                })
        addSubscription(goodsSubscription)
    }

    // Sets this presenter as the share callback, then fills the content with the bitmap (possibly
    // null), title, top_text, an H5 link and a mini-program path built from the goods id. The same
    // content object is later read by shareGoodsToWeixinCircle, which reuses the bitmap when one
    // is set.
    private fun shareGoods(bitmap: Bitmap?, goods: GoodsBean) {
        if (sharePolicy == null) {
            sharePolicy = UmengSharePolicyImpl((rootView as TSFragment<*>).activity)
        }
        var shareContent: TSShareContent = TSShareContent()
        sharePolicy?.setOnShareCallbackListener(this)
        shareContent.type = 9
        shareContent.bitmap = bitmap
        shareContent.title = goods.title
        shareContent.content = goods.top_text
        shareContent.url = UmengConfig.TSH5ShareUtils.getShareH5Path("h5/#/commodity?", goods.id)
        shareContent.path = UmengConfig.TSMiniprogramShareUtils.getMiniprogramPath(UmengConfig.TSMiniprogramShareUtils.WEIXIN_MINI_PAGES_GOODS, goods.id)
        sharePolicy?.setShareContent(shareContent)
        // The panel is opened with an empty list; the user's channel choice comes back through
        // onCustomCallBack.
        sharePolicy?.showShare((rootView as TSFragment<*>).activity, arrayListOf())
    }

    companion object {
        /**
         * For goods of type "score" the text combines market price, goldName and score; otherwise
         * it combines market price and market_price minus extra.mine, e.g. 100 and 20 give 100 and
         * 80 before ShopUtils formats them. ColorPhrase is given the "[]" separator plus inner and
         * outer colors. A null bean gives an empty string.
         */
        private fun buildGoodsPriceText(bean: GoodsBean?, context: Context, goldName: String): CharSequence {
            bean?.let {
                if (bean.type == "score") {
                    return ColorPhrase.from(context.getString(
                            R.string.score_price_tip_format,
                            ShopUtils.convertPriceToStr(context, bean.market_price), goldName, ShopUtils.convertPriceToStr(context, bean.score)))
                            .withSeparator("[]")
                            .innerColor(ContextCompat.getColor(context, R.color.important_for_content))
                            .outerColor(ContextCompat.getColor(context, R.color.colorW3))
                            .format()
                } else {
                    return ColorPhrase.from(context.getString(
                            R.string.member_price_tip_format,
                            ShopUtils.convertPriceToStr(context, it.market_price),
                            ShopUtils.convertPriceToStr(context, it.market_price - it.extra.mine)
                    ))
                            .withSeparator("[]")
                            .innerColor(ContextCompat.getColor(context, R.color.important_for_content))
                            .outerColor(ContextCompat.getColor(context, R.color.colorW3))
                            .format()
                }
            }
            return ""
        }

        /**
         * Fills an inflated poster layout with name, price text, service-year line and a video
         * badge (shown only when the first photo has a video), then loads the download QR bitmap
         * and the goods bitmap. The mini-program code is loaded only after the goods image is
         * ready, and the snapshot is taken only after that second load, so both images are in the
         * view when it is drawn.
         */
        fun buildWechatGoodsShareImage(bean: GoodsBean?, stringMap: HashMap<String, Any>, goldName: String, sharePolicy: SharePolicy?,
                                       listener: OnShareCallbackListener?, mRootView: TSFragment<*>) {
            val hasPhotos = bean?.photos != null && bean.photos.isNotEmpty()
            val hasVideo = hasPhotos && bean!!.photos[0].video != null
            // Inflated with a null parent and never attached, so the view has no size until
            // ScreenUtil.layoutView measures it below.
            val wechatView = mRootView.localLayoutInflater.inflate(R.layout.view_wechat_circle_share_goods, null)
            val ivGoodsImage = wechatView.findViewById<ImageView>(R.id.iv_goods_pic)
            val ivVideo = wechatView.findViewById<ImageView>(R.id.iv_video)
            val ivShareQr = wechatView.findViewById<ImageView>(R.id.iv_share_qr)
            val ivShareMini = wechatView.findViewById<ImageView>(R.id.iv_share_mini)
            val tvGoodsName = wechatView.findViewById<TextView>(R.id.tv_name)
            val tvGoodsPrice = wechatView.findViewById<TextView>(R.id.tv_price)
            val tvSite = wechatView.findViewById<TextView>(R.id.tv_service)
            tvGoodsName.text = bean?.let { it.title ?: "" } ?: ""
            tvGoodsPrice.text = buildGoodsPriceText(bean, wechatView.context, goldName)
            tvSite.text = wechatView.context.getString(R.string.service_year_format, UIUtils.getTSServiceYear())
            ivVideo.visibility = if (hasVideo) View.VISIBLE else View.GONE
            // catLogoBitmap holds the download-link QR code that shareGoodsToWeixinCircle
            // generated before calling this method.
            Glide.with(ivVideo.context).load(sharePolicy?.shareContent?.catLogoBitmap).into(ivShareQr)
            Glide.with(ivVideo.context).load(sharePolicy?.shareContent?.bitmap).into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, glideAnimation: Transition<in Drawable>?) {
                    ivGoodsImage.setImageDrawable(resource)
                    // Expects the mini-program code bytes under "responseBody". The map holds them
                    // only when the code request answered with an image; without them the share fails.
                    val miniCode = stringMap["responseBody"] as ByteArray?
                            ?: return mRootView.showSnackWarningMessage(wechatView.context.getString(R.string.share_fail))
                    Glide.with(ivGoodsImage.context).load(miniCode).into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, glideAnimation: Transition<in Drawable>?) {
                            ivShareMini.setImageDrawable(resource)
                            val screenWidth = DeviceUtils.getScreenWidth(wechatView.context)
                            // The poster keeps a fixed aspect ratio against the screen width; for
                            // a width of 1080 the height is 1080 * 602 / 375 = 1733 after integer
                            // division.
                            ScreenUtil.layoutView(wechatView, screenWidth, screenWidth * 602 / 375)
                            // The snapshot replaces the goods photo in the share content, so the
                            // poster image, not the photo, is what shareMoment sends.
                            sharePolicy?.shareContent?.bitmap = ScreenUtil.getCacheBitmapFromView(wechatView)
                            sharePolicy?.shareMoment(mRootView.activity, listener)
                            mRootView.showSnackSuccessMessage(wechatView.context.getString(R.string.weichat_loading))
                        }
                    })
                }
            })
        }

        /**
         * Shows a loading snack, fetches a mini-program token and, only when its errcode is 0, the
         * mini-program code for this goods id. It then prepares the goods bitmap and the download
         * QR off the main thread and finally builds the poster on the main thread. Every failure
         * along the way ends in the same share_fail warning. The caller owns the returned
         * Subscription.
         */
        fun shareGoodsToWeixinCircle(bean: GoodsBean?, sharePolicy: SharePolicy?, tsFragment: TSFragment<*>, listener: OnShareCallbackListener?, goldName: String): Subscription {
            tsFragment.showSnackLoadingMessage(tsFragment.getString(R.string.loading_state))
            return AppApplication.getContext().authRepository.getMiniToken()
                    .observeOn(Schedulers.io())
                    .flatMap(object : Func1<MiniToken, Observable<ResponseBody>> {
                        override fun call(miniToken: MiniToken): Observable<ResponseBody> {
                            if (miniToken.errcode == 0) {
                                return AppApplication.getContext().authRepository.getMiniQR(miniToken.access_token,
                                        UmengConfig.TSMiniprogramShareUtils.getMiniprogramSence(bean?.id), UmengConfig.TSMiniprogramShareUtils.WEIXIN_MINI_PAGES_GOODS)
                            } else {
                                // Emits null on a token error; the next step turns that null into
                                // a NullPointerException, which reaches onException and shows
                                // share_fail.
                                return Observable.just(null)
                            }
                        }
                    }).observeOn(Schedulers.io())
                    .map(object : Func1<ResponseBody, HashMap<String, Any>> {
                        override fun call(responseBody: ResponseBody?): HashMap<String, Any> {
                            responseBody ?: throw NullPointerException("error data")
                            val hasPhotos = bean?.photos != null && bean.photos.isNotEmpty()
                            val params = HashMap<String, Any>()
                            try {
                                // A missing content type makes the !! throw a
                                // NullPointerException; it is not one of the exceptions caught
                                // below, so it also ends in onException.
                                responseBody.contentType()!!.let {
                                    // Only a body whose media type is "image" is kept, as bytes
                                    // under "responseBody"; the body is read only once in either
                                    // branch, since OkHttp response bodies cannot be read twice.
                                    if ("image".equals(it.type())) {
                                        // 二维码
                                        try {
                                            params["responseBody"] = responseBody.bytes()
                                        } catch (e: IOException) {
                                            e.printStackTrace()
                                            throw IllegalStateException("error data:" + e.message)
                                        }

                                    } else {
                                        // A non-image body is parsed as an error JSON. A nonzero
                                        // errcode aborts with its code and message, while an
                                        // errcode of 0 or a parse failure carries on without the
                                        // "responseBody" entry, which the poster step then reports
                                        // as a failed share.
                                        var miniQRResponseBean: MiniQRResponseBean? = null
                                        try {
                                            miniQRResponseBean = Gson().fromJson<MiniQRResponseBean>(responseBody.string(), MiniQRResponseBean::class.java)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }

                                        miniQRResponseBean?.let {
                                            if (it.errcode != 0) {
                                                throw IllegalStateException("" + it.errcode + ": " + it.errmsg)
                                            }
                                        }
                                    }
                                }

                                // An existing bitmap set by shareGoods is reused; otherwise the
                                // first photo is loaded synchronously with full disk caching, and
                                // with no photos the bitmap stays null.
                                if (null == sharePolicy?.shareContent?.bitmap) {
                                    val goodsBitmap = if (hasPhotos) {
                                        Glide.with(tsFragment).asBitmap().load(bean!!.photos[0].image.url).diskCacheStrategy(DiskCacheStrategy.ALL).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
                                    } else {
                                        null
                                    }
                                    sharePolicy?.shareContent?.bitmap = goodsBitmap
                                }
                                val downloadUrl = SystemRepository.getAppConfigBean(tsFragment.context).invite?.app_download_url
                                val qrCodeSize = BGAQRCodeUtil.dp2px(tsFragment.context, 58f)
                                val ctx = tsFragment.context!!
                                val codeLogo = BitmapFactory.decodeResource(ctx.resources, R.mipmap.icon)
                                // Encodes the app download URL from the app config into a 58dp QR
                                // code with the app icon in the centre, stored on the share
                                // content for the poster.
                                sharePolicy?.shareContent?.catLogoBitmap = QRCodeEncoder.syncEncodeQRCode(downloadUrl, qrCodeSize, Color.BLACK, codeLogo)
                                return params
                            } catch (e: ExecutionException) {
                                e.printStackTrace()
                                throw IllegalStateException("error data:" + e.message)
                            } catch (e: InterruptedException) {
                                e.printStackTrace()
                                throw IllegalStateException("error data:" + e.message)
                            }
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseSubscribeForV2<HashMap<String, Any>>() {
                        override fun onFailure(message: String?, code: Int) {
                            tsFragment.showSnackWarningMessage(tsFragment.getString(R.string.share_fail))
                        }


                        override fun onException(throwable: Throwable?) {
                            tsFragment.showSnackWarningMessage(tsFragment.getString(R.string.share_fail))
                        }

                        // Runs on the main thread because of the preceding observeOn, which the
                        // view inflation and Glide loads in buildWechatGoodsShareImage need.
                        override fun onSuccess(stringMap: HashMap<String, Any>) {
                            buildWechatGoodsShareImage(bean, stringMap, goldName, sharePolicy, listener, tsFragment)
                        }
                    })
        }
    }


}
