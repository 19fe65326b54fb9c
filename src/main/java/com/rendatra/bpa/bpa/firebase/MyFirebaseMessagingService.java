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
        if (remoteMessage.a().size() > 0) {
            Log.d("Fabric", "Message data payload: " + remoteMessage.a());
            String body = (String) remoteMessage.a().get("message_body");

            NotificationHelper notificationHelper = new NotificationHelper(this, "BPA", 0, body.toString(), 0);
            notificationHelper.showNotification();
        }
    }

    @Override
    public void a(String s) {
        super.a(s);
        Log.d("Fabric", "Refreshed token: " + s);
        if (FirebaseMessaging.a() != null) {
            FirebaseMessaging.a().a("bpa").addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    String msg = "registered";
                    if (!task.b()) {
                        msg = "failed";
                    }
                    Log.i("firebase_message", msg);
                }
            });
        }
    }
}
