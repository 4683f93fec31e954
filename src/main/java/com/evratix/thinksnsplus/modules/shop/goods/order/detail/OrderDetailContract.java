/*
 * Declares the order detail's view and presenter. The view holds the order and shows express
 * records as its list. The presenter cancels, confirms, comments, repays and changes the address,
 * then reports back through the view's success and pop-up callbacks.
 */
package com.evratix.thinksnsplus.modules.shop.goods.order.detail;

import android.app.Activity;

import com.evratix.common.mvp.i.ITSListPresenter;
import com.evratix.common.mvp.i.ITSListView;
import com.evratix.thinksnsplus.data.beans.shop.ExpressInfoBean;
import com.evratix.thinksnsplus.data.beans.shop.GoodsAddressBean;
import com.evratix.thinksnsplus.data.beans.shop.GoodsOrderBean;

/** The order detail: the order's express records under its header. */
public interface OrderDetailContract {
    interface View extends ITSListView<ExpressInfoBean, Presenter> {
        /**
         * This is the same order object the fragment binds into its header, so changes made to it
         * show on rebind.
         */
        GoodsOrderBean getGoodOrder();

        Activity getCurrentActivity();

        void initViewData();

        void updateGoodsOrder();

        void canceledOrderSuccess(GoodsOrderBean goodsOrderBean);

        void confirmOrderSuccess(GoodsOrderBean goodsOrderBean);

        void updateAddressSuccess(GoodsAddressBean addressBean);

        void goSendGoodsComment(GoodsOrderBean goodsOrderBean);

        /** 0 paid, 1 failed or cancelled, 2 score short. */
        void showPayResultPop(int type);

        /**
         * In the fragment, a non-empty message replaces the text chosen by type.
         */
        void showPayResultPop(int type, String message);

        void showGoodsBuyLimitPop(String message);

        /**
         * Called when a payment attempt ends, so the repay button works again.
         */
        void updatePayButtonState();
    }

    interface Presenter extends ITSListPresenter<ExpressInfoBean> {
        void canceledOrder(GoodsOrderBean goodsOrderBean);

        void confirmOrder(GoodsOrderBean goodsOrderBean);

        void checkCanSendingComment(GoodsOrderBean goodsOrderBean);

        /**
         * True means a comment for this order is already sending or failed to send. The screens
         * then warn instead of starting another.
         */
        boolean checkSendingOrSendFailedComment(GoodsOrderBean goodsOrderBean);

        /**
         * The fragment passes "Alipay_AopApp" or "WechatPay_App".
         */
        void continueToPay(String payType);

        void updateOrderAddress(GoodsAddressBean addressBean);
    }
}
