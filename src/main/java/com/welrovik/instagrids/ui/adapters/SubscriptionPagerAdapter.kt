package com.welrovik.instagrids.ui.adapters

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.welrovik.instagrids.ui.fragments.BaseFragment

/**
 * Backs a ViewPager with a caller-supplied list of fragments. Page i is pages[i], and the page
 * count is the size of the list.
 */
class SubscriptionPagerAdapter(val pages: ArrayList<BaseFragment>, private val fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return pages[position]
    }

    override fun getCount(): Int {
        return pages.size
    }
}
