/*
 * Fills the profile page from the signed-in auth and handles its button clicks. initData reads the
 * current auth once. With an auth present, it loads the avatar and sets the name, verification,
 * intro, and fan and follow counts. onClick opens the paid goods order list by class name. Every
 * other id shows a warning built from mine_not_here and that entry's name.
 */
package com.evratix.thinksnsplus.modules.home.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evratix.baseproject.base.TSFragment;
import com.evratix.baseproject.widget.BadgeView;
import com.evratix.baseproject.widget.UserAvatarView;
import com.evratix.baseproject.widget.button.CombinationButton;
import com.evratix.common.mvp.i.IBasePresenter;
import com.evratix.thinksnsplus.R;
import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.data.beans.AuthBean;
import com.evratix.thinksnsplus.data.beans.UserInfoBean;
import com.evratix.thinksnsplus.utils.ImageUtils;
import com.evratix.thinksnsplus.widget.IconTextView;
import com.evratix.thinksnsplus.widget.MineCircleView;

/** The Mine page: the signed-in user and the entries MineFragment_ViewBinding binds. */
public class MineFragment extends TSFragment<IBasePresenter> {
    /**
     * None of these views is looked up in this class; they are assigned from outside, and initData
     * dereferences the first several, so they must be bound before initData runs.
     */
    UserAvatarView mIvHeadIcon;
    TextView mTvUserName;
    IconTextView mTvVerifyName;
    TextView mTvUserSignature;
    TextView mTvFansCount;
    TextView mTvFollowCount;
    TextView mTvInviteCount;
    CombinationButton mBtWallet;
    CombinationButton btMineIntegration;
    BadgeView mVvFansNewCount;
    View mInviteContainer;
    View ivCircleNewJoinedTip;
    TextView tvCircleNewJoinedText;
    TextView mTvVipDes;
    TextView mTvVipTitle;
    TextView mTvVipLookMore;
    View mRlVipCard;
    View mIvRightArrow;
    MineCircleView mMineCircleView;
    View ivQADoptedTip;
    TextView tvQAAdoptedText;

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected boolean showToolbar() {
        return false;
    }

    @Override
    protected void initData() {
        AuthBean auth = AppApplication.getmCurrentLoginAuth();
        if (auth == null) {
            return; // nobody signed in: the user fields stay empty
        }
        UserInfoBean user = auth.getUser();
        ImageUtils.loadImageDefault(mIvHeadIcon.getIvAvatar(), user.getAvatar());
        mTvUserName.setText(user.getName());
        // The verification name is shown only when a verified object exists; otherwise the text is
        // set to null.
        mTvVerifyName.setText(user.getVerified() == null ? null : user.getVerified().getName());
        mTvUserSignature.setText(user.getIntro());
        // Both counts fall back to 0 when extra is absent, so a user without extra data still gets
        // the formatted strings, showing 0.
        long fans = user.getExtra() == null ? 0 : user.getExtra().getFollowers_count();
        long follows = user.getExtra() == null ? 0 : user.getExtra().getFollowings_count();
        mTvFansCount.setText(getString(R.string.mine_fans_format, fans));
        mTvFollowCount.setText(getString(R.string.mine_follow_format, follows));
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_mine_paied) {
            // The target is named as a string, so this class holds no reference to it. If the name
            // stops matching a declared activity, startActivity throws when the button is clicked.
            // The user_type extra is set to user.
            startActivity(new Intent().setClassName(requireContext(),
                    "com.evratix.thinksnsplus.modules.shop.goods.order.msg.GoodsOrderMsgListActivity")
                    .putExtra("user_type", "user"));
            return;
        }
        int name;
        if (id == R.id.bt_wallet) {
            name = R.string.mine_wallet;
        } else if (id == R.id.bt_mine_integration) {
            name = R.string.mine_integration;
        } else if (id == R.id.tv_vip_look_more) {
            name = R.string.mine_vip_title;
        } else if (id == R.id.rl_userinfo_container) {
            name = R.string.mine_user_info;
        } else if (id == R.id.ll_fans_container) {
            name = R.string.mine_fans;
        } else if (id == R.id.ll_follow_container) {
            name = R.string.mine_follow;
        } else if (id == R.id.bt_draft_box) {
            name = R.string.mine_draft_box;
        } else if (id == R.id.bt_setting) {
            name = R.string.mine_setting;
        } else if (id == R.id.bt_attened_circle) {
            name = R.string.mine_attened_circle;
        } else if (id == R.id.bt_mine_qa) {
            name = R.string.mine_qa;
        } else {
            // Every id not matched above, unknown ones included, falls to the activities name; a
            // click on bt_wallet instead shows mine_not_here filled with the mine_wallet text.
            name = R.string.mine_activities;
        }
        showSnackWarningMessage(getString(R.string.mine_not_here, getString(name)));
    }
}
