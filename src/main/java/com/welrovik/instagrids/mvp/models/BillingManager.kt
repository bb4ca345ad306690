package com.welrovik.instagrids.mvp.models

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponse
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction

/**
 * Answers purchase questions from Play Billing's owned purchases. Every stream works on and
 * delivers to the main thread, and none of them signals an error: many subscribers have no error
 * consumer, so a billing failure counts as "not owned" (false, or nothing emitted) and a failed
 * purchase start as its response code.
 */
class BillingManager(context: Context) : PurchasesUpdatedListener {

    companion object {
        private const val TAG = "BillingManager"

        /** The pro subscription: it unlocks every paid content. */
        const val SKU_PRO_SUBSCRIPTION = "ig.weekly.subscription"

        /** The in-app item that only removes ads. */
        const val SKU_REMOVE_ADS = "ig.remove.ads"

        /** A billing response other than OK. */
        private class BillingException(val responseCode: Int) : Exception("Billing response $responseCode")
    }

    private val billingClient = BillingClient.newBuilder(context).setListener(this).build()

    /**
     * The connection attempt in progress, shared by every query that asks meanwhile. Only touched
     * on the main thread.
     */
    private var connection: Single<BillingClient>? = null

    /**
     * True when the pro subscription is owned. Queried each time, so a restore finds a purchase made
     * elsewhere.
     */
    fun proContentUnlocked(): Single<Boolean> = ownedSkus().map { owned -> SKU_PRO_SUBSCRIPTION in owned }

    /**
     * True when a purchase from before the weekly subscription is owned. Every owned product other
     * than the current pro subscription and the remove-ads item is such an older purchase (an
     * earlier unlock or subscription plan), so no list of retired skus is kept here.
     */
    fun hasOldPurchases(): Single<Boolean> =
            ownedSkus().map { owned -> owned.any { it != SKU_PRO_SUBSCRIPTION && it != SKU_REMOVE_ADS } }

    /**
     * True when ads must be hidden: the user owns the remove-ads item, the pro subscription or an
     * older purchase, that is any purchase at all.
     */
    fun cantShowAds(): Single<Boolean> = ownedSkus().map { owned -> owned.isNotEmpty() }

    /**
     * Emits each owned subscription, then completes. An Observable, so that subscribe { } with one
     * lambda is not ambiguous in Kotlin as it is for a Single.
     */
    fun allSubscriptions(): Observable<Purchase> =
            query(SkuType.SUBS).onErrorReturnItem(emptyList())
                    .flattenAsObservable { it }
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * Starts Play's purchase flow and emits launchBillingFlow's response code (7 when the item is
     * already owned). The purchase itself completes later in onPurchasesUpdated; the screens check
     * ownership again when they resume.
     */
    fun purchase(activity: Activity, sku: String, skuType: String, from: String): Single<Int> {
        Log.d(TAG, "Purchase of $sku ($skuType) started from $from")
        return connected()
                .map { client ->
                    client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSku(sku).setType(skuType).build())
                }
                .onErrorReturn { error -> (error as? BillingException)?.responseCode ?: BillingResponse.ERROR }
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun onPurchasesUpdated(responseCode: Int, purchases: List<Purchase>?) {
        Log.d(TAG, "Purchases updated with response $responseCode: ${purchases?.map { it.sku }}")
    }

    /** Skus of the owned in-app items and subscriptions; empty if billing is unavailable. */
    private fun ownedSkus(): Single<List<String>> =
            query(SkuType.INAPP)
                    .zipWith(query(SkuType.SUBS), BiFunction<List<Purchase>, List<Purchase>, List<String>> { inApp, subs ->
                        (inApp + subs).map { it.sku }
                    })
                    .onErrorReturnItem(emptyList())
                    .observeOn(AndroidSchedulers.mainThread())

    private fun query(skuType: String): Single<List<Purchase>> =
            connected().map { client ->
                val result = client.queryPurchases(skuType)
                if (result.responseCode != BillingResponse.OK) throw BillingException(result.responseCode)
                result.purchasesList ?: emptyList()
            }

    /**
     * Emits the client once it is ready, connecting first when needed.
     */
    private fun connected(): Single<BillingClient> = Single.defer {
        if (billingClient.isReady) {
            Single.just(billingClient)
        } else {
            connection ?: Single.create<BillingClient> { emitter ->
                billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(responseCode: Int) {
                        if (responseCode == BillingResponse.OK) {
                            emitter.onSuccess(billingClient)
                        } else {
                            connection = null
                            emitter.tryOnError(BillingException(responseCode))
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                        // The next query connects again.
                        connection = null
                        emitter.tryOnError(BillingException(BillingResponse.SERVICE_DISCONNECTED))
                    }
                })
            }.cache().also { connection = it }
        }
    }.subscribeOn(AndroidSchedulers.mainThread())
}
