/*
 * Singleton that forwards real-name verification results from the account SDK into script globals.
 * getInstance creates the instance on first use. init registers one listener, and each result it
 * receives is turned into a script assignment that runs on the GL thread.
 */
package org.cocos2dx.javascript.ohayoo;

import com.ss.union.game.sdk.LGAccountManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * 简介：实名认证
 */
public class SDKOhayooRealName {

    private static SDKOhayooRealName mInstace;

    public static SDKOhayooRealName getInstance() {
        if (mInstace == null) {
            mInstace = new SDKOhayooRealName();
        }
        return mInstace;
    }

    /**
     * Started by SDKOhayoo after the SDK's init; each real-name result reaches script on the GL
     * thread, with booleans as 1 or 0 as the login sends them.
     */
    public void init() {
        // Both flags become ints in the script: adult true and identifyValidated false yield
        // "GLOBAL._isAdult = 1; GLOBAL._isRealNameValid = 0;".
        LGAccountManager.getRealNameService().setRealNameListener(new LGAccountManager.RealNameService.Listener() {
            @Override
            public void onResult(boolean adult, boolean identifyValidated) {
                // The current Cocos context is cast to an activity, because runOnGLThread lives
                // there.
                Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("GLOBAL._isAdult = "+(adult?1:0)+"; GLOBAL._isRealNameValid = "+(identifyValidated?1:0)+";");
                    }
                });
            }
        });
    }
}
