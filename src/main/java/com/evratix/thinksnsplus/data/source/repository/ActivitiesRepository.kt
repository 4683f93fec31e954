/*
 * Wraps the activity endpoints so that each call runs its request on the IO scheduler and delivers
 * results on the Android main thread. The client proxy is created once, when the repository is
 * built. Each method returns a cold Observable, so no request is sent until a caller subscribes.
 */
package com.evratix.thinksnsplus.data.source.repository

import com.evratix.thinksnsplus.data.source.remote.ActivitiesClient
import com.evratix.thinksnsplus.data.source.remote.ServiceManager
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ActivitiesRepository(serviceManager: ServiceManager) {
    private val client = serviceManager.create(ActivitiesClient::class.java)

    fun getActivity(id: Long) = client.getActivity(id).onMain()

    fun intrestActivity(id: Long) = client.intrestActivity(id).onMain()

    fun deleteActivity(id: Long) = client.deleteActivity(id).onMain()

    /**
     * subscribeOn moves the network work off the caller's thread; observeOn moves delivery back to
     * the main thread, so subscribers can touch views directly.
     */
    private fun <T> Observable<T>.onMain() = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
