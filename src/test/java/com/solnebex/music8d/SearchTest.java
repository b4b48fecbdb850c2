/*
 * Exercises SearchMusicActivity, opened from Home's search box, through suggestion chips and
 * through typed queries submitted with the keyboard's search action. openSearch stores the result
 * list and the input box in fields, so it must run before search. The second test hooks the
 * java.util.logging logger named after OkHttpClient and collects the song_name value of each
 * logged request, which lets it count the requests the screen sends and compare them.
 */
package com.solnebex.music8d;

import static com.solnebex.music8d.ListUse.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.solnebex.music8d.playmusic.PlayMusicActivity;
import com.solnebex.music8d.search.SearchMusicActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import okhttp3.OkHttpClient;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search from Home by suggestion or typed keyword, its paging, empty and blank cases. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule public final AppHost device = new AppHost();
    private RecyclerView list;
    private EditText box;

    private void openSearch() throws Exception {
        home().findViewById(R.id.edt_search).performClick();
        waitFor(() -> AppHost.current instanceof SearchMusicActivity);
        list = AppHost.current.findViewById(R.id.recycler_search);
        box = AppHost.current.findViewById(R.id.edt_search);
    }

    private void search(String query) {
        box.setText(query);
        // The search action is fired on the box directly, as the keyboard's search key would do.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void suggestionSearchesAndItsResultsFavouriteAndPlay() throws Exception {
        openSearch();
        View suggestions = AppHost.current.findViewById(R.id.suggestion_container);
        ViewGroup chips = AppHost.current.findViewById(R.id.suggestion_group);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertEquals(23, chips.getChildCount());

        // Chip 6 fills the box with its text, hides the suggestions and runs the search.
        chips.getChildAt(6).performClick();
        assertEquals("Nonstop", box.getText().toString());
        assertEquals(View.GONE, suggestions.getVisibility());
        waitFor(() -> rows(list) == 5);
        assertEquals("Nonstop Việt Mix", title(list, 3));

        row(list, 1).findViewById(R.id.img_favorite).performClick();
        assertTrue(hearted(row(list, 1)));
        waitFor(() -> stored("favorite").equals(Arrays.asList("Nonstop Vol 2")));
        // Tapping a result sets the service's current song before the player activity shows.
        row(list, 4).performClick();
        assertEquals("Nonstop Bay Phòng", player().getCurrentMedia().getName());
        waitFor(() -> AppHost.current instanceof PlayMusicActivity);
    }

    @Test
    public void keywordGoesWithoutAccentsAndEachSearchPagesFromItsFirstPage() throws Exception {
        List<String> sent = new ArrayList<>();
        Logger http = Logger.getLogger(OkHttpClient.class.getName());
        Handler requests = new Handler() {
            @Override public void publish(LogRecord r) {
                // Keeps only the song_name value up to the next "&": "a=1&song_name=e&b=2" gives
                // "e".
                if (r.getMessage().contains("song_name=")) sent.add(r.getMessage().replaceAll(".*song_name=([^&]*).*", "$1"));
            }
            @Override public void flush() {}
            @Override public void close() {}
        };
        http.addHandler(requests);
        try {
            openSearch();
            TextView empty = AppHost.current.findViewById(R.id.tv_empty_search);
            // The query is expected to leave as "song%20dien": lowercased, without accents, with
            // the space percent-encoded.
            search("SÓNG ĐIỆN");
            waitFor(() -> rows(list) == 1);
            assertEquals("Sóng Điện", title(list, 0));
            assertEquals(Arrays.asList("song%20dien"), sent);

            // 45 titles hold an "e", 42 an "o"; pages are 29 long.
            search("e");
            // 45 = 29 on the first page plus 16 on the second.
            waitFor(() -> rows(list) == 29);
            list.scrollBy(0, 100_000);
            waitFor(() -> rows(list) == 45);
            search("o");
            // A new query restarts at the first page and replaces the rows instead of appending
            // them.
            waitFor(() -> rows(list) == 29);
            list.scrollBy(0, 100_000);
            // 42 = 29 + 13; the next scroll asks for a third page.
            waitFor(() -> rows(list) == 42);
            list.scrollBy(0, 100_000);
            // Six requests: one for the accented query, two pages for "e", three for "o".
            waitFor(() -> sent.size() == 6);
            settle(300);
            // Page 2 was empty: the end is marked and a further scroll asks for nothing.
            list.scrollBy(0, 100_000);
            settle(300);
            assertEquals(Arrays.asList("song%20dien", "e", "e", "o", "o", "o"), sent);
            // Index 41 is the last of the 42 rows.
            assertEquals("Quiet Forest", title(list, 41));

            search("zzz");
            // With no results the empty message is shown and the list has no rows on screen.
            waitFor(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals(AppHost.app().getString(R.string.empty_data_no_response), empty.getText().toString());
            assertEquals(0, list.getChildCount());

            search("o");
            waitFor(() -> rows(list) == 29 && list.getChildCount() > 0);
            search("  ");
            settle(300);
            // 8 = the 6 earlier requests plus "zzz" and the repeated "o"; the blank query added
            // none.
            assertEquals(8, sent.size());
            // A blank search sends nothing and leaves no row of the last results to tap.
            assertEquals(0, list.getChildCount());
            list.scrollBy(0, 100_000);
        } finally {
            // Removed in finally so the logger stops feeding this test's list even when an
            // assertion fails.
            http.removeHandler(requests);
        }
    }
}
