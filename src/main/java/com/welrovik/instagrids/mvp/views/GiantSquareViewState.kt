/*
 * Records every GiantSquareView call as a command and forwards it to whatever views are attached,
 * so that a view attached later can be brought up to date. Each override follows the same path:
 * build a command holding the arguments, hand it to mViewCommands.beforeApply, and stop there if
 * no view is attached. Otherwise it calls the same method on every attached view and then hands
 * the command to mViewCommands.afterApply. The strategy class named in each command decides what
 * the queue keeps: AddToEndStrategy calls stay queued, while OneExecutionStateStrategy calls stay
 * only until delivered. Each command's apply repeats the original call on one view, which is how
 * the queue replays it.
 */
package com.welrovik.instagrids.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import java.io.File

/**
 * Both mViewCommands and mViews come from MvpViewState, so every method here shares one command
 * queue and one set of attached views. Because the class is not abstract, a method added to
 * GiantSquareView needs its own override here or the class will not compile.
 */
open class `GiantSquareView$$State` : MvpViewState<GiantSquareView>(), GiantSquareView {


    override fun openSubscription(from: String) {
        val command = OpenSubscriptionCommand(from)
        // Recording comes first so that a call made while no view is attached is still kept in the
        // queue; moving it below the check would drop such calls.
        mViewCommands.beforeApply(command)

        // A null or empty mViews means no view is attached. The method then returns after
        // recording and skips afterApply, so a one-time command such as openSubscription stays
        // queued until a view appears.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        // Attached views get the original arguments directly. The command object only serves later
        // delivery.
        for (view in mViews) {
            view.openSubscription(from)
        }

        // afterApply runs only after every attached view has been called. For
        // OneExecutionStateStrategy commands this is the step that takes the command back out of
        // the queue.
        mViewCommands.afterApply(command)
    }

