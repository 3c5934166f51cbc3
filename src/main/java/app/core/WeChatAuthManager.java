/*
 * Holds one WeChat OpenSDK API handle for the process. register creates and registers the handle
 * for an app id; after that, sendAuthRequest asks the WeChat app for a user-info login and records
 * when that request was made.
 */
package app.core;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.StringUtils;

import java.util.HashSet;
import java.util.Set;

public class WeChatAuthManager {
    public String appId;
    public String appSecret;
    public IWXAPI api;
    public Set<WeChatAuthListener> listeners = new HashSet();
    public boolean registered;
    /**
     * Static and shared; 0 means no request has been sent since the last register or
     * resetAuthTime.
     */
    public static long lastAuthTime = 0;

    public abstract static class WeChatAuthListener {
    }

    public abstract static class WeChatHolder {
        public static final WeChatAuthManager instance = new WeChatAuthManager(null);
    }

    public WeChatAuthManager(ConstructorMarkerE marker) {
        this();
    }

    public WeChatAuthManager() {
    }

    public static WeChatAuthManager getInstance() {
        return WeChatHolder.instance;
    }

    public synchronized void register(Context context, String appId, String appSecret) {
        // A null context or an empty app id is ignored and earlier state is kept; a later valid
        // call replaces the handle and clears lastAuthTime.
        if (context != null && !StringUtils.isNullOrEmpty(appId)) {
            this.appId = appId;
            this.appSecret = appSecret;
            this.api = WXAPIFactory.createWXAPI(context, appId);
            this.api.registerApp(appId);
            this.registered = true;
            lastAuthTime = 0;
        }
    }

    public void addListener(WeChatAuthListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(WeChatAuthListener listener) {
        if (listener != null) {
            this.listeners.remove(listener);
        }
    }

    public boolean isWeChatInstalled() {
        // False until register has created a handle.
        if (this.api == null) {
            return false;
        }
        return this.api.isWXAppInstalled();
    }

    public boolean sendAuthRequest() {
        // Without a successful register there is no handle, so nothing is sent.
        if (!this.registered) {
            return false;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        // Recorded before sending, so the time is kept even when sendReq returns false.
        lastAuthTime = System.currentTimeMillis();
        return this.api.sendReq(req);
    }

    public long getLastAuthTime() {
        return lastAuthTime;
    }

    public void resetAuthTime() {
        lastAuthTime = 0;
    }
}
