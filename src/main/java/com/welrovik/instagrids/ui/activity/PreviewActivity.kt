/*
 * Shows a preview of the image whose path arrives in the "bundle.image.path" extra, and hands that
 * same path to EditActivity when done is tapped. onCreate loads the image with Glide, sets up the
 * toolbar and reads a remote-config flag. onResume combines that flag with cantShowAds() and
 * isFullscreenShowed to decide whether to show an interstitial ad. The toolbar up arrow finishes
 * this screen with a transition, while the system back key starts MainActivity instead.
 */
package com.welrovik.instagrids.ui.activity

import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.gms.ads.AdView
import com.welrovik.instagrids.R
import com.welrovik.instagrids.app.InstagridsApp
import com.welrovik.instagrids.databinding.ActivityPreviewBinding

class PreviewActivity : BaseActivity() {

    lateinit var mBinding: ActivityPreviewBinding
    private var path: String? = null

    override fun getActivityId(): Int {
        return -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_preview)
        // Without the extra, path stays null, no image is loaded and done forwards a null path.
        if (intent != null && intent.hasExtra("bundle.image.path")) {
            path = intent.getStringExtra("bundle.image.path")
            // A single override value bounds both width and height. For example, a 1080 px wide
            // screen gives a 0.7 × 1080 = 756 px box, and fitCenter scales the image to fit inside
            // it. RGB_565 uses 2 bytes per pixel instead of the 4 that ARGB_8888 needs.
            Glide.with(this)
                    .load(path)
                    .apply(RequestOptions()
                            .dontAnimate()
                            .format(DecodeFormat.PREFER_RGB_565)
                            .encodeQuality(70)
                            .override((resources.displayMetrics.widthPixels*0.7f).toInt())
                            .fitCenter()
                    )
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>,
                                                  isFirstResource: Boolean): Boolean {

                            // This is called on failure as well as on success, so the enter
                            // transition starts whether or not the image loads. Returning false
                            // lets Glide set the target as usual.
                            supportStartPostponedEnterTransition()
                            return false
                        }

                        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>,
                                                     dataSource: DataSource, isFirstResource: Boolean): Boolean {

                            supportStartPostponedEnterTransition()
                            return false
                        }
                    })
                    .into(findViewById<ImageView>(R.id.preview_image))
        }
        mBinding.done.setOnClickListener {
            startEdit()
            //Tracking - Event
            sendEventButtonClick("done")
        }

        setSupportActionBar(mBinding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }

        // The flag arrives asynchronously, so if it has not arrived by onResume, the ad check
        // there uses whatever value fullScreenEveryScreen held before.
        InstagridsApp.appComponent.remoteConfig.getRemoteConfig()
                .map {
                    it.getBoolean("android_ad_fullscreen_every_screen")
                }
                .subscribe {
                    fullScreenEveryScreen = it
                }
    }


    override fun getBannerView(): AdView? = mBinding.banner

    override fun onResume() {
        super.onResume()
        // The interstitial shows only when ads are allowed, the remote flag is on and none has
        // been shown yet. The flag is set before showing, so later resumes skip it.
        cantShowAds()
                .filter { !it && fullScreenEveryScreen && !isFullscreenShowed }
                .subscribe {
                    isFullscreenShowed = true
                    adsManager.showInterstitialAds(this)
                }
    }

    override fun onSupportNavigateUp(): Boolean {
        supportFinishAfterTransition()

        //Tracking - Event
        sendEventButtonClick("back")
        return true
    }

    override fun getRootView(): View = mBinding.rootView

    private fun startEdit() {
        // finish() drops the preview, so going back from the editor does not return here.
        val i = Intent(this@PreviewActivity, EditActivity::class.java).putExtra("bundle.image.path", path)
        startActivity(i)
        finish()
    }

    override fun onBackPressed() {
        // super is not called, so this activity is not finished here. CLEAR_TOP removes the
        // activities above an existing MainActivity in the task, and the action asks it to show
        // ads.
        startActivity(Intent(this, MainActivity::class.java).setAction("action.show.ads").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

}
