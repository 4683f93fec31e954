/*
 * Binds the notification list view and presenter to the shared list contracts for
 * TSPNotificationBean; they add no methods of their own.
 */
package com.evratix.thinksnsplus.modules.home.message.notifacationlist;

import com.evratix.common.mvp.i.ITSListPresenter;
import com.evratix.common.mvp.i.ITSListView;
import com.evratix.thinksnsplus.data.beans.TSPNotificationBean;

public interface NotificationContract {
    interface View extends ITSListView<TSPNotificationBean, Presenter> {
    }

    interface Presenter extends ITSListPresenter<TSPNotificationBean> {
    }
}
