package com.evratix.thinksnsplus.data.source.repository

import com.evratix.thinksnsplus.data.source.remote.ServiceManager

class ActivitiesRepository(private val serviceManager: ServiceManager)
