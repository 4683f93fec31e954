package com.evratix.thinksnsplus.modules.kownledge.detail.container

import androidx.fragment.app.Fragment
import com.evratix.baseproject.base.TSActivity

/** Opens the knowledge item of the extra "kownledge_id" (Long). */
class KownledgeDetailContanerActivity : TSActivity() {
    override fun getFragment(): Fragment = KownledgeDetailContanerFragment()
}
