// Stands in for the youth Banner: a ViewPager with a page per image (shown through the ImageLoader), a title line,
// auto play, and a tap on a page reported to the OnBannerListener. It draws no indicator.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    public final ViewPager viewPager;
    private final TextView titleView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private int delayTime = 2000;
    private boolean autoPlay = true, loop = true, downStop = true, upRestart = true;
    private final Runnable autoTask = new Runnable() {
        @Override
        public void run() {
            int next = viewPager.getCurrentItem() + 1;
            if (images.size() > 1 && (next < images.size() || loop)) {
                // With loop on, the last page wraps by scrolling back to page 0 (three images:
                // from page 2, next is 3 and 3 % 3 gives 0), whereas the real banner moves on
                // seamlessly.
                viewPager.setCurrentItem(next % images.size());
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager);
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setImages(List<?> images) {
        this.images = images;
    }

    public void isNeedLoop(boolean loop) {
        this.loop = loop;
    }

    public void isDownStopAutoPlay(boolean downStop) {
        this.downStop = downStop;
    }

    public void isNeedDownStopUpAutoPlay(boolean upRestart) {
        this.upRestart = upRestart;
    }

    public void isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setBannerTitles(List<String> titles) {
        this.titles = titles;
    }

    /**
     * Ignored in this stub, whereas the real banner places its indicator by this gravity.
     */
    public void setIndicatorGravity(int gravity) {
    }

    /**
     * Ignored in this stub, whereas the real banner picks by style whether a circle or number
     * indicator and the title show.
     */
    public void setBannerStyle(int style) {
    }

    public void setTitleTextSize(int px) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public void update(List<?> images, List<String> titles) {
        setImages(images);
        setBannerTitles(titles);
        start();
    }

    public void start() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageLoader.displayImage(container.getContext(), images.get(position), image);
                image.setOnClickListener(v -> {
                    if (listener != null) listener.onBannerClick(position);
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showTitle(0);
        handler.removeCallbacks(autoTask);
        if (autoPlay) handler.postDelayed(autoTask, delayTime);
    }

    private void showTitle(int position) {
        titleView.setText(position < titles.size() ? titles.get(position) : null);
        // The title line shows whenever titles are set, whatever the style, whereas the real
        // banner shows titles only under its title styles.
        titleView.setVisibility(titles.isEmpty() ? GONE : VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoPlay && downStop && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(autoTask);
        } else if (autoPlay && downStop && upRestart && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            handler.postDelayed(autoTask, delayTime);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoTask);
        super.onDetachedFromWindow();
    }
}
