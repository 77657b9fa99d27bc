// Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt): it remembers the
// running activity and runs "GL thread" tasks on the main thread, in the order they are queued.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    private static Context sContext;
    private final Handler glHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Cocos2d-x itself runs these on its render thread instead.
     */
    public void runOnGLThread(Runnable runnable) {
        glHandler.post(runnable);
    }
}
