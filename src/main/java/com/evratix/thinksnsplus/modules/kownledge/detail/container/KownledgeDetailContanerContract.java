/*
 * Pairs the knowledge detail container's view and presenter. The presenter loads, deletes,
 * collects, buys, publishes, pins and shares a knowledge item, and follows or unfollows its
 * author. The view reports results back through its update, deleted, follow, collection and
 * purchase callbacks. It also supplies the current item, the request extras and an inflater.
 */
package com.evratix.thinksnsplus.modules.kownledge.detail.container;

import android.graphics.Bitmap;
import android.view.LayoutInflater;

import com.evratix.common.mvp.i.IBasePresenter;
import com.evratix.common.mvp.i.IBaseView;
import com.evratix.thinksnsplus.data.beans.UserInfoBean;
import com.evratix.thinksnsplus.data.beans.knowledge.KownledgeBean;

public interface KownledgeDetailContanerContract {
    interface View extends IBaseView<Presenter> {
        /** The detail request's extras. */
        String getWithExtras();

        /**
         * Carries a hasLearn flag beside the item, unlike updateCurrentKownledgeData, which takes
         * the item alone.
         */
        void updateCurrentKownledge(KownledgeBean data, boolean hasLearn);

        void updateCurrentKownledgeData(KownledgeBean data);

        void kownledgeHasBeDeleted();

        void updateFollowState();

        void updateCollection(boolean collected);

        void buySuccessed();

        KownledgeBean getKownledge();

        LayoutInflater getLocalLayoutInflater();
    }

    interface Presenter extends IBasePresenter {
        void getCurrentKownledgeDetail(KownledgeBean data);

        void deleteKownledge(KownledgeBean kownledgeBean, boolean mallAdmin);

        void handleUserFollowState(UserInfoBean userInfo);

        void doCollect(KownledgeBean kownledgeBean);

        void goPay(String payMethod, KownledgeBean kownledgeBean, Integer isFree);

        void publishKown(KownledgeBean kownledgeBean);

        void topAllOrCancel(boolean topToAll, KownledgeBean kownledgeBean);

        void topClassifyOrCancel(boolean topToClassify, KownledgeBean kownledgeBean);

        void share(KownledgeBean kownledgeBean, Bitmap bitmap);

        /**
         * Takes a score as a long and returns a long amount for the caller to use.
         */
        long currency2Fen(long score);
    }
}
