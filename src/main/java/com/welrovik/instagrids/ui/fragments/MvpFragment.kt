package com.welrovik.instagrids.ui.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import com.arellomobile.mvp.MvpDelegate

/**
 * A support-library Fragment that drives an MvpDelegate: the subclass's @InjectPresenter fields are
 * bound in onCreate, the fragment is attached to its presenters while started, and the presenters
 * outlive a recreation. Moxy's own MvpFragment extends the framework Fragment, which the pager
 * adapter and the support fragment manager cannot take.
 */
open class MvpFragment : Fragment() {

    val mvpDelegate: MvpDelegate<MvpFragment> by lazy { MvpDelegate<MvpFragment>(this) }

    // Set between onSaveInstanceState and the next start: a destroy then is a recreation, not a
    // removal, so the presenters are kept.
    private var stateSaved = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mvpDelegate.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        stateSaved = false
        mvpDelegate.onAttach()
    }

    override fun onResume() {
        super.onResume()
        stateSaved = false
        mvpDelegate.onAttach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        stateSaved = true
        mvpDelegate.onSaveInstanceState(outState)
        mvpDelegate.onDetach()
    }

    override fun onStop() {
        super.onStop()
        mvpDelegate.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mvpDelegate.onDetach()
        mvpDelegate.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (activity?.isFinishing == true || (!stateSaved && isBeingRemoved())) {
            mvpDelegate.onDestroy()
        }
    }

    /** True when this fragment or one of its parents is being removed from its activity. */
    private fun isBeingRemoved(): Boolean {
        var fragment: Fragment? = this
        while (fragment != null) {
            if (fragment.isRemoving) return true
            fragment = fragment.parentFragment
        }
        return false
    }
}
