/*
 * Registers GiantSquareActivity's presenter property with the MVP library. getPresenterFields
 * returns a single field entry. That entry's bind assigns the created presenter to
 * activity.presenter, and its providePresenter defers to the activity's own providePresenter, so
 * the intent extras decide the presenter's arguments.
 */
package com.welrovik.instagrids.ui.activity

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.welrovik.instagrids.mvp.presenters.GiantSquarePresenter

class `GiantSquareActivity$$PresentersBinder` : PresenterBinder<GiantSquareActivity>() {

    override fun getPresenterFields(): List<PresenterField<GiantSquareActivity>> = ArrayList<PresenterField<GiantSquareActivity>>().apply {
            add(presenterBinder())
        }

    /**
     * The field name must match the property. The presenter is LOCAL and has no presenterId.
     */
    inner class presenterBinder : PresenterField<GiantSquareActivity>("presenter", PresenterType.LOCAL,null, GiantSquarePresenter::class.java) {

        public override fun bind(activity: GiantSquareActivity, presenter: MvpPresenter<*>) {
            // The cast relies on the library passing an instance of the GiantSquarePresenter class
            // named in this field's constructor.
            activity.presenter = presenter as GiantSquarePresenter
        }

        override fun providePresenter(activity: GiantSquareActivity): MvpPresenter<*>
                = activity.providePresenter()
    }

}
