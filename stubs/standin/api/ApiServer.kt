// Stands in for the app's server (and WeChat's mini-program API): a MockWebServer on 127.0.0.1 whose domain Routes hold and change the state.
package standin.api

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.net.URLDecoder

/** One domain of the stand-in: answers the requests it knows (null: not mine); reset() restores its start state. */
interface Routes {
    fun handle(r: ApiRequest): MockResponse?
    fun reset() {}
}

val gson = Gson()

/** A JSON reply. */
fun json(body: Any?, code: Int = 200): MockResponse =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

/** An error reply {"message": ...} (plus extra fields). */
fun fail(code: Int, message: String, vararg extra: Pair<String, Any?>): MockResponse = json(mapOf("message" to message, *extra), code)

class ApiRequest(
        val method: String,
        /** Path segments, e.g. ["api", "v2", "user", "followings", "2"]. */
        val path: List<String>,
        val query: Map<String, String>,
        /** The JSON (or form) body as an object, null when empty. */
        val body: JsonObject?,
        /** The bearer's user id (UserRoutes.tokens), null when none. */
        val user: Long?,
        val raw: RecordedRequest) {

    /** Method and path match; "*" matches any one segment. */
    fun at(method: String, pattern: String): Boolean {
        val p = pattern.trim('/').split('/')
        return method == this.method && p.size == path.size && p.indices.all { p[it] == "*" || p[it] == path[it] }
    }

    fun seg(i: Int): String = path[i]

    companion object {
        fun of(r: RecordedRequest): ApiRequest {
            val url = r.requestUrl!!
            val text = r.body.readUtf8()
            val body = when {
                text.isBlank() -> null
                text.trimStart().startsWith("{") -> JsonParser.parseString(text).asJsonObject
                else -> JsonObject().apply {
                    text.split('&').map { it.split('=', limit = 2) }
                            .forEach { addProperty(URLDecoder.decode(it[0], "UTF-8"), URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8")) }
                }
            }
            val token = r.getHeader("Authorization")?.removePrefix("Bearer ")
            return ApiRequest(r.method!!, url.pathSegments().filter { it.isNotEmpty() },
                    url.queryParameterNames().associateWith { url.queryParameter(it)!! }, body,
                    synchronized(ApiServer) { UserRoutes.tokens[token] }, r)
        }
    }
}

object ApiServer {
    val routes: List<Routes> = listOf(SystemRoutes, UserRoutes, WechatRoutes, NotificationRoutes,
            ActivityRoutes, KnowledgeRoutes, ShopRoutes, OrderRoutes)
    var current: MockWebServer? = null
        private set

    /** Starts a fresh stand-in (state reset, the previous one shut down); returns its base URL. */
    @JvmStatic
    fun start(): String {
        current?.shutdown()
        synchronized(this) { routes.forEach { it.reset() } }
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val r = ApiRequest.of(request)
                synchronized(ApiServer) {
                    for (route in routes) route.handle(r)?.let { return it }
                }
                return fail(404, "Not found")
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        current = server
        return server.url("/").toString()
    }
}
