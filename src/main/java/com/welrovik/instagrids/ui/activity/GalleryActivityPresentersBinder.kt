/*
 * Tells the Moxy MVP library how to create and attach GalleryActivity's presenter.
 * getPresenterFields returns one field descriptor. Its providePresenter builds a new
 * GalleryPresenter, and its bind stores that presenter in the activity's presenter property.
 */
package com.welrovik.instagrids.ui.activity

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.welrovik.instagrids.mvp.presenters.GalleryPresenter

class `GalleryActivity$$PresentersBinder` : PresenterBinder<GalleryActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<GalleryActivity>> {
        var mutableList = mutableListOf<PresenterField<GalleryActivity>>();
        mutableList.add(presenterBinder())
        return mutableList
    }

    /**
     * Describes the "presenter" field as a LOCAL presenter with a null tag, so it is scoped to its
     * own activity and not shared globally.
     */
    inner class presenterBinder : PresenterField<GalleryActivity>(
            "presenter", PresenterType.LOCAL, null, GalleryPresenter::class.java) {

        override fun bind(target: GalleryActivity, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter only ever returns a GalleryPresenter.
            target.presenter = presenter as GalleryPresenter
        }

        override fun providePresenter(delegateTarget: GalleryActivity): MvpPresenter<*> {
            return GalleryPresenter()
        }
    }
}
