/*
 * Runs the giant-square editing screen as a passive view: every button click goes to
 * GiantSquarePresenter, and the presenter calls back through the GiantSquareView methods to load
 * images, toggle controls and navigate. The image path and line count come in as intent extras,
 * pass into the presenter, and loadImage sets binding.giant's line count before Glide fills that
 * view. Gallery and camera picks come back through onActivityResult under request codes 23 and 24,
 * which hand the path or the capture event back to the presenter. binding must be assigned in
 * onCreate before any view callback runs, since most of them read it.
 */
package com.welrovik.instagrids.ui.activity

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.welrovik.instagrids.R
import com.welrovik.instagrids.databinding.ActivityGiantSquareBinding
import com.welrovik.instagrids.mvp.presenters.GiantSquarePresenter
import com.welrovik.instagrids.mvp.views.GiantSquareView
import java.io.File

class GiantSquareActivity : BaseActivity(), GiantSquareView {

    /**
     * getRootView and getBannerView read this, so they can only be called once onCreate has
     * assigned it.
     */
    lateinit var binding: ActivityGiantSquareBinding

    override fun getRootView() = binding.root

    override fun getBannerView() = binding.banner

    @InjectPresenter
    lateinit var presenter: GiantSquarePresenter

    /**
     * Builds the presenter from the launching intent. A missing intent or missing extras gives a
     * null path and 1 line, and a missing "bundle.image.lines" key also falls back to 1. For
     * example, an intent with path "/a.jpg" and no lines extra yields
     * GiantSquarePresenter("/a.jpg", 1).
     */
    @ProvidePresenter
    fun providePresenter() = GiantSquarePresenter(intent?.extras?.getString("bundle.image.path"),
            if (intent != null && intent.extras != null) {
                    intent.extras.getInt("bundle.image.lines", 1) }
            else
                1)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The content view and binding are set before super.onCreate, so if the base class reads
        // getRootView or getBannerView during its onCreate, binding is already assigned.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_giant_square)
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)

        // Each control only forwards to the presenter, which chooses the view methods to call in
        // response.
        binding.gallery.setOnClickListener({ presenter.onGallerySelected() })
        binding.camera.setOnClickListener({ presenter.onCameraSelected() })
        binding.delete.setOnClickListener({ presenter.onDeleteClicked() })
        binding.squareDone.setOnClickListener { presenter.applyCurrentSquare() }
        binding.squareCancel.setOnClickListener { presenter.removeCurrentSquare() }
        binding.done.setOnClickListener { presenter.onDonePressed() }
    }

    override fun getActivityId() = -1

    /**
     * The toolbar up arrow is routed through onBackPressed, so the presenter handles it like the
     * back key.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun loadImage(imagePath: String, lines: Int) {
        // lines is set before the load starts, so the view already has its line count when Glide
        // delivers the drawable.
        binding.giant.lines = lines
        // Decodes as RGB_565, which uses half the bytes per pixel of ARGB_8888. The listener's
        // only work is hiding the progress bar, plus showing the dialog on failure.
        Glide.with(this)
                .load(imagePath)
                .apply(RequestOptions()
                        .encodeQuality(60)
                        .format(DecodeFormat.PREFER_RGB_565))
                .listener(object : RequestListener<Drawable> {
                    // Returning false leaves the target to Glide's default.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        binding.progressBar.visibility = View.GONE
                        onImageLoadingFailed()
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        binding.progressBar.visibility = View.GONE
                        return false
                    }
                })
                .into(binding.giant)
    }

    override fun onImageLoadingFailed() {
        // Both the positive button and cancelling go through onBackPressed, so the presenter
        // decides what follows. A touch outside does not dismiss the dialog.
        MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .content("Oops, image handling failed. Retry?")
                .cancelable(true)
                .canceledOnTouchOutside(false)
                .cancelListener({ dialog -> onBackPressed() })
                .positiveText("RETRY")
                .onPositive({ dialog, which -> onBackPressed() })
                .show()
    }

    override fun hideSquareControls() {
        binding.squareControls.visibility = View.GONE
    }

    override fun showSquareControls() {
        binding.squareControls.visibility = View.VISIBLE
    }

    override fun showActionControls() {
        binding.squareActions.visibility = View.VISIBLE
    }

    override fun hideActionControls() {
        binding.squareActions.visibility = View.GONE
    }

    /**
     * Clearing and then setting the filter tints the icon white here and grey in
     * disableDeleteButton. isEnabled and isClickable are switched together, so a disabled icon
     * neither reacts nor looks active.
     */
    override fun enableDeleteButton() {
        binding.delete.clearColorFilter()
        binding.delete.setColorFilter(Color.WHITE)
        binding.delete.isEnabled = true
        binding.delete.isClickable = true
    }

    override fun disableDeleteButton() {
        binding.delete.clearColorFilter()
        binding.delete.setColorFilter(Color.parseColor("#FF8B8B8B"))
        binding.delete.isEnabled = false
        binding.delete.isClickable = false
    }

    /**
     * Removes both ways of leaving or finishing, the toolbar up arrow and the done button;
     * showNavigationButtons restores both.
     */
    override fun hideNavigationButtons() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)
        binding.done.visibility = View.GONE
    }

    override fun showNavigationButtons() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        binding.done.visibility = View.VISIBLE
    }

    override fun openGallery() {
        val galleryIntent = Intent(this, GalleryActivity::class.java)
        // The chosen path comes back in onActivityResult as the "bundle.image.path" extra under
        // REQUEST_CODE_GALLERY.
        startActivityForResult(galleryIntent, REQUEST_CODE_GALLERY)
    }

    override fun openCamera(imageFile: File) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no installed app can handle image capture, the presenter is told of the failure
        // instead of the intent being started.
        if (intent.resolveActivity(packageManager) != null) {
            // The camera app writes the photo straight into imageFile through a content URI from
            // the FileProvider registered under packageName + ".GenericFileProvider". The result
            // therefore carries no path, and onActivityResult only reports that a capture
            // happened.
            val uri = FileProvider.getUriForFile(this, packageName + ".GenericFileProvider", imageFile)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            startActivityForResult(intent, REQUEST_CODE_CAMERA)
        } else {
            presenter.onCamerasTakingImageFailed()
        }
    }

    override fun openSubscription(from: String) {
        startActivity(Intent(this, SubscriptionActivity::class.java).putExtra("extras.open.banner.from", from))
    }

    override fun onCamerasTakingImageFailed() {
        showMessage("Error trying to take a photo from the camera")
    }

    override fun addImage(imagePath: String) {
        // The second options block bounds the image to 2000 px wide and the source's own height,
        // then fits it inside that box. For example, 4000x3000 scales by min(0.5, 1) to 2000x1500,
        // while 1000x800 stays as it is. Disallowing hardware config keeps the bitmap in ordinary
        // memory, where its pixels stay readable.
        Glide.with(this)
                .load(imagePath)
                .apply(RequestOptions()
                        .encodeQuality(60)
                        .format(DecodeFormat.PREFER_RGB_565))
                .apply(RequestOptions()
                        .override(2000, Target.SIZE_ORIGINAL)
                        .fitCenter()
                        .disallowHardwareConfig())
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        // Only a successfully loaded drawable reaches addSquare. Failure and
                        // clearing just hide the progress bar.
                        binding.giant.addSquare(resource)
                        binding.progressBar.visibility = View.GONE
                    }

                    override fun onLoadStarted(placeholder: Drawable?) {
                        super.onLoadStarted(placeholder)
                        binding.progressBar.visibility = View.VISIBLE
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        super.onLoadCleared(placeholder)
                        binding.progressBar.visibility = View.GONE
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        binding.progressBar.visibility = View.GONE
                    }
                })
    }

    override fun applyCurrentSquare() {
        // The value that applyCurrent returns is reported to the presenter through leftSquares.
        presenter.leftSquares(binding.giant.applyCurrent())
    }

    override fun deleteLastSquare() {}

    override fun deleteCurrentSquare() {
        binding.giant.removeCurrent()
    }

    override fun showDeleteSquares() {
        binding.giant.removeSquares()
    }

    override fun applySquares(imagePath: String) {
        // Whatever applyToOriginalRx builds for imagePath is passed to presenter.apply unchanged;
        // this method starts nothing else itself.
        presenter.apply(binding.giant.applyToOriginalRx(imagePath))
    }

    override fun onApplyingSquaresFailed() {
        MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .content("Oops!\nSomething went wrong during the generation of pictures")
                .positiveText("OK")
                .show()
    }

    override fun share(path: String, lines: Int) {
        // Uses the same extra keys that providePresenter reads, carrying the result path and line
        // count to the next screen.
        startActivity(Intent(this, StickersActivity::class.java)
                .putExtra("bundle.image.path", path)
                .putExtra("bundle.image.lines", lines))
    }

    override fun showApplyingProgress() {
        progressDialog.show()
    }

    override fun hideApplyingProgress() {
        progressDialog.hide()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is acted on. A cancelled pick, a gallery result lacking
        // "bundle.image.path", or any other request code is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_GALLERY && data != null && data.hasExtra("bundle.image.path")) {
                presenter.onImageSelected(data.getStringExtra("bundle.image.path"))
                return
            } else if (requestCode == REQUEST_CODE_CAMERA) {
                presenter.onCameraImageCaptured()
                return
            }
        }
    }

    override fun onBackPressed() {
        // super is not called, so back never closes the activity by itself; the presenter decides
        // what happens.
        presenter.onBackPressed()
    }


    companion object {
        const val TAG = "logd"


        /**
         * These two codes must differ, because onActivityResult tells gallery and camera results
         * apart only by requestCode.
         */
        const val REQUEST_CODE_GALLERY = 23

        const val REQUEST_CODE_CAMERA = 24
    }
}
