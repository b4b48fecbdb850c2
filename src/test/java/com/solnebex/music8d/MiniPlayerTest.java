/*
 * Checks Home's mini player. It stays hidden until a song is current, then shows that song's name.
 * Its play button toggles the service and swaps its icon, and next and previous step between rows
 * 0 and 1. Tapping the bar opens a new player screen. Playing.click clicks a view and then waits
 * for the given condition.
 */
package com.solnebex.music8d;

import static com.solnebex.music8d.Playing.click;
import static com.solnebex.music8d.Playing.icon;
import static com.solnebex.music8d.Playing.service;
import static com.solnebex.music8d.Playing.text;
import static com.solnebex.music8d.Playing.until;
import static org.junit.Assert.assertEquals;

import android.view.View;
import com.solnebex.music8d.entity.Media;
import com.solnebex.music8d.home.HomeActivity;
import com.solnebex.music8d.playmusic.PlayMusicActivity;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home's mini player. */
@RunWith(RobolectricTestRunner.class)
public class MiniPlayerTest {
    @Rule public final AppHost device = new AppHost();

    @Test
    public void showsTheCurrentSongAndControlsIt() throws Exception {
        HomeActivity home = Playing.home(true);
        View mini = home.findViewById(R.id.audio_controller);
        // No song has been current yet, so the controller is GONE.
        assertEquals(View.GONE, mini.getVisibility());
        List<Media> rows = Playing.rows();
        PlayMusicActivity player = Playing.tap(0);
        // Back returns to Home while the song stays current, which is what brings up the mini
        // player.
        player.onBackPressed();
        until(() -> mini.isShown() && rows.get(0).getName().equals(text(home, R.id.controller_song_name)));
        // The first click pauses, so the button then shows the play icon; the second click resumes
        // and shows pause.
        click(home, R.id.controller_play, () -> !service.getIsPlaying()
                && icon(home, R.id.controller_play) == R.drawable.ic_play_arrow_white_24dp);
        click(home, R.id.controller_play, () -> service.getIsPlaying()
                && icon(home, R.id.controller_play) == R.drawable.ic_pause_white_24dp);
        click(home, R.id.controller_next, () -> rows.get(1).getName().equals(text(home, R.id.controller_song_name)));
        click(home, R.id.controller_previous, () -> rows.get(0).getName().equals(text(home, R.id.controller_song_name)));
        // The comparison with the first player proves a new screen opened, not the old one coming
        // back.
        click(home, R.id.audio_controller, () -> AppHost.current instanceof PlayMusicActivity && AppHost.current != player);
    }
}
