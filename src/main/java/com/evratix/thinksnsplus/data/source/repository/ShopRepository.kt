/*
 * Routes goods, cart, order, payment, express and address requests to the shop client. Each
 * request is wrapped by goodsCall, so it subscribes on the IO scheduler and delivers on the
 * Android main thread. The client is built once from the ServiceManager when the repository is
 * constructed and is shared by all functions. Most functions pass their arguments through
 * unchanged. updateGoods takes the goods id from the bean itself, and updateGoodsAddress reuses
 * updateOrder with only the address set.
 */
package com.evratix.thinksnsplus.data.source.repository

import com.evratix.thinksnsplus.data.beans.shop.SendGoodsDataBean
import com.evratix.thinksnsplus.data.source.remote.ServiceManager
import com.evratix.thinksnsplus.data.source.remote.ShopClient
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ShopRepository(private val serviceManager: ServiceManager) {
    private val goodsClient = serviceManager.create(ShopClient::class.java)
    /**
     * The return type is inferred from the client call, so every public function exposes the
     * client's Observable type without declaring it.
     */
    private fun <T> goodsCall(o: Observable<T>) = o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun addGoodsToShoppingCart(id: Int, num: Int, properties: String?) = goodsCall(goodsClient.addGoodsToShoppingCart(id, num, properties))
    fun getShoppingCartCount() = goodsCall(goodsClient.getShoppingCartCount())
    fun getGoodsById(id: String) = goodsCall(goodsClient.getGoodsById(id))
    fun updateGoods(bean: SendGoodsDataBean) = goodsCall(goodsClient.updateGoods(bean.goodsId, bean))
    fun collectGoods(id: String) = goodsCall(goodsClient.collectGoods(id))
    fun uncollectGoods(id: String) = goodsCall(goodsClient.uncollectGoods(id))
    fun getGoodsOrderSubtitles(id: Long) = goodsCall(goodsClient.getGoodsOrderSubtitles(id))

    fun getGoodsOrderList(type: String, payStatus: Int?, keyword: String?, userId: Long?, shopkeeperId: Long?, goodsId: Long?, start: String?,
                          end: String?, commented: Int?, received: Int?, offset: Long?, limit: Int?, include: String?) =
            goodsCall(goodsClient.getGoodsOrderList(type, payStatus, keyword, userId, shopkeeperId, goodsId, start, end, commented, received, offset, limit, include))
    fun getGoodsOrderById(id: Long) = goodsCall(goodsClient.getGoodsOrderById(id))
    fun cancelOrder(id: Long) = goodsCall(goodsClient.cancelOrder(id))
    fun confirmOrder(id: Long) = goodsCall(goodsClient.confirmOrder(id))
    fun updateOrder(id: Long?, payStatus: Int?, userRemark: String?, userDeleted: Int?, shopkeeperDeleted: Int?, addressId: Long?) =
            goodsCall(goodsClient.updateOrder(id, payStatus, userRemark, userDeleted, shopkeeperDeleted, addressId))
    /**
     * Passes null for the four fields between id and address, so only the address argument carries
     * a value: updateGoodsAddress(7, 42) becomes updateOrder(7, null, null, null, null, 42).
     */
    fun updateGoodsAddress(id: Long?, address_id: Long) = updateOrder(id, null, null, null, null, address_id)
    fun getPayOrder(id: Long, payType: String) = goodsCall(goodsClient.getPayOrder(id, payType))
    fun getExpressList(id: Long) = goodsCall(goodsClient.getExpressList(id))
    fun getAddressList() = goodsCall(goodsClient.getAddressList())
}
