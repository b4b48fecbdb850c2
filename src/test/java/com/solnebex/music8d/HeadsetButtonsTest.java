/*
 * Checks how runs of headset-hook presses control playback, sending each press as the system
 * would: a media-button broadcast limited to this app's package. One press toggles play and pause,
 * two skip ahead, three go back. The test first shows that presses do nothing before any song has
 * played. It then plays row 1 and walks through each count. Last, it drops every bound service
 * connection to show that presses then change nothing, and reconnects them before it ends.
 */
package com.solnebex.music8d;

import static com.solnebex.music8d.Playing.service;
import static com.solnebex.music8d.Playing.song;
import static com.solnebex.music8d.Playing.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.view.KeyEvent;
import com.solnebex.music8d.entity.Media;
import com.solnebex.music8d.music.AudioPlayerService;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Headset button presses, through the receiver Home registers and Home's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class HeadsetButtonsTest {
    @Rule public final AppHost device = new AppHost();

    /** Presses the headset button, as the system delivers it, the given number of times in a row. */
    private static void press(int times) {
        for (int i = 0; i < times; i++) {
            // Only an ACTION_DOWN event is sent, with no matching ACTION_UP; setPackage keeps the
            // broadcast within this app's receivers.
            Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(AppHost.app().getPackageName())
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
            AppHost.app().sendBroadcast(button);
            // Each press moves the main looper's clock on by only 100 ms, so the presses of one
            // call land close enough together to count as one run.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void onePressTogglesTwoSkipAndThreeGoBack() throws Exception {
        Playing.home(true);
        // With nothing played yet, presses change nothing.
        press(1);
        press(2);
        // A further second of looper time lets any delayed handling of those runs finish before
        // the test asserts that nothing started.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(song());
        assertFalse(service.getIsPlaying());
        List<Media> rows = Playing.rows();
        // Backing out of the player returns to Home while row 1 keeps playing, so the presses that
        // follow act on a live song.
        Playing.tap(1).onBackPressed();
        press(1);
        until(() -> !service.getIsPlaying());
        press(1);
        until(() -> service.getIsPlaying());
        press(2);
        // From row 1, two presses move playback to row 2.
        until(() -> rows.get(2).getName().equals(song()) && service.getIsPlaying());
        press(3);
        until(() -> rows.get(1).getName().equals(song()) && service.getIsPlaying());

        // With the service connection lost, presses find no service and change nothing.
        ComponentName name = new ComponentName(AppHost.app(), AudioPlayerService.class);
        List<ServiceConnection> connections = shadowOf(AppHost.app()).getBoundServiceConnections();
        // Calling onServiceDisconnected on each recorded connection mimics the system dropping the
        // binding without unbinding.
        connections.forEach(connection -> connection.onServiceDisconnected(name));
        press(1);
        press(2);
        press(3);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Playback still running shows that even the single press did not pause it.
        assertTrue(service.getIsPlaying());
        // The connections are restored with the service's own binder, so the service is bound
        // again once the test ends.
        connections.forEach(connection -> connection.onServiceConnected(name, service.onBind(new Intent())));
    }
}
