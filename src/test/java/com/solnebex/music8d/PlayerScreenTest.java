/*
 * Drives the player screen end to end through the Playing helpers: each test sets the
 * "key.purchase" preference through Playing.home, taps a Home row and inspects the
 * PlayMusicActivity that opens. The non-buyer test covers the ad slots, seeking, play and pause,
 * the favourite, the confirmed download, the cover change, the sleep timer, the VIP and equalizer
 * links, how stop and start affect progress updates, and what reopening keeps. The buyer test
 * checks that no ad or interstitial appears and that the visualizer ring turns captured waveforms
 * into bars, cycles with the cover and gives up its session on pause. Playing.home must run before
 * tap, because it sets the static service that every wait reads.
 */
package com.solnebex.music8d;

import static com.solnebex.music8d.Playing.click;
import static com.solnebex.music8d.Playing.icon;
import static com.solnebex.music8d.Playing.service;
import static com.solnebex.music8d.Playing.text;
import static com.solnebex.music8d.Playing.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.solnebex.music8d.ads.InterstitialAdManager;
import com.solnebex.music8d.billing.PurchaseActivity;
import com.solnebex.music8d.downloadmusic.DownloadMusicService;
import com.solnebex.music8d.entity.Media;
import com.solnebex.music8d.music.list.ProgressListener;
import com.solnebex.music8d.playmusic.PlayMusicActivity;
import com.solnebex.music8d.sleeptimer.SleepTimerDialog;
import com.solnebex.music8d.util.AppConstants;
import com.solnebex.music8d.view.EqualizerViewKt;
import com.solnebex.music8d.visualizer.CircleBarVisualizer;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVisualizer;

