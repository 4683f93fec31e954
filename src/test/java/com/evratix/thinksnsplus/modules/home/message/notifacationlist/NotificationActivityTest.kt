/*
 * Checks that NotificationActivity lists only the signed-in user's notifications and keeps that
 * list through loadMore. It also checks that the generated Dagger component builder rejects a
 * build missing either dependency. Notifications are seeded for users 1 and 2, and each row is
 * read as content and time.
 */
package com.evratix.thinksnsplus.modules.home.message.notifacationlist

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.TestUtil
import com.evratix.thinksnsplus.base.AppApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.api.NotificationRoutes

@RunWith(RobolectricTestRunner::class)
class NotificationActivityTest {
    @Test
    fun listsTheSignedInUsersNotifications() {
        NotificationRoutes.notifications[1L] = mutableListOf(
                mapOf("id" to "a", "content" to "Alice liked your post", "created_at" to "2024-01-02 10:00:00"),
                mapOf("id" to "b", "content" to "Bob followed you", "created_at" to "2024-01-03 11:00:00"))
        // User 2's entry must not appear, because the signed-in user is 1.
        NotificationRoutes.notifications[2L] = mutableListOf(mapOf("id" to "c", "content" to "Not yours"))
        val activity = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)
        // The wait's result is not asserted; the row comparison below fails if the list never
        // filled.
        TestUtil.await { list.childCount == 2 }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.map {
            it.findViewById<TextView>(R.id.tv_content).text.toString() + " @ " + it.findViewById<TextView>(R.id.tv_time).text
        }
        assertEquals(listOf("Alice liked your post @ 2024-01-02 10:00:00", "Bob followed you @ 2024-01-03 11:00:00"), rows)
        (activity.supportFragmentManager.findFragmentById(R.id.fl_fragment_container) as NotificationFragment).loadMore()
        // Following the loadMore call above, the sleep gives the background request time to
        // finish, and one await pass idles the main looper to deliver it. The adapter must still
        // hold two items.
        Thread.sleep(500)
        TestUtil.await { true }
        assertEquals(2, list.adapter!!.itemCount)
        // The presenter is expected to hold the application as its context, not the activity.
        assertEquals(activity.application, activity.mPresenter.mContext)
    }

    @Test
    fun builderRefusesAMissingModuleOrAppComponent() {
        // Each build omits one dependency, and the builder throws IllegalStateException naming the
        // missing class by its canonical name.
        val noModule = runCatching { DaggerNotificationComponent.builder().setAppComponent(AppApplication.getAppComponent()).build() }
        assertEquals("${NotificationPresenterModule::class.java.canonicalName} must be set", (noModule.exceptionOrNull() as IllegalStateException).message)
        val noApp = runCatching { DaggerNotificationComponent.builder().setNotificationPresenterModule(NotificationPresenterModule(NotificationFragment())).build() }
        assertEquals("com.evratix.thinksnsplus.base.AppComponent must be set", (noApp.exceptionOrNull() as IllegalStateException).message)
    }
}
