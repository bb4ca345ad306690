/*
 * Stand-in for Play Billing's BillingClient (com.android.billingclient.api, billing 1.x), which no
 * registry serves. A plain stand-in that answers unpaid: it connects at once, nothing is ever bought,
 * queryPurchases returns no purchases, and launchBillingFlow returns OK and then reports
 * USER_CANCELED with no purchases to the PurchasesUpdatedListener, as when the user backs out of the
 * purchase sheet. Only a test's own call to recordPurchaseForTest records a purchase; app code never
 * calls it.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BillingClient {

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** The billing 1.x response codes. */
    public @interface BillingResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
    }

    private static final String TAG = "BillingClient";

    /** Purchases recorded by tests, keyed by sku type; shared by every client like the Play store. */
    private static final Map<String, List<Purchase>> recordedPurchases = new LinkedHashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook only: records that the current user owns sku. No app code calls this. */
    public static synchronized void recordPurchaseForTest(String sku, String skuType) {
        List<Purchase> purchases = recordedPurchases.get(skuType);
        if (purchases == null) {
            purchases = new ArrayList<>();
            recordedPurchases.put(skuType, purchases);
        }
        String id = UUID.randomUUID().toString();
        purchases.add(new Purchase(sku, "GPA.test-" + id, "token-" + id));
    }

    /** Test hook only: forgets every recorded purchase. */
    public static synchronized void resetPurchasesForTest() {
        recordedPurchases.clear();
    }

    private static synchronized boolean isRecorded(String sku, String skuType) {
        List<Purchase> purchases = recordedPurchases.get(skuType);
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getSku().equals(sku)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static synchronized List<Purchase> recorded(String skuType) {
        List<Purchase> purchases = recordedPurchases.get(skuType);
        return purchases == null ? new ArrayList<Purchase>() : new ArrayList<>(purchases);
    }

    /** Setup always succeeds; the result arrives on the main thread as with the real service. */
    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, recorded(skuType));
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        // Like Play, an item the user already owns is refused at once.
        if (isRecorded(params.getSku(), params.getSkuType())) {
            return BillingResponse.ITEM_ALREADY_OWNED;
        }
        Log.i(TAG, "No purchase flow here; " + params.getSku() + " ends as cancelled by the user");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
            }
        });
        return BillingResponse.OK;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
