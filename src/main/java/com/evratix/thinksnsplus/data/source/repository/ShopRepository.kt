package com.evratix.thinksnsplus.data.source.repository

import com.evratix.thinksnsplus.data.source.remote.ServiceManager

class ShopRepository(private val serviceManager: ServiceManager)
