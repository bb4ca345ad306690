/*
 * Opens the gallery from the pick-photo button and hands the returned image path to
 * PreviewActivity; handleAction runs on creation and on every new intent.
 */
package com.welrovik.instagrids.ui.activity

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import com.welrovik.instagrids.R
import com.welrovik.instagrids.databinding.ActivityMainBinding

/**
 * The home screen: the user picks a photo from the gallery and goes on to its preview. Edit,
 * Preview and Export come back here with CLEAR_TOP; "action.show.ads" asks for an interstitial on
 * return, "action.processing.cancel" just returns.
 */
class MainActivity : BaseActivity() {

    companion object {
        /**
         * Matched in onActivityResult to recognize the gallery's result.
         */
        private const val REQUEST_PICK_PHOTO = 11
    }

    lateinit var binding: ActivityMainBinding

    override fun getActivityId(): Int = -1

    override fun getRootView(): View = binding.rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        setSupportActionBar(binding.toolbar)

        binding.pickPhoto.setOnClickListener {
            startActivityForResult(Intent(this, GalleryActivity::class.java), REQUEST_PICK_PHOTO)
            sendEventButtonClick("pick_photo")
        }
        handleAction(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent() current, so later reads see the newest intent instead of the
        // launching one.
        setIntent(intent)
        handleAction(intent)
    }

    private fun handleAction(intent: Intent?) {
        if (intent?.action == "action.show.ads") {
            // The interstitial is requested only when cantShowAds() emits false; a true value is
            // filtered out and nothing happens.
            cantShowAds().filter { !it }.subscribe { adsManager.showInterstitialAds(this) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A missing extra, a cancelled pick or another request code all leave the screen as it is;
        // only an OK result that carries a path opens the preview.
        val path = data?.getStringExtra("bundle.image.path")
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == Activity.RESULT_OK && path != null) {
            startActivity(Intent(this, PreviewActivity::class.java).putExtra("bundle.image.path", path))
        }
    }
}