    /**
     * The string is the command's tag in the queue. OneExecutionStateStrategy keeps a call only
     * until a view has received it, so the screen opens once. The from value is captured when the
     * call is made, so a delivery after attach passes that same value.
     */
    inner class OpenSubscriptionCommand(@JvmField val from: String) : ViewCommand<GiantSquareView>("openSubscription", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GiantSquareView) {
            view.openSubscription(from)
        }
    }

    override fun showDeleteSquares() {
        // With AddToEndStrategy every call adds one more entry, so calling this twice before an
        // attach gives a newly attached view two showDeleteSquares calls.
        val command = ShowDeleteSquaresCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showDeleteSquares()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowDeleteSquaresCommand : ViewCommand<GiantSquareView>("showDeleteSquares", AddToEndStrategy::class.java) {
        override fun apply(view: GiantSquareView) {
            view.showDeleteSquares()
        }
    }

    override fun hideApplyingProgress() {
        // Show and hide progress are separate queue entries, and both are kept. After
        // showApplyingProgress then hideApplyingProgress, a view attached later runs both in that
        // order and ends with the progress hidden.
        val command = HideApplyingProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.hideApplyingProgress()
        }

        mViewCommands.afterApply(command)
    }

    inner class HideApplyingProgressCommand : ViewCommand<GiantSquareView>("hideApplyingProgress", AddToEndStrategy::class.java) {
        override fun apply(view: GiantSquareView) {
            view.hideApplyingProgress()
        }
    }

    override fun showApplyingProgress() {
        val command = ShowApplyingProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showApplyingProgress()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Holds no arguments, so one instance is as good as another; apply only repeats the call.
     */
    inner class ShowApplyingProgressCommand : ViewCommand<GiantSquareView>("showApplyingProgress", AddToEndStrategy::class.java) {
        override fun apply(view: GiantSquareView) {
            view.showApplyingProgress()
        }
    }

    override fun share(path: String, lines: Int) {
        // Both path and lines are stored for a delivery after attach. The share runs once, not
        // again on a later attach.
        val command = ShareCommand(path, lines)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.share(path, lines)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShareCommand(@JvmField val path: String, @JvmField val lines: Int) : ViewCommand<GiantSquareView>("share", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GiantSquareView) {
            view.share(path, lines)
        }
    }

    override fun onApplyingSquaresFailed() {
        // This failure notice is kept with AddToEndStrategy, so unlike share it is replayed to
        // each view attached afterwards, not only once.
        val command = OnApplyingSquaresFailedCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onApplyingSquaresFailed()
        }

        mViewCommands.afterApply(command)
    }

    inner class OnApplyingSquaresFailedCommand : ViewCommand<GiantSquareView>("onApplyingSquaresFailed", AddToEndStrategy::class.java) {
        override fun apply(view: GiantSquareView) {
            view.onApplyingSquaresFailed()
        }
    }

    override fun applySquares(imagePath: String) {
        // imagePath is captured as given and not checked here. Views receive it unchanged, both on
        // the live call and on replay.
        val command = ApplySquaresCommand(imagePath)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.applySquares(imagePath)
        }

        mViewCommands.afterApply(command)
    }

    inner class ApplySquaresCommand(@JvmField val imagePath: String) : ViewCommand<GiantSquareView>("applySquares", AddToEndStrategy::class.java) {
        override fun apply(view: GiantSquareView) {
            view.applySquares(imagePath)
        }
    }

    override fun deleteLastSquare() {
        // Each call is its own queue entry. Three calls before an attach give the newly attached
        // view three deleteLastSquare calls, in order.
        val command = DeleteLastSquareCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.deleteLastSquare()
        }

        mViewCommands.afterApply(command)
    }

    inner class DeleteLastSquareCommand : ViewCommand<GiantSquareView>("deleteLastSquare", AddToEndStrategy::class.java) {
        override fun apply(view: GiantSquareView) {
            view.deleteLastSquare()
        }
    }

    override fun applyCurrentSquare() {
        // Takes no arguments, so the queued command holds nothing but its tag and strategy, and
        // the replayed call is identical to the original.
        val command = ApplyCurrentSquareCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.applyCurrentSquare()
        }

        mViewCommands.afterApply(command)
    }

    inner class ApplyCurrentSquareCommand : ViewCommand<GiantSquareView>("applyCurrentSquare", AddToEndStrategy::class.java) {
        override fun apply(view: GiantSquareView) {
            view.applyCurrentSquare()
        }
    }

    override fun deleteCurrentSquare() {
        // Its order relative to applyCurrentSquare is kept in the queue, since both use
        // AddToEndStrategy and are appended in call order.
        val command = DeleteCurrentSquareCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.deleteCurrentSquare()
        }

        mViewCommands.afterApply(command)
    }

    inner class DeleteCurrentSquareCommand : ViewCommand<GiantSquareView>("deleteCurrentSquare", AddToEndStrategy::class.java) {
        override fun apply(view: GiantSquareView) {
            view.deleteCurrentSquare()
        }
    }

    override fun addImage(imagePath: String) {
        // Adding the same imagePath twice creates two entries. Nothing here merges or filters
        // duplicates.
        val command = AddImageCommand(imagePath)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.addImage(imagePath)
        }

        mViewCommands.afterApply(command)
    }

    inner class AddImageCommand(@JvmField val imagePath: String) : ViewCommand<GiantSquareView>("addImage", AddToEndStrategy::class.java) {
        override fun apply(view: GiantSquareView) {
            view.addImage(imagePath)
        }
    }

    override fun finish() {
        // Recorded and forwarded like every other call; this class gives it no special handling.
        val command = FinishCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.finish()
        }

        mViewCommands.afterApply(command)
    }

    inner class FinishCommand : ViewCommand<GiantSquareView>("finish", AddToEndStrategy::class.java) {
        override fun apply(view: GiantSquareView) {
            view.finish()
        }
    }

    override fun onCamerasTakingImageFailed() {
        // Camera failure is reported through its own argument-free command, separate from
        // openCamera, and is kept with AddToEndStrategy.
        val command = OnCamerasTakingImageFailedCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onCamerasTakingImageFailed()
        }

        mViewCommands.afterApply(command)
    }

    inner class OnCamerasTakingImageFailedCommand : ViewCommand<GiantSquareView>("onCamerasTakingImageFailed", AddToEndStrategy::class.java) {
        override fun apply(view: GiantSquareView) {
            view.onCamerasTakingImageFailed()
        }
    }

    override fun openCamera(imageFile: File) {
        // The command keeps this File reference. A delivery after attach passes the same File
        // object, whatever it then holds on disk.
        val command = OpenCameraCommand(imageFile)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openCamera(imageFile)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Uses OneExecutionStateStrategy like openGallery, share and openSubscription. Those four are
     * the only commands here that are not replayed after delivery.
     */
    inner class OpenCameraCommand(@JvmField val imageFile: File) : ViewCommand<GiantSquareView>("openCamera", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GiantSquareView) {
            view.openCamera(imageFile)
        }
    }

    override fun openGallery() {
        // Opening the gallery is delivered once, not again to a newly attached view.
        val command = OpenGalleryCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openGallery()
        }

        mViewCommands.afterApply(command)
    }

    inner class OpenGalleryCommand : ViewCommand<GiantSquareView>("openGallery", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GiantSquareView) {
            view.openGallery()
        }
    }

    override fun disableDeleteButton() {
        // Enable and disable are separate commands, and the last one recorded decides the button's
        // state after a replay. For example, enable, disable, enable ends with the button enabled.
        val command = DisableDeleteButtonCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.disableDeleteButton()
        }

        mViewCommands.afterApply(command)
    }

    inner class DisableDeleteButtonCommand : ViewCommand<GiantSquareView>("disableDeleteButton", AddToEndStrategy::class.java) {
        override fun apply(view: GiantSquareView) {
            view.disableDeleteButton()
        }
    }

    override fun enableDeleteButton() {
        val command = EnableDeleteButtonCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.enableDeleteButton()
        }

        mViewCommands.afterApply(command)
    }

    inner class EnableDeleteButtonCommand : ViewCommand<GiantSquareView>("enableDeleteButton", AddToEndStrategy::class.java) {
        override fun apply(view: GiantSquareView) {
            view.enableDeleteButton()
        }
    }

    override fun showNavigationButtons() {
        // showNavigationButtons and hideNavigationButtons both use AddToEndStrategy, so a replay
        // walks through every toggle in call order rather than only the final one.
        val command = ShowNavigationButtonsCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showNavigationButtons()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowNavigationButtonsCommand : ViewCommand<GiantSquareView>("showNavigationButtons", AddToEndStrategy::class.java) {
        override fun apply(view: GiantSquareView) {
            view.showNavigationButtons()
        }
    }

    override fun hideNavigationButtons() {
        val command = HideNavigationButtonsCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.hideNavigationButtons()
        }

        mViewCommands.afterApply(command)
    }

    inner class HideNavigationButtonsCommand : ViewCommand<GiantSquareView>("hideNavigationButtons", AddToEndStrategy::class.java) {
        override fun apply(view: GiantSquareView) {
            view.hideNavigationButtons()
        }
    }

    override fun hideActionControls() {
        // Action controls follow the same paired pattern as the navigation buttons: each call is
        // appended rather than replacing the previous one.
        val command = HideActionControlsCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.hideActionControls()
        }

        mViewCommands.afterApply(command)
    }

    inner class HideActionControlsCommand : ViewCommand<GiantSquareView>("hideActionControls", AddToEndStrategy::class.java) {
        override fun apply(view: GiantSquareView) {
            view.hideActionControls()
        }
    }

    override fun showActionControls() {
        val command = ShowActionControlsCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showActionControls()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowActionControlsCommand : ViewCommand<GiantSquareView>("showActionControls", AddToEndStrategy::class.java) {
        override fun apply(view: GiantSquareView) {
            view.showActionControls()
        }
    }

    override fun showSquareControls() {
        // A show followed by a hide of the square controls leaves two entries, and a view attached
        // afterwards receives both.
        val command = ShowSquareControlsCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showSquareControls()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowSquareControlsCommand : ViewCommand<GiantSquareView>("showSquareControls", AddToEndStrategy::class.java) {
        override fun apply(view: GiantSquareView) {
            view.showSquareControls()
        }
    }

    override fun hideSquareControls() {
        val command = HideSquareControlsCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.hideSquareControls()
        }

        mViewCommands.afterApply(command)
    }

    inner class HideSquareControlsCommand : ViewCommand<GiantSquareView>("hideSquareControls", AddToEndStrategy::class.java) {
        override fun apply(view: GiantSquareView) {
            view.hideSquareControls()
        }
    }

    override fun loadImage(imagePath: String, lines: Int) {
        // Both imagePath and lines are taken as given. No range check on lines happens here, so
        // any Int value reaches the views unchanged.
        val command = LoadImageCommand(imagePath, lines)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.loadImage(imagePath, lines)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each loadImage call is appended, so loading two images in turn replays both loads to a later
     * view, with the second one last.
     */
    inner class LoadImageCommand(@JvmField val imagePath: String, @JvmField val lines: Int) : ViewCommand<GiantSquareView>("loadImage", AddToEndStrategy::class.java) {
        override fun apply(view: GiantSquareView) {
            view.loadImage(imagePath, lines)
        }
    }

    override fun onImageLoadingFailed() {
        // Kept in the queue with AddToEndStrategy, so a view attached after a failed load still
        // receives this notice.
        val command = OnImageLoadingFailedCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onImageLoadingFailed()
        }

        mViewCommands.afterApply(command)
    }

    inner class OnImageLoadingFailedCommand : ViewCommand<GiantSquareView>("onImageLoadingFailed", AddToEndStrategy::class.java) {
        /**
         * apply repeats only the notice; it carries no detail about which load failed.
         */
        override fun apply(view: GiantSquareView) {
            view.onImageLoadingFailed()
        }
    }




}
