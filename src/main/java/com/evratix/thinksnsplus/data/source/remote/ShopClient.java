/*
 * Maps the shop API onto Observables for the cart, goods, orders and addresses. Form-encoded calls
 * send @Field pairs, and goods edits send a Gson JSON body. Retrofit drops any boxed or String
 * query or field left null, so callers pick filters and edits by leaving everything else null.
 */
package com.evratix.thinksnsplus.data.source.remote;

import com.evratix.thinksnsplus.data.beans.UserInfoBean;
import com.evratix.thinksnsplus.data.beans.shop.ExpressInfoBean;
import com.evratix.thinksnsplus.data.beans.shop.GoodsAddressBean;
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean;
import com.evratix.thinksnsplus.data.beans.shop.GoodsOrderBean;
import com.evratix.thinksnsplus.data.beans.shop.SendGoodsDataBean;
import com.evratix.thinksnsplus.data.beans.shop.ShoppingCartCountBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

public interface ShopClient {
    /**
     * Form-encoded: goods_id, num and properties go into the body as key=value pairs, and
     * properties is sent as the given string.
     */
    @FormUrlEncoded
    @POST("api/v2/shop/cart")
    Observable<Object> addGoodsToShoppingCart(@Field("goods_id") int goodsId, @Field("num") int num, @Field("properties") String properties);

    @GET("api/v2/shop/cart/count")
    Observable<ShoppingCartCountBean> getShoppingCartCount();

    @GET("api/v2/shop/goods/{id}")
    Observable<GoodsBean> getGoodsById(@Path("id") String id);

    /**
     * Gson serializes the SendGoodsDataBean body with its default of skipping nulls, so only the
     * set fields reach the server.
     */
    @PATCH("api/v2/shop/goods/{id}")
    Observable<GoodsBean> updateGoods(@Path("id") long id, @Body SendGoodsDataBean bean);

    /**
     * Collect and uncollect hit the same path and differ only in method: PUT adds the item and
     * DELETE removes it.
     */
    @PUT("api/v2/shop/goods/{id}/collect")
    Observable<Object> collectGoods(@Path("id") String id);

    @DELETE("api/v2/shop/goods/{id}/collect")
    Observable<Object> uncollectGoods(@Path("id") String id);

    @GET("api/v2/shop/goods/{id}/subtitles")
    Observable<List<UserInfoBean>> getGoodsOrderSubtitles(@Path("id") long id);

    /**
     * Each filter is nullable, and Retrofit omits the null ones. For example, passing only
     * payStatus 0 and limit 20 sends orders?pay_status=0&limit=20, with every other parameter left
     * out.
     */
    @GET("api/v2/shop/orders")
    Observable<List<GoodsOrderBean>> getGoodsOrderList(@Query("type") String type, @Query("pay_status") Integer payStatus,
                                                      @Query("keyword") String keyword, @Query("user_id") Long userId,
                                                      @Query("shopkeeper_id") Long shopkeeperId, @Query("goods_id") Long goodsId,
                                                      @Query("start") String start, @Query("end") String end,
                                                      @Query("commented") Integer commented, @Query("received") Integer received,
                                                      @Query("offset") Long offset, @Query("limit") Integer limit,
                                                      @Query("include") String include);

    @GET("api/v2/shop/orders/{id}")
    Observable<GoodsOrderBean> getGoodsOrderById(@Path("id") long id);

    @PUT("api/v2/shop/orders/{id}/cancel")
    Observable<Object> cancelOrder(@Path("id") long id);

    @PUT("api/v2/shop/orders/{id}/confirm")
    Observable<Object> confirmOrder(@Path("id") long id);

    /**
     * A partial edit: each of the five fields is boxed, and null ones are not written into the
     * form body. One call can therefore change only the remark or only the address.
     */
    @FormUrlEncoded
    @PATCH("api/v2/shop/orders/{id}")
    Observable<Object> updateOrder(@Path("id") Long id, @Field("pay_status") Integer payStatus, @Field("user_remark") String userRemark,
                                   @Field("user_deleted") Integer userDeleted, @Field("shopkeeper_deleted") Integer shopkeeperDeleted,
                                   @Field("address_id") Long addressId);

    /**
     * Sends the chosen pay_method as a form field; the reply is parsed as a full GoodsOrderBean,
     * including its pay_data.
     */
    @FormUrlEncoded
    @POST("api/v2/shop/orders/{id}/pay")
    Observable<GoodsOrderBean> getPayOrder(@Path("id") long id, @Field("pay_method") String payMethod);

    @GET("api/v2/shop/orders/{id}/expresses")
    Observable<List<ExpressInfoBean>> getExpressList(@Path("id") long id);

    @GET("api/v2/shop/addresses")
    Observable<List<GoodsAddressBean>> getAddressList();
}
