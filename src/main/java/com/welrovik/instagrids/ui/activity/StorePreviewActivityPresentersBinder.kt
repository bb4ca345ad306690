package com.welrovik.instagrids.ui.activity

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.welrovik.instagrids.mvp.presenters.StorePreviewPresenter

// Moxy finds this binder by the "$$PresentersBinder" class name suffix
class `StorePreviewActivity$$PresentersBinder` : PresenterBinder<StorePreviewActivity>() {
    /**
     * Registers a single LOCAL presenter field. Its name "presenter" must match the activity
     * property that bind assigns.
     */
    override fun getPresenterFields(): MutableList<out PresenterField<in StorePreviewActivity>> {

        var list = mutableListOf<PresenterField<in StorePreviewActivity>>()
        list.add(presenterBinder())

        return list
    }

    inner class presenterBinder : PresenterField<StorePreviewActivity>(
            "presenter",
            PresenterType.LOCAL,
            null,
            StorePreviewPresenter::class.java) {

        override fun bind(target: StorePreviewActivity, presenter: MvpPresenter<*>?) {
            target.presenter = presenter as StorePreviewPresenter
        }

        /**
         * Uses the activity's own providePresenter so the intent's product id reaches the
         * presenter. It throws if delegated is null.
         */
        override fun providePresenter(delegated: StorePreviewActivity?): MvpPresenter<*> {
            return delegated!!.providePresenter()
        }
    }
}
