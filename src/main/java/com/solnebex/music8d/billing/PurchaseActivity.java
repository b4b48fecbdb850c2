/*
 * Shows one in-app product for sale and records whether the user owns it. onCreate loads the
 * "ads_pref" preferences, binds the views, then opens a billing connection. When setup reports OK,
 * the code reads the owned INAPP purchases synchronously and then asks asynchronously for the
 * details of AppConstants.PRODUCT_ID to fill in the price and the description. The buy button
 * starts the billing flow only after those details have set selectedSku. Purchase results come
 * back through onPurchasesUpdated, which shares handlePurchases with the startup query;
 * handlePurchases sets the `purchased` flag that decides which labels the details callback shows.
 */
package com.solnebex.music8d.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.solnebex.music8d.R;
import com.solnebex.music8d.util.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class PurchaseActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    Button buyButton;
    BillingClient billingClient;
    AppCompatImageView closeButton;
    AppCompatTextView priceText;
    TextView descriptionText;
    /**
     * Set only by the SKU details callback; while it is null, buy clicks do nothing.
     */
    SkuDetails selectedSku = null;
    private SharedPreferences prefs;
    /**
     * Created once in onCreate from prefs; every write goes through apply(), so it is saved
     * asynchronously.
     */
    private SharedPreferences.Editor editor;
    /**
     * Set true by handlePurchases once any purchase in PURCHASED state is seen; the SKU details
     * callback reads it to choose between the buy and the paid labels.
     */
    boolean purchased = false;

    /**
     * Creates the billing client and starts its asynchronous connection; every product query runs
     * inside onBillingSetupFinished, so nothing is filled in until setup reports OK.
     */
    private void connectBilling() {
        new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                int billingReponseCode = billingResult.getResponseCode();
            }
        };


        // The activity is passed as both arguments; it implements PurchasesUpdatedListener, so its
        // onPurchasesUpdated is where purchase results can arrive.
        billingClient = BillingClientFactory.create(this,this);
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                String s="onBillingSetupFinished code = "+billingResult.getResponseCode();

                // Any other setup code leaves price and description unfilled and selectedSku null,
                // so the buy button stays inert.
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {

                    List<String> productId=new ArrayList<>();
                    productId.add(AppConstants.PRODUCT_ID);
                    // Runs before the details query so that `purchased` is already set when the
                    // details callback picks its labels.
                    Purchase.PurchasesResult pr = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    List<Purchase> purchaseList = pr.getPurchasesList();
                    handlePurchases(purchaseList);

                    SkuDetailsParams skus = SkuDetailsParams.newBuilder().
                            setSkusList(productId).setType(BillingClient.SkuType.INAPP)
                            .build();
                    billingClient.querySkuDetailsAsync(skus, new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                            // Only one id is requested, but if several entries came back, the last
                            // one would win for both the price text and selectedSku.
                            for(SkuDetails purchase:skuDetailsList){
                                String s="onBillingSetupFinished purchase = "+ purchase.toString();
                                priceText.setText(purchase.getPrice()
                                );
                                selectedSku=purchase;
                                if(!purchased){
                                    descriptionText.setText(
                                            purchase.getDescription()
                                    );
                                    buyButton.setText(getResources().getString(R.string.buy));
                                }else {
                                    descriptionText.setText(getResources().getString(R.string.is_vip));
                                    buyButton.setText(getResources().getString(R.string.paid));
                                }
                            }

                        }
                    });
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Must run before connectBilling, because the billing callbacks write to the view fields
     * assigned here.
     */
    private void bindViews() {

        buyButton = findViewById(R.id.buy);
        closeButton = findViewById(R.id.close);
        priceText = findViewById(R.id.tv_price);
        descriptionText = findViewById(R.id.tv_description);

        closeButton.setOnClickListener(view -> finish());

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before the details callback has set selectedSku are ignored.
                if(selectedSku != null){
                    BillingFlowParams purchaseParams = BillingFlowParams.newBuilder().setSkuDetails(selectedSku).build();
                    // The returned code only tells whether the flow could start; the outcome of
                    // the purchase arrives later in onPurchasesUpdated.
                    BillingResult rsCode = billingClient.launchBillingFlow(PurchaseActivity.this,purchaseParams);
                    int response =  rsCode.getResponseCode();

                    String s="buttonPremium response = "+ response;

                    // Only the listed codes show a toast; OK and any unlisted code pass silently.
                    switch (response){
                        case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                            Toast.makeText(PurchaseActivity.this," DEVELOPER_ERROR",Toast.LENGTH_SHORT).show();
                            break;
                        case BillingClient.BillingResponseCode.USER_CANCELED:
                            Toast.makeText(PurchaseActivity.this,"USER_CANCELED ",Toast.LENGTH_SHORT).show();
                            break;
                        case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                            Toast.makeText(PurchaseActivity.this,"ITEM_ALREADY_OWNED ",Toast.LENGTH_SHORT).show();
                            break;
                        case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                            Toast.makeText(PurchaseActivity.this,"BILLING_UNAVAILABLE",Toast.LENGTH_SHORT).show();
                            break;
                        case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                            Toast.makeText(PurchaseActivity.this,"FEATURE_NOT_SUPPORTED ",Toast.LENGTH_SHORT).show();
                            break;
                        case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                            Toast.makeText(PurchaseActivity.this,"ITEM_UNAVAILABLE ",Toast.LENGTH_SHORT).show();
                            break;
                        case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                            Toast.makeText(PurchaseActivity.this,"SERVICE_DISCONNECTED ",Toast.LENGTH_SHORT).show();
                            break;
                        case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                            Toast.makeText(PurchaseActivity.this,"SERVICE_TIMEOUT ",Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

            }
        });
    }

    /**
     * Marks the user as owner if any purchase is in PURCHASED state, and acknowledges each such
     * purchase that is not yet acknowledged, using its token; purchases in other states are
     * skipped. Afterwards it updates the labels and the "key.purchase" flag. For example, one
     * acknowledged PURCHASED item sets purchased, shows the paid labels and stores true; an empty
     * list on a first call stores false.
     */
    private void handlePurchases(List<Purchase> purchases) {
        for(Purchase purchase : purchases) {
            //if item is purchased
            String getOrderId="getOrderId = "+purchase.getPurchaseState();
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                purchased=true;
                String s="handleItemAlreadyPurchase purchase = "+ purchase.toString();
                // Already-acknowledged purchases need no further call.
                if (!purchase.isAcknowledged()) {
                    String s2="handleItemAlreadyPurchase !purchase.isAcknowledged() ="+!purchase.isAcknowledged();
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();

                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                           // Written again once the acknowledgement returns, whatever its response
                           // code; the write after the loop has already stored true.
                           editor.putBoolean("key.purchase",true).apply();
                        }
                    });
                }
            }
        }
        // `purchased` is a field, so a true value from an earlier call keeps this branch even when
        // the current list, such as one passed from onPurchasesUpdated, has no PURCHASED item.
        if(purchased){
            final String s="đã mua hàng buy = "+purchased;
            descriptionText.setText(getResources().getString(R.string.is_vip));
            buyButton.setText(getResources().getString(R.string.paid));
            editor.putBoolean("key.purchase",true).apply();

        }else{
            // Reached only when no call so far has seen a PURCHASED item.
            editor.putBoolean("key.purchase",false).apply();
        }
        String f="purchase "+prefs.getBoolean("key.purchase",false);
    }


    /**
     * prefs and editor are set up first because handlePurchases writes through editor; views are
     * bound before billing starts because its callbacks update them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        prefs = getSharedPreferences("ads_pref", Context.MODE_PRIVATE);
        editor = prefs.edit();
        bindViews();
        connectBilling();
    }


    /**
     * Only OK results with a non-null list are handled; a cancelled or failed purchase leaves the
     * screen and the stored flag unchanged.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            handlePurchases(list);
        }else{
            int code = billingResult.getResponseCode();
        }

    }
}
