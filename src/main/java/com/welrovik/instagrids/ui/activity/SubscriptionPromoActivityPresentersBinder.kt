/*
 * Supplies Moxy with the activity's single presenter field. getPresenterFields returns one
 * descriptor, whose providePresenter builds a new SubscriptionPresenter and whose bind stores it
 * in the activity's lateinit presenter. The field name "presenter", the LOCAL type and a null tag
 * are passed to the base PresenterField.
 */
package com.welrovik.instagrids.ui.activity

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.welrovik.instagrids.mvp.presenters.SubscriptionPresenter

class `SubscriptionPromoActivity$$PresentersBinder` : PresenterBinder<SubscriptionPromoActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<SubscriptionPromoActivity>> {
        val presenterFields = ArrayList<PresenterField<SubscriptionPromoActivity>>()

        // A fresh descriptor is created on each call.
        presenterFields.add(presenterBinder())

        return presenterFields
    }

    inner class presenterBinder : PresenterField<SubscriptionPromoActivity>(
            "presenter",
            PresenterType.LOCAL,
            null,
            SubscriptionPresenter::class.java) {
        override fun bind(target: SubscriptionPromoActivity, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if any other presenter type is passed in.
            target.presenter = presenter as SubscriptionPresenter
        }

        override fun providePresenter(target: SubscriptionPromoActivity): MvpPresenter<*> {
            return SubscriptionPresenter()
        }
    }
}
