/*
 * Three launches of SplashActivity under Robolectric, each judged by the fragment in
 * R.id.frameLayout or the next started intent. No backend is started, because only the splash's
 * own choice and its topic subscription are checked. The background case pauses, saves state and
 * stops the activity, sleeps past the delay, then restarts and resumes it. Log-in must still
 * appear once the activity is back.
 */
package com.rendatra.bpa.bpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.rendatra.bpa.bpa.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;
import com.rendatra.bpa.bpa.fragments.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Launch: the launcher subscribes to "bpa" and, after two seconds, opens log-in (also when it was in the background meanwhile) or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void showsLogInWhenNotLoggedIn() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The subscription is made during setup, so it is checked before any waiting.
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("bpa"));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof LoginFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof LoginFragment);
    }

    @Test
    public void showsLogInAfterTheAppWasInTheBackgroundDuringTheDelay() throws Exception {
        ActivityController<SplashActivity> launch = Robolectric.buildActivity(SplashActivity.class).setup();
        launch.pause().saveInstanceState(new Bundle()).stop();
        // 2500 ms is past the two-second delay, so the delay runs out while the activity is
        // stopped.
        Thread.sleep(2500);
        launch.restart().resume();
        waitFor(() -> launch.get().getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof LoginFragment);
        assertTrue(launch.get().getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof LoginFragment);
    }

    @Test
    public void startsMainActivityWhenLoggedIn() throws Exception {
        // Written before the activity is built, because the splash decides where to go from this
        // flag.
        RuntimeEnvironment.getApplication().getSharedPreferences("BPA", Context.MODE_PRIVATE)
                .edit().putBoolean("loggedIn", true).commit();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
