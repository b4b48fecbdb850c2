/*
 * Tests the Favorites screen and the separation between a song's favourite mark and its download
 * record. Screens are opened from Home with openFrom, and state is checked through the stored
 * "favorite" and "download" lists and the heart drawn on each row. One test toggles the favourite
 * in the player and deletes the download, expecting each list to change alone. The last test
 * recreates Home to stand in for a rotation, hearts a song in the player, and expects the new
 * Home's list to show it after a page switch.
 */
package com.solnebex.music8d;

import static com.solnebex.music8d.ListUse.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.solnebex.music8d.downloadmusic.DownloadLauncherKt;
import com.solnebex.music8d.downloadmusic.DownloadMusicActivity;
import com.solnebex.music8d.favorite.FavoriteActivity;
import com.solnebex.music8d.home.HomeActivity;
import com.solnebex.music8d.music.list.MusicListFragment;
import com.solnebex.music8d.playmusic.PlayMusicActivity;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Favorites screen; and how favourites and downloads of one song stay apart. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    @Rule public final AppHost device = new AppHost();

    /**
     * Clicks a Home item, waits until the given activity class is current, and returns the list
     * with the given id from that screen.
     */
    private static RecyclerView openFrom(HomeActivity home, int item, Class<?> screen, int list) throws Exception {
        home.findViewById(item).performClick();
        waitFor(() -> screen.isInstance(AppHost.current));
        return AppHost.current.findViewById(list);
    }

    @Test
    public void favouritesAreListedUnfavouritedAndPlayed() throws Exception {
        HomeActivity home = home();
        openFrom(home, R.id.favorite, FavoriteActivity.class, R.id.list_data);
        View empty = AppHost.current.findViewById(R.id.empty_data);
        // Nothing is marked yet, so the screen must show its empty view.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        RecyclerView songs = page(MusicListFragment.class);
        // Home rows 1 and 3 are "Neon Skyline" and "Midnight Circuit", listed afterwards in that
        // order.
        row(songs, 1).findViewById(R.id.img_favorite).performClick();
        row(songs, 3).findViewById(R.id.img_favorite).performClick();
        waitFor(() -> stored("favorite").size() == 2);
        // The screen is opened again so its list is loaded with both favourites.
        RecyclerView list = openFrom(home, R.id.favorite, FavoriteActivity.class, R.id.list_data);
        waitFor(() -> rows(list) == 2);
        assertEquals(Arrays.asList("Neon Skyline", "Midnight Circuit"), Arrays.asList(title(list, 0), title(list, 1)));
        assertTrue(hearted(row(list, 0)) && hearted(row(list, 1)));

        row(list, 0).findViewById(R.id.img_favorite).performClick();
        // The heart turns off at once on click, while the stored list catches up afterwards.
        assertFalse(hearted(row(list, 0)));
        waitFor(() -> stored("favorite").equals(Collections.singletonList("Midnight Circuit")));
        // The unhearted song is still listed, so row 1 is "Midnight Circuit".
        row(list, 1).performClick();
        assertEquals("Midnight Circuit", player().getCurrentMedia().getName());
        waitFor(() -> AppHost.current instanceof PlayMusicActivity);
    }

    @Test
    public void aDownloadedSongStaysDownloadedWhileItsFavouriteComesAndGoes() throws Exception {
        HomeActivity home = home();
        RecyclerView songs = page(MusicListFragment.class);
        // Home row 1, "Neon Skyline", becomes the one download.
        DownloadLauncherKt.startDownload(home, media(songs).get(1));
        deliverDownload();
        waitFor(() -> stored("download").equals(Collections.singletonList("Neon Skyline")));

        row(songs, 1).findViewById(R.id.img_favorite).performClick();
        waitFor(() -> stored("favorite").size() == 1);
        row(songs, 1).performClick();
        waitFor(() -> AppHost.current instanceof PlayMusicActivity);
        View heart = AppHost.current.findViewById(R.id.img_favorite);
        // The filled white heart is the player's favourite mark, awaited before toggling.
        waitFor(() -> shows(heart, R.drawable.icon_favorite_white_24dp));
        heart.performClick();
        waitFor(() -> stored("favorite").isEmpty());
        // Clearing the favourite must leave the download record untouched.
        assertEquals(Collections.singletonList("Neon Skyline"), stored("download"));
        heart.performClick();
        waitFor(() -> stored("favorite").size() == 1);

        // Removing the download keeps the favourite, and each screen lists what it should.
        RecyclerView downloads = openFrom(home, R.id.tv_download, DownloadMusicActivity.class, R.id.list_download);
        waitFor(() -> rows(downloads) == 1);
        assertEquals("Neon Skyline", title(downloads, 0));
        row(downloads, 0).findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> stored("download").isEmpty());
        RecyclerView favourites = openFrom(home, R.id.favorite, FavoriteActivity.class, R.id.list_data);
        waitFor(() -> rows(favourites) == 1);
        assertEquals("Neon Skyline", title(favourites, 0));
    }

    @Test
    public void afterARotationHomeShowsAFavouriteMadeInThePlayer() throws Exception {
        Playing.home(true);
        HomeActivity home = (HomeActivity) AppHost.controller.recreate().get();
        // Both AppHost.current and Playing.home must point at the recreated activity, since later
        // helpers read them.
        AppHost.current = Playing.home = home;
        // The list is awaited because the recreated Home builds it again.
        waitFor(() -> Playing.list() != null);
        PlayMusicActivity player = Playing.tap(1);
        player.findViewById(R.id.img_favorite).performClick();
        waitFor(() -> stored("favorite").size() == 1);
        player.onBackPressed();
        // Back on Home, the user goes to another page and returns to the first.
        home.findViewById(R.id.menu_edm).performClick();
        home.findViewById(R.id.menu_electro).performClick();
        waitFor(() -> {
            RecyclerView list = Playing.list();
            // During the page switch the list or its row 1 can be missing, so both are
            // null-checked before the heart is read.
            RecyclerView.ViewHolder row = list == null ? null : list.findViewHolderForAdapterPosition(1);
            return row != null && hearted(row.itemView);
        });
    }
}
