// Stand-in for the QQ sign-in SDK (com.tencent.connect, a sign-in service that isn't rebuilt here):
// QQ's user-info service is not reachable from here, so getUserInfo hands the listener an error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError("QQ用户信息服务不可用"));
    }
}
