/*
 * Tests downloading a song from the player, listing and deleting downloads, progress
 * notifications, cancelling and failure. Each started download is followed by deliverDownload(),
 * which returns the service controller used later to pass in the cancel intent. Outcomes are read
 * from three places: the notification text under the PROGRESS and CANCELLED ids, the stored
 * "download" list, and files in the app's "nhacdj2018" folder under external files. The
 * slow-download test serves a 100,000-byte body whose writes pause on two latches, so the download
 * can be watched and cancelled midway.
 */
package com.solnebex.music8d;

import static com.solnebex.music8d.ListUse.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.solnebex.music8d.downloadmusic.DownloadLauncherKt;
import com.solnebex.music8d.downloadmusic.DownloadMusicActivity;
import com.solnebex.music8d.downloadmusic.DownloadMusicService;
import com.solnebex.music8d.entity.Media;
import com.solnebex.music8d.music.list.MusicListFragment;
import com.solnebex.music8d.playmusic.PlayMusicActivity;
import com.solnebex.music8d.util.MediaUtilsKt;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** Downloading a song from the player, the Downloads screen, progress, cancel, failure. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    @Rule public final AppHost device = new AppHost();
    /**
     * Notification ids the tests read back: PROGRESS carries the downloading, percentage, complete
     * and error texts, and CANCELLED carries the cancel notice.
     */
    private static final int PROGRESS = 781, CANCELLED = 782;

    private static File musicFile(String name) {
        return new File(new File(AppHost.app().getExternalFilesDir(null), "nhacdj2018"), name);
    }

    /**
     * Presses the positive or negative button of the most recent AlertDialog, which is the delete
     * confirmation here.
     */
    private static void confirm(boolean ok) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(ok ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void playerDownloadsTheSongIntoTheMusicFolderAndRecordsIt() throws Exception {
        home();
        row(page(MusicListFragment.class), 2).performClick();
        waitFor(() -> AppHost.current instanceof PlayMusicActivity);
        View download = AppHost.current.findViewById(R.id.download);
        download.performClick();
        // Dismissing the first dialog must start nothing. The loop drains every queued service
        // start, so later reads see only starts made after it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        for (Intent started; (started = shadowOf(AppHost.app()).getNextStartedService()) != null; ) {
            assertNotEquals(DownloadMusicService.class.getName(), started.getComponent().getClassName());
        }
        download.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnOk).performClick();
        // Confirming closes the dialog before the download is delivered.
        assertFalse(dialog.isShowing());

        deliverDownload();
        waitFor(() -> AppHost.app().getString(R.string.download_complete).equals(notificationText(PROGRESS)));
        assertEquals(Collections.singletonList("Voltage Drop"), stored("download"));
        // The saved file must match, byte for byte, what the song's URL serves.
        try (InputStream served = new URL(MediaUtilsKt.musicUrl("e02.mp3")).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(musicFile("e02.mp3").toPath()));
        }
    }

    @Test
    public void downloadsAreListedPlayedAndDeletedAfterConfirmation() throws Exception {
        home();
        RecyclerView songs = page(MusicListFragment.class);
        // Home rows 1 and 2 are "Neon Skyline" and "Voltage Drop", each started and delivered in
        // turn.
        for (int i : new int[]{1, 2}) {
            DownloadLauncherKt.startDownload(AppHost.app(), media(songs).get(i));
            deliverDownload();
        }
        waitFor(() -> stored("download").size() == 2);
        AppHost.current.findViewById(R.id.tv_download).performClick();
        waitFor(() -> AppHost.current instanceof DownloadMusicActivity);
        DownloadMusicActivity screen = (DownloadMusicActivity) AppHost.current;
        RecyclerView list = screen.findViewById(R.id.list_download);
        waitFor(() -> rows(list) == 2);
        assertEquals(Arrays.asList("Neon Skyline", "Voltage Drop"), Arrays.asList(title(list, 0), title(list, 1)));
        // A buyer's flag is absent here, so the banner holds one ad view, unlike the buyer test
        // below.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.adsBannerDownload)).getChildCount());

        row(list, 1).performClick();
        // Playing a downloaded song uses the local file path as its source.
        assertEquals(musicFile("e02.mp3").getPath(), player().getCurrentMedia().getSource());
        waitFor(() -> AppHost.current instanceof PlayMusicActivity);

        row(list, 0).findViewById(R.id.delete).performClick();
        confirm(false);
        // Declining leaves nothing to wait for, so a short settle precedes the unchanged count
        // check.
        settle(200);
        assertEquals(2, rows(list));
        row(list, 0).findViewById(R.id.delete).performClick();
        confirm(true);
        // Deleting row 0, "Neon Skyline", removes its record and its file "e01.mp3". The empty
        // view stays hidden while one row remains.
        waitFor(() -> rows(list) == 1);
        assertEquals(Collections.singletonList("Voltage Drop"), stored("download"));
        assertFalse(musicFile("e01.mp3").exists());
        View empty = screen.findViewById(R.id.empty_download);
        assertEquals(View.GONE, empty.getVisibility());
        row(list, 0).findViewById(R.id.delete).performClick();
        confirm(true);
        waitFor(() -> rows(list) == 0);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertFalse(musicFile("e02.mp3").exists());
    }

    @Test
    public void buyersGetNoAdsOnTheDownloadsScreen() throws Exception {
        // commit() writes the purchase flag synchronously, so it is set before Home is built.
        AppHost.app().getSharedPreferences("ads_pref", Context.MODE_PRIVATE).edit().putBoolean("key.purchase", true).commit();
        home().findViewById(R.id.tv_download).performClick();
        waitFor(() -> AppHost.current instanceof DownloadMusicActivity);
        // Waiting for the empty view ensures the screen has loaded before the empty banner is
        // checked.
        waitFor(() -> AppHost.current.findViewById(R.id.empty_download).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ViewGroup) AppHost.current.findViewById(R.id.adsBannerDownload)).getChildCount());
    }

    private static Media song(String url) {
        // The file name "slow.mp3" comes from here, whatever the URL, so the tests look for that
        // file.
        return new Media(900, "Slow Song", 1, 60, "slow.mp3", url, 1, null, 0, null, "2023-01-01", null);
    }

    @Test
    public void progressIsShownAndDismissingTheNotificationCancelsAndDeletesThePart() throws Exception {
        CountDownLatch more = new CountDownLatch(1), rest = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", ex -> {
            // The declared 100,000 bytes are written as three 10,000-byte chunks with latch waits
            // after the first two, then a final 70,000. After the first gate the file holds 10,000
            // bytes, 10% of the total.
            ex.sendResponseHeaders(200, 100_000);
            try (OutputStream out = ex.getResponseBody()) {
                for (CountDownLatch gate : new CountDownLatch[]{more, rest, null}) {
                    out.write(new byte[10_000]);
                    out.flush();
                    if (gate != null) gate.await(20, TimeUnit.SECONDS);
                }
                out.write(new byte[70_000]);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        slow.start();
        try {
            long created = System.currentTimeMillis();
            DownloadLauncherKt.startDownload(AppHost.app(), song("http://127.0.0.1:" + slow.getAddress().getPort() + "/slow.mp3"));
            ServiceController<DownloadMusicService> service = deliverDownload();
            // Waiting for the full first chunk on disk proves the service writes while the body is
            // still open.
            waitFor(() -> musicFile("slow.mp3").length() == 10_000);
            assertEquals(AppHost.app().getString(R.string.downloading), notificationText(PROGRESS));
            // Progress shows at most every two seconds.
            settle(2_100 - (System.currentTimeMillis() - created));
            more.countDown();
            waitFor(() -> notificationText(PROGRESS).endsWith("%"));
            // After the second chunk 20,000 of 100,000 bytes are in, so the percentage must be at
            // least 10.
            assertTrue(Integer.parseInt(notificationText(PROGRESS).replace("%", "")) >= 10);

            // Dismissing the notification fires its delete intent, which starts the service.
            // Robolectric only queues that start, so the test hands the intent to the same service
            // controller.
            notification(PROGRESS).deleteIntent.send();
            Intent cancel = shadowOf(AppHost.app()).getNextStartedService();
            service.withIntent(cancel).startCommand(0, 2);
            // The rest of the body is released only after the cancel is delivered, so the cancel
            // lands mid-download.
            rest.countDown();
            waitFor(() -> notification(CANCELLED) != null && !musicFile("slow.mp3").exists());
            assertEquals(AppHost.app().getString(R.string.download_cancel), notificationText(CANCELLED));
            // The cancel replaces the progress notification, and nothing is recorded.
            assertNull(notification(PROGRESS));
            assertEquals(Collections.emptyList(), stored("download"));
        } finally {
            // Stopped in finally so a failed assertion does not leave the server holding its port.
            slow.stop(0);
        }
    }

    @Test
    public void aFailedDownloadIsReportedAndNotRecorded() throws Exception {
        // musicUrl builds a URL for a file that is not served, so the download fails.
        DownloadLauncherKt.startDownload(AppHost.app(), song(MediaUtilsKt.musicUrl("missing.mp3")));
        deliverDownload();
        waitFor(() -> AppHost.app().getString(R.string.download_error).equals(notificationText(PROGRESS)));
        // song() names the file "slow.mp3", so that is the part that must not remain.
        assertFalse(musicFile("slow.mp3").exists());
        assertEquals(Collections.emptyList(), stored("download"));
    }
}
