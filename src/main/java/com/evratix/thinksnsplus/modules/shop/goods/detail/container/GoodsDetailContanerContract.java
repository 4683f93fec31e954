/*
 * Declares the two halves of the goods detail screen. The presenter does the work: loading,
 * buying, collecting, topping, deleting and sharing. The view receives each result. Most requests
 * have a matching view callback: checkBuyCondition ends in onBuyConditionChecked with the same
 * arguments, updateCurrentGoods in updateCurrentGoods or goodsHasBeDeleted, and
 * getShoppingCartCount in updateShoppingCartCount.
 */
package com.evratix.thinksnsplus.modules.shop.goods.detail.container;

import com.evratix.common.mvp.i.IBasePresenter;
import com.evratix.common.mvp.i.IBaseView;
import com.evratix.thinksnsplus.data.beans.UserInfoBean;
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean;
import com.evratix.thinksnsplus.data.beans.shop.ShoppingCartCountBean;
import com.evratix.thinksnsplus.data.beans.vip.VipConfigBean;

import java.util.List;

public interface GoodsDetailContanerContract {
    interface View extends IBaseView<Presenter> {
        /**
         * Returns the goods the view currently holds. This is null before the first load in the
         * fragment.
         */
        GoodsBean getGoodsBean();

        void goodsHasBeDeleted();

        /**
         * forceRefresh lets the view rebuild parts it otherwise keeps, such as the banner.
         */
        void updateCurrentGoods(GoodsBean goodsBean, boolean isAdmin, boolean forceRefresh);

        void onBuyConditionChecked(GoodsBean goodsBean, boolean isAdmin, boolean checkComment);

        void goSendComment();

        void showAuditTipPopupWindow(String tip);

        void updateCollection(boolean isCollected);

        void showGoodsBuedOrderSubtitles(List<UserInfoBean> buyers);

        void updateShoppingCartCount(ShoppingCartCountBean count);

        void getVipConfigSuccess(VipConfigBean vipConfigBean);

        void updateFollowState();

        void updateCurrentGoodsData(GoodsBean goodsBean);
    }

    interface Presenter extends IBasePresenter {
        /**
         * The detail fragment adds quantity 1 with null properties.
         */
        void addToShoppingCart(long id, int num, String properties);

        void checkBuyCondition(GoodsBean goodsBean, boolean isAdmin, boolean checkComment);

        void checkCanComment(GoodsBean goodsBean);

        void deleteGoods(GoodsBean goodsBean, boolean isAdmin);

        void doCollect(GoodsBean goodsBean);

        void getGoodsOrderSubtitles(long id);

        void getShoppingCartCount();

        void getVipConfigBean();

        void handleUserFollowState(UserInfoBean user);

        void share(GoodsBean goodsBean);

        /**
         * The first argument is the current topped state, not the wanted one.
         */
        void topAllOrCancel(boolean isToppedAll, GoodsBean goodsBean);

        void topClassifyOrCancel(boolean isToppedClassify, GoodsBean goodsBean);

        /**
         * On first load the fragment passes a bean holding only the id, with false for isAdmin and
         * checkComment and true for forceRefresh.
         */
        void updateCurrentGoods(GoodsBean goodsBean, boolean isAdmin, boolean checkComment, boolean forceRefresh);
    }
}
