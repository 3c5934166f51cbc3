/*
 * Receives WeChat SDK pay callbacks: the launching intent and any later one are passed to an API
 * client built with the configured app id, and each response's error code goes to OrderTracker
 * before the activity closes.
 */
package com.selviro.ai.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.core.AppSettings;
import app.core.OrderTracker;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppSettings.getInstance().getWechatAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // Requests are not handled here; a pay result goes to the order waiting for it.
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only the error code is passed on; the activity then finishes, so it stays open just long
        // enough to relay the result.
        OrderTracker.getInstance().onPayResult(resp.errCode);
        finish();
    }

}
