package com.solnebex.music8d;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.solnebex.music8d.adapter.MediaAdapter;
import com.solnebex.music8d.entity.Media;
import com.solnebex.music8d.home.HomeActivity;
import com.solnebex.music8d.music.AudioPlayerService;
import com.solnebex.music8d.playmusic.PlayMusicActivity;
import java.util.List;
import java.util.function.BooleanSupplier;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;

/** The steps a user takes to reach playback, shared by the playback tests. */
final class Playing {
    static AudioPlayerService service;
    static HomeActivity home;

    private Playing() {}

    /** Starts the app from the launcher, as a buyer or not, and waits for Home's first song list. */
    static HomeActivity home(boolean buyer) throws Exception {
        AppHost.app().getSharedPreferences("ads_pref", 0).edit().putBoolean("key.purchase", buyer).apply();
        home = null;
        service = AudioServiceKt.getAudioService(AppHost.app());
        AppHost.launch();
        AppHost.runUntil(() -> AppHost.current instanceof HomeActivity && list() != null, 60_000);
        home = (HomeActivity) AppHost.current;
        return home;
    }

    /** The song list on Home's shown page. */
    static RecyclerView list() {
        return find((home != null ? home : AppHost.current).getWindow().getDecorView());
    }

    private static RecyclerView find(View view) {
        if (view.getId() == R.id.list_data && view.isShown() && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The rows of Home's shown list, ad rows included. */
    static List<Media> rows() {
        return ((MediaAdapter) ((AnimationAdapter) list().getAdapter()).getWrappedAdapter()).getMedia();
    }

    /** Taps a row of Home's list and waits for the player screen playing that song. */
    static PlayMusicActivity tap(int row) throws InterruptedException {
        RecyclerView list = list();
        String name = rows().get(row).getName();
        list.scrollToPosition(row);
        until(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        until(() -> AppHost.current instanceof PlayMusicActivity && service.getIsPlaying() && name.equals(song()));
        return (PlayMusicActivity) AppHost.current;
    }

    static String song() {
        return service.getCurrentMedia() == null ? null : service.getCurrentMedia().getName();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int icon(Activity activity, int id) {
        Drawable drawable = ((ImageView) activity.findViewById(id)).getDrawable();
        return ListUse.image(shadowOf(drawable).getCreatedFromResId());
    }

    /** Clicks a view and waits for what it should lead to. */
    static void click(Activity activity, int id, BooleanSupplier then) throws InterruptedException {
        activity.findViewById(id).performClick();
        until(then);
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        AppHost.runUntil(condition, 15_000);
    }

    /** Drags the player's seek bar to a position, as a user does. */
    static void drag(PlayMusicActivity player, int millis) {
        SeekBar bar = player.findViewById(R.id.seekBar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(millis);
        listener.onStopTrackingTouch(bar);
    }
}
