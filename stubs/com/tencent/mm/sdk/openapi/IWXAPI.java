// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, a sign-in and billing service that isn't
// rebuilt here): the calls the app makes towards the WeChat app.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    int getWXAppSupportAPI();
}
