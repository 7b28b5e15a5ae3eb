// Stand-in for the QQ Connect SDK's listener interface (not served): the answers the SDK hands back.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
