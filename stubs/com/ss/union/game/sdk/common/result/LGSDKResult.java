// Stand-in for the account SDK's error result (a sign-in service, not rebuilt).
package com.ss.union.game.sdk.common.result;

public class LGSDKResult {
    public final int code;
    public final String message;

    public LGSDKResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
