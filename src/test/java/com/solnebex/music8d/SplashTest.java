/*
 * Robolectric tests of the start screen, run through the AppHost rule. They check the server
 * settings written to the "ads_pref" preferences, how long after those settings are saved the next
 * activity starts, whether the stub AppOpenAd was shown on the splash, and the dialog shown when
 * the settings address refuses connections. The three timing tests share settingsToHome. It
 * launches, waits for the save, measures on the looper clock and leaves Home current.
 * AppOpenAd.failToShowForTest is static, so a test that sets it resets it in finally.
 */
package com.solnebex.music8d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.solnebex.music8d.downloadmusic.DownloadMusicActivity;
import com.solnebex.music8d.home.HomeActivity;
import com.solnebex.music8d.stubs.server.StandInServers;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The start loads and saves the server settings, then opens Home; the settings-failure dialog. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Rule public final AppHost device = new AppHost();
    /**
     * This is the preference file the assertions read; the key "setting.version" appearing in it
     * is taken as the moment the settings were saved.
     */
    private final SharedPreferences prefs = AppHost.app().getSharedPreferences("ads_pref", Context.MODE_PRIVATE);
    private Activity splash;

    /** Milliseconds (looper time, in 50 ms steps) from the saved settings to the start of Home. */
    private long settingsToHome() throws Exception {
        splash = AppHost.launch();
        AppHost.runUntil(() -> prefs.contains("setting.version"), 20_000);
        // Robolectric's SystemClock follows the paused main looper, so this reading moves only
        // when the loop below idles the looper.
        long saved = SystemClock.uptimeMillis();
        // Each pass advances 50 ms until an activity start is recorded, peeking so the intent
        // stays queued, or until 10 s pass. A start after 1 420 ms of looper time therefore reads
        // as 1 450.
        while (shadowOf(AppHost.app()).peekNextStartedActivity() == null && SystemClock.uptimeMillis() - saved < 10_000) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        long wait = SystemClock.uptimeMillis() - saved;
        // The wait for Home comes after the measurement, so launching Home is not counted in the
        // wait.
        AppHost.runUntil(() -> AppHost.current instanceof HomeActivity, 20_000);
        return wait;
    }

    @Test
    public void settingsAreSavedAndHomeOpensAfterTheAppOpenAd() throws Exception {
        long wait = settingsToHome();
        assertEquals("8D Music", prefs.getString("setting.title", null));
        assertEquals("true", prefs.getString("setting.install", null));
        assertEquals(3, prefs.getInt("setting.show.ads", 0));
        assertEquals("Listen to 8D music with headphones", prefs.getString("key.text2", null));
        // The stand-in ad loads at once; its dismissal, not the 6.5 s timer, opens Home.
        assertTrue("waited " + wait, wait < 1000);
        assertTrue(AppOpenAd.shownOnForTest().contains(splash));
    }

    @Test
    public void homeOpensAtOnceWhenTheAppOpenAdFailsToShow() throws Exception {
        AppOpenAd.failToShowForTest = true;
        try {
            long wait = settingsToHome();
            // Under 1 s means a failed show also skips the 6.5 s timer and opens Home at once.
            assertTrue("waited " + wait, wait < 1000);
        } finally {
            AppOpenAd.failToShowForTest = false;
        }
    }

    @Test
    public void buyersWaitOneAndAHalfSecondsWithoutAnAd() throws Exception {
        // The flag is committed synchronously before launch, so the splash sees a buyer from the
        // start.
        prefs.edit().putBoolean("key.purchase", true).commit();
        long wait = settingsToHome();
        // The window is 1 500 ± 100 ms, which absorbs the 50 ms stepping of settingsToHome.
        assertTrue("waited " + wait, wait >= 1400 && wait <= 1600);
        assertFalse(AppOpenAd.shownOnForTest().contains(splash));
    }

    @Test
    public void settingsFailureOffersOfflineOrCancel() throws Exception {
        String api = System.getProperty(StandInServers.API_URL);
        int closed;
        // Binding port 0 takes a free port, and closing the socket leaves it with no listener, so
        // a connection to it is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty(StandInServers.API_URL, "http://127.0.0.1:" + closed + "/api/v1/");
        try {
            splash = AppHost.launch();
            AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null, 20_000);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertFalse(prefs.contains("setting.version"));
            // The positive button takes the offline path: Download Music opens and the splash
            // finishes.
            dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
            AppHost.runUntil(() -> AppHost.current instanceof DownloadMusicActivity, 20_000);
            assertTrue(splash.isFinishing());

            Activity second = AppHost.launch();
            // getLatestDialog still returns the first dialog until the second launch shows its
            // own, so the wait compares identity.
            AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != dialog, 20_000);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(second.isFinishing());
            // Cancel finishes the second splash without recording any activity start.
            assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
        } finally {
            System.setProperty(StandInServers.API_URL, api);
        }
    }
}
