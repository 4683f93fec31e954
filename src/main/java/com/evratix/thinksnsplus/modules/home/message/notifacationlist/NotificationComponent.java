/*
 * Declares one injection target, NotificationActivity, for the notification list.
 */
package com.evratix.thinksnsplus.modules.home.message.notifacationlist;

public interface NotificationComponent {
    void inject(NotificationActivity activity);
}
