// Stand-in for Google Play Billing's com.android.billingclient.api.SkuDetails (no billing service
// here): a product offered at a fixed stand-in price.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getPrice() {
        return "$0.99";
    }

    public String getDescription() {
        return "In-app product " + sku;
    }

    @Override
    public String toString() {
        return "SkuDetails: " + sku + " (" + type + ")";
    }
}
