/*
 * Builds each screen's view in code: a vertical column with an optional toolbar and divider above
 * the subclass's body layout, which takes the remaining height. Subclasses steer it through the
 * overridable hooks, and once the view exists initView runs before initData. The presenter arrives
 * through setPresenter and gets onDestroy with the fragment. All four snack kinds go through one
 * toast and also record their text in lastSnackMessage.
 */
package com.evratix.baseproject.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evratix.common.mvp.i.IBasePresenter;
import com.evratix.common.mvp.i.IBaseView;
import com.evratix.thinksnsplus.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** Fragment base: optional toolbar over the body layout, ButterKnife binding, the presenter, snack messages. */
public abstract class TSFragment<P extends IBasePresenter> extends Fragment implements IBaseView<P> {
    public P mPresenter;
    /** The last snack message shown (null once dismissed), for runs to read. */
    public String lastSnackMessage;
    private Unbinder mUnbinder;
    /**
     * The single toast on screen; it is cancelled before the next one shows, so quick messages
     * replace each other instead of queueing.
     */
    private Toast mToast;

    protected abstract int getBodyLayoutId();

    protected void initView(View rootView) {
    }

    protected void initData() {
    }

    /** true: the content goes under the status bar; false: the view keeps clear of it. */
    protected boolean setUseSatusbar() {
        return false;
    }

    protected boolean showToolbar() {
        return true;
    }

    protected boolean showToolBarDivider() {
        return true;
    }

    protected int setLeftImg() {
        return R.drawable.ic_back;
    }

    protected String setCenterTitle() {
        return "";
    }

    public LayoutInflater getLocalLayoutInflater() {
        return LayoutInflater.from(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Fitting system windows is the inverse of setUseSatusbar: false, the default, pads the
        // column clear of the status bar.
        root.setFitsSystemWindows(!setUseSatusbar());
        if (showToolbar()) {
            View toolbar = inflater.inflate(R.layout.ts_toolbar, root, false);
            ImageView left = toolbar.findViewById(R.id.iv_toolbar_left);
            left.setImageResource(setLeftImg());
            // The left icon, a back arrow unless overridden, finishes the host activity whatever
            // image it shows.
            left.setOnClickListener(v -> requireActivity().finish());
            ((TextView) toolbar.findViewById(R.id.tv_toolbar_center)).setText(setCenterTitle());
            root.addView(toolbar);
            if (showToolBarDivider()) {
                View divider = new View(inflater.getContext());
                divider.setBackgroundColor(Color.LTGRAY);
                // The divider is one pixel tall, not one dp, since addView takes its height in
                // pixels.
                root.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            }
        }
        View body = inflater.inflate(getBodyLayoutId(), root, false);
        // Height 0 with weight 1 gives the body all the height the toolbar leaves.
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // ButterKnife binds only within the body view, so toolbar views can't be bound by
        // annotation; the unbinder is released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, body);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first so subclasses can set up views, such as TSListFragment's adapter,
        // before initData starts loading into them.
        initView(view);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter may never have been set, so a null one is skipped.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    private void showSnack(String message) {
        lastSnackMessage = message;
        if (mToast != null) {
            mToast.cancel();
        }
        // Once the fragment has no context, the message is only recorded and no toast is made.
        if (getContext() != null) {
            mToast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
            mToast.show();
        }
    }

    @Override
    public void showSnackSuccessMessage(String message) {
        showSnack(message);
    }

    @Override
    public void showSnackErrorMessage(String message) {
        showSnack(message);
    }

    @Override
    public void showSnackWarningMessage(String message) {
        showSnack(message);
    }

    @Override
    public void showSnackLoadingMessage(String message) {
        showSnack(message);
    }

    @Override
    public void dismissSnackBar() {
        lastSnackMessage = null;
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
