// Stands in for the app's server: knowledge items (detail, collect, edit, delete) and their orders.
package standin.api

import okhttp3.mockwebserver.MockResponse
import java.text.SimpleDateFormat
import java.util.Date

object KnowledgeRoutes : Routes {
    /** Items by id (id, title, score, author_id, liked, status, deleted_at, topped_at, ...). */
    val items = mutableMapOf<Long, MutableMap<String, Any?>>()
    /** Orders by id (id, knowledge_id, user_id, pay_method, total_score, pay_data). */
    val orders = mutableMapOf<Long, MutableMap<String, Any?>>()

    override fun reset() {
        items.clear()
        orders.clear()
    }

    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

    override fun handle(r: ApiRequest): MockResponse? {
        if (r.path.take(3) != listOf("api", "v2", "knowledge") || r.path.size < 4) return null
        val me = r.user ?: return fail(401, "Unauthenticated.")
        if (r.at("POST", "api/v2/knowledge/orders")) return order(r.body!!.get("knowledge_id").asLong, r.body.get("pay_method")?.asString, me)
        if (r.at("GET", "api/v2/knowledge/orders/*")) return orders[r.seg(4).toLong()]?.let { json(it) } ?: fail(404, "Order not found")
        val item = items[r.seg(3).toLongOrNull()] ?: return fail(404, "Knowledge not found")
        return when {
            r.at("GET", "api/v2/knowledge/*") -> json(if ("user" in r.query["extras"].orEmpty())
                item + ("user" to UserRoutes.userFor((item["author_id"] as Number).toLong(), me)) else item)
            r.at("PUT", "api/v2/knowledge/*/collections") || r.at("DELETE", "api/v2/knowledge/*/collections") -> {
                item["liked"] = r.method == "PUT"
                json(mapOf("message" to "ok"), 201)
            }
            r.at("DELETE", "api/v2/knowledge/*") -> {
                item["deleted_at"] = now()
                json(mapOf("message" to "ok"))
            }
            r.at("PATCH", "api/v2/knowledge/*") -> {
                val b = r.body!!
                b.get("status")?.let { item["status"] = it.asInt }
                b.get("topped")?.let { item["topped_at"] = if (it.asBoolean) now() else null }
                b.get("category_topped")?.let { item["category_topped_at"] = if (it.asBoolean) now() else null }
                json(item)
            }
            else -> null
        }
    }

    /** A currency order (no pay_method) takes the item's score off the buyer's sum; Alipay and WeChat orders get pay_data. */
    private fun order(knowledgeId: Long, method: String?, me: Long): MockResponse {
        val item = items[knowledgeId]?.takeIf { it["deleted_at"] == null } ?: return fail(404, "Knowledge not found")
        val score = (item["score"] as Number).toLong()
        val id = orders.size + 1L
        val order = mutableMapOf<String, Any?>("id" to id, "knowledge_id" to knowledgeId, "user_id" to me,
                "pay_method" to method, "total_score" to 0)
        when (method) {
            null -> {
                val user = UserRoutes.users[me]!!
                val sum = ((user["currency"] as Map<*, *>)["sum"] as Number).toLong()
                if (sum < score) return fail(422, "Not enough balance", "error_type" to "score_not_enough")
                user["currency"] = mapOf("sum" to sum - score)
                order["total_score"] = score
            }
            "Alipay_AopApp" -> order["pay_data"] = mapOf("sign" to "out_trade_no=$id&total_amount=$score&sign=stand-in")
            "WechatPay_App" -> order["pay_data"] = mapOf("partnerid" to "1900000109", "prepayid" to "wx-prepay-$id",
                    "packagestr" to "Sign=WXPay", "noncestr" to "n$id", "timestamp" to "${System.currentTimeMillis() / 1000}", "sign" to "stand-in")
            else -> return fail(422, "Unknown pay method")
        }
        orders[id] = order
        return json(order, 201)
    }
}
