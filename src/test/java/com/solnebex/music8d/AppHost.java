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
     * The process lifecycle's ON_CREATE: on a device the manifest's lifecycle-process provider
     * starts ProcessLifecycleOwner, which hands it to MyApplication, and MyApplication binds the
     * audio service. Robolectric installs no providers, so the host delivers it. Call after device().
     */
    public static void processCreated() throws InterruptedException {
        MyApplication app = (MyApplication) app();
        app.bindAudioService();
        runUntil(() -> app.getAudioService() != null, 5_000);
    }

    /*
     * On a device Retrofit hands the answers of enqueued calls to the main thread (More apps sets
     * its list there). It picks that platform by the VM's name when it first loads, so the host
     * names the VM for that moment.
     */
    static {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * What a device does at process start and Robolectric leaves to first use: creates the
     * manifest's lifecycle provider, so that MyApplication binds the audio service. Call after
     * device(); returns the bound service.
     */
    public static AudioPlayerService bindAudio() throws InterruptedException {
        Application app = app();
        android.content.ContentProviderClient client = app.getContentResolver()
                .acquireContentProviderClient(app.getPackageName() + ".lifecycle-process");
        if (client != null) client.close();
        runUntil(() -> AudioServiceKtKt.getAudioService(app) != null, 5_000);
        shadowOf(app).clearStartedServices(); // Robolectric lists the binding as a start
        return AudioServiceKtKt.getAudioService(app);
    }

    /**
     * Ends the process as the system does between runs, for statics that Robolectric keeps from
     * test to test: the process-wide lifecycle starts afresh for the next test's application, the
     * app's interstitial state and counter start from nothing, and the started services are
     * forgotten. Call in @After.
     */
    public static void endProcess() throws ReflectiveOperationException {
        java.lang.reflect.Field ads = com.solnebex.music8d.ads.InterstitialAdManager.class.getDeclaredField("instance");
        ads.setAccessible(true);
        ads.set(null, null);
        com.solnebex.music8d.ads.InterstitialAdManager.lastAdShownTime = 0;
        com.solnebex.music8d.util.AppConstants.INSTANCE.setAdCounter(0);
        Object owner = androidx.lifecycle.ProcessLifecycleOwner.get();
        java.lang.reflect.Field registry = owner.getClass().getDeclaredField("mRegistry");
        registry.setAccessible(true);
        registry.set(owner, new androidx.lifecycle.LifecycleRegistry((androidx.lifecycle.LifecycleOwner) owner));
        for (String name : new String[] {"mStartedCounter", "mResumedCounter", "mPauseSent", "mStopSent"}) {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            if (field.getType() == int.class) field.setInt(owner, 0); else field.setBoolean(owner, true);
        }
        services.clear();
    }

    private static final java.util.Map<Class<?>, android.app.Service> services = new java.util.HashMap<>();

    /**
     * The system's part for started services: hands each intent the app started a service with
     * (directly or through a PendingIntent) to that service's one running instance (the bound
     * audio service is that instance), and destroys services that stopped themselves.
     */
    public static void serveStarted() throws ClassNotFoundException {
        Application app = app();
        destroyStopped();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends android.app.Service> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Service.class);
            android.app.Service service = services.get(type);
            if (service == null) {
                service = type == AudioPlayerService.class ? AudioServiceKtKt.getAudioService(app)
                        : Robolectric.buildService(type, intent).create().get();
                services.put(type, service);
            }
            service.onStartCommand(intent, 0, 1);
            destroyStopped();
        }
    }

    private static void destroyStopped() {
        services.values().removeIf(service -> {
            if (service instanceof AudioPlayerService || !shadowOf(service).isStoppedBySelf()) return false;
            service.onDestroy();
            return true;
        });
    }
}
