// Stand-in for the redemption SDK's inquiry callback (a sign-in service, not rebuilt).
package com.ss.union.game.sdk.redemptionCode.callback;

public interface LGRedemptionCodeInquireCallback {
    void onFail(int code, String message);

    void onSuccess(String rewardJson);
}
