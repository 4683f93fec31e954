/*
 * Every seeding step runs before super.onCreate, so whatever the app does at its start already
 * finds the server URL, the token and the user. The same user map goes into the server's user
 * table, and the saved auth bean gets a JSON copy of it.
 */
package com.evratix.thinksnsplus

import android.content.Context
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.source.remote.ServiceManager
import com.evratix.thinksnsplus.data.source.repository.AuthRepository
import standin.api.ApiServer
import standin.api.UserRoutes
import standin.api.WechatRoutes
import standin.api.gson

/** The app under test: a fresh API stand-in, the signed-in user 1 (seeded there and stored as the sign-in would), then the app's start. */
class TestAppApplication : AppApplication() {
    override fun onCreate() {
        val baseUrl = ApiServer.start()
        // One mutable map is shared by the user table, so server-side edits to user 1, such as the
        // currency sum in the knowledge tests, land in this object.
        val me = mutableMapOf<String, Any?>("id" to 1L, "name" to "Tester", "intro" to "Hello there",
                "verified" to mapOf("name" to "Verified Tester"),
                "extra" to mapOf("followers_count" to 3, "followings_count" to 2),
                "currency" to mapOf("sum" to 1000))
        UserRoutes.users[1L] = me
        // Maps TOKEN to user 1 in the server's token table.
        UserRoutes.tokens[TOKEN] = 1L
        // ActivitiesDetailTest clears this table so that the mini-program token request fails.
        WechatRoutes.apps[AuthRepository.MINI_APP_ID] = AuthRepository.MINI_APP_SECRET
        // commit writes synchronously, unlike apply, so the values are stored before
        // super.onCreate runs.
        getSharedPreferences(ServiceManager.SETTINGS, Context.MODE_PRIVATE).edit()
                .putString(ServiceManager.API_BASE_URL, baseUrl)
                .putString(ServiceManager.WECHAT_API_BASE_URL, baseUrl).commit()
        // MineActivityTest clears this auth store to start with nobody signed in.
        getSharedPreferences("auth", Context.MODE_PRIVATE).edit()
                .putString("auth_bean", gson.toJson(mapOf("token" to TOKEN, "user" to me))).commit()
        super.onCreate()
    }

    companion object {
        const val TOKEN = "token-of-user-1"
    }
}
