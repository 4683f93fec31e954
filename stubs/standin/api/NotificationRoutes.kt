// Stands in for the app's server: each user's notifications.
package standin.api

import okhttp3.mockwebserver.MockResponse

object NotificationRoutes : Routes {
    /** User id -> notifications (as the app reads them: id, content, created_at, read_at). */
    val notifications = mutableMapOf<Long, MutableList<Map<String, Any?>>>()

    override fun reset() = notifications.clear()

    override fun handle(r: ApiRequest): MockResponse? {
        if (!r.at("GET", "api/v2/user/notifications")) return null
        val me = r.user ?: return fail(401, "Unauthenticated.")
        return json(notifications[me] ?: emptyList<Any>())
    }
}
