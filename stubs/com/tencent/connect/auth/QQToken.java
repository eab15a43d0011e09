// Stand-in for the QQ sign-in SDK (com.tencent.connect, a sign-in service that isn't rebuilt here):
// the session token; the app reads only the openid.
package com.tencent.connect.auth;

public class QQToken {
    private final String openId;

    public QQToken(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
