/*
 * Checks that the sleep timer pauses playback once its time elapses and that Cancel stops it from
 * doing so. press points RxJava's computation scheduler at a TestScheduler, and io at trampoline,
 * only while the button click and AppHost.serveStarted run, then resets them, so the timer the
 * service creates is bound to the test's clock. pass advances that clock and gives the app up to a
 * second to react.
 */
package com.solnebex.music8d;

import static com.solnebex.music8d.Playing.service;
import static com.solnebex.music8d.Playing.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.NumberPicker;
import com.solnebex.music8d.playmusic.PlayMusicActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The sleep timer: it pauses playback when the time is up, unless cancelled. */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {
    @Rule public final AppHost device = new AppHost();

    /** The clock the timer runs on, moved by the test instead of waiting real minutes. */
    private final TestScheduler clock = new TestScheduler();

    private static Dialog openTimer(PlayMusicActivity player) {
        player.findViewById(R.id.navigation_timer).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Presses a dialog button; the timer the service sets then runs on the test's clock. */
    private void press(Dialog dialog, int button) throws Exception {
        // The handlers must be installed before the click, since a scheduler is picked up when the
        // timer is created.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        AppHost.serveStarted();
        // Resetting returns real schedulers to any later Rx work.
        RxJavaPlugins.reset();
    }

    private void pass(int minutes) throws InterruptedException {
        clock.advanceTimeBy(minutes, TimeUnit.MINUTES);
        // A condition that is always true just lets pending main-thread work run once.
        AppHost.runUntil(() -> true, 1_000);
    }

    @Test
    public void pausesWhenTheTimeIsUpUnlessCancelled() throws Exception {
        Playing.home(true);
        PlayMusicActivity player = Playing.tap(0);
        // Cancel on the first dialog sets no timer.
        press(openTimer(player), R.id.btn_Cancel);
        Dialog dialog = openTimer(player);
        ((NumberPicker) dialog.findViewById(R.id.numb_picker)).setValue(1);
        press(dialog, R.id.btn_Ok);
        pass(29);
        assertTrue(service.getIsPlaying());
        pass(1);
        until(() -> !service.getIsPlaying());

        // Playback is resumed before the second round.
        Playing.click(player, R.id.play, () -> service.getIsPlaying());
        press(openTimer(player), R.id.btn_Ok);
        press(openTimer(player), R.id.btn_Cancel);
        // A timer set with OK and then cancelled must not pause playback within the next 20
        // minutes.
        pass(20);
        assertTrue(service.getIsPlaying());
    }
}
