package com.welrovik.instagrids.mvp.views

import com.arellomobile.mvp.MvpView
import java.io.File

/**
 * Every method is reached through the generated state class. It records each call and forwards it
 * to the attached views, so implementations may receive a call again when it is replayed (the ones
 * that open another screen or share are not replayed once delivered).
 */
interface GiantSquareView: MvpView {
    fun onImageLoadingFailed()
    fun loadImage(imagePath: String, lines: Int)
    fun hideSquareControls()
    fun showSquareControls()
    fun showActionControls()
    fun hideActionControls()
    fun showNavigationButtons()
    fun hideNavigationButtons()
    fun enableDeleteButton()
    fun disableDeleteButton()
    fun openGallery()
    fun openCamera(imageFile: File)
    fun onCamerasTakingImageFailed()
    fun finish()
    fun addImage(imagePath: String)
    fun deleteCurrentSquare()
    fun applyCurrentSquare()
    fun deleteLastSquare()
    fun applySquares(imagePath: String)
    fun onApplyingSquaresFailed()
    fun share(path: String, lines: Int)
    fun showApplyingProgress()
    fun hideApplyingProgress()
    fun showDeleteSquares()
    fun openSubscription(from: String)
}
