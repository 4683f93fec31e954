package com.evratix.thinksnsplus.data.beans.share;

import android.content.Context;

import com.evratix.baseproject.share.ShareContent;
import com.evratix.thinksnsplus.base.AppApplication;

public class TSShareContent extends ShareContent {

    /** Reports the share task to the server (the user's task reward); a failure is only logged. */
    public static void doShareTaskWhenShareSuccess(Context context) {
        AppApplication.getAppComponent().userInfoRepository().doShareTask()
                .subscribe(result -> { }, Throwable::printStackTrace);
    }
}
