/*
 * Connects a MineFragment to the views of its layout and routes their clicks to the fragment's
 * onClick. The constructor looks up each view by id in source and casts it to the type of the
 * fragment field. For twelve clickable views it keeps the View in a field of this class and
 * installs a debouncing listener that forwards to target.onClick(v). unbind() must be called at
 * most once: it clears the fragment's view fields, removes every listener and drops the stored
 * views. A second call throws.
 */
package com.evratix.thinksnsplus.modules.home.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evratix.baseproject.widget.BadgeView;
import com.evratix.baseproject.widget.UserAvatarView;
import com.evratix.baseproject.widget.button.CombinationButton;
import com.evratix.thinksnsplus.R;
import com.evratix.thinksnsplus.widget.IconTextView;
import com.evratix.thinksnsplus.widget.MineCircleView;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), which uses null to mark the bindings as already
     * cleared.
     */
    public MineFragment target;

    /**
     * The stored Views exist only so unbind() can detach their listeners. Wallet, integration and
     * VIP "look more" also fill fragment fields; the other nine are bound for clicks only.
     */
    public View walletView;

    public View mineIntegrationView;

    public View vipLookMoreView;

    public View userInfoContainerView;

    public View fansContainerView;

    public View followContainerView;

    public View draftBoxView;

    public View settingView;

    public View attendedCircleView;

    public View minePaidView;

    public View mineQaView;

    public View mineActivitiesView;

    /**
     * Each lookup throws if the id is absent from source or the view has the wrong type; the
     * quoted description names the field or method involved.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        target.mIvHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'mIvHeadIcon'", UserAvatarView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        target.mTvVerifyName = Utils.findRequiredViewAsType(source, R.id.tv_verify_name, "field 'mTvVerifyName'", IconTextView.class);
        target.mTvUserSignature = Utils.findRequiredViewAsType(source, R.id.tv_user_signature, "field 'mTvUserSignature'", TextView.class);
        target.mTvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'mTvFansCount'", TextView.class);
        target.mTvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'mTvFollowCount'", TextView.class);
        target.mTvInviteCount = Utils.findRequiredViewAsType(source, R.id.tv_invite_count, "field 'mTvInviteCount'", TextView.class);
        // Views that are both a field and a click target are found once. castView then types the
        // same View, and that same View also receives the listener.
        view = Utils.findRequiredView(source, R.id.bt_wallet, "field 'mBtWallet' and method 'onClick'");
        target.mBtWallet = Utils.castView(view, R.id.bt_wallet, "field 'mBtWallet'", CombinationButton.class);
        walletView = view;
        // The debouncing listener ignores further clicks until it re-enables itself on the main
        // thread, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All twelve listeners call the same method, so the fragment must tell the sources
                // apart by the id of v.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_mine_integration, "field 'btMineIntegration' and method 'onClick'");
        target.btMineIntegration = Utils.castView(view, R.id.bt_mine_integration, "field 'btMineIntegration'", CombinationButton.class);
        mineIntegrationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mVvFansNewCount = Utils.findRequiredViewAsType(source, R.id.bv_fans_new_count, "field 'mVvFansNewCount'", BadgeView.class);
        // These are bound as plain View without a cast, so any view type with this id is accepted.
        target.mInviteContainer = Utils.findRequiredView(source, R.id.ll_invite_container, "field 'mInviteContainer'");
        target.ivCircleNewJoinedTip = Utils.findRequiredView(source, R.id.iv_circle_new_joined_tip, "field 'ivCircleNewJoinedTip'");
        target.tvCircleNewJoinedText = Utils.findRequiredViewAsType(source, R.id.tv_circle_new_joined_text, "field 'tvCircleNewJoinedText'", TextView.class);
        target.mTvVipDes = Utils.findRequiredViewAsType(source, R.id.tv_v_des, "field 'mTvVipDes'", TextView.class);
        target.mTvVipTitle = Utils.findRequiredViewAsType(source, R.id.tv_v_title, "field 'mTvVipTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_vip_look_more, "field 'mTvVipLookMore' and method 'onClick'");
        target.mTvVipLookMore = Utils.castView(view, R.id.tv_vip_look_more, "field 'mTvVipLookMore'", TextView.class);
        vipLookMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRlVipCard = Utils.findRequiredView(source, R.id.rl_vip_card, "field 'mRlVipCard'");
        target.mIvRightArrow = Utils.findRequiredView(source, R.id.iv_right_arrow, "field 'mIvRightArrow'");
        target.mMineCircleView = Utils.findRequiredViewAsType(source, R.id.view_mcv, "field 'mMineCircleView'", MineCircleView.class);
        target.ivQADoptedTip = Utils.findRequiredView(source, R.id.iv_qa_adopted_tip, "field 'ivQADoptedTip'");
        target.tvQAAdoptedText = Utils.findRequiredViewAsType(source, R.id.tv_qa_adopted_text, "field 'tvQAAdoptedText'", TextView.class);
        // From here on the views have no fragment field, only a click handler, which is why the
        // description mentions just the method.
        view = Utils.findRequiredView(source, R.id.rl_userinfo_container, "method 'onClick'");
        userInfoContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fans_container, "method 'onClick'");
        fansContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_follow_container, "method 'onClick'");
        followContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_draft_box, "method 'onClick'");
        draftBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_setting, "method 'onClick'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_attened_circle, "method 'onClick'");
        attendedCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_mine_paied, "method 'onClick'");
        minePaidView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_mine_qa, "method 'onClick'");
        mineQaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_mine_activities, "method 'onClick'");
        mineActivitiesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the fragment's fields
        // can still be reached below.
        MineFragment target = this.target;
        // Calling unbind() twice fails here instead of hitting null View fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields lets it outlive its layout without holding on to
        // these views.
        target.mIvHeadIcon = null;
        target.mTvUserName = null;
        target.mTvVerifyName = null;
        target.mTvUserSignature = null;
        target.mTvFansCount = null;
        target.mTvFollowCount = null;
        target.mTvInviteCount = null;
        target.mBtWallet = null;
        target.btMineIntegration = null;
        target.mVvFansNewCount = null;
        target.mInviteContainer = null;
        target.ivCircleNewJoinedTip = null;
        target.tvCircleNewJoinedText = null;
        target.mTvVipDes = null;
        target.mTvVipTitle = null;
        target.mTvVipLookMore = null;
        target.mRlVipCard = null;
        target.mIvRightArrow = null;
        target.mMineCircleView = null;
        target.ivQADoptedTip = null;
        target.tvQAAdoptedText = null;

        // Each listener is removed before its View field is nulled; reversing the pair would throw
        // NullPointerException.
        walletView.setOnClickListener(null);
        walletView = null;
        mineIntegrationView.setOnClickListener(null);
        mineIntegrationView = null;
        vipLookMoreView.setOnClickListener(null);
        vipLookMoreView = null;
        userInfoContainerView.setOnClickListener(null);
        userInfoContainerView = null;
        fansContainerView.setOnClickListener(null);
        fansContainerView = null;
        followContainerView.setOnClickListener(null);
        followContainerView = null;
        draftBoxView.setOnClickListener(null);
        draftBoxView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        attendedCircleView.setOnClickListener(null);
        attendedCircleView = null;
        minePaidView.setOnClickListener(null);
        minePaidView = null;
        mineQaView.setOnClickListener(null);
        mineQaView = null;
        mineActivitiesView.setOnClickListener(null);
        mineActivitiesView = null;
    }
}
