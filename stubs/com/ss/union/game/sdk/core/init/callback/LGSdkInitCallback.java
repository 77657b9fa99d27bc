// Stand-in for the account SDK's init callback (a sign-in service, not rebuilt).
package com.ss.union.game.sdk.core.init.callback;

public interface LGSdkInitCallback {
    void onInitSuccess();
}
