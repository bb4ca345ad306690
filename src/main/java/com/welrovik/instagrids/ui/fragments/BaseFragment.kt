/*
 * Common parent fragment for the app's screens, adding nothing to MvpFragment.
 */
package com.welrovik.instagrids.ui.fragments

open class BaseFragment : MvpFragment() {
}
