package com.solnebex.music8d;

import static com.solnebex.music8d.ListUse.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.solnebex.music8d.category.CategoryFragment;
import com.solnebex.music8d.category.activity.CategoryActivity;
import com.solnebex.music8d.music.list.MusicListFragment;
import com.solnebex.music8d.playmusic.PlayMusicActivity;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the Categories page and a category's own songs, paged, marked, playable. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    @Rule public final AppHost device = new AppHost();

    @Test
    public void categoryShowsItsSongsPageByPageWithFavouritesAndPlays() throws Exception {
        home();
        row(page(MusicListFragment.class), 1).findViewById(R.id.img_favorite).performClick();
        AppHost.current.findViewById(R.id.menu_category).performClick();
        RecyclerView grid = page(CategoryFragment.class);
        waitFor(() -> rows(grid) == 6);
        assertEquals("Nhạc Thư Giãn", ((TextView) row(grid, 4).findViewById(R.id.category)).getText().toString());
        waitFor(() -> stored("favorite").size() == 1);

        row(grid, 0).performClick();
        waitFor(() -> AppHost.current instanceof CategoryActivity);
        assertEquals("Electro Hits", ((Toolbar) AppHost.current.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView list = AppHost.current.findViewById(R.id.list_category_detail);
        View loading = AppHost.current.findViewById(R.id.loading_category_detail);
        waitFor(() -> rows(list) == 29);
        // Only songs of category 1 (Copper Wire belongs to another one).
        assertEquals(Arrays.asList("Neon Skyline", "Voltage Drop", "Ánh Đèn Thành Phố", "Wired Summer"),
                Arrays.asList(title(list, 0), title(list, 1), title(list, 6), title(list, 7)));
        assertTrue(hearted(row(list, 0)));
        assertFalse(hearted(row(list, 1)));

        list.scrollBy(0, 200);
        waitFor(() -> rows(list) == 31 && loading.getVisibility() == View.GONE);
        list.scrollBy(0, 200);
        waitFor(() -> loading.getVisibility() == View.GONE);
        list.scrollBy(0, 200);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals("Final Switch", title(list, 30));

        row(list, 2).findViewById(R.id.img_favorite).performClick();
        waitFor(() -> stored("favorite").equals(Arrays.asList("Neon Skyline", "Midnight Circuit")));
        row(list, 30).performClick();
        assertEquals("Final Switch", player().getCurrentMedia().getName());
        waitFor(() -> AppHost.current instanceof PlayMusicActivity);
    }
}
