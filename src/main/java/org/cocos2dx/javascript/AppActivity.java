/*
 * Cocos activity that stores the application context on creation, runs SecurityBootstrap.init,
 * then reads the Ohayoo config and starts the SDK. Two static entry points called from script
 * schedule local notifications as one-time WorkManager jobs. schedule packs the arguments into
 * input Data under fixed keys, delays the job by diff seconds and tags it by kind.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;

import java.util.concurrent.TimeUnit;

import ms.asset.AppContextProvider;
import ms.asset.SecurityBootstrap;

import org.cocos2dx.javascript.ohayoo.OhayooConfig;
import org.cocos2dx.javascript.ohayoo.SDKOhayoo;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before SecurityBootstrap.init so that any handler it reaches finds a context in
        // AppContextProvider.
        AppContextProvider.getInstance().setContext(getApplicationContext());
        SecurityBootstrap.init();
        // OhayooConfig must be read before SDKOhayoo.init uses it.
        OhayooConfig.init(this);
        SDKOhayoo.getInstance().init();
    }

    /**
     * Called from script: shows the offline notification after diff seconds.
     */
    public static void noticeOffline(float diff, float endTime, String tittle, String text) {
        schedule(NotificationOffline.class, "offline", diff, endTime, tittle, text);
    }

    /**
     * Called from script: shows the treasure notification after diff seconds.
     */
    public static void noticeTreasure(float diff, float endTime, String tittle, String text) {
        schedule(NotificationTreasure.class, "treasure", diff, endTime, tittle, text);
    }

    private static void schedule(Class<? extends Worker> worker, String tag, float diff, float endTime, String tittle, String text) {
        // The workers read their input by these key strings, with tittle spelled as it is here.
        Data data = new Data.Builder()
                .putFloat("diff", diff)
                .putFloat("endTime", endTime)
                .putString("tittle", tittle)
                .putString("text", text)
                .build();
        // diff seconds become milliseconds, truncated toward zero: diff 60 gives 60000 ms, 1.25
        // gives 1250, and 0.0004 gives 0.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker)
                .setInitialDelay((long) (diff * 1000), TimeUnit.MILLISECONDS)
                .setInputData(data)
                .addTag(tag)
                .build();
        // getContext is the Cocos activity's static context, so this runs with whatever activity
        // context is current when script calls it.
        WorkManager.getInstance(getContext()).enqueue(request);
    }
}
