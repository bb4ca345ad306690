/*
 * Final promo page whose continueWith text is drawn as an underlined link that closes the hosting
 * activity when tapped.
 */
package com.welrovik.instagrids.ui.fragments

import android.databinding.DataBindingUtil
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.welrovik.instagrids.R
import com.welrovik.instagrids.databinding.FragmentPromoSubscribeBinding

class PromoFragmentSubscribe : BaseFragment() {

    companion object {
        /**
         * Attaches an empty Bundle, so arguments is not null for this fragment.
         */
        fun newInstance(): BaseFragment {
            val bundle = Bundle()
            val fragment = PromoFragmentSubscribe()
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var binding: FragmentPromoSubscribeBinding


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without the container, so the root gets no layout params from it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_promo_subscribe, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // OR keeps the existing paint flags and only adds underlining.
        binding.continueWith.paintFlags = binding.continueWith.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // activity is null once the fragment is detached, and ?. then skips finish, so the tap
        // does nothing.
        binding.continueWith.setOnClickListener({ activity?.finish() })
    }
}
