// Stands in for the app's server: its shop routes (goods, carts, collections, buyers).
package standin.api

import okhttp3.mockwebserver.MockResponse

object ShopRoutes : Routes {
    /** Goods by id, as stored (id, title, price, type, user_id, photos, can_comment, deleted_at, topped, ...). */
    val goods = mutableMapOf<Long, MutableMap<String, Any?>>()
    /** User id -> goods id -> quantity in the cart. */
    val carts = mutableMapOf<Long, MutableMap<Long, Int>>()
    /** User id -> collected goods ids. */
    val collections = mutableMapOf<Long, MutableSet<Long>>()
    /** Goods id -> its buyers' user ids. */
    val buyers = mutableMapOf<Long, MutableList<Long>>()

    override fun reset() {
        listOf(goods, carts, collections, buyers).forEach { it.clear() }
    }

    /** The goods as the viewer sees it (its liked flag, the seller). */
    private fun goodsFor(id: Long, me: Long) = goods[id]!! + ("liked" to (collections[me]?.contains(id) == true)) +
            ("user" to (goods[id]!!["user_id"] as Long?)?.let { UserRoutes.userFor(it, me) })

    override fun handle(r: ApiRequest): MockResponse? {
        val cartAt = r.at("GET", "api/v2/shop/cart/count") || r.at("POST", "api/v2/shop/cart")
        val goodsAt = listOf("GET *", "PATCH *", "PUT */collect", "DELETE */collect", "GET */subtitles")
                .any { r.at(it.substringBefore(' '), "api/v2/shop/goods/" + it.substringAfter(' ')) }
        if (!cartAt && !goodsAt) return null
        val me = r.user ?: return fail(401, "Unauthenticated.")
        val cart = carts.getOrPut(me) { mutableMapOf() }
        val id = (if (cartAt) r.body?.get("goods_id")?.asLong else r.seg(4).toLongOrNull()) ?: -1
        val g = goods[id]
        return when {
            r.method == "GET" && cartAt -> json(mapOf("count" to cart.values.sum()))
            g == null || cartAt && g["deleted_at"] != null -> fail(404, "Goods not found")
            cartAt -> {
                cart.merge(id, r.body!!.get("num").asInt, Int::plus)
                json(mapOf("message" to "ok"), 201)
            }
            r.path.size == 5 && r.method == "GET" -> json(goodsFor(id, me))
            r.method == "PATCH" -> {
                val b = r.body!!
                if (b.get("deleted")?.asBoolean == true) g["deleted_at"] = java.time.Instant.now().toString()
                listOf("topped", "category_topped").forEach { if (b.has(it)) g[it] = b.get(it).asBoolean }
                json(goodsFor(id, me))
            }
            r.path.size == 6 && r.method != "GET" -> {
                val mine = collections.getOrPut(me) { mutableSetOf() }
                if (r.method == "PUT") mine.add(id) else mine.remove(id)
                json(goodsFor(id, me))
            }
            else -> json(buyers[id].orEmpty().map { UserRoutes.userFor(it, me) })
        }
    }
}
