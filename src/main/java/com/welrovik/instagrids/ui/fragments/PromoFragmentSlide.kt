/*
 * Shows one promo slide with an image, title and description whose resource ids arrive through
 * fragment arguments. newInstance packs the three ids into a Bundle, and onViewCreated reads them
 * back into the bound views once the layout exists.
 */
package com.welrovik.instagrids.ui.fragments

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.welrovik.instagrids.R
import com.welrovik.instagrids.databinding.FragmentPromoSlideBinding

class PromoFragmentSlide : BaseFragment() {

    companion object {

        const val BUNDLE_IMAGE = "bundle.image"
        const val BUNDLE_TITLE = "bundle.title"
        const val BUNDLE_DESCRIPTION = "bundle.descr"

        /**
         * The ids are kept in arguments, which the system restores when it recreates the fragment,
         * rather than in fields that would be lost.
         */
        fun newInstance(image: Int, title: Int, description: Int): BaseFragment {
            val bundle = Bundle()
            bundle.putInt(BUNDLE_IMAGE, image)
            bundle.putInt(BUNDLE_TITLE, title)
            bundle.putInt(BUNDLE_DESCRIPTION, description)

            val fragment = PromoFragmentSlide()
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var binding: FragmentPromoSlideBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent, so the root gets no layout params derived from the container.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_promo_slide, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Copied to a local so the smart cast after the null check holds.
        val arguments = arguments
        if (arguments != null) {
            // A missing key reads as 0, and an invalid string id makes setText throw; the catch
            // swallows it, so views after the failing call keep their layout defaults.
            try {
                binding.image.setImageResource(arguments.getInt(BUNDLE_IMAGE))
                binding.title.setText(arguments.getInt(BUNDLE_TITLE))
                binding.description.setText(arguments.getInt(BUNDLE_DESCRIPTION))
            } catch (ignored: Exception) {
            }

        }
    }
}
