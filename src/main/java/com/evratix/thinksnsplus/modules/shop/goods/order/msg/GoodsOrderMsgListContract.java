/*
 * Declares the order list's view and presenter. The presenter acts on orders by list position, and
 * the view redraws those rows when it is told of success.
 */
package com.evratix.thinksnsplus.modules.shop.goods.order.msg;

import com.evratix.common.mvp.i.ITSListPresenter;
import com.evratix.common.mvp.i.ITSListView;
import com.evratix.thinksnsplus.data.beans.shop.GoodsAddressBean;
import com.evratix.thinksnsplus.data.beans.shop.GoodsOrderBean;

/** The goods orders of one role: "user", "shopkeeper" or "admin". */
public interface GoodsOrderMsgListContract {
    interface View extends ITSListView<GoodsOrderBean, Presenter> {
        String getUserType();

        void canceledOrderSuccess(GoodsOrderBean goodsOrderBean, int position);

        void confirmOrderSuccess(int position);

        void goSendGoodsComment(GoodsOrderBean goodsOrderBean);
    }

    interface Presenter extends ITSListPresenter<GoodsOrderBean> {
        void canceledOrder(GoodsOrderBean data, int position);

        /**
         * Works by position, so it depends on the list order the view shows.
         */
        void confirmOrder(int position);

        void deleteOrder(int position);

        void checkCanSendingComment(GoodsOrderBean goodsOrderBean);

        boolean checkSendingOrSendFailedComment(GoodsOrderBean goodsOrderBean);

        /**
         * The position says which row's order gets the new address.
         */
        void updateOrderAddress(GoodsAddressBean element, int mChoosedUpdateAddressPosition);
    }
}
