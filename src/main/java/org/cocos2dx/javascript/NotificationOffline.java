package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.inkflame.ollie.mz.R;

/**
 * WorkManager worker that posts an "offline" notification. The constructor gets the
 * NotificationManager and registers the channel. doWork reads the title and text from input data
 * and passes them to showNotificationHandler. That method posts the notification and then cancels
 * all work tagged "offline". Tapping the notification opens AppActivity, and the notification
 * dismisses itself.
 */
public class NotificationOffline extends Worker {
    private NotificationManager notificationManager;

    public NotificationOffline(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        // The channel must exist before notification runs, because on O and later the builder
        // posts to "noticeOffline".
        initNotificationManager();
    }


    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String id, String name, int importance) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        // Registering an existing channel id again does not add a second channel, so repeated
        // worker construction is harmless.
        notificationManager.createNotificationChannel(channel);
    }

    private void initNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getApplicationContext().getSystemService(
                    Context.NOTIFICATION_SERVICE);
        }
        // Before O there are no channels, and the builder's channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel("noticeOffline", "offline",
                    NotificationManager.IMPORTANCE_MAX);
        }

    }

    private void notification(String tittle, String text) {
        Intent intent = new Intent(getApplicationContext(), AppActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                intent, 0);
        Notification notification = new NotificationCompat.Builder(getApplicationContext(), "noticeOffline")
                .setAutoCancel(true)
                .setContentTitle(tittle)
                .setContentText(text)
                .setSmallIcon(R.drawable.tx)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.lxxg))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .build();
        // Notification id 1 is also used by NotificationTreasure, so each replaces the other's
        // shown notification.
        notificationManager.notify(1, notification);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Missing floats default to 0, and missing strings come back null, which leaves the title
        // or text empty.
        float diff = getInputData().getFloat("diff", 0);
        float endTime = getInputData().getFloat("endTime", 0);
        String tittle = getInputData().getString("tittle");
        String text = getInputData().getString("text");
        showNotificationHandler(diff,endTime,tittle,text);

        // Reports success unconditionally; an exception thrown while posting would fail the work
        // instead.
        return Result.success();
    }

    @SuppressLint("RestrictedApi")
    public void showNotificationHandler(float diff, float endTime, String tittle, String text) {
        long currentTime = System.currentTimeMillis();
        // endTime is only logged, truncated to whole units; it does not delay or gate the
        // notification.
        System.out.println("----------------->noticeOffline " + currentTime + " " + (long) endTime);
        System.out.println("----------------->noticeOffline exec");
        notification(tittle, text);
        // Cancelling after posting clears any other pending or repeating work tagged "offline", so
        // one run ends the whole schedule.
        WorkManager.getInstance(getApplicationContext()).cancelAllWorkByTag("offline");
    }
}
