/*
 * Starts the app's real launcher activity under Robolectric and prints its visible texts instead
 * of asserting anything. start reads the launcher class from the package manager's launch intent,
 * runs the activity through setup and drains the main looper. print then walks the decor view tree
 * depth-first.
 */
package com.evratix.thinksnsplus

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The start command: launches the app's launcher activity and prints the texts the screen shows. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The !! requires the manifest to declare a launcher activity; without one the run stops
        // here.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val start = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(start, intent).setup().get()
        // Idling runs work that setup posted, so texts set by posted work are printed too.
        shadowOf(Looper.getMainLooper()).idle()
        print(activity.window.decorView)
    }

    private fun print(v: View) {
        // Stops at the first hidden view, because isShown is false for every view below it as
        // well.
        if (!v.isShown) return
        if (v is TextView && v.text.isNotEmpty()) println(v.text)
        if (v is ViewGroup) (0 until v.childCount).forEach { print(v.getChildAt(it)) }
    }
}
