// Stands in for the app's server: its activity routes (filled by the screen's work).
package standin.api

import okhttp3.mockwebserver.MockResponse

object ActivityRoutes : Routes {
    override fun handle(r: ApiRequest): MockResponse? = null
}
