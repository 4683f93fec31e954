package com.evratix.thinksnsplus.modules.activities.detail

import com.evratix.baseproject.base.TSActivity

/** Opens the event of the extra "activity_id" (Long). */
class ActivitiesDetailActivity : TSActivity() {
    override fun getFragment() = ActivitiesDetailFragment()
}
