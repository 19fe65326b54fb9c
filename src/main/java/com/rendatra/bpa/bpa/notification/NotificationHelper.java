/*
 * Builds and posts one notification from values fixed at construction. showNotification makes sure
 * the channel exists on Android 8 and later, wraps a SplashActivity intent in a PendingIntent for
 * the tap, and posts the notification under notificationId.
 */
package com.rendatra.bpa.bpa.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.rendatra.bpa.bpa.R;
import com.rendatra.bpa.bpa.SplashActivity;

/**
 * Posts one push message as a notification; a tap on it opens SplashActivity.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "bpa";
    private final Context context;
    private final String title;
    private final int notificationId;
    private final String message;
    private final int requestCode;

    public NotificationHelper(Context context, String title, int notificationId, String message, int requestCode) {
        this.context = context;
        this.title = title;
        this.notificationId = notificationId;
        this.message = message;
        this.requestCode = requestCode;
    }

    public void showNotification() {
        // Channels exist only from API 26, so older versions skip this step. It runs on every
        // call, with the title doubling as the channel's name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK is needed because the context may not be an activity. CLEAR_TOP drops any
        // activities above an existing SplashActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // PendingIntents with the same requestCode and intent are matched to one.
        // FLAG_UPDATE_CURRENT then replaces that one's extras instead of keeping the old ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Posting again with the same notificationId replaces the notification already shown.
        // Auto-cancel removes it once it is tapped.
        NotificationManagerCompat.from(context).notify(notificationId, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher_background)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }
}
