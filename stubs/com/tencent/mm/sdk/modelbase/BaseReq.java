// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, a sign-in and billing service that isn't
// rebuilt here): the common type of the requests IWXAPI.sendReq takes.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
