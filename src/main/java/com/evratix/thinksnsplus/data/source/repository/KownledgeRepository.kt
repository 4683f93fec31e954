package com.evratix.thinksnsplus.data.source.repository

import com.evratix.thinksnsplus.data.source.remote.ServiceManager

class KownledgeRepository(private val serviceManager: ServiceManager)
