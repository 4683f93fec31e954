// Stands in for XPopup's ImageViewerPopupView: pages the images full screen from a given one; a tap closes it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;

import java.util.List;

public class ImageViewerPopupView extends BasePopupView {
    private List<Object> urls;
    private int position;
    private ImageView srcView;
    private OnSrcViewUpdateListener listener;

    public ImageViewerPopupView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public ImageViewerPopupView setSrcView(ImageView srcView, int position) {
        this.srcView = srcView;
        this.position = position;
        return this;
    }

    public ImageViewerPopupView setImageUrls(List<Object> urls) {
        this.urls = urls;
        return this;
    }

    public ImageViewerPopupView setSrcViewUpdateListener(OnSrcViewUpdateListener listener) {
        this.listener = listener;
        return this;
    }

    /** The banner view of the current page (the one the viewer opened from shows until its page loads). */
    public void updateSrcView(ImageView srcView) {
        this.srcView = srcView;
    }

    @Override
    protected void initPopupContent() {
        ViewPager pager = new ViewPager(getContext());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int page) {
                // A plain ImageView, so a page can't be pinch-zoomed here, unlike XPopup, whose
                // viewer pages are PhotoViews.
                ImageView image = new ImageView(container.getContext());
                if (page == position && srcView != null) image.setImageDrawable(srcView.getDrawable());
                // Loads straight through Glide, while XPopup loads each page through the
                // XPopupImageLoader set on the viewer.
                Glide.with(getContext()).load(urls.get(page)).into(image);
                image.setOnClickListener(v -> dismiss());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int page, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(position, false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                if (listener != null) listener.onSrcViewUpdate(ImageViewerPopupView.this, page);
            }
        });
        addView(pager);
    }
}
