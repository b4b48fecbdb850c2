/*
 * Drives the app under Robolectric to check the category grid and a category's own song list. The
 * first test hearts a song on the home list, opens the grid, enters the first category, scrolls
 * its list to the end until no more pages load, then hearts another song and plays the last one.
 * The second test points the app at a local proxy by swapping a system property. The proxy holds
 * the category request while the activity is stopped, then releases it, and later fails it to
 * bring up the error toast. The proxy's latch and one-slot flag array are shared between the test
 * thread and the proxy's handler threads.
 */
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
import com.solnebex.music8d.stubs.server.StandInServers;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Categories page and a category's own songs, paged, marked, playable. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    /**
     * Every test runs under this rule and reads the visible activity through the static
     * AppHost.current.
     */
    @Rule public final AppHost device = new AppHost();

    @Test
    public void categoryShowsItsSongsPageByPageWithFavouritesAndPlays() throws Exception {
        home();
        // Home row 1 is "Neon Skyline", so hearting it here is why row 0 of the category list must
        // show hearted later.
        row(page(MusicListFragment.class), 1).findViewById(R.id.img_favorite).performClick();
        AppHost.current.findViewById(R.id.menu_category).performClick();
        RecyclerView grid = page(CategoryFragment.class);
        waitFor(() -> rows(grid) == 6);
        assertEquals("Nhạc Thư Giãn", ((TextView) row(grid, 4).findViewById(R.id.category)).getText().toString());
        // Waiting for the stored favourite keeps the later heart checks from racing the save made
        // before leaving home.
        waitFor(() -> stored("favorite").size() == 1);

        row(grid, 0).performClick();
        waitFor(() -> AppHost.current instanceof CategoryActivity);
        assertEquals("Electro Hits", ((Toolbar) AppHost.current.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView list = AppHost.current.findViewById(R.id.list_category_detail);
        View loading = AppHost.current.findViewById(R.id.loading_category_detail);
        // The first load shows 29 rows, and the paging scroll below brings the total to 31.
        waitFor(() -> rows(list) == 29);
        // Only songs of category 1 (Copper Wire belongs to another one).
        assertEquals(Arrays.asList("Neon Skyline", "Voltage Drop", "Ánh Đèn Thành Phố", "Wired Summer"),
                Arrays.asList(title(list, 0), title(list, 1), title(list, 6), title(list, 7)));
        // "Neon Skyline" is hearted only because of the home-list favourite; "Voltage Drop" was
        // never marked.
        assertTrue(hearted(row(list, 0)));
        assertFalse(hearted(row(list, 1)));

        // Scrolling by far more than the content height lands on the list end, which asks for the
        // next page. Both the count and the hidden loader are awaited, because the rows can arrive
        // before the loading view is hidden.
        list.scrollBy(0, 100_000);
        waitFor(() -> rows(list) == 31 && loading.getVisibility() == View.GONE);
        // After the last page, further scrolls to the end must leave the loading view hidden.
        list.scrollBy(0, 100_000);
        waitFor(() -> loading.getVisibility() == View.GONE);
        list.scrollBy(0, 100_000);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals("Final Switch", title(list, 30));

        // Row 2 is "Midnight Circuit", and the stored list keeps the order of marking, so the
        // earlier favourite comes first.
        row(list, 2).findViewById(R.id.img_favorite).performClick();
        waitFor(() -> stored("favorite").equals(Arrays.asList("Neon Skyline", "Midnight Circuit")));
        // The player's current media is set by the click itself, before PlayMusicActivity is
        // shown.
        row(list, 30).performClick();
        assertEquals("Final Switch", player().getCurrentMedia().getName());
        waitFor(() -> AppHost.current instanceof PlayMusicActivity);
    }

    /**
     * A server between the app and the API server: it holds the category request until released,
     * then fails it or passes it on, as it passes on every other request.
     */
    private static HttpServer proxy(CountDownLatch released, boolean[] failing) throws IOException {
        // Port 0 lets the system pick a free port, which the test reads back from getAddress.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Without an executor, HttpServer handles exchanges on its single dispatcher thread, so a
        // held category request would stall every other call.
        proxy.setExecutor(Executors.newCachedThreadPool());
        proxy.createContext("/", exchange -> {
            try {
                // Only paths ending in "/categorys" are held, spelled as the app's API spells it.
                if (exchange.getRequestURI().getPath().endsWith("/categorys")) {
                    // The 20-second bound keeps a never-released latch from hanging the test. On
                    // timeout the request is simply passed on, because the await result is
                    // ignored.
                    released.await(20, TimeUnit.SECONDS);
                    if (failing[0]) {
                        // A length of -1 sends the 500 with no body.
                        exchange.sendResponseHeaders(500, -1);
                        return;
                    }
                }
                // Dropping the URI's leading slash appends path and query to promoUrl, for example
                // "/api/v1/categorys?p=1" becomes promoUrl + "api/v1/categorys?p=1".
                HttpURLConnection up = (HttpURLConnection) new URL(AppHost.servers.promoUrl()
                        + exchange.getRequestURI().toString().substring(1)).openConnection();
                up.setRequestMethod(exchange.getRequestMethod());
                // Content-Type is the only request header carried upstream.
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null) up.setRequestProperty("Content-Type", type);
                // Output is turned on only for a non-empty body, so bodiless requests go upstream
                // as they came.
                byte[] body = exchange.getRequestBody().readAllBytes();
                if (body.length > 0) {
                    up.setDoOutput(true);
                    up.getOutputStream().write(body);
                }
                // Statuses of 400 and above have their body on the error stream, which can be
                // null, hence the empty-array fallback.
                InputStream in = up.getResponseCode() < 400 ? up.getInputStream() : up.getErrorStream();
                byte[] answer = in == null ? new byte[0] : in.readAllBytes();
                // HttpExchange reads a length of 0 as a chunked body of any size, so an empty
                // answer is sent as -1, meaning no body.
                exchange.sendResponseHeaders(up.getResponseCode(), answer.length == 0 ? -1 : answer.length);
                exchange.getResponseBody().write(answer);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            } finally {
                // Closing in finally ends the exchange on every path, including the early 500
                // return.
                exchange.close();
            }
        });
        proxy.start();
        return proxy;
    }

    @Test
    public void categoriesArriveThoughTheUserLeftWhileTheyLoadedAndAFailureIsTold() throws Exception {
        CountDownLatch released = new CountDownLatch(1);
        // A one-slot array lets the test flip the flag that the proxy's lambda reads.
        boolean[] failing = {false};
        HttpServer proxy = proxy(released, failing);
        String api = System.getProperty(StandInServers.API_URL);
        // The saved value is restored in finally so later tests reach the API server directly
        // again.
        System.setProperty(StandInServers.API_URL, "http://127.0.0.1:" + proxy.getAddress().getPort() + "/api/v1/");
        try {
            home();
            RecyclerView grid = page(CategoryFragment.class);
            // The user leaves the app and comes back while the categories still load.
            AppHost.controller.pause().stop();
            // Releasing the request only after the stop makes the answer arrive while the activity
            // is stopped. The settle gives it time to land before the restart.
            released.countDown();
            settle(300);
            AppHost.controller.restart().resume();
            waitFor(() -> rows(grid) == 6);

            // The latch is already open, so the next category request gets its 500 at once.
            failing[0] = true;
            home();
            waitFor(() -> AppHost.app().getString(R.string.error_message).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty(StandInServers.API_URL, api);
            proxy.stop(0);
        }
    }
}
