/*
 * Starts AppActivity under Robolectric and idles the main looper so the work queued at startup
 * runs. It then checks the scripts captured in Cocos2dxJavascriptJavaBridge.scripts and the
 * notifications posted by the WorkManager workers. Delays are driven by advancing the looper
 * clock, not by real waiting.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * setup alone leaves posted callbacks queued; idle runs them so login scripts exist before the
     * asserts.
     */
    private static AppActivity start() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startRunsTheSdkAndLogin() {
        start();
        List<String> scripts = Cocos2dxJavascriptJavaBridge.scripts;
        // The default channel's config script, with examineMode 0.
        assertTrue(scripts.contains("Config.default = `default`;Property.contact = false; Property.official = 0; Property.oneSDK = 0; Property.overseas = 0; Property.examineMode = 0;Property.agreement = false;"));
        assertTrue(scripts.contains("cc.game.pause();"));
        assertTrue(scripts.contains("GLOBAL.isVisitor = 1 ;"));
        assertTrue(scripts.stream().anyMatch(s -> s.startsWith("GLOBAL.openId = \"")));
        // Login pauses the game and resumes it later, so resume must come after pause in the
        // captured order.
        assertTrue(scripts.indexOf("cc.game.resume();") > scripts.indexOf("cc.game.pause();"));
    }

    @Test
    public void offlineNotificationIsPostedAfterItsDelay() {
        checkNotification("noticeOffline", true);
    }

    @Test
    public void treasureNotificationIsPostedAfterItsDelay() {
        checkNotification("noticeTreasure", false);
    }

    @Test
    public void workersNotifyAfterTheProcessWasKilled() {
        // A new process holds no activity when WorkManager runs the stored work.
        ReflectionHelpers.setStaticField(Cocos2dxActivity.class, "sContext", null);
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each worker posts under id 1 with the tittle input as its title, so every round checks
        // the notification its own run just replaced.
        for (Class<? extends Worker> worker : List.of(NotificationOffline.class, NotificationTreasure.class)) {
            Data data = new Data.Builder().putString("tittle", worker.getSimpleName()).build();
            WorkManager.getInstance(app).enqueue(new OneTimeWorkRequest.Builder(worker).setInputData(data).build());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(worker.getSimpleName(), shadowOf(shadowOf(manager).getNotification(1)).getContentTitle());
        }
    }

    /**
     * Schedules a 60 s and a 120 s request of one kind and checks that only the first ever shows;
     * channel is the expected channel id, which matches the method name.
     */
    private static void checkNotification(String channel, boolean offline) {
        AppActivity activity = start();
        if (offline) {
            AppActivity.noticeOffline(60, 1000, "title", "text");
            AppActivity.noticeOffline(120, 2000, "later", "cancelled");
        } else {
            AppActivity.noticeTreasure(60, 1000, "title", "text");
            AppActivity.noticeTreasure(120, 2000, "later", "cancelled");
        }
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // 59 s is one second short of the 60000 ms delay that schedule derives from diff 60.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(0, shadowOf(manager).size());

        // The extra second reaches 60 s, so the first worker runs and posts id 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals(channel, notification.getChannelId());
        assertEquals("title", shadowOf(notification).getContentTitle());
        assertEquals("text", shadowOf(notification).getContentText());

        // The worker cancelled the tag's pending work, so the later request never shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        // The clock is now at 180 s, past the 120 s request's due time, yet id 1 still holds the
        // first title.
        assertEquals("title", shadowOf(shadowOf(manager).getNotification(1)).getContentTitle());
    }
}
