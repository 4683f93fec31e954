/*
 * A repository with no state or methods; its constructor accepts a ServiceManager.
 */
package com.evratix.thinksnsplus.data.source.repository;

import com.evratix.thinksnsplus.data.source.remote.ServiceManager;

public class BillRepository {
    public BillRepository(ServiceManager serviceManager) {
    }
}
