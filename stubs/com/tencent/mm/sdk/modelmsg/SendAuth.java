// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, a sign-in service that isn't rebuilt here):
// the WeChat sign-in request the app fills in.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
