/*
 * Stand-in for Play Billing's Purchase (com.android.billingclient.api, billing 1.x), which no
 * registry serves. A plain stand-in: the only purchases that exist are those a test records through
 * BillingClient.recordPurchaseForTest.
 */
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {

    private final String sku;
    private final String orderId;
    private final String purchaseToken;

    Purchase(String sku, String orderId, String purchaseToken) {
        this.sku = sku;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static final class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchasesList;

        PurchasesResult(int responseCode, List<Purchase> purchasesList) {
            this.responseCode = responseCode;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return responseCode;
        }

        /** Null unless the response code is OK, as in billing 1.x. */
        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
