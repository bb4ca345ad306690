package com.welrovik.instagrids.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.welrovik.instagrids.app.InstagridsApp
import io.reactivex.disposables.Disposable

/**
 * The launcher, also opened by a tapped push message (with its "push" extra). It goes on to the
 * main screen, and while pro content is locked it opens the start offer over it.
 */
class SplashActivity : AppCompatActivity() {

    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disposable = InstagridsApp.appComponent.billingManager.proContentUnlocked()
                .onErrorReturnItem(false)
                .subscribe { unlocked ->
                    startActivity(Intent(this, MainActivity::class.java))
                    if (!unlocked) {
                        startActivity(Intent(this, SubscriptionPromoActivity::class.java))
                    }
                    finish()
                }
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }
}
