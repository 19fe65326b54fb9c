/*
 * Runs the startup screen: it starts Crashlytics through Fabric, hides the action bar and
 * subscribes to the "bpa" messaging topic. RegistrationCompleteListener logs the subscription's
 * result. SplashFragment is shown in the frame layout.
 */
package com.rendatra.bpa.bpa;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import io.fabric.sdk.android.Fabric;

import com.rendatra.bpa.bpa.fragments.SplashFragment;
import com.google.firebase.messaging.FirebaseMessaging;

public final class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Fabric.with(this, new com.crashlytics.android.Crashlytics());

        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

       if (FirebaseMessaging.getInstance() != null){
           // The subscription completes asynchronously; onCreate goes on without waiting, and only
           // the listener sees the result.
           FirebaseMessaging.getInstance().subscribeToTopic("bpa")
                   .addOnCompleteListener(new RegistrationCompleteListener());
       }

        // A recreated activity gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frameLayout, new SplashFragment())
                    .commit();
        }
    }
}
