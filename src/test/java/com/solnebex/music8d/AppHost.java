package com.solnebex.music8d;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import com.bumptech.glide.Glide;
import com.solnebex.music8d.ads.AppOpenManager;
import com.solnebex.music8d.ads.InterstitialAdManager;
import com.solnebex.music8d.music.AudioPlayerService;
import com.solnebex.music8d.playmusic.HeadsetActionButtonReceiver;
import com.solnebex.music8d.stubs.server.StandInServers;
import com.solnebex.music8d.util.AppConstants;
import com.solnebex.music8d.view.ClickThrottle;
import io.reactivex.plugins.RxJavaPlugins;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part under Robolectric: the stand-in servers, what a device gives (permissions, a
 * media player that plays any stream, the system binding the audio service), and an activity
 * manager that launches what the app starts. The app's own classes do the rest. Every test class
 * runs on it as a rule: {@code @Rule public final AppHost device = new AppHost();} starts the
 * app's process before each test and ends it after.
 */
public final class AppHost extends ExternalResource {
    /** The stand-in servers, started once and shared by all tests. */
    static StandInServers servers;
    public static Activity current;
    /** The controller of the activity started last. */
    static ActivityController<? extends Activity> controller;
    /** The controllers of the activities started and not yet destroyed. */
    private static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();

    /** The application of the running test (Robolectric makes one per test). */
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * What a device does at process start and Robolectric leaves to first use, once it has made
     * this test's application: points the app at the servers, prepares the device, and creates the
     * manifest's lifecycle-process provider, which starts ProcessLifecycleOwner; its ON_CREATE
     * makes MyApplication bind the audio service.
     */
    @Override
    protected void before() throws Exception {
        Application app = app();
        if (servers == null) servers = StandInServers.start().pointAppHere();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS);
        // The system binds the audio service that MyApplication asks for.
        Intent bind = new Intent(app, AudioPlayerService.class);
        AudioPlayerService service = Robolectric.buildService(AudioPlayerService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, AudioPlayerService.class), service.onBind(bind));
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".lifecycle-process").close();
        runUntil(() -> AudioServiceKt.getAudioService(app) != null, 5_000);
        shadowOf(app).clearStartedServices(); // Robolectric lists the binding as a start
    }

    /**
     * Ends the process as the system does, for what Robolectric keeps from test to test: the
     * process-wide lifecycle starts afresh for the next test's application, the app's statics
     * hold their initial values, the audio service's progress thread ends, images and Rx
     * schedulers are set up anew, and the started services are forgotten.
     */
    @Override
    protected void after() {
        try {
            Object owner = ProcessLifecycleOwner.get();
            set(owner, "mRegistry", new LifecycleRegistry((LifecycleOwner) owner));
            set(owner, "mStartedCounter", 0);
            set(owner, "mResumedCounter", 0);
            set(owner, "mPauseSent", true);
            set(owner, "mStopSent", true);
            set(InterstitialAdManager.class, "instance", null);
            set(ClickThrottle.class, "lastClickTime", 0L);
            set(HeadsetActionButtonReceiver.class, "pressCount", 0);
            set(HeadsetActionButtonReceiver.class, "listener", null);
            AudioPlayerService audio = AudioServiceKt.getAudioService(app());
            ExecutorService progress = (ExecutorService) field(audio, "progressExecutor").get(audio);
            if (progress != null) progress.shutdownNow();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        InterstitialAdManager.lastAdShownTime = 0;
        AppOpenManager.lastAdShownTime = 0;
        AppConstants.INSTANCE.setAdCounter(0);
        AppConstants.INSTANCE.setSkipAds(0);
        AppConstants.INSTANCE.setSettingTitle("");
        Glide.tearDown();
        RxJavaPlugins.reset();
        services.clear();
        activities.clear();
        current = null;
        controller = null;
    }

    /** A private field of an object, or a static one of a class. */
    private static Field field(Object target, String name) throws NoSuchFieldException {
        Field field = (target instanceof Class ? (Class<?>) target : target.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void set(Object target, String name, Object value) throws ReflectiveOperationException {
        field(target, name).set(target instanceof Class ? null : target, value);
    }

    /** Launches the app from the launcher, as a user does. */
    public static Activity launch() {
        Application app = app();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Creates and shows the activity an intent names. */
    public static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            controller = Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        activities.add(controller);
        current = controller.get();
        return current;
    }

    /**
     * Runs the main looper (and lets background threads work) until the condition holds, starting
     * each activity that the app starts and destroying each that finished on the way, as the system
     * does. Fails after the given real time.
     */
    public static void runUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        Application app = app();
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            activities.removeIf(activity -> activity.get().isFinishing() && activity.pause().stop().destroy() != null);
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
                service = type == AudioPlayerService.class ? AudioServiceKt.getAudioService(app)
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
