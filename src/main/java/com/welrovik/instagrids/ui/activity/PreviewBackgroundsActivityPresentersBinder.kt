/*
 * Tells Moxy how to create and attach the presenter of PreviewBackgroundsActivity.
 * getPresenterFields lists one field. That field's providePresenter delegates to the activity's
 * own providePresenter, so the product id extra is used, and its bind casts the result and assigns
 * it to the activity's presenter property.
 */
package com.welrovik.instagrids.ui.activity

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.welrovik.instagrids.mvp.presenters.PreviewBackgroundsPresenter

class `PreviewBackgroundsActivity$$PresentersBinder` : PresenterBinder<PreviewBackgroundsActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<PreviewBackgroundsActivity>> {
        val presenters = mutableListOf<PresenterField<PreviewBackgroundsActivity>>()
        presenters += presenterBinder()
        return presenters
    }

    /**
     * Describes the "presenter" field as LOCAL, with a null tag.
     */
    inner class presenterBinder : PresenterField<PreviewBackgroundsActivity>(
            "presenter",
            PresenterType.LOCAL,
            null,
            PreviewBackgroundsPresenter::class.java) {
        override fun bind(activity: PreviewBackgroundsActivity, presenter: MvpPresenter<*>) {
            activity.presenter = presenter as PreviewBackgroundsPresenter
        }

        override fun providePresenter(delegated: PreviewBackgroundsActivity): MvpPresenter<*>
                = delegated.providePresenter()
    }

}
