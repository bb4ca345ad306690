/*
 * Drives the giant-square editing screen. It starts from the image path and line count passed in,
 * then turns gallery, camera, delete and apply events into view commands. Adding an image or
 * entering delete mode swaps the square and navigation controls for action controls, and applying
 * or removing a square swaps them back. A bitmap given to apply is saved to the cache in the
 * background, and the result goes to share with the line count.
 */
package com.welrovik.instagrids.mvp.presenters

import android.graphics.Bitmap
import android.util.Log
import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.welrovik.basecomponents.utils.Utils
import com.welrovik.instagrids.app.InstagridsApp
import com.welrovik.instagrids.mvp.models.BillingManager
import com.welrovik.instagrids.mvp.models.DirectoriesManager
import com.welrovik.instagrids.mvp.views.GiantSquareView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject

@InjectViewState
class GiantSquarePresenter constructor(val imagePath: String?, val lines: Int): MvpPresenter<GiantSquareView>() {



    /**
     * With no image path, the view is told that loading failed. Either way, the delete button
     * starts disabled until leftSquares reports squares.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        if (imagePath == null){
            viewState.onImageLoadingFailed()
        } else {
            viewState.loadImage(imagePath, lines)
        }
        viewState.disableDeleteButton()
    }

    @Inject
    lateinit var directoriesManager: DirectoriesManager

    @Inject
    lateinit var billingManager: BillingManager

    /**
     * Fills both lateinit managers while the presenter is constructed, so the camera and apply
     * handlers can use them; touching either one before injection would throw.
     */
    init {
        InstagridsApp.appComponent.inject(this)
    }


    /**
     * Set when the camera opens and read in onCameraImageCaptured, which passes its path on as the
     * selected image.
     */
    private var cameraImageFile: File? = null

    fun onBackPressed() = viewState.finish()

    fun onGallerySelected() = viewState.openGallery()


    /**
     * If creating the file returns null or throws, the camera failure path runs instead of opening
     * the camera.
     */
    fun onCameraSelected() {
        try {
            cameraImageFile = directoriesManager.createImageFile()
            cameraImageFile?.let { viewState.openCamera(it) } ?: onCamerasTakingImageFailed()
        } catch (e: Exception){
            e.printStackTrace()
            onCamerasTakingImageFailed()
        }
    }

    fun onCamerasTakingImageFailed() = viewState.onCamerasTakingImageFailed()

    fun onDeleteClicked(){
        viewState.hideNavigationButtons()
        viewState.hideSquareControls()
        viewState.showActionControls()
        viewState.showDeleteSquares()
    }

    fun onImageSelected(imagePath: String){
        viewState.addImage(imagePath)
        viewState.showActionControls()
        viewState.hideSquareControls()
        viewState.hideNavigationButtons()
    }


    fun onCameraImageCaptured() {
        // When no camera file was created, a capture result is ignored.
        cameraImageFile?.path?.let {onImageSelected(it) }
    }

    /**
     * The square is applied and the controls are swapped back only when pro content is unlocked.
     * Otherwise the subscription screen opens with this placement tag, and errors are only
     * printed.
     */
    fun applyCurrentSquare(){
        billingManager
                .proContentUnlocked()
                .subscribe({
                    if (it) {
                        viewState.hideActionControls()
                        viewState.showSquareControls()
                        viewState.applyCurrentSquare()
                        viewState.showNavigationButtons()
                    } else {
                        viewState.openSubscription("giant_screen_apply_giant")
                    }
                }, {
                    it.printStackTrace()
                })

    }




    fun onDonePressed() {
        if ( imagePath== null){
            viewState.onApplyingSquaresFailed()
        } else {
            viewState.applySquares(imagePath)
        }
    }

    /**
     * Saving runs on the io scheduler and the result is observed on the main thread. Progress
     * shows on subscribe and hides after either success or error, and a failure reports that
     * applying the squares failed.
     */
    fun apply(applyingToOriginalImage: Single<Bitmap>){
        applyingToOriginalImage
                .flatMap { bitmap ->
                    Utils.saveToCacheRx(bitmap, true)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { viewState.showApplyingProgress() }
                .doAfterTerminate { viewState.hideApplyingProgress() }
                .subscribe({
                   viewState.share(it, lines)
                }, {
                    it.printStackTrace()
                    viewState.onApplyingSquaresFailed()
                })
    }


    fun removeCurrentSquare() {
        viewState.hideActionControls()
        viewState.showSquareControls()
        viewState.deleteCurrentSquare()
        viewState.showNavigationButtons()
    }

    /**
     * size is the number of squares still present. For example, 0 disables the delete button, and
     * 1 or more enables it.
     */
    fun leftSquares(size: Int) {
        Log.d(TAG, "leftSquares() called with: size = [" + size + " ]")
        if (size > 0){
            Log.d(TAG, "leftSquares: 1")
            viewState.enableDeleteButton()
        } else {
            Log.d(TAG, "leftSquares: 2")
            viewState.disableDeleteButton()
        }
    }

    companion object {
        const val TAG = "logd"
    }



}
