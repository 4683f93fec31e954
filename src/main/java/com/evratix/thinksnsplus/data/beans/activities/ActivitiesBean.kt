/*
 * Holds one activity as Gson fills it. Texts and the creator are nullable, and the two counts
 * default to 0 when a key is absent.
 */
package com.evratix.thinksnsplus.data.beans.activities

import com.evratix.thinksnsplus.data.beans.UserInfoBean
import com.google.gson.annotations.SerializedName

class ActivitiesBean {
    var id: Long = 0
    var title: String? = null
    /**
     * The JSON key is interested, so without this mapping Gson would look for isInterested and
     * leave the flag false.
     */
    @SerializedName("interested")
    var isInterested = false
    var interesteds_count = 0
    var want_joins_count = 0
    var creator: UserInfoBean? = null
    var date: String? = null
    var area: String? = null
    var address: String? = null
    var content: String? = null
    var cover: String? = null
}
