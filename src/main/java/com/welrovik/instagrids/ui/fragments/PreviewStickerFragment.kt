/*
 * Empty fragment with no behaviour beyond the shared BaseFragment parent.
 */
package com.welrovik.instagrids.ui.fragments

class PreviewStickerFragment : BaseFragment() {
}
