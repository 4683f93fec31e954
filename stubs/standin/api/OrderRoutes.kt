// Stands in for the app's server: goods orders (lists per role, cancel, confirm, update, pay), their expresses, the buyers' addresses.
package standin.api

import okhttp3.mockwebserver.MockResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

object OrderRoutes : Routes {
    /** Orders by id (id, user_id, shopkeeper_id, pay_status, commodity, quantity, amounts, comment_id, address, created_at, ...). */
    val orders = mutableMapOf<Long, MutableMap<String, Any?>>()
    /** Order id -> its express records (company, number, context, time). */
    val expresses = mutableMapOf<Long, MutableList<Map<String, Any?>>>()
    /** Addresses by id (id, user_id, name, phone, province, city, county, detail). */
    val addresses = mutableMapOf<Long, Map<String, Any?>>()

    override fun reset() {
        listOf(orders, expresses, addresses).forEach { it.clear() }
    }

    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())

    private fun view(o: Map<String, Any?>) = o + ("expresses_count" to expresses[o["id"]].orEmpty().size)

    private fun long(o: Map<String, Any?>, key: String) = (o[key] as Number?)?.toLong() ?: 0L

    override fun handle(r: ApiRequest): MockResponse? {
        if (r.path.take(3) != listOf("api", "v2", "shop") || r.path.getOrNull(3) !in setOf("orders", "addresses")) return null
        val me = r.user ?: return fail(401, "Unauthenticated.")
        if (r.at("GET", "api/v2/shop/addresses")) return json(addresses.values.filter { it["user_id"] == me })
        if (r.at("GET", "api/v2/shop/orders")) return list(r, me)
        val o = orders[r.seg(4).toLongOrNull()] ?: return fail(404, "Order not found")
        val buyer = o["user_id"] == me
        return when {
            r.at("GET", "api/v2/shop/orders/*") -> json(view(o))
            r.at("GET", "api/v2/shop/orders/*/expresses") -> json(expresses[o["id"]].orEmpty())
            r.at("PUT", "api/v2/shop/orders/*/cancel") -> {
                if (!buyer || long(o, "pay_status") != 0L) return fail(422, "This order can't be cancelled")
                o["pay_status"] = 4
                json(view(o))
            }
            r.at("PUT", "api/v2/shop/orders/*/confirm") -> {
                if (!buyer || long(o, "pay_status") != 2L) return fail(422, "This order can't be confirmed")
                o["receipt_at"] = now()
                json(view(o))
            }
            r.at("PATCH", "api/v2/shop/orders/*") -> {
                r.body?.entrySet()?.forEach { (key, value) ->
                    if (key == "address_id") {
                        o["address"] = addresses[value.asLong]?.takeIf { it["user_id"] == o["user_id"] } ?: return fail(422, "Address not found")
                    } else o[key] = value.asString.toIntOrNull() ?: value.asString
                }
                json(view(o))
            }
            r.at("POST", "api/v2/shop/orders/*/pay") -> pay(o, r.body?.get("pay_method")?.asString, me)
            else -> null
        }
    }

    /** The role's orders, newest first, from the offset on (15 a page); a buyer's lists carry sub orders only when asked. */
    private fun list(r: ApiRequest, me: Long): MockResponse {
        val type = r.query["type"]
        val mine = orders.values.filter {
            when (type) {
                "admin" -> true
                "shopkeeper" -> it["shopkeeper_id"] == me && it["shopkeeper_deleted"] != 1
                else -> it["user_id"] == me && it["user_deleted"] != 1
            }
        }.sortedByDescending { long(it, "id") }
        val page = mine.drop(r.query["offset"]?.toInt() ?: 0).take(r.query["limit"]?.toInt() ?: 15)
        return json(page.map { if ("subOrders" == r.query["include"]) view(it) else view(it) - "sub_orders" })
    }

    /** A pending order of the buyer's: refused when the score is short or the goods' buy limit is passed, else given its pay data. */
    private fun pay(o: MutableMap<String, Any?>, method: String?, me: Long): MockResponse {
        if (o["user_id"] != me || long(o, "pay_status") != 0L) return fail(422, "This order can't be paid")
        val sum = ((UserRoutes.users[me]!!["currency"] as Map<*, *>?)?.get("sum") as Number?)?.toLong() ?: 0L
        if (long(o, "total_score") > sum) return fail(422, "Not enough score", "error_type" to "score_not_enough")
        val goods = o["commodity"] as Map<*, *>?
        val limit = (goods?.get("buy_limit") as Number?)?.toLong()
        if (limit != null) {
            val bought = orders.values.filter { it["user_id"] == me && long(it, "pay_status") == 2L && (it["commodity"] as Map<*, *>?)?.get("id") == goods["id"] }
                    .sumOf { long(it, "quantity") }
            if (bought + long(o, "quantity") > limit) return fail(422, "Each buyer may buy $limit", "error_type" to "buy_limit_qty_and_days")
        }
        val id = o["id"]
        o["pay_method"] = method
        o["pay_data"] = when (method) {
            "Alipay_AopApp" -> mapOf("sign" to "out_trade_no=$id&total_amount=${o["total_amount"]}&sign=stand-in")
            "WechatPay_App" -> mapOf("partnerid" to "1900000109", "prepayid" to "wx-prepay-order-$id", "packagestr" to "Sign=WXPay",
                    "noncestr" to "o$id", "timestamp" to "${System.currentTimeMillis() / 1000}", "sign" to "stand-in")
            else -> return fail(422, "Unknown pay method")
        }
        return json(view(o), 201)
    }
}
