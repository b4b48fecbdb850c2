/*
 * Tests the app's ads end to end under Robolectric, with AppHost acting as the device and the
 * servers. Each test opens Home through HomeTest and drives the app as a user would. It counts
 * native-ad rows in the first page, leaves and returns to trigger the app-open ad, and opens
 * downloads to trigger an interstitial. Time limits are tested by moving each manager's static
 * lastAdShownTime back rather than waiting. The ads_pref flags key.purchase and is_show_inter set
 * the buyer and interstitial states, and AppHost resets the statics after each test.
 */
package com.solnebex.music8d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.solnebex.music8d.ads.AppOpenManager;
import com.solnebex.music8d.ads.InterstitialAdManager;
import com.solnebex.music8d.downloadmusic.DownloadMusicActivity;
import com.solnebex.music8d.home.HomeActivity;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** App-open ad on return to the foreground, interstitial spacing, native-ad rows; none for buyers. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Rule public final AppHost device = new AppHost();
    private final SharedPreferences prefs = AppHost.app().getSharedPreferences("ads_pref", Context.MODE_PRIVATE);

    /** Ad rows (view type 2) in the list of Home's first page. */
    private static int adRows(HomeActivity home) throws Exception {
        // The fragment is found by the tag FragmentPagerAdapter gives page 0 of the viewpagerHome
        // pager.
        RecyclerView list = home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpagerHome + ":0").getView().findViewById(R.id.list_data);
        // Waits up to 20 s of real time for the first page of songs; runUntil throws
        // AssertionError on timeout.
        AppHost.runUntil(() -> list.getAdapter().getItemCount() > 0, 20_000);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        if (adapter.getItemViewType(0) == 2) { // the loaded native ad is drawn in the row
            AppHost.runUntil(() -> ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ad_headline)).getText().toString().equals("Ad"), 20_000);
        }
        int ads = 0;
        // Counts every adapter position with view type 2, including those off screen.
        for (int i = 0; i < adapter.getItemCount(); i++) if (adapter.getItemViewType(i) == 2) ads++;
        return ads;
    }

    @Test
    public void nativeAdRowsForUsersWhoHaveNotBoughtOnly() throws Exception {
        HomeActivity home = HomeTest.open();
        // 29 songs on the first page: a row before each eighth, 0, 8, 16 and 24.
        assertEquals(4, adRows(home));
        // commit writes synchronously, so the flag is set before the second Home builds its list.
        prefs.edit().putBoolean("key.purchase", true).commit();
        assertEquals(0, adRows(HomeTest.open()));
    }

    /** The user leaves the app and comes back to Home: the process lifecycle's ON_STOP, then ON_START. */
    private static void leaveAndReturn() {
        AppHost.controller.pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the process stops 0.7 s after its last activity
        AppHost.controller.restart().resume();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void appOpenAdOnReturnToTheForegroundAtMostEvery25Seconds() throws Exception {
        HomeActivity home = HomeTest.open(); // the start preloads an ad
        // Clearing drops any show during start-up, so the list records only shows caused by
        // leaveAndReturn.
        List<Activity> shown = AppOpenAd.shownOnForTest();
        shown.clear();
        leaveAndReturn();
        assertEquals(List.of(home), shown);
        leaveAndReturn();
        assertEquals("not again within 25 s", 1, shown.size());
        // Moves the last show 26 s into the past, beyond the 25 s gap, so only the interstitial
        // flag can block this return.
        AppOpenManager.lastAdShownTime -= 26_000;
        prefs.edit().putBoolean("is_show_inter", true).commit();
        leaveAndReturn();
        assertEquals("not over an interstitial", 1, shown.size());
        // Clearing is_show_inter while setting key.purchase leaves the purchase as the only reason
        // to skip the ad.
        prefs.edit().putBoolean("is_show_inter", false).putBoolean("key.purchase", true).commit();
        leaveAndReturn();
        assertEquals("not for buyers", 1, shown.size());
        prefs.edit().putBoolean("key.purchase", false).commit();
        leaveAndReturn();
        assertEquals("the ad reloaded after the first is shown", 2, shown.size());
    }

    private static long openDownloads(HomeActivity home) throws Exception {
        // Returns the last interstitial time, which the tests compare to tell whether a new one
        // was shown.
        home.findViewById(R.id.tv_download).performClick();
        AppHost.runUntil(() -> AppHost.current instanceof DownloadMusicActivity, 20_000);
        // Finishing and draining the main looper let the return to Home and any ad callbacks run
        // before the time is read.
        AppHost.current.finish();
        ShadowLooper.idleMainLooper();
        return InterstitialAdManager.lastAdShownTime;
    }

    @Test
    public void interstitialsAtMostEvery45SecondsAndNoneForBuyers() throws Exception {
        HomeActivity home = HomeTest.open();
        long first = openDownloads(home);
        // AppHost resets lastAdShownTime to 0, so any other value means an interstitial was shown.
        assertNotEquals("shown", 0, first);
        assertEquals("not again within 45 s", first, openDownloads(home));
        InterstitialAdManager.lastAdShownTime -= 46_000; // 46 s later
        long second = openDownloads(home);
        assertTrue("shown again", second > first);
        // Moves the time back past 45 s again and keeps that value; with key.purchase set, it must
        // stay unchanged.
        long earlier = InterstitialAdManager.lastAdShownTime -= 46_000;
        prefs.edit().putBoolean("key.purchase", true).commit();
        assertEquals("none for buyers", earlier, openDownloads(home));
    }

    @Test
    public void anInterstitialThatFailsToShowStillLetsItsCallerGoOn() throws Exception {
        HomeActivity home = HomeTest.open(); // the start loads an interstitial
        // Drains the main looper so callbacks from the load started with Home run before showAd.
        ShadowLooper.idleMainLooper();
        boolean[] closed = {false};
        // The flag is static, so the finally clears it to keep later tests from failing their
        // shows.
        InterstitialAd.failToShowForTest = true;
        try {
            InterstitialAdManager.getInstance().showAd(home, () -> closed[0] = true);
            ShadowLooper.idleMainLooper();
        } finally {
            InterstitialAd.failToShowForTest = false;
        }
        // The callback given to showAd must still run when the show fails, so its caller is not
        // left waiting.
        assertTrue(closed[0]);
    }
}
