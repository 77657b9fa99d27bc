// Stand-in for the account SDK's login callback (a sign-in service, not rebuilt).
package com.ss.union.game.sdk.account.callback;

import com.ss.union.game.sdk.common.result.LGSDKResult;
import com.ss.union.game.sdk.core.base.account.model.User;

public interface LGGlobalLoginCallback {
    void onFail(LGSDKResult error, int loginType);

    void onSuccess(User user, int loginType);
}
