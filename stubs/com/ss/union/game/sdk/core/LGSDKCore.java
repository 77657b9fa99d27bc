// Stand-in for the account SDK's core (a sign-in service, not rebuilt): the stand-in counts as
// initialised, so each init callback added hears of success at once.
package com.ss.union.game.sdk.core;

import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

public class LGSDKCore {
    public static void addSdkInitCallback(LGSdkInitCallback callback) {
        callback.onInitSuccess();
    }
}
