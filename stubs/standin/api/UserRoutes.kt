// Stands in for the app's server: users, sign-in tokens, followings, share tasks, unread counts.
package standin.api

import okhttp3.mockwebserver.MockResponse

object UserRoutes : Routes {
    /** Users by id, as the app reads them (id, name, ...). */
    val users = mutableMapOf<Long, MutableMap<String, Any?>>()
    /** Bearer token -> user id. */
    val tokens = mutableMapOf<String, Long>()
    /** Follower id -> ids followed. */
    val followings = mutableMapOf<Long, MutableSet<Long>>()
    val shareTasks = mutableMapOf<Long, Int>()
    /** User id -> unread count per type. */
    val unreadCounts = mutableMapOf<Long, MutableMap<String, Int>>()

    override fun reset() {
        listOf(users, tokens, followings, shareTasks, unreadCounts).forEach { it.clear() }
    }

    /** A user as the viewer sees it (with its following flag). */
    fun userFor(id: Long, viewer: Long?): Map<String, Any?> =
            users[id]!! + ("following" to (followings[viewer]?.contains(id) == true))

    override fun handle(r: ApiRequest): MockResponse? {
        val follow = r.at("PUT", "api/v2/user/followings/*") || r.at("DELETE", "api/v2/user/followings/*")
        val clear = r.at("PATCH", "api/v2/user/counts")
        if (!follow && !clear && !r.at("POST", "api/v2/user/share-task")) return null
        val me = r.user ?: return fail(401, "Unauthenticated.")
        return when {
            follow -> {
                val id = r.seg(4).toLong()
                if (id !in users) return fail(404, "User not found")
                val mine = followings.getOrPut(me) { mutableSetOf() }
                if (r.method == "PUT") mine.add(id) else mine.remove(id)
                json(userFor(id, me))
            }
            clear -> {
                unreadCounts[me]?.put(r.query["type"] ?: "", 0)
                json(emptyMap<String, Any>())
            }
            else -> json(mapOf("count" to shareTasks.merge(me, 1, Int::plus)))
        }
    }
}
