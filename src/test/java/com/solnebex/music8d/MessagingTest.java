/*
 * Delivers Firebase messaging intents to MessagingService the way the system does: the service is
 * built, created and sent one start command. A new-token intent must reach the server, and the
 * test waits until the server lists that token. A data-only message must show nothing. A message
 * with a title and body shows exactly one notification, and sending its content intent brings up
 * SplashMusicActivity.
 */
package com.solnebex.music8d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.solnebex.music8d.splash.SplashMusicActivity;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A new token is registered with the server; a message with a notification shows one that opens the app. */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    @Rule public final AppHost device = new AppHost();

    /** Delivers an FCM intent to the app's messaging service, as the system does. */
    private static void deliver(Intent intent) {
        // Flags 0 and start id 1 make up the single start command.
        Robolectric.buildService(MessagingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void tokenIsRegisteredAndANotificationMessageOpensTheApp() throws Exception {
        // The nanoTime suffix makes the token unique, so contains cannot match a token registered
        // by an earlier run.
        String token = "token-" + System.nanoTime();
        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", token));
        // Registration happens off the test's thread, so the test polls the server for up to 20
        // seconds.
        AppHost.runUntil(() -> AppHost.servers.registeredTokens().contains(token), 20_000);

        NotificationManager notifications = AppHost.app().getSystemService(NotificationManager.class);
        deliver(new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("song", "50"));
        assertTrue("a data-only message shows nothing", shadowOf(notifications).getAllNotifications().isEmpty());
        // The gcm.n.title and gcm.n.body extras form the notification part of the message.
        deliver(new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("gcm.n.title", "New songs").putExtra("gcm.n.body", "Ten new 8D songs"));
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        // Exactly one notification: the data message before it added none.
        assertEquals(1, shown.size());
        assertEquals("New songs", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ten new 8D songs", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sending the PendingIntent plays the user's tap on the notification.
        shown.get(0).contentIntent.send();
        AppHost.runUntil(() -> AppHost.current instanceof SplashMusicActivity, 20_000);
    }
}
