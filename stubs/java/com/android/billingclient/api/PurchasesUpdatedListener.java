/*
 * Stand-in for Play Billing's PurchasesUpdatedListener (com.android.billingclient.api, billing 1.x),
 * which no registry serves. A plain stand-in with the 1.x callback; purchases may be null.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
