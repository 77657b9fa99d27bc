// Stand-in for the mail SDK's acknowledge callback (a sign-in service, not rebuilt).
package com.ss.union.game.sdk.mail.callback;

public interface LGMailAckCallBack {
    void onFail(int code, String message);

    void onSuccess();
}
