/*
 * Tests the More apps page. The first test selects the page, waits until every item of its list
 * has a view, reads the names in order and taps Install on the third. The second test swaps in a
 * local HTTP server that holds its reply until Home has been destroyed. It then lets the app run,
 * so that a late reply reaching a destroyed Home would surface as a failure.
 */
package com.solnebex.music8d;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solnebex.music8d.home.HomeActivity;
import com.solnebex.music8d.stubs.server.StandInServers;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The More apps page lists the active promoted apps but this one; Install opens the store. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    @Rule public final AppHost device = new AppHost();

    @Test
    public void activeOtherAppsAreListedAndInstallOpensTheStore() throws Exception {
        HomeActivity home = HomeTest.open();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.menu_more_app);
        // Child count equal to item count means every row has been laid out, which holds because
        // the list fits on screen; child order then matches adapter order.
        AppHost.runUntil(() -> {
            RecyclerView apps = home.findViewById(R.id.rcv_normal);
            return apps != null && apps.getAdapter() != null && apps.getChildCount() == apps.getAdapter().getItemCount();
        }, 20_000);
        RecyclerView apps = home.findViewById(R.id.rcv_normal);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < apps.getChildCount(); i++) {
            names.add(((TextView) apps.getChildAt(i).findViewById(R.id.ad_name_more_app)).getText().toString());
        }
        // The data holds five: "Calendar" is inactive and "8D Music" is this app.
        assertEquals(List.of("Flashlight", "Voice Recorder", "Weather"), names);
        // Child 2 is the Weather row, the third name above.
        apps.getChildAt(2).findViewById(R.id.button_install_more_app).performClick();
        assertEquals("market://details?id=com.example.weather",
                shadowOf(AppHost.app()).getNextStartedActivity().getDataString());
    }

    @Test
    public void anAnswerArrivingAfterHomeClosedIsDropped() throws Exception {
        // asked opens when the app's request arrives; closed opens once Home has been destroyed.
        CountDownLatch asked = new CountDownLatch(1), closed = new CountDownLatch(1);
        // Port 0 lets the system pick any free port.
        HttpServer promo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        promo.createContext("/", exchange -> {
            asked.countDown();
            try {
                // The handler thread blocks for up to 20 seconds, so the reply can only leave
                // after Home is gone.
                closed.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // A 404 with length -1 sends the headers with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        promo.start();
        String url = System.getProperty(StandInServers.PROMO_URL);
        // Set before Home opens, so that Home's promo request goes to this server.
        System.setProperty(StandInServers.PROMO_URL, "http://127.0.0.1:" + promo.getAddress().getPort() + "/");
        try {
            HomeTest.open();
            AppHost.runUntil(() -> asked.getCount() == 0, 20_000);
            // Home is taken through pause, stop and destroy while its request is still waiting for
            // an answer.
            AppHost.controller.pause().stop().destroy();
            closed.countDown();
            // 500 ms of real time for the reply to arrive and be handled; the test has no
            // assertion, so any exception while it runs is what fails it.
            ListUse.settle(500);
        } finally {
            System.setProperty(StandInServers.PROMO_URL, url);
            promo.stop(0);
        }
    }
}
