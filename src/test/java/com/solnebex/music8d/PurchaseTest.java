/*
 * Opens the VIP screen from Home against the billing client's test hooks and checks how it brings
 * the "key.purchase" preference into line with what the store reports as owned. Recorded purchases
 * are cleared before and after each test, so only a test that records one starts with an owned
 * product. openVip waits until the buy button shows the expected label and a price is present,
 * which marks that the store has answered.
 */
package com.solnebex.music8d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;
import com.android.billingclient.api.BillingClient;
import com.solnebex.music8d.billing.PurchaseActivity;
import com.solnebex.music8d.util.AppConstants;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The VIP screen from Home records what the store says is owned, shows the price, Buy, Close. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    @Rule public final AppHost device = new AppHost();
    /**
     * The same "ads_pref" file the app reads for the purchase flag.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        BillingClient.clearPurchasesForTest();
        prefs = AppHost.app().getSharedPreferences("ads_pref", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        BillingClient.clearPurchasesForTest();
    }

    /** Opens the VIP screen from Home and waits for the store's answers. */
    private static PurchaseActivity openVip(String buttonText) throws Exception {
        HomeTest.open().findViewById(R.id.img_vip).performClick();
        // Both the button label and a non-empty price must appear, so the wait outlasts each of
        // the store's separate answers.
        AppHost.runUntil(() -> AppHost.current instanceof PurchaseActivity
                && ((TextView) AppHost.current.findViewById(R.id.buy)).getText().toString().equals(buttonText)
                && ((TextView) AppHost.current.findViewById(R.id.tv_price)).length() > 0, 20_000);
        return (PurchaseActivity) AppHost.current;
    }

    private static String text(PurchaseActivity vip, int id) {
        return ((TextView) vip.findViewById(id)).getText().toString();
    }

    @Test
    public void notOwnedShowsThePriceClearsAStaleFlagAndBuyLeavesItUnpaid() throws Exception {
        // Written with commit so the stale true is on disk before the screen reads it.
        prefs.edit().putBoolean("key.purchase", true).commit(); // the store has no such purchase
        PurchaseActivity vip = openVip("Buy");
        assertEquals("$0.99", text(vip, R.id.tv_price));
        assertEquals("In-app product remove_ads", text(vip, R.id.tv_description));
        // Using true as the default means the assertion passes only if the screen explicitly wrote
        // false.
        assertFalse(prefs.getBoolean("key.purchase", true));
        vip.findViewById(R.id.buy).performClick();
        // Runs the main looper's pending work so the purchase flow's result is delivered before
        // checking.
        ShadowLooper.idleMainLooper();
        assertFalse("the stand-in flow ends cancelled", prefs.getBoolean("key.purchase", true));
        vip.findViewById(R.id.close).performClick();
        assertTrue(vip.isFinishing());
    }

    @Test
    public void anOwnedPurchaseIsAcknowledgedAndRecorded() throws Exception {
        BillingClient.recordPurchaseForTest(AppConstants.PRODUCT_ID);
        PurchaseActivity vip = openVip("Purchased");
        assertEquals("You are a VIP member: no ads.", text(vip, R.id.tv_description));
        // The default of false means the assertion passes only if the screen wrote true.
        assertTrue(prefs.getBoolean("key.purchase", false));
        // A separate client with an empty listener queries the store directly, independent of the
        // screen's own client.
        BillingClient client = BillingClient.newBuilder(vip).setListener((result, list) -> { }).build();
        assertTrue(client.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList().get(0).isAcknowledged());
    }
}
