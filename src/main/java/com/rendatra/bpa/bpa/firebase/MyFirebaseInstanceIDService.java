/*
 * Each time the instance token is refreshed, this reads the current token, subscribes the install
 * to the "hclBridge" topic, and prints the token to standard output. The subscription runs
 * asynchronously. Its listener only logs "registered" or "failed", so the token print does not
 * wait for it.
 */
package com.rendatra.bpa.bpa.firebase;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private String TAG = MyFirebaseInstanceIDService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The subscription is only attempted when a messaging instance is returned; otherwise the
        // token is still printed.
        if (FirebaseMessaging.getInstance() != null) {
            FirebaseMessaging.getInstance().subscribeToTopic("hclBridge").addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    String msg = "registered";
                    // The message starts as success and is switched only when the task reports
                    // failure, which includes cancellation.
                    if (!task.isSuccessful()) {
                        msg = "failed";
                    }
                    Log.d(TAG, msg);
                }
            });
        }
        System.out.println("Token: " + refreshedToken);
    }
}
