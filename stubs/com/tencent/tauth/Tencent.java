// Stand-in for the QQ sign-in SDK (com.tencent.tauth, a sign-in service that isn't rebuilt here):
// QQ is not installed on this device, so login hands the listener an error and nothing else.
// The token and openid the app sets are kept, so isSessionValid/getQQToken answer from them.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private String accessToken;
    private String openId;

    /** As the SDK's factory: one instance per app id (the id itself is not checked here). */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** No QQ screen is ever started, so no result here belongs to QQ. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null;
    }

    public QQToken getQQToken() {
        return new QQToken(openId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError("未安装QQ客户端"));
    }

    public void login(Activity activity, String scope, IUiListener listener, boolean qrcode) {
        login(activity, scope, listener);
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
    }

    /**
     * expiresIn is ignored, so a session set here never expires; the QQ SDK checks it in
     * isSessionValid.
     */
    public void setAccessToken(String token, String expiresIn) {
        accessToken = token;
    }

    public void setOpenId(String id) {
        openId = id;
    }
}
