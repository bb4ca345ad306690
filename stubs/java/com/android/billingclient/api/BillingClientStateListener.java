/*
 * Stand-in for Play Billing's BillingClientStateListener (com.android.billingclient.api, billing
 * 1.x), which no registry serves. A plain stand-in with the 1.x callbacks.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
