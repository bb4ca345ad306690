/*
 * Tells Moxy how to create StoreActivity's presenter and put it into the activity's field.
 * getPresenterFields returns one PresenterField entry. In that entry, providePresenter builds a
 * new StorePresenter and bind assigns it to the lateinit presenter field.
 */
package com.welrovik.instagrids.ui.activity

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.welrovik.instagrids.mvp.presenters.StorePresenter

class `StoreActivity$$PresentersBinder` : PresenterBinder<StoreActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<StoreActivity>> {
        val presenters = mutableListOf<PresenterField<StoreActivity>>()

        presenters.add(presenterBinder())

        return presenters
    }

    /**
     * Describes the field named "presenter" as a LOCAL presenter with a null tag, of class
     * StorePresenter.
     */
    inner class presenterBinder : PresenterField<StoreActivity>("presenter", PresenterType.LOCAL, null, StorePresenter::class.java) {
        override fun providePresenter(delegated: StoreActivity): MvpPresenter<*> {
            return StorePresenter()
        }

        override fun bind(target: StoreActivity, presenter: MvpPresenter<*>) {
            // The cast throws if the given presenter is not a StorePresenter.
            target.presenter = presenter as StorePresenter
        }
    }

}
