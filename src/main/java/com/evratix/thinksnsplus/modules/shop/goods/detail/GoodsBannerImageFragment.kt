/*
 * Shows a goods item's photos in a banner and opens a full-screen viewer when one is tapped.
 * initData reads the GoodsBean from the arguments bundle that newInstance fills, configures the
 * banner through initBanner, then feeds it the URLs and titles of entries that have an image and
 * no video. A banner click goes to showLargeImages, which builds the viewer list with the same
 * filter and keeps the banner page in step with the viewer page through the source-view callback.
 */
package com.evratix.thinksnsplus.modules.shop.goods.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import com.evratix.baseproject.base.TSFragment
import com.evratix.common.mvp.i.IBasePresenter
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.data.beans.image_list.ImageListPopBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean
import com.evratix.thinksnsplus.utils.BannerImageLoaderUtil
import com.evratix.thinksnsplus.utils.ImageUtils
import com.evratix.thinksnsplus.widget.popwindow.TSShowImageListPop

class GoodsBannerImageFragment : TSFragment<IBasePresenter>() {


    private var goodsBean: GoodsBean? = null
    /**
     * Stays an empty list when the bean or its photos are null, so the banner then receives no
     * images.
     */
    private var photos: List<GoodsBean.MediaBean> = mutableListOf()
    /**
     * Looked up again on every access through requireView, so it is only usable while the
     * fragment's view exists.
     */
    private val itemBanner: Banner get() = requireView().findViewById(R.id.item_banner)

    companion object {
        const val goodsBundleKey = "bundle_data_goods"
        fun newInstance(goodsBean: GoodsBean): GoodsBannerImageFragment {
            val goodsBannerImageFragment = GoodsBannerImageFragment()
            val bundle = Bundle()
            bundle.apply {
                putParcelable(goodsBundleKey, goodsBean)
            }
            goodsBannerImageFragment.arguments = bundle
            return goodsBannerImageFragment
        }
    }

    override fun initView(rootView: View) {

    }

    /**
     * show image list pop
     * @param currentPosition clicked banner position
     */
    private fun showLargeImages(currentPosition: Int) {
        // 进入大图
        val currentImageList: MutableList<ImageListPopBean> = mutableListOf()
        // Assumes initData has already set goodsBean; video entries and entries without an image
        // are left out of the viewer list.
        for (photo in goodsBean!!.photos) {
            if (photo.video == null &&
                    photo.image != null) {
                currentImageList.add(
                        ImageListPopBean(
                                if (TextUtils.isEmpty(photo.image.url)) photo.image.imgUrl else photo.image.url,
                                photo.image.uri,
                                photo.image.glideUrl,
                                ImageUtils.isLongImage(1.0f * photo.image.height, photo.image.width),
                                ImageUtils.imageIsGif(photo.image.imgMimeType),
                                ImageUtils.isBigLargeImage(photo.image.width, photo.image.height)))
            }
        }
        // Wraps the click position by the full photo count, video entries included; with 3 photos,
        // position 4 maps to child 1.
        val index = currentPosition % goodsBean!!.photos.size
        // This child view is the source the viewer animates from when it opens.
        val imageView = itemBanner.viewPager.getChildAt(index) as ImageView
        TSShowImageListPop.showLargeImageList(requireContext(), currentImageList, imageView, currentPosition, object : OnSrcViewUpdateListener {
            override fun onSrcViewUpdate(popupView: ImageViewerPopupView, position: Int) {
                // As the viewer pages, the banner jumps to the matching page without animation,
                // and the source view is swapped so that closing animates back to that image.
                val indexPop = position % goodsBean!!.photos.size
                itemBanner.viewPager.setCurrentItem(indexPop, false)
                val imageViewPop = itemBanner.viewPager.getChildAt(indexPop) as ImageView
                popupView.updateSrcView(imageViewPop)
            }
        })
    }

    private fun initBanner() {

        itemBanner.setDelayTime(4000)
        //设置图片加载器
        itemBanner.setImageLoader(BannerImageLoaderUtil())
        //设置图片集合
        itemBanner.setImages(mutableListOf<Any>())
        // With looping and auto-play off, the banner stays on the page the user picked.
        itemBanner.isNeedLoop(false)
        itemBanner.isDownStopAutoPlay(false)
        itemBanner.isNeedDownStopUpAutoPlay(false)
        itemBanner.isAutoPlay(false)
        itemBanner.setBannerTitles(mutableListOf())
        //设置指示器位置（当banner模式中有指示器时）
        itemBanner.setIndicatorGravity(6)
        itemBanner.setBannerStyle(6)
        itemBanner.setTitleTextSize(itemBanner.resources.getDimensionPixelSize(R.dimen.size_content))
        itemBanner.start()
        itemBanner.setOnBannerListener(object : OnBannerListener {
            override fun onBannerClick(position: Int) {
                // 进入大图
                showLargeImages(position)
            }
        })
    }

    override fun initData() {
        if (arguments != null) {
            // Can yield null, in which case photos keeps its empty default.
            goodsBean = requireArguments().getParcelable<GoodsBean>(goodsBundleKey)
            if (goodsBean != null && goodsBean!!.photos != null) {
                photos = goodsBean!!.photos
            }

            // Configures and starts the banner before update pushes data into it.
            initBanner()
            // 刷新banner
            val images: ArrayList<String?> = arrayListOf()
            val titles: ArrayList<String?> = arrayListOf()
            photos.forEach {
                if (it.image != null && it.video == null) {
                    images.add(if (TextUtils.isEmpty(it.image.url)) it.image.imgUrl else it.image.url)
                    // One title is added per kept image, so the two lists stay the same length and
                    // aligned.
                    titles.add(goodsBean!!.title)
                }
            }
            // Asks the banner to preload every other page; 4 images give a limit of 3.
            itemBanner.setOffscreenPageLimit(images.size - 1)//设置预加载数量
            itemBanner.update(images, titles)
        }
    }

    /**
     * Status bar on; no toolbar, divider or left icon for this embedded fragment.
     */
    override fun setUseSatusbar() = true

    override fun showToolbar() = false

    override fun showToolBarDivider() = false

    override fun setLeftImg() = 0

    override fun getBodyLayoutId(): Int {
        return R.layout.fragment_goods_banner
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
