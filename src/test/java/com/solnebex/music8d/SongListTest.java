/*
 * Tests Home's genre pages through the ListUse helpers: page-by-page loading with ad rows mixed
 * in, favourites, the "setting.install" gate on opening the player, the purchase gate on ad rows,
 * and error dialogs that tell a failed server from a lost network. The last test points the app at
 * its own server set, stops it to make loads fail, and restores the shared servers in finally.
 */
package com.solnebex.music8d;

import static com.solnebex.music8d.ListUse.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.solnebex.music8d.music.list.MusicListFragment;
import com.solnebex.music8d.music.standard.StandardPlayFragment;
import com.solnebex.music8d.playmusic.PlayMusicActivity;
import com.solnebex.music8d.stubs.server.StandInServers;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The genre pages of Home; the install and purchase gates of the list; its error dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SongListTest {
    @Rule public final AppHost device = new AppHost();

    @Test
    public void genrePageLoadsPageByPageFavouritesAndPlaysFromTheTappedRow() throws Exception {
        home();
        RecyclerView list = page(MusicListFragment.class);
        View loading = ((View) list.getParent()).findViewById(R.id.loading_indicator);
        // 29 Electro House songs of page 0, an ad row before every eighth.
        assertEquals(33, rows(list));
        assertEquals(Arrays.asList(0, 9, 18, 27), adRows(list));
        // Row 0 is an ad, so the first song sits at row 1.
        assertEquals("Neon Skyline", title(list, 1));

        // A short scroll near the top asks for no page; a scroll to the end does.
        list.scrollBy(0, 200);
        settle(300);
        assertEquals(33, rows(list));
        list.scrollBy(0, 100_000);
        // Page 1 adds 7 rows, giving 40.
        waitFor(() -> rows(list) == 40);
        assertEquals("Velvet Bass", title(list, 34));
        list.scrollBy(0, 100_000);
        // The empty page 2 ends with the loading indicator hidden.
        waitFor(() -> loading.getVisibility() == View.GONE);
        // Page 2 was empty: the end is marked and a further scroll asks for nothing.
        list.scrollBy(0, 100_000);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(40, rows(list));

        row(list, 1).findViewById(R.id.img_favorite).performClick();
        assertTrue(hearted(row(list, 1)));
        waitFor(() -> stored("favorite").equals(Collections.singletonList("Neon Skyline")));
        // A second click removes the favourite, leaving the stored list empty.
        row(list, 1).findViewById(R.id.img_favorite).performClick();
        assertFalse(hearted(row(list, 1)));
        waitFor(() -> stored("favorite").isEmpty());

        row(list, 3).performClick();
        assertEquals("Midnight Circuit", player().getCurrentMedia().getName());
        waitFor(() -> AppHost.current instanceof PlayMusicActivity);
    }

    @Test
    public void playerOpensOnlyWhenInstallIsTrueAndBuyersGetNoAdRows() throws Exception {
        // Written with commit so Home's first load already sees a buyer and adds no ad rows.
        AppHost.app().getSharedPreferences("ads_pref", Context.MODE_PRIVATE).edit().putBoolean("key.purchase", true).commit();
        home();
        RecyclerView list = page(MusicListFragment.class);
        assertEquals(29, rows(list));
        assertEquals(Collections.emptyList(), adRows(list));

        // Only the exact lowercase "true" opens the player; "TRUE" counts as false. The song
        // starts playing for every value.
        for (String install : new String[]{"false", "TRUE", "true"}) {
            AppHost.app().getSharedPreferences("ads_pref", Context.MODE_PRIVATE).edit().putString("setting.install", install).commit();
            row(list, 2).performClick();
            // Without ad rows, row 2 is the same song that row 3 holds when ads are present.
            assertEquals("Midnight Circuit", player().getCurrentMedia().getName());
            // The install value is the assertion's message, naming the failing case.
            assertEquals(install, install.equals("true"), shadowOf(AppHost.app()).getNextStartedActivity() != null);
        }
    }

    @Test
    public void failedLoadsTellServerErrorFromNoNetwork() throws Exception {
        // The shared servers are kept so finally can point the app back at them.
        StandInServers shared = AppHost.servers;
        StandInServers lost = StandInServers.start().pointAppHere();
        try {
            home();
            // Stopped after Home has loaded, so only the next page request meets a dead server.
            lost.stop();
            page(MusicListFragment.class).scrollBy(0, 100_000);
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            assertEquals(AppHost.app().getString(R.string.error_message_server), message(ShadowDialog.getLatestDialog()));
            ShadowDialog.getLatestDialog().dismiss();

            // With no active network the app is expected to show the no-network message instead of
            // the server one.
            shadowOf(AppHost.app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            AppHost.current.findViewById(R.id.menu_edm).performClick();
            page(StandardPlayFragment.class).scrollBy(0, 100_000);
            waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
            assertEquals(AppHost.app().getString(R.string.error_message), message(ShadowDialog.getLatestDialog()));
            // OK leaves the screen.
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> AppHost.current.isFinishing());
        } finally {
            shared.pointAppHere();
        }
    }
}
