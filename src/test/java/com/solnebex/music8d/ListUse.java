package com.solnebex.music8d;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.solnebex.music8d.adapter.MediaAdapter;
import com.solnebex.music8d.downloadmusic.DownloadMusicService;
import com.solnebex.music8d.entity.Media;
import com.solnebex.music8d.home.HomeActivity;
import com.solnebex.music8d.music.AudioPlayerService;
import com.solnebex.music8d.music.list.MusicListFragment;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/** Drives the song lists, their screens and the download service as a user and the system do. */
final class ListUse {
    private static HomeActivity home;

    private ListUse() {}

    /** Starts the app from the launcher and waits until Home shows its first page of songs. */
    static HomeActivity home() throws Exception {
        AppHost.launch();
        waitFor(() -> AppHost.current instanceof HomeActivity);
        home = (HomeActivity) AppHost.current;
        waitFor(() -> rows(page(MusicListFragment.class)) > 0);
        return home;
    }

    /** The list of the Home page shown by a fragment of exactly this class. */
    static RecyclerView page(Class<? extends Fragment> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type && f.getView() != null) return f.getView().findViewById(R.id.list_data);
        }
        throw new AssertionError("no page " + type);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        AppHost.runUntil(condition, 20_000);
    }

    /** Lets the app run for a while (real time) where nothing should happen. */
    static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        AppHost.runUntil(() -> System.currentTimeMillis() > end, millis + 5_000);
    }

    /** Scrolls row i into view and returns it. */
    static View row(RecyclerView list, int i) throws InterruptedException {
        list.scrollToPosition(i);
        waitFor(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static String title(RecyclerView list, int i) throws InterruptedException {
        return ((TextView) row(list, i).findViewById(R.id.title)).getText().toString();
    }

    static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Positions drawn as native-ad rows. */
    static List<Integer> adRows(RecyclerView list) {
        List<Integer> ads = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) if (list.getAdapter().getItemViewType(i) == 2) ads.add(i);
        return ads;
    }

    /** The songs an app list holds, ad rows included. */
    static List<Media> media(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        if (adapter instanceof AnimationAdapter) adapter = ((AnimationAdapter) adapter).getWrappedAdapter();
        return ((MediaAdapter) adapter).getMedia();
    }

    static boolean shows(View image, int drawable) {
        return image(shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId()) == image(drawable);
    }

    /** The image file that a drawable resource shows (an alias names another drawable). */
    static int image(int drawable) {
        TypedValue value = new TypedValue();
        AppHost.app().getResources().getValue(drawable, value, true);
        return value.resourceId;
    }

    static boolean hearted(View row) {
        return shows(row.findViewById(R.id.img_favorite), R.drawable.icon_favorite_white_24dp);
    }

    static AudioPlayerService player() {
        return ((MyApplication) AppHost.app()).getAudioService();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Names of the stored songs joined to a table of ids ("favorite" or "download"). */
    static List<String> stored(String table) {
        List<String> names = new ArrayList<>();
        File file = AppHost.app().getDatabasePath("local.db");
        if (!file.exists()) return names;
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, 0);
             Cursor c = db.rawQuery("SELECT song_name FROM media JOIN " + table + " USING (id) ORDER BY id", null)) {
            while (c.moveToNext()) names.add(c.getString(0));
        }
        return names;
    }

    /** The system's part for the download service: hands it the next intent the app started for it. */
    static ServiceController<DownloadMusicService> deliverDownload() {
        Intent intent;
        do {
            intent = shadowOf(AppHost.app()).getNextStartedService();
            if (intent == null) throw new AssertionError("no download started");
        } while (!intent.getComponent().getClassName().equals(DownloadMusicService.class.getName()));
        return Robolectric.buildService(DownloadMusicService.class, intent).create().startCommand(0, 1);
    }

    static Notification notification(int id) {
        return shadowOf(AppHost.app().getSystemService(NotificationManager.class)).getNotification(id);
    }

    static String notificationText(int id) {
        Notification n = notification(id);
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
