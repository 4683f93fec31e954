/*
 * Lets IWXAPI parse every intent that reaches this activity, whether from its creation or a later
 * delivery, and has the result called back on this handler. onResp then wraps only the errCode in
 * WXPayResult, posts it on the simple EventBus under a string tag that subscribers match, and
 * closes the activity.
 */
package com.evratix.thinksnsplus.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evratix.baseproject.config.UmengConfig;
import com.evratix.thinksnsplus.data.beans.WXPayResult;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

/** WeChat opens this with its pay answer; the answer goes out on "event_wx_pay_result". */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate, so onNewIntent depends on onCreate having run first.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, UmengConfig.WEIXIN_APPID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery in case the activity is
        // recreated later.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored; only responses are handled here.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only errCode travels; the knowledge detail test expects -2 to end in a cancelled message
        // and 0 in a completed purchase.
        EventBus.getDefault().post(new WXPayResult(resp.errCode), "event_wx_pay_result");
        finish();
    }
}
