// Stand-in for the QQ sign-in SDK (com.tencent.tauth, a sign-in service that isn't rebuilt here):
// the error handed to IUiListener.onError; the app reads errorDetail.
package com.tencent.tauth;

public class UiError {
    public final String errorDetail;

    public UiError(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
