// Stands in for the app's server: the bootstrap (app) config and the VIP config.
package standin.api

import okhttp3.mockwebserver.MockResponse

object SystemRoutes : Routes {
    lateinit var config: MutableMap<String, Any?>
    lateinit var vipConfig: MutableMap<String, Any?>

    override fun reset() {
        config = mutableMapOf(
                "invite" to mapOf("app_download_url" to "https://evratix.example/app/download"),
                "site" to mapOf("gold_name" to "Gold", "currency_name" to "Points"),
                "currency" to mapOf("recharge_ratio" to 100))
        vipConfig = mutableMapOf("open" to true, "discount" to 90)
    }

    override fun handle(r: ApiRequest): MockResponse? = when {
        r.at("GET", "api/v2/bootstrappers") -> json(config)
        r.at("GET", "api/v2/vip/config") -> json(vipConfig)
        else -> null
    }
}
