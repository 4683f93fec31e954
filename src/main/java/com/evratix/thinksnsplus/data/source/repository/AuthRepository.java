/*
 * Gets a WeChat mini-program access token with the app's credential constants, then requests a
 * mini-program code with that token. The calls must run in that order, because getMiniQR needs the
 * access_token from the first reply. Both run on IO and deliver on the main thread.
 */
package com.evratix.thinksnsplus.data.source.repository;

import com.evratix.thinksnsplus.data.beans.miniprogram.MiniToken;
import com.evratix.thinksnsplus.data.source.remote.ServiceManager;
import com.evratix.thinksnsplus.data.source.remote.WechatClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** WeChat mini-program token and code (the app's mini-program credentials). */
public class AuthRepository {
    /**
     * Sent as the appid query parameter of the token request.
     */
    public static final String MINI_APP_ID = "wx5d0c7f3a9e1b2468";
    public static final String MINI_APP_SECRET = "3f5620b1cd4af98102e159fbcadbb633";
    private final WechatClient mWechat;

    public AuthRepository(ServiceManager serviceManager) {
        mWechat = serviceManager.createWechat(WechatClient.class);
    }

    public Observable<MiniToken> getMiniToken() {
        // The reply carries errcode as well as access_token, so callers should check errcode
        // before using the token.
        return mWechat.getToken(MINI_APP_ID, MINI_APP_SECRET)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** An image body is the code; a JSON body is WeChat's error. */
    public Observable<ResponseBody> getMiniQR(String accessToken, String scene, String page) {
        // scene and page are the only two body keys; a null value is still placed in the map and
        // left to Gson.
        Map<String, String> body = new HashMap<>();
        body.put("scene", scene);
        body.put("page", page);
        return mWechat.getCodeUnlimit(accessToken, body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
