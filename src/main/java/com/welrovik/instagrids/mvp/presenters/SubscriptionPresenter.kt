/*
 * Drives a subscription screen through BillingManager. On every attachView it watches whether pro
 * content is unlocked and tells the view to finish once it is. restore() reports whether an
 * existing purchase unlocks pro content. subscribe() starts a subscription purchase only while pro
 * content is still locked. Subscriptions share one CompositeDisposable, and errors are sent to
 * Crashlytics and turned into failure commands on viewState.
 */
package com.welrovik.instagrids.mvp.presenters

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.crashlytics.android.Crashlytics
import com.welrovik.instagrids.app.InstagridsApp
import com.welrovik.instagrids.mvp.models.BillingManager
import com.welrovik.instagrids.mvp.views.SubscriptionView
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@InjectViewState
class SubscriptionPresenter : MvpPresenter<SubscriptionView>() {
    @Inject
    lateinit var billingManager: BillingManager

    private val compositeDisposable = CompositeDisposable()

    /**
     * Injection runs in the constructor, so billingManager is set before attachView, restore or
     * subscribe read it; reading the lateinit field earlier would throw.
     */
    init {
        InstagridsApp.appComponent.inject(this)
    }

    override fun attachView(view: SubscriptionView?) {
        super.attachView(view)
        billingManager.allSubscriptions().subscribe {  }
        // The filter lets only true through, so a false unlock state emits nothing and the view
        // stays open.
        compositeDisposable.add(billingManager.proContentUnlocked()
                .filter { it }
                .subscribe { viewState.finish() })
    }

    fun restore() {
        // A true result means an existing subscription was found and false means none was found;
        // an error is logged and reported as a restore failure instead.
        compositeDisposable.add(billingManager.proContentUnlocked().subscribe(
                { purchased -> if (purchased) viewState.onSubscriptionRestored() else viewState.onSubscriptionsNotFound() },
                { throwable ->
                    Crashlytics.logException(throwable)
                    throwable.printStackTrace()
                    viewState.onSubscriptionRestoreFailed()
                }))
    }

    fun subscribe(activity: Activity, sku: String, from: String) {
        // When pro content is already unlocked the filter drops the value and no purchase flow
        // starts. Otherwise purchase's result is turned into a Maybe with toMaybe so it can be
        // returned from flatMap.
        compositeDisposable.add(billingManager.proContentUnlocked()
                .filter { !it }
                .flatMap { billingManager.purchase(activity, sku, BillingClient.SkuType.SUBS, from).toMaybe() }
                .subscribe({
                    // On success the billing response is only logged, and no view command is sent
                    // from here.
                    Log.d("logd", "Subscribe task called with billing response $it")
                }, { throwable ->
                    Crashlytics.logException(throwable)
                    throwable.printStackTrace()
                    viewState.onSubscriptionFailed()
                }))
    }
}
