/*
 * Checks the equalizer screen against the effect objects of the playback service reached through
 * Playing.service. Knobs and the chart are worked with synthetic touch sequences from drag().
 * While the master switch is off, a knob turn leaves the bass strength unchanged. Once it is on, a
 * preset row, a chart drag, both knobs and the volume bar each change the matching effect or the
 * music stream volume. Switching off disables the effects, and closing the screen must leave no
 * content observer on system settings.
 */
package com.solnebex.music8d;

import static com.solnebex.music8d.Playing.service;
import static com.solnebex.music8d.Playing.text;
import static com.solnebex.music8d.Playing.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import androidx.recyclerview.widget.RecyclerView;
import com.solnebex.music8d.view.CrollerView;
import com.solnebex.music8d.view.EqualizerViewKt;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The equalizer screen, acting on the effects of the playback service. */
@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {
    @Rule public final AppHost device = new AppHost();

    /** A finger going down at (x, y), moving up by rise pixels, and lifting. */
    private static void drag(View view, float x, float y, float rise) {
        // All three events share one timestamp; the move and the lift land rise pixels higher,
        // because y grows downward.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y - rise, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y - rise, 0));
    }

    /** Turns a knob to the top of its arc, the middle of its range. */
    private static void turnToTop(CrollerView knob) {
        // A tap at the horizontal centre, 2 pixels from the top edge. Bass boost and virtualizer
        // strengths run from 0 to 1000, so this should give 500.
        drag(knob, knob.getWidth() / 2f, 2, 0);
    }

    @Test
    public void switchPresetsCurveKnobsAndVolumeReachTheEffects() throws Exception {
        Playing.home(true);
        Playing.click(Playing.tap(0), R.id.img_open_equalizer, () -> AppHost.current instanceof EqualizerViewKt);
        EqualizerViewKt screen = (EqualizerViewKt) AppHost.current;
        CrollerView bass = screen.findViewById(R.id.croller_frm_equalizer__bass);
        CrollerView virtualizer = screen.findViewById(R.id.croller_frm_equalizer__chess);
        View chart = screen.findViewById(R.id.chart_frm_equalizer__chart_equalizer);
        RecyclerView presets = screen.findViewById(R.id.rcv_frm_equalizer__list_equalizer);
        // Knobs have no size before layout, and a tap at x 0 would miss the top of the arc.
        until(() -> bass.getWidth() > 0);
        assertEquals(screen.getString(R.string.common_off), text(screen, R.id.tv_frm_equalizer__active_on_off));
        // Switched off, the knobs do not turn.
        short strength = service.getBassBoost().getRoundedStrength();
        turnToTop(bass);
        assertEquals(strength, service.getBassBoost().getRoundedStrength());

        screen.findViewById(R.id.sw_frm_equalizer__sw_active).performClick();
        assertEquals(screen.getString(R.string.common_on), text(screen, R.id.tv_frm_equalizer__active_on_off));
        assertTrue(service.getEqualizer().getEnabled() && service.getBassBoost().getEnabled()
                && service.getVirtualizer().getEnabled());

        // Row 0 is the custom curve, so row 2 is the device's second preset.
        assertEquals(1 + service.getEqualizer().getNumberOfPresets(), presets.getAdapter().getItemCount());
        // The row must be laid out and bound before it can be clicked.
        until(() -> presets.findViewHolderForAdapterPosition(2) != null);
        presets.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Row 2 maps to preset index 1, which the shadow names "Classical", and the effects take
        // that name.
        assertEquals(1, service.getEqualizer().getCurrentPreset());
        assertEquals(service.getEqualizer().getPresetName((short) 1), service.getEffects().getName());
        short level = service.getEqualizer().getBandLevel((short) 2);
        AppHost.runUntil(() -> true, 1_000);
        // An upward drag of 30 pixels at the chart's centre must raise band 2, the middle of five.
        // Changing any band renames the effects to the custom curve.
        drag(chart, chart.getWidth() / 2f, chart.getHeight() / 2f, 30);
        assertEquals(screen.getString(R.string.custom), service.getEffects().getName());
        assertTrue(service.getEqualizer().getBandLevel((short) 2) > level);

        turnToTop(bass);
        assertEquals(500, service.getBassBoost().getRoundedStrength());
        turnToTop(virtualizer);
        assertEquals(500, service.getVirtualizer().getRoundedStrength());
        SeekBar volume = screen.findViewById(R.id.seek_frm_equalizer__volume);
        volume.setProgress(volume.getMax() - 1);
        AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        // The stream volume takes the bar's value one to one.
        assertEquals(volume.getMax() - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        screen.findViewById(R.id.sw_frm_equalizer__sw_active).performClick();
        assertFalse(service.getEqualizer().getEnabled() || service.getBassBoost().getEnabled());

        // Closed, the screen no longer watches the volume.
        screen.findViewById(R.id.img_frm_equalizer__img_back).performClick();
        until(screen::isDestroyed);
        // An empty observer list on Settings.System shows the volume watcher was unregistered when
        // the screen was destroyed.
        assertTrue(shadowOf(screen.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).isEmpty());
    }
}
