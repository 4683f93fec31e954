package com.evratix.thinksnsplus.data.source.remote;

import com.evratix.thinksnsplus.data.beans.UserInfoBean;
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean;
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
import rx.Observable;

public interface ShopClient {
    @FormUrlEncoded
    @POST("api/v2/shop/cart")
    Observable<Object> addGoodsToShoppingCart(@Field("goods_id") int goodsId, @Field("num") int num, @Field("properties") String properties);

    @GET("api/v2/shop/cart/count")
    Observable<ShoppingCartCountBean> getShoppingCartCount();

    @GET("api/v2/shop/goods/{id}")
    Observable<GoodsBean> getGoodsById(@Path("id") String id);

    @PATCH("api/v2/shop/goods/{id}")
    Observable<GoodsBean> updateGoods(@Path("id") long id, @Body SendGoodsDataBean bean);

    @PUT("api/v2/shop/goods/{id}/collect")
    Observable<Object> collectGoods(@Path("id") String id);

    @DELETE("api/v2/shop/goods/{id}/collect")
    Observable<Object> uncollectGoods(@Path("id") String id);

    @GET("api/v2/shop/goods/{id}/subtitles")
    Observable<List<UserInfoBean>> getGoodsOrderSubtitles(@Path("id") long id);
}
