// Stands in for the app's server: its order routes (filled by the screen's work).
package standin.api

import okhttp3.mockwebserver.MockResponse

object OrderRoutes : Routes {
    override fun handle(r: ApiRequest): MockResponse? = null
}
