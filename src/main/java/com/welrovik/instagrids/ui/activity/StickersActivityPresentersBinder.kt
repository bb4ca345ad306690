package com.welrovik.instagrids.ui.activity

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.welrovik.instagrids.mvp.presenters.StickersPresenter

/**
 * Binds the presenter field of [StickersActivity].
 */

class `StickersActivity$$PresentersBinder` : PresenterBinder<StickersActivity>() {

    /**
     * The activity has a single presenter field, so the list always holds exactly one entry.
     */
    override fun getPresenterFields(): MutableList<PresenterField<StickersActivity>> {
        val presenters = ArrayList<PresenterField<StickersActivity>>()
        presenters.add(presenterBinder())
        return presenters
    }
    /**
     * Local presenter stored in the field named "presenter"; the null presenterId leaves the id
     * choice to the library.
     */
    inner class presenterBinder : PresenterField<StickersActivity>(
            "presenter", PresenterType.LOCAL, null, StickersPresenter::class.java) {

        override fun bind(target: StickersActivity, presenter: MvpPresenter<*>) {
            // The cast holds because this field is declared with StickersPresenter as its class.
            target.presenter = presenter as StickersPresenter
        }

        override fun providePresenter(target: StickersActivity): MvpPresenter<*> {
            // Delegates to the activity, so a new presenter is built from the intent extras.
            return target.providePresenter()
        }
    }
}
