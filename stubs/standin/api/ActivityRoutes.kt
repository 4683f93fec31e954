// Stands in for the app's server: its events (activities): read, interest toggle, delete.
package standin.api

import okhttp3.mockwebserver.MockResponse

object ActivityRoutes : Routes {
    /** Events by id as the app reads them (title, date, ..., interesteds_count, user_id of the creator). */
    val events = mutableMapOf<Long, MutableMap<String, Any?>>()
    /** Event id -> ids of the users interested. */
    val interested = mutableMapOf<Long, MutableSet<Long>>()

    override fun reset() {
        events.clear(); interested.clear()
    }

    private fun view(id: Long, viewer: Long?) = events[id]!! + mapOf("interested" to (interested[id]?.contains(viewer) == true),
            "creator" to UserRoutes.users[events[id]!!["user_id"] as Long?])

    override fun handle(r: ApiRequest): MockResponse? {
        if (r.path.size < 4 || r.path.take(3) != listOf("api", "v2", "activities")) return null
        val id = r.seg(3).toLongOrNull()
        if (id !in events) return fail(404, "Activity not found")
        val e = events[id!!]!!
        return when {
            r.at("GET", "api/v2/activities/*") -> json(view(id, r.user))
            r.at("DELETE", "api/v2/activities/*") -> { events.remove(id); json(mapOf("message" to "Deleted")) }
            r.at("POST", "api/v2/activities/*/interest") -> {
                val me = r.user ?: return fail(401, "Unauthenticated.")
                val users = interested.getOrPut(id) { mutableSetOf() }
                val count = (e["interesteds_count"] as Number?)?.toInt() ?: 0
                e["interesteds_count"] = if (users.add(me)) count + 1 else { users.remove(me); maxOf(0, count - 1) }
                json(view(id, me))
            }
            else -> null
        }
    }
}
