/*
 * Calls the two push services directly through Robolectric, as the push host would. It reads the
 * results from the shadow NotificationManager and from FirebaseMessaging's topic set.
 */
package com.rendatra.bpa.bpa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.rendatra.bpa.bpa.firebase.MyFirebaseInstanceIDService;
import com.rendatra.bpa.bpa.firebase.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Push messages: the push services, called as the push host calls them. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    @Test
    public void dataMessageShowsANotificationOpeningTheSplash() {
        Bundle data = new Bundle();
        // Only the body key is set, yet the notification's title comes out as "BPA".
        data.putString("message_body", "New quiz added");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

        List<Notification> shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        // Title and text are joined as "title: text", so one string checks both: the title "BPA"
        // and the message body as the text.
        assertEquals("BPA: New quiz added", notification.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dataMessageWithoutABodyStillNotifies() {
        Bundle data = new Bundle();
        // A "title" key is present but not used. The title stays "BPA", and the missing body does
        // not stop the notification.
        data.putString("title", "Results");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        Notification notification = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("BPA", notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    @Test
    public void newAndRefreshedTokensSubscribeToTheirTopics() {
        // The topic set belongs to the shared FirebaseMessaging instance, so it is emptied first
        // to see only this test's subscriptions.
        FirebaseMessaging.getInstance().getTopics().clear();
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token");
        assertEquals("[bpa]", FirebaseMessaging.getInstance().getTopics().toString());
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        // A refreshed token adds "hclBridge" beside the "bpa" topic that the new-token path
        // subscribed.
        assertEquals("[bpa, hclBridge]", FirebaseMessaging.getInstance().getTopics().toString());
    }
}
