// Stands in for WeChat's mini-program API: access tokens and unlimited mini-program codes (a real QR PNG made with zxing).
package standin.api

import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.UUID
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

object WechatRoutes : Routes {
    /** Registered mini-programs: app id -> secret. */
    val apps = mutableMapOf<String, String>()
    /** Issued access tokens -> app id. */
    val tokens = mutableMapOf<String, String>()
    /** Codes made: scene and page of each. */
    val codes = mutableListOf<Pair<String, String>>()

    override fun reset() {
        apps.clear(); tokens.clear(); codes.clear()
    }

    override fun handle(r: ApiRequest): MockResponse? = when {
        r.at("GET", "cgi-bin/token") -> {
            val appId = r.query["appid"] ?: ""
            if (apps[appId] != null && apps[appId] == r.query["secret"]) {
                val token = UUID.randomUUID().toString()
                tokens[token] = appId
                json(mapOf("access_token" to token, "expires_in" to 7200))
            } else json(mapOf("errcode" to 40013, "errmsg" to "invalid appid"))
        }
        r.at("POST", "wxa/getwxacodeunlimit") -> {
            // Tokens here never expire and stay valid until reset, unlike WeChat, whose tokens
            // lapse after the 7200 seconds they report.
            if (r.query["access_token"] !in tokens) {
                json(mapOf("errcode" to 40001, "errmsg" to "invalid credential, access_token is invalid or not latest"))
            } else {
                val scene = r.body?.get("scene")?.asString ?: ""
                val page = r.body?.get("page")?.asString ?: ""
                codes.add(scene to page)
                // Any width in the body is ignored and a plain QR code is drawn at a fixed 280
                // pixels, whereas WeChat draws its round mini-program code, 430 pixels wide by
                // default.
                val matrix = QRCodeWriter().encode("$page?scene=$scene", BarcodeFormat.QR_CODE, 280, 280)
                MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png(matrix)))
            }
        }
        else -> null
    }

    /** An 8-bit greyscale PNG of the matrix (black modules on white). */
    private fun png(m: BitMatrix): ByteArray {
        val raw = ByteArrayOutputStream()
        for (y in 0 until m.height) {
            raw.write(0)
            for (x in 0 until m.width) raw.write(if (m[x, y]) 0 else 255)
        }
        val idat = ByteArrayOutputStream().also { o -> DeflaterOutputStream(o).use { it.write(raw.toByteArray()) } }.toByteArray()
        val ihdr = ByteArrayOutputStream().also { o ->
            DataOutputStream(o).apply { writeInt(m.width); writeInt(m.height); write(byteArrayOf(8, 0, 0, 0, 0)) }
        }.toByteArray()
        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        data.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        for ((type, bytes) in listOf("IHDR" to ihdr, "IDAT" to idat, "IEND" to ByteArray(0))) {
            val chunk = type.toByteArray() + bytes
            data.writeInt(bytes.size)
            data.write(chunk)
            data.writeInt(CRC32().apply { update(chunk) }.value.toInt())
        }
        return out.toByteArray()
    }
}
