/*
 * The sharing contract: store the content and a listener first, then show the choice board or call
 * shareWechat or shareMoment, which read the stored content.
 */
package com.evratix.baseproject.share;

import android.app.Activity;

import java.util.List;

public interface SharePolicy {
    void setShareContent(ShareContent shareContent);

    ShareContent getShareContent();

    void setOnShareCallbackListener(OnShareCallbackListener listener);

    void showShare(Activity activity, List<Share> shares);

    void shareWechat(Activity activity, OnShareCallbackListener listener);

    void shareMoment(Activity activity, OnShareCallbackListener listener);
}
