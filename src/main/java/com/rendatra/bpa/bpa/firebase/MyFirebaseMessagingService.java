/*
 * Receives push messages and token changes from Firebase Cloud Messaging. An incoming message with
 * a data payload becomes a local notification built from its "message_body" value through
 * NotificationHelper. Each new token subscribes the install to the "bpa" topic and logs the
 * outcome asynchronously.
 */
package com.rendatra.bpa.bpa.firebase;

import android.util.Log;

import com.rendatra.bpa.bpa.notification.NotificationHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Messages with an empty data map, such as notification-only messages, produce no local
        // notification here.
        if (remoteMessage.getData().size() > 0) {
            Log.d("Fabric", "Message data payload: " + remoteMessage.getData());
            // If the key is absent, body is null and is passed to NotificationHelper unchanged.
            String body = remoteMessage.getData().get("message_body");

            NotificationHelper notificationHelper = new NotificationHelper(this, "BPA", 0, body, 0);
            notificationHelper.showNotification();
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d("Fabric", "Refreshed token: " + s);
        if (FirebaseMessaging.getInstance() != null) {
            // The subscription is repeated on every new token; the listener only logs the result
            // under "firebase_message".
            FirebaseMessaging.getInstance().subscribeToTopic("bpa").addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    String msg = "registered";
                    if (!task.isSuccessful()) {
                        msg = "failed";
                    }
                    Log.i("firebase_message", msg);
                }
            });
        }
    }
}
