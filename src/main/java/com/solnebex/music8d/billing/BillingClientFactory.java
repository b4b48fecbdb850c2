/*
 * Builds a Play Billing client tied to an activity, with pending purchases enabled and purchase
 * results delivered to the caller's listener.
 */
package com.solnebex.music8d.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;

public class BillingClientFactory {

    /**
     * The client reports purchase updates to listener.
     */
    public static BillingClient create(Activity activity, PurchasesUpdatedListener listener) {
        return BillingClient.newBuilder(activity).setListener(listener).enablePendingPurchases().build();
    }
}
