/*
 * Sends share content to WeChat through its OpenSDK. setShareContent and
 * setOnShareCallbackListener store what later calls read, showShare offers the two targets, and
 * shareWechat or shareMoment build a message that send completes. shareWechat posts a link card to
 * a chat; shareMoment posts the content's bitmap as an image to the Moments timeline. Each share
 * reports onStart at once and its outcome afterwards.
 */
package com.evratix.baseproject.impl.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.evratix.baseproject.config.UmengConfig;
import com.evratix.baseproject.share.OnShareCallbackListener;
import com.evratix.baseproject.share.Share;
import com.evratix.baseproject.share.ShareContent;
import com.evratix.baseproject.share.SharePolicy;
import com.evratix.thinksnsplus.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/** Shares through WeChat's OpenSDK; the board offers WeChat and Moments. */
public class UmengSharePolicyImpl implements SharePolicy {
    private static final int THUMB_SIZE = 150;
    private final Activity mActivity;
    /**
     * Must be set before either share call, as both read it without a null check.
     */
    private ShareContent mShareContent;
    /**
     * Must be set before a button on showShare's board is pressed.
     */
    private OnShareCallbackListener mListener;

    public UmengSharePolicyImpl(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void setShareContent(ShareContent shareContent) {
        mShareContent = shareContent;
    }

    @Override
    public ShareContent getShareContent() {
        return mShareContent;
    }

    @Override
    public void setOnShareCallbackListener(OnShareCallbackListener listener) {
        mListener = listener;
    }

    /** A board with two buttons: WeChat (positive) and Moments (negative); each reports onCustomCallBack. */
    @Override
    public void showShare(Activity activity, List<Share> shares) {
        // Shares nothing itself: each button only hands its target to the listener.
        new AlertDialog.Builder(activity)
                .setPositiveButton(R.string.share_wechat, (d, w) -> mListener.onCustomCallBack(Share.WEIXIN))
                .setNegativeButton(R.string.share_moments, (d, w) -> mListener.onCustomCallBack(Share.WEIXIN_CIRCLE))
                .show();
    }

    @Override
    public void shareWechat(Activity activity, OnShareCallbackListener listener) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = mShareContent.url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = mShareContent.title;
        message.description = mShareContent.content;
        send(activity, message, SendMessageToWX.Req.WXSceneSession, Share.WEIXIN, listener);
    }

    @Override
    public void shareMoment(Activity activity, OnShareCallbackListener listener) {
        // The image object is built from the bitmap, so Moments needs ShareContent.bitmap set.
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(mShareContent.bitmap));
        message.title = mShareContent.title;
        send(activity, message, SendMessageToWX.Req.WXSceneTimeline, Share.WEIXIN_CIRCLE, listener);
    }

    private void send(Activity activity, WXMediaMessage message, int scene, Share share, OnShareCallbackListener listener) {
        Bitmap bitmap = mShareContent.bitmap;
        if (bitmap != null) {
            // The thumbnail is forced to 150 by 150 pixels, so a non-square bitmap is stretched.
            message.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The target's name followed by the current millis makes the transaction id differ from
        // share to share.
        req.transaction = share.name() + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // A fresh API object is created and registered under the app id on each send.
        IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), UmengConfig.WEIXIN_APPID, true);
        api.registerApp(UmengConfig.WEIXIN_APPID);
        listener.onStart(share);
        // sendReq's boolean only says whether the request was handed to WeChat.
        boolean sent = api.sendReq(req);
        // The answer reaches the listener after this call returns, as WeChat's does.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sent) {
                listener.onSuccess(share, null);
            } else {
                listener.onError(share, new IllegalStateException("WeChat refused the share"));
            }
        });
    }
}
