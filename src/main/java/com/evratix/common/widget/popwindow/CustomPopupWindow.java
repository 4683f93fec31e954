/*
 * Builds a popup from a Builder in one go: the constructor inflates the layout with the Builder's
 * activity, and initLayout applies size, focus, touch, background and animation, then hands the
 * content view to the optional listener. show dims the activity's window to the Builder's alpha
 * and centres the popup; dismiss, and hide through it, restores full opacity. A fresh Builder
 * gives a full-width, wrap-height, focusable, outside-touchable popup with a transparent
 * background and the window dimmed to 0.8.
 */
package com.evratix.common.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/** A PopupWindow set up by its Builder; it dims the activity while shown. */
public class CustomPopupWindow extends PopupWindow {
    protected Activity mActivity;
    protected View mContentView;
    protected View mParentView;
    protected float mAlpha;
    /**
     * Kept so initLayout, which a subclass may override, can read every setting.
     */
    private final Builder mBuilder;

    protected CustomPopupWindow(Builder builder) {
        mBuilder = builder;
        mActivity = builder.activity;
        mParentView = builder.parentView;
        mAlpha = builder.alpha;
        // Inflated with no parent, so the layout root's own layout_ attributes are not applied;
        // the popup's size comes from the Builder.
        mContentView = LayoutInflater.from(mActivity).inflate(builder.contentViewId, null);
        initLayout();
    }

    protected void initLayout() {
        setContentView(mContentView);
        // isWrap overrides both width and height with WRAP_CONTENT, whatever width and height were
        // given.
        setWidth(mBuilder.isWrap ? ViewGroup.LayoutParams.WRAP_CONTENT : mBuilder.width);
        setHeight(mBuilder.isWrap ? ViewGroup.LayoutParams.WRAP_CONTENT : mBuilder.height);
        setFocusable(mBuilder.isFocus);
        setOutsideTouchable(mBuilder.isOutsideTouch);
        setBackgroundDrawable(mBuilder.backgroundDrawable);
        // 0 means no style was chosen, and the default animation stays.
        if (mBuilder.animationStyle != 0) {
            setAnimationStyle(mBuilder.animationStyle);
        }
        if (mBuilder.listener != null) {
            // Runs once, after every setting, so the listener can find views and wire clicks in
            // the content.
            mBuilder.listener.initPopupView(mContentView);
        }
    }

    /** Dims the activity's window: 1 is clear. */
    protected void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = alpha;
        mActivity.getWindow().setAttributes(params);
    }

    public void show() {
        setWindowAlpha(mAlpha);
        // Without a parent view the content view itself is passed as the anchor; the popup is
        // centred with no offset.
        showAtLocation(mParentView == null ? mContentView : mParentView, Gravity.CENTER, 0, 0);
    }

    public void hide() {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restores after the window closes, so any call to dismiss, hide included, clears the
        // dimming.
        setWindowAlpha(1.0f);
    }

    public interface CustomPopupWindowListener {
        void initPopupView(View contentView);
    }

    /**
     * with and contentView must be set before build, since the constructor inflates the layout
     * straight away.
     */
    public static class Builder {
        protected Activity activity;
        protected int contentViewId;
        protected View parentView;
        protected boolean isWrap;
        protected int width = ViewGroup.LayoutParams.MATCH_PARENT;
        protected int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        protected boolean isFocus = true;
        protected boolean isOutsideTouch = true;
        protected int animationStyle;
        protected float alpha = 0.8f;
        protected Drawable backgroundDrawable = new ColorDrawable(0);
        protected CustomPopupWindowListener listener;

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder contentView(int contentViewId) {
            this.contentViewId = contentViewId;
            return this;
        }

        public Builder parentView(View parentView) {
            this.parentView = parentView;
            return this;
        }

        public Builder isWrap(boolean isWrap) {
            this.isWrap = isWrap;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder isFocus(boolean isFocus) {
            this.isFocus = isFocus;
            return this;
        }

        public Builder isOutsideTouch(boolean isOutsideTouch) {
            this.isOutsideTouch = isOutsideTouch;
            return this;
        }

        public Builder animationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        /** The activity window's alpha while shown. */
        public Builder backgroundAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder backgroundDrawable(Drawable backgroundDrawable) {
            this.backgroundDrawable = backgroundDrawable;
            return this;
        }

        public Builder customListener(CustomPopupWindowListener listener) {
            this.listener = listener;
            return this;
        }

        public CustomPopupWindow build() {
            return new CustomPopupWindow(this);
        }
    }
}
