package com.evratix.thinksnsplus.data.source.repository

import com.evratix.thinksnsplus.data.beans.shop.SendGoodsDataBean
import com.evratix.thinksnsplus.data.source.remote.ServiceManager
import com.evratix.thinksnsplus.data.source.remote.ShopClient
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ShopRepository(private val serviceManager: ServiceManager) {
    private val goodsClient = serviceManager.create(ShopClient::class.java)
    private fun <T> goodsCall(o: Observable<T>) = o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun addGoodsToShoppingCart(id: Int, num: Int, properties: String?) = goodsCall(goodsClient.addGoodsToShoppingCart(id, num, properties))
    fun getShoppingCartCount() = goodsCall(goodsClient.getShoppingCartCount())
    fun getGoodsById(id: String) = goodsCall(goodsClient.getGoodsById(id))
    fun updateGoods(bean: SendGoodsDataBean) = goodsCall(goodsClient.updateGoods(bean.goodsId, bean))
    fun collectGoods(id: String) = goodsCall(goodsClient.collectGoods(id))
    fun uncollectGoods(id: String) = goodsCall(goodsClient.uncollectGoods(id))
    fun getGoodsOrderSubtitles(id: Long) = goodsCall(goodsClient.getGoodsOrderSubtitles(id))
}
