/*
 * Logs "registered" or "failed" under the tag "firebase_message", based on whether the task
 * succeeded. SplashActivity attaches it to its topic subscription.
 */
package com.rendatra.bpa.bpa;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class RegistrationCompleteListener implements OnCompleteListener<Void> {

    RegistrationCompleteListener() {}

    @Override
    public void onComplete(Task<Void> task) {
        String status;
        if (task.isSuccessful()) {
            status = "registered";
        } else {
            status = "failed";
        }


        Log.i("firebase_message", status);
    }
}
