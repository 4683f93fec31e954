/*
 * Pairs the event detail screen's view and presenter. The presenter loads, deletes, marks interest
 * in and shares an event, and reports back through the view callbacks. The view in turn hands the
 * presenter the current event, an inflater and the content view with its height.
 */
package com.evratix.thinksnsplus.modules.activities.detail;

import android.graphics.Bitmap;
import android.view.LayoutInflater;

import com.evratix.common.mvp.i.IBasePresenter;
import com.evratix.common.mvp.i.IBaseView;
import com.evratix.thinksnsplus.data.beans.activities.ActivitiesBean;

public interface ActivitiesDetailContract {
    interface View extends IBaseView<Presenter> {
        ActivitiesBean getCurrentActivity();

        LayoutInflater getLocalLayoutInflater();

        /** The content view's height in dp. */
        int getInfoWebViewHeight();

        android.view.View getWebInfoView();

        void deleteActivitySuccess();

        void enableIntrestButton(boolean enable);

        void handleIntrestSuccess();

        void updateActivities(ActivitiesBean activity);

        void activityHasBeDeleted();

        void updateActivityWantJoin(int activityId);

        void onResponseError(Throwable throwable);
    }

    interface Presenter extends IBasePresenter {
        void deleteActivity(ActivitiesBean activity);

        void handleIntrest(ActivitiesBean activity);

        void share(ActivitiesBean activity, Bitmap bitmap);

        void updateCurrentActivities(long activityId);
    }
}