/** The player screen, with the purchase gate on its ads, and its visualizer. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {
    @Rule public final AppHost device = new AppHost();

    @Test
    public void nonBuyersSeeAdsAndEveryControlWorks() throws Exception {
        // Writing false before launch keeps the ad paths active for the whole test.
        Playing.home(false);
        List<Media> rows = Playing.rows();
        // The expected title is read from the same rows list at index 1, so the check holds
        // whatever the adapter places at that position.
        PlayMusicActivity player = Playing.tap(1);
        assertEquals(rows.get(1).getName(), text(player, R.id.song_name));
        // The length label is filled only once the track is prepared, so it is polled; "00:03:00"
        // is a 180,000 ms track shown as hours, minutes and seconds.
        until(() -> "00:03:00".equals(text(player, R.id.max_time)));
        // The native ad is inflated asynchronously into the large slot; the wait ends when exactly
        // one child has been added.
        until(() -> ((ViewGroup) player.findViewById(R.id.adViewLarge)).getChildCount() == 1);
        assertTrue(player.findViewById(R.id.adViewLarge).isShown());
        assertEquals(View.GONE, player.findViewById(R.id.frame_img_play).getVisibility());
        // Opening the player is expected to show an interstitial, which stamps a positive time
        // here; the buyer test expects 0.
        assertTrue(InterstitialAdManager.lastAdShownTime > 0);

        // 90,000 ms is dragged with start and stop tracking calls around it, so the activity's
        // seek handling runs as it does for a finger.
        Playing.drag(player, 90_000);
        // The label prefix "00:01:3" accepts anything from 1:30 to 1:39, which tolerates progress
        // ticks arriving after the seek.
        until(() -> service.getMediaPlayer().getCurrentPosition() >= 90_000
                && text(player, R.id.time).startsWith("00:01:3"));
        // Two clicks toggle pause and then resume; each wait checks both the service state and the
        // button's drawable resource.
        click(player, R.id.play, () -> !service.getIsPlaying() && icon(player, R.id.play) == R.drawable.ic_play_arrow_white_24dp);
        click(player, R.id.play, () -> service.getIsPlaying() && icon(player, R.id.play) == R.drawable.ic_pause_white_24dp);
        click(player, R.id.img_favorite, () -> icon(player, R.id.img_favorite) == R.drawable.icon_favorite_white_24dp);

        // Download only after confirming.
        player.findViewById(R.id.download).performClick();
        // The confirmation is the dialog opened most recently, taken before Cancel is pressed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnCancel).performClick();
        assertFalse(confirm.isShowing());
        // Cancelling must start no service; OK on a second attempt starts DownloadMusicService.
        assertNull(shadowOf(AppHost.app()).getNextStartedService());
        player.findViewById(R.id.download).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        Intent download = shadowOf(AppHost.app()).getNextStartedService();
        assertEquals(DownloadMusicService.class.getName(), download.getComponent().getClassName());
        // The tapped Media travels as a parcelable extra and is compared with the row by equality.
        assertEquals(rows.get(1), download.getParcelableExtra("download_url"));

        SharedPreferences prefs = AppHost.app().getSharedPreferences("ads_pref", 0);
        // The counter defaults to 0 when it has never been written, so the first click is expected
        // to make it 1.
        int cover = prefs.getInt("change.background", 0);
        player.findViewById(R.id.changeWallpaper).performClick();
        assertEquals(cover + 1, prefs.getInt("change.background", 0));
        player.findViewById(R.id.navigation_timer).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SleepTimerDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // VIP and equalizer each open their own activity, detected through AppHost.current.
        click(player, R.id.linear_vip_new, () -> AppHost.current instanceof PurchaseActivity);
        click(player, R.id.img_open_equalizer, () -> AppHost.current instanceof EqualizerViewKt);

        // Stopped, the screen takes no progress ticks; started again, it follows them.
        Instrumentation system = new Instrumentation();
        // The lifecycle is driven directly, so the activity is stopped without finishing.
        system.callActivityOnStop(player);
        SeekBar bar = player.findViewById(R.id.seekBar);
        // Progress 1 is a marker: if the stopped screen still applied ticks, the marker would be
        // overwritten.
        bar.setProgress(1);
        int[] ticks = {0};
        // The probe counts the service's ticks; three of them prove the service kept reporting
        // while the screen ignored it.
        ProgressListener probe = position -> ticks[0]++;
        service.addProgressListener(probe);
        until(() -> ticks[0] >= 3);
        service.removeProgressListener(probe);
        assertEquals(1, bar.getProgress());
        // After start the screen follows ticks again, so the bar moves past the marker.
        system.callActivityOnStart(player);
        until(() -> bar.getProgress() > 1);

        // Opened again: the favourite was kept and the interstitial counter moved on; the closed
        // screen's native ad was destroyed.
        NativeAd ad = ((NativeAdView) ((ViewGroup) player.findViewById(R.id.adViewLarge)).getChildAt(0)).getNativeAdForTest();
        player.onBackPressed();
        PlayMusicActivity again = Playing.tap(1);
        // Closing the first player screen destroyed its native ad, and the favourite set earlier
        // is shown again.
        assertTrue(ad.isDestroyedForTest());
        until(() -> icon(again, R.id.img_favorite) == R.drawable.icon_favorite_white_24dp);
        // One interstitial count for each of the two player openings.
        assertEquals(2, AppConstants.INSTANCE.getAdCounter());
    }

    /** Lets the device capture a waveform of equal samples and returns the ring's bar lengths. */
    private static double[] bars(CircleBarVisualizer ring, int sample) {
        // The shadow of the ring's Visualizer lets the test supply waveform bytes and fire
        // captures.
        ShadowVisualizer capture = Shadow.extract(ring.getVisualizer());
        capture.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                // Every byte gets the same value: (byte) 200 is stored as -56 and (byte) 128 as
                // -128; the callers expect 200 to give positive bars and 128 zero-length bars.
                Arrays.fill(waveform, (byte) sample);
                return 0;
            }
        });
        capture.triggerDataCapture();
        // Holds the lengths of the first 120 segments the ring draws.
        double[] lengths = new double[120];
        // Drawing targets a Canvas subclass that records drawLines instead of rendering, with a
        // bitmap sized to the view.
        ring.draw(new Canvas(Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLines(float[] points, Paint paint) {
                for (int i = 0; i < lengths.length; i++) {
                    // Each line takes four floats, x0, y0, x1 and y1; hypot gives its length, so
                    // points 0, 0, 3, 4 give 5.
                    lengths[i] = Math.hypot(points[4 * i + 2] - points[4 * i], points[4 * i + 3] - points[4 * i + 1]);
                }
            }
        });
        return lengths;
    }

    @Test
    public void buyersGetNoAdsButTheVisualizerRing() throws Exception {
        Playing.home(true);
        PlayMusicActivity player = Playing.tap(0);
        // For a buyer the ad slot is hidden, holds no child, and no interstitial time was
        // recorded.
        assertFalse(player.findViewById(R.id.adViewLarge).isShown());
        assertEquals(0, ((ViewGroup) player.findViewById(R.id.adViewLarge)).getChildCount());
        assertEquals(0, InterstitialAdManager.lastAdShownTime);
        CircleBarVisualizer ring = player.findViewById(R.id.visualizer);
        // The ring must be visible with an enabled Visualizer before any capture is fed to it.
        assertTrue(ring.isShown() && ring.getVisualizer().getEnabled());
        assertTrue(Arrays.stream(bars(ring, 200)).allMatch(length -> length > 0));
        assertTrue(Arrays.stream(bars(ring, 128)).allMatch(length -> length == 0));

        // The visualizer / cover cycle.
        View cover = player.findViewById(R.id.img_play);
        // Starting with both ring and cover shown, four clicks step through cover only, neither,
        // ring only, and back to both.
        click(player, R.id.img_open_visualizer, () -> !ring.isShown() && cover.isShown());
        click(player, R.id.img_open_visualizer, () -> !ring.isShown() && !cover.isShown());
        click(player, R.id.img_open_visualizer, () -> ring.isShown() && !cover.isShown());
        click(player, R.id.img_open_visualizer, () -> ring.isShown() && cover.isShown());

        // Paused, the ring lets the session go; resumed, it captures again.
        Instrumentation system = new Instrumentation();
        // Pausing releases the Visualizer, so the getter returns null; resuming makes a new
        // enabled one that captures again.
        system.callActivityOnPause(player);
        assertNull(ring.getVisualizer());
        system.callActivityOnResume(player);
        assertTrue(ring.getVisualizer().getEnabled());
        assertTrue(Arrays.stream(bars(ring, 200)).allMatch(length -> length > 0));
    }
}
