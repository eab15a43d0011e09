// Stand-in for the QQ sign-in SDK (com.tencent.tauth, a sign-in service that isn't rebuilt here):
// the listener the app hands to QQ login and user-info calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
