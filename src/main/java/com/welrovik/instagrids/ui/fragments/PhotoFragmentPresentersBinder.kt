/*
 * Tells Moxy how to supply PhotoFragment's presenter: getPresenterFields lists one field
 * descriptor, providePresenter builds a new PhotoPresenter on request, and bind writes the
 * instance into the fragment's presenter field.
 */
package com.welrovik.instagrids.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.welrovik.instagrids.mvp.presenters.PhotoPresenter

import java.util.ArrayList

class `PhotoFragment$$PresentersBinder` : PresenterBinder<PhotoFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<PhotoFragment>> {
        // Capacity 1 matches the single @InjectPresenter field in PhotoFragment.
        val result: MutableList<PresenterField<PhotoFragment>> = ArrayList(1)
        result.add(presenterBinder())
        return result
    }

    /**
     * The name "presenter" must match the field. LOCAL with a null presenterId gives each fragment
     * its own presenter.
     */
    inner class presenterBinder : PresenterField<PhotoFragment>("presenter", PresenterType.LOCAL, null, PhotoPresenter::class.java) {

        override fun providePresenter(delegated: PhotoFragment): MvpPresenter<*> {
            return PhotoPresenter()
        }

        override fun bind(delegated: PhotoFragment, presenter: MvpPresenter<*>?) {
            // The cast throws ClassCastException if the presenter passed in is not a
            // PhotoPresenter.
            delegated.presenter = presenter as PhotoPresenter
        }
    }
}
