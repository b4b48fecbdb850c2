/*
 * Tests AudioPlayerService through the Playing helpers. Tapping a row plays it and posts
 * notification 875, whose buttons each carry an int "action" extra. tapAction sends a button's
 * PendingIntent and then has AppHost.serveStarted hand the intent to the service. The tests cover
 * the notification's buttons and cover, next and previous wrapping around the list past ad rows
 * while the song left behind releases its player and effects, and repeat-one replaying a song
 * until it is turned off.
 */
package com.solnebex.music8d;

import static com.solnebex.music8d.Playing.service;
import static com.solnebex.music8d.Playing.song;
import static com.solnebex.music8d.Playing.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;
import android.widget.SeekBar;
import com.solnebex.music8d.entity.Media;
import com.solnebex.music8d.playmusic.PlayMusicActivity;
import com.solnebex.music8d.util.AppConstants;
import com.solnebex.music8d.util.MediaUtilsKt;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The playback service, with its rules: wrap-around past ad rows and repeat one. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {
    @Rule public final AppHost device = new AppHost();
    private static Notification notification() {
        NotificationManager manager = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null when no notification with that id is posted.
        return shadowOf(manager).getNotification(875);
    }

    private static List<Integer> actionCodes() {
        List<Integer> codes = new ArrayList<>();
        for (Notification.Action action : notification().actions) {
            // Each code is read from the intent saved behind an action's PendingIntent, in the
            // order the buttons appear.
            codes.add(shadowOf(action.actionIntent).getSavedIntent().getIntExtra("action", 0));
        }
        return codes;
    }

    /** Taps a button of the media notification; the system hands its intent to the service. */
    private static void tapAction(int index) throws Exception {
        notification().actions[index].actionIntent.send();
        // Robolectric only records the started intent; serveStarted is what delivers it to the
        // service.
        AppHost.serveStarted();
    }

    private static boolean playing(Media media) {
        return media.getName().equals(song()) && service.getIsPlaying();
    }

    @Test
    public void playsTheTappedSongWithNotificationButtonsAndCover() throws Exception {
        Playing.home(false);
        List<Media> rows = Playing.rows();
        PlayMusicActivity player = Playing.tap(1);
        assertEquals(rows.get(1).getName(), notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Button 0 goes back and button 2 goes forward, as the taps below show. Only the middle
        // code changes with the play state, becoming 13 once paused.
        assertEquals(List.of(15, 12, 14), actionCodes());
        // The cover the media host serves for the song replaces the app icon.
        try (InputStream in = new URL(MediaUtilsKt.coverUrl(rows.get(1).getThumbnail2())).openStream()) {
            int cover = BitmapFactory.decodeStream(in).getPixel(0, 0);
            until(() -> notification().getLargeIcon().getBitmap().getPixel(24, 24) == cover);
        }
        // Progress ticks reach the player's seek bar.
        until(() -> ((SeekBar) player.findViewById(R.id.seekBar)).getProgress() > 0);
        tapAction(1);
        until(() -> !service.getIsPlaying());
        assertEquals(List.of(15, 13, 14), actionCodes());
        tapAction(1);
        until(() -> playing(rows.get(1)));
        tapAction(2);
        until(() -> playing(rows.get(2)));
        tapAction(0);
        until(() -> playing(rows.get(1)));
    }

    @Test
    public void nextAndPreviousWrapAroundSkippingAdRows() throws Exception {
        Playing.home(false);
        List<Media> rows = Playing.rows();
        int last = rows.size() - 1;
        // The scan for a second ad row starts at 1 because row 0 is asserted to be an ad. If no
        // other ad row exists, get runs past the end and throws.
        int ad = 1;
        while (rows.get(ad).getId() != AppConstants.AD_MEDIA) ad++;
        assertEquals(AppConstants.AD_MEDIA, rows.get(0).getId());
        PlayMusicActivity player = Playing.tap(1);
        MediaPlayer first = service.getMediaPlayer();
        // The player and its three effects are captured before the skip, so the test can check
        // afterwards that they were released.
        List<AudioEffect> effects = List.of(service.getEqualizer(), service.getBassBoost(), service.getVirtualizer());
        // From row 1, previous skips the ad at row 0 and wraps round to the last row; next from
        // there wraps back to row 1.
        Playing.click(player, R.id.previous, () -> playing(rows.get(last)));
        // The song left behind gives up its player and its three effects.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // An effect that has been released throws IllegalStateException when queried.
        for (AudioEffect effect : effects) assertThrows(IllegalStateException.class, effect::getEnabled);
        Playing.click(player, R.id.next, () -> playing(rows.get(1)));
        player.onBackPressed();
        player = Playing.tap(ad - 1);
        int after = ad + 1;
        // For example, with an ad at row 5, playing row 4 and pressing next lands on row 6, and
        // previous then returns to row 4.
        Playing.click(player, R.id.next, () -> playing(rows.get(after)));
        int before = ad - 1;
        Playing.click(player, R.id.previous, () -> playing(rows.get(before)));
    }

    @Test
    public void repeatOneReplaysTheSongUntilTurnedOff() throws Exception {
        Playing.home(true);
        List<Media> rows = Playing.rows();
        PlayMusicActivity player = Playing.tap(0);
        player.findViewById(R.id.repeat).performClick();
        assertEquals(R.drawable.ic_repeat_one, Playing.icon(player, R.id.repeat));
        // The seek bar is dragged to 179,000 ms into the song.
        Playing.drag(player, 179_000);
        until(() -> service.getMediaPlayer().getCurrentPosition() >= 179_000);
        // The position first reaching 179,000 and then dropping below it shows the song restarted
        // instead of ending.
        until(() -> service.getMediaPlayer().getCurrentPosition() < 179_000);
        assertTrue(playing(rows.get(0)));
        Playing.click(player, R.id.next, () -> playing(rows.get(1)));
        // Repeat-one stays on after next, so the new song loops as well.
        assertTrue(service.getMediaPlayer().isLooping());
        player.findViewById(R.id.repeat).performClick();
        assertEquals(R.drawable.ic_repeat_non, Playing.icon(player, R.id.repeat));
        Playing.drag(player, 179_000);
        // With repeat off, the song advances to row 2 instead of replaying.
        until(() -> playing(rows.get(2)));
    }
}
