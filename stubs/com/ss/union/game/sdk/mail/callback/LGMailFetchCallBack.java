// Stand-in for the mail SDK's fetch callback (a sign-in service, not rebuilt).
package com.ss.union.game.sdk.mail.callback;

public interface LGMailFetchCallBack {
    void onFail(int code, String message);

    void onSuccess(String mailsJson);
}
