/*
 * Tells Moxy that SubscriptionActivity has one local presenter, stored in its "presenter" field.
 * bind casts the presenter Moxy hands over and assigns it, and the cast throws if another type
 * arrives. providePresenter builds a fresh SubscriptionPresenter with no arguments and ignores the
 * activity, so nothing from the intent reaches it.
 */
package com.welrovik.instagrids.ui.activity

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.welrovik.instagrids.mvp.presenters.SubscriptionPresenter

// Moxy finds this binder by the "$$PresentersBinder" class name suffix
class `SubscriptionActivity$$PresentersBinder` : PresenterBinder<SubscriptionActivity>() {
    override fun getPresenterFields(): MutableList<out PresenterField<in SubscriptionActivity>> {
        var list = mutableListOf<PresenterField<in SubscriptionActivity>>()
        list.add(presenterBinder())
        return list
    }

    inner class presenterBinder : PresenterField<SubscriptionActivity>(
            "presenter",
            PresenterType.LOCAL,
            null,
            SubscriptionPresenter::class.java) {

        override fun bind(target: SubscriptionActivity, presenter: MvpPresenter<*>?) {
            target.presenter = presenter as SubscriptionPresenter
        }

        override fun providePresenter(delegated: SubscriptionActivity?): MvpPresenter<*> {
            return SubscriptionPresenter()
        }
    }
}
