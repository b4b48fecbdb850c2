package com.solnebex.music8d;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import com.solnebex.music8d.music.AudioPlayerService;
import com.solnebex.music8d.stubs.server.StandInServers;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part under Robolectric: the stand-in servers, what a device gives (permissions, a
 * media player that plays any stream, the system binding the audio service), and an activity
 * manager that launches what the app starts. The app's own classes do the rest.
 */
public final class AppHost {
    private static StandInServers servers;
    public static Activity current;

    private AppHost() {}

    /** The application of the running test (Robolectric makes one per test). */
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the servers once, points the app at them and prepares the device. */
    public static StandInServers device() throws Exception {
        Application app = app();
        if (servers == null) {
            retrofitOnTheDevice();
            servers = StandInServers.start();
            servers.pointAppHere();
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS);
        // The system binds the audio service that MyApplication asks for.
        Intent bind = new Intent(app, AudioPlayerService.class);
        AudioPlayerService service = Robolectric.buildService(AudioPlayerService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, AudioPlayerService.class), service.onBind(bind));
        return servers;
    }

    /** Launches the app from the launcher, as a user does. */
    public static Activity launch() {
        Application app = app();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Creates and shows the activity an intent names. */
    public static Activity start(Intent intent) {
        ActivityController<? extends Activity> controller;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            controller = Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        current = controller.get();
        return current;
    }

    /**
     * Runs the main looper (and lets background threads work) until the condition holds, starting
     * each activity that the app starts on the way. Fails after the given real time.
     */
    public static void runUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        Application app = app();
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                start(next);
            }
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(10);
        }
    }

    /** Saves a PNG of the current activity's window. */
    public static void screenshot(String path) throws Exception {
        View root = current.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Retrofit picks its platform once, by java.vm.name: on a device ("Dalvik") it hands the
     * callbacks of Call.enqueue to the main thread. It sees the device's VM name while it picks.
     */
    static void retrofitOnTheDevice() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppHost.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
