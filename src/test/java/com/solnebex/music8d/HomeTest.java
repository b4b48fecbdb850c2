/*
 * Drives Home against the StandInServers data. The first test checks that the bottom navigation
 * and the view pager follow each other both ways, that the cover and mini player are present, and
 * that the drawer opens. It also checks the screen or intent each click asks for, and that back is
 * held by the rating dialog until the user has rated. The second test edits a copy of the bundled
 * data so the server reports version 204, starts fresh servers on that copy, and checks the update
 * dialog and its store link. open is also used by MoreAppsTest.
 */
package com.solnebex.music8d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solnebex.music8d.billing.PurchaseActivity;
import com.solnebex.music8d.downloadmusic.DownloadMusicActivity;
import com.solnebex.music8d.favorite.FavoriteActivity;
import com.solnebex.music8d.home.HomeActivity;
import com.solnebex.music8d.music.AudioControllerFragment;
import com.solnebex.music8d.search.SearchMusicActivity;
import com.solnebex.music8d.stubs.server.StandInServers;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Home's pages, navigation, drawer, cover, mini player, clicks, update check and back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule public final AppHost device = new AppHost();
    /**
     * Index i is the navigation item for pager page i, so this order must match the pages' order
     * in the pager.
     */
    private static final int[] MENU = {R.id.menu_electro, R.id.menu_edm, R.id.menu_8d, R.id.menu_category, R.id.menu_more_app};

    /** Launches the app and waits for Home. */
    static HomeActivity open() throws Exception {
        AppHost.launch();
        // Waits up to 30 seconds of run time for the launcher flow to reach Home.
        AppHost.runUntil(() -> AppHost.current instanceof HomeActivity, 30_000);
        return (HomeActivity) AppHost.current;
    }

    /** Clicks a view of the current screen and returns the screen it asked for. */
    private static Intent click(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // Robolectric pops started intents from a queue, so each call takes exactly one; if the
        // click started nothing, the result is null.
        return shadowOf(AppHost.app()).getNextStartedActivity();
    }

    @Test
    public void pagesFollowNavigationDrawerCoverMiniPlayerAndClicks() throws Exception {
        HomeActivity home = open();
        ViewPager pager = home.findViewById(R.id.viewpagerHome);
        BottomNavigationView navigation = home.findViewById(R.id.navigation);
        assertEquals(5, pager.getAdapter().getCount());
        // The order visits all five pages and never repeats one back to back, so each selection is
        // a real move of the pager.
        for (int page : new int[]{3, 1, 4, 0, 2}) {
            navigation.setSelectedItemId(MENU[page]);
            assertEquals(page, pager.getCurrentItem());
        }
        // This loop goes the other way: moving the pager must update the selected navigation item.
        for (int page : new int[]{4, 0, 3, 1}) {
            pager.setCurrentItem(page);
            assertEquals(MENU[page], navigation.getSelectedItemId());
        }
        assertNull("no update dialog for version 203", ShadowDialog.getLatestDialog());
        // The cover loads asynchronously, so the test waits up to 10 seconds for the image view to
        // get a drawable.
        AppHost.runUntil(() -> ((ImageView) home.findViewById(R.id.bg_image)).getDrawable() != null, 10_000);
        // The mini player sits in its frame (hidden until a song is current).
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("main_audio_controller") instanceof AudioControllerFragment);
        // Finding the controller view inside the frame shows that the fragment's view was inflated
        // into that container.
        assertNotNull(((android.view.ViewGroup) home.findViewById(R.id.main_audio_controller)).findViewById(R.id.audio_controller));

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.img_more).performClick();
        // The drawer slides as frames are drawn.
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 480, android.graphics.Bitmap.Config.ARGB_8888));
        AppHost.runUntil(() -> { home.getWindow().getDecorView().draw(frame); return drawer.isDrawerOpen(GravityCompat.START); }, 10_000);

        assertEquals(DownloadMusicActivity.class.getName(), click(home, R.id.tv_download).getComponent().getClassName());
        assertEquals(SearchMusicActivity.class.getName(), click(home, R.id.edt_search).getComponent().getClassName());
        assertEquals(FavoriteActivity.class.getName(), click(home, R.id.favorite).getComponent().getClassName());
        assertEquals(PurchaseActivity.class.getName(), click(home, R.id.img_vip).getComponent().getClassName());
        Intent share = click(home, R.id.share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the package id is checked inside the shared text.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.solnebex.music8d"));
        assertEquals("https://www.facebook.com/sample-music-page", click(home, R.id.fanpage).getDataString());

        // Back asks for a rating until the user has rated; the store link counts as rated.
        home.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        // getLatestDialog returns the most recently created dialog, so this shows that back opened
        // the rating dialog instead of closing Home.
        assertTrue(rate instanceof RateDialog && rate.isShowing());
        assertFalse(home.isFinishing());
        // Cancelling does not count as rating.
        rate.cancel();
        assertEquals("market://details?id=com.solnebex.music8d", click(home, R.id.rating).getDataString());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** Version 204 with a blank message and target: the bundled text, and this app's store page. */
    @Test
    public void updateDialogWhenTheServerVersionIsAbove203() throws Exception {
        // These properties are saved here so that the finally block can put back whatever
        // pointAppHere sets.
        String[] keys = {StandInServers.API_URL, StandInServers.MEDIA_URL, StandInServers.PROMO_URL};
        String[] saved = new String[3];
        for (int i = 0; i < 3; i++) saved[i] = System.getProperty(keys[i]);
        Path data = Files.createTempFile("standin", ".json");
        // Each replace must match the file's exact text. If the file's spacing or wording changes,
        // the edit silently does nothing and the dialog check fails.
        Files.write(data, new String(Files.readAllBytes(Paths.get("stubs/data/standin.json")), StandardCharsets.UTF_8)
                .replace("\"version\": \"203\"", "\"version\": \"204\"").replace("\"maintain\": \"0\"", "\"maintain\": \"\"")
                .replace("\"text2\": \"Listen to 8D music with headphones\"", "\"text2\": \"\"").getBytes(StandardCharsets.UTF_8));
        // Set before start so that the new servers read the edited copy.
        System.setProperty("music8d.data", data.toString());
        StandInServers newer = StandInServers.start().pointAppHere();
        try {
            HomeActivity home = open();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertNotNull(dialog);
            assertTrue(dialog.isShowing());
            // The app stores the server's version in the ads_pref preferences under
            // setting.version.
            assertEquals("204", home.getSharedPreferences("ads_pref", Context.MODE_PRIVATE).getString("setting.version", null));
            assertEquals(home.getString(R.string.update_request), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // The blank target leads to this app's own store page.
            dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("market://details?id=com.solnebex.music8d", shadowOf(AppHost.app()).getNextStartedActivity().getDataString());
        } finally {
            newer.stop();
            System.clearProperty("music8d.data");
            for (int i = 0; i < 3; i++) System.setProperty(keys[i], saved[i]);
            // The temporary data file is deleted only after the servers have stopped using it.
            Files.delete(data);
        }
    }
}
