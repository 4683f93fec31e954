// Stands in for the app's server: its knowledge routes (filled by the screen's work).
package standin.api

import okhttp3.mockwebserver.MockResponse

object KnowledgeRoutes : Routes {
    override fun handle(r: ApiRequest): MockResponse? = null
}
