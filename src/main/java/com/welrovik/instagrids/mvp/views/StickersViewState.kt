package com.welrovik.instagrids.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.welrovik.instagrids.models.ColorData
import com.welrovik.instagrids.models.stickers.StickerData
import com.welrovik.instagrids.models.stickers.StickerPackData

/**
 * Each StickersView call is turned into a command, queued with beforeApply, sent to every attached
 * view, then passed to afterApply. Commands are queued even when no view is attached, so a view
 * that attaches later receives them all, in call order.
 */
class `StickersView$$State` : MvpViewState<StickersView>(), StickersView {

    override fun loadImage(imagePath: String, lines: Int) {
        val command = LoadImageCommand(imagePath, lines)
        // beforeApply runs before dispatch so the command is recorded whether or not a view is
        // present. Under AddToEndStrategy it is appended to the end of the queue and no earlier
        // command is removed, so repeated calls are each kept.
        mViewCommands.beforeApply(command)

        // forEach returns Unit, so the elvis branch runs only when mViews is null or empty. In
        // that case afterApply is skipped, but the command is still queued from beforeApply and
        // will be replayed on attach.
        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.loadImage(imagePath, lines) }
                ?: return

        // Reached only after at least one attached view has received the call. AddToEndStrategy
        // does nothing further here.
        mViewCommands.afterApply(command)
    }

    override fun onBadImagePath() {
        val command = OnBadImagePathCommand()
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.onBadImagePath() }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun openPhotoView() {
        val command = OpenPhotoViewCommand()
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.openPhotoView() }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun hidePhotoView() {
        val command = HidePhotoViewCommand()
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.hidePhotoView() }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun addImageSticker(imagePath: String) {
        val command = AddImageStickerCommand(imagePath)
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.addImageSticker(imagePath) }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun addTextSticker(fontPath: String) {
        val command = AddTextStickerCommand(fontPath)
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.addTextSticker(fontPath) }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun replaceImageSticker(imagePath: String) {
        val command = ReplaceImageStickerCommand(imagePath)
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.replaceImageSticker(imagePath) }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun replaceTextSticker(fontPath: String) {
        val command = ReplaceTextStickerCommand(fontPath)
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.replaceTextSticker(fontPath) }
                ?: return

        mViewCommands.afterApply(command)
    }

    /**
     * The command holds the list exactly as it was passed, with no copy made here. A replay
     * delivers that same list object, so any later change to it shows up on replay.
     */
    override fun onStickerPacksLoaded(list: List<StickerPackData>) {
        val command = OnStickerPacksLoadedCommand(list)
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.onStickerPacksLoaded(list) }
                ?: return

        mViewCommands.afterApply(command)
    }

    /**
     * As with sticker packs, the stickers list is held by reference in the command and replayed
     * unchanged.
     */
    override fun onStickersLoaded(stickers: List<StickerData>) {
        val command = OnStickersLoadedCommand(stickers)
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.onStickersLoaded(stickers) }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun openStore() {
        val command = OpenStoreCommand()
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.openStore() }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun showStickerControls() {
        val command = ShowStickerControlsCommand()
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.showStickerControls() }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun hideStickerControls() {
        val command = HideStickerControlsCommand()
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.hideStickerControls() }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun showToolbar() {
        val command = ShowToolbarCommand()
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.showToolbar() }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun hideToolbar() {
        val command = HideToolbarCommand()
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.hideToolbar() }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun showTabs() {
        val command = ShowTabsCommand()
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.showTabs() }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun hideTabs() {
        val command = HideTabsCommand()
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.hideTabs() }
                ?: return

        mViewCommands.afterApply(command)
    }

    /**
     * The sticker text given at call time is captured and replayed, even if the sticker's text
     * changes later.
     */
    override fun showTextControls(stickerText: String) {
        val command = ShowTextControlsCommand(stickerText)
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.showTextControls(stickerText) }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun hideTextControls(stickerText: String) {
        val command = HideTextControlsCommand(stickerText)
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.hideTextControls(stickerText) }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun showLayersControls() {
        val command = ShowLayersControlsCommand()
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.showLayersControls() }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun hideLayersControls() {
        val command = HideLayersControlsCommand()
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.hideLayersControls() }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun hideList() {
        val command = HideListCommand()
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.hideList() }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun showList() {
        val command = ShowListCommand()
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.showList() }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun deleteCurrentSticker() {
        val command = DeleteCurrentStickerCommand()
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.deleteCurrentSticker() }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun applyCurrentSticker() {
        val command = ApplyCurrentStickerCommand()
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.applyCurrentSticker() }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun moveCurrentStickerUp() {
        val command = MoveCurrentStickerUpCommand()
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.moveCurrentStickerUp() }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun moveCurrentStickerDown() {
        val command = MoveCurrentStickerDownCommand()
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.moveCurrentStickerDown() }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun invalidateStickersAdapter() {
        val command = InvalidateStickersAdapterCommand()
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.invalidateStickersAdapter() }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun invalidateAllAdapters() {
        val command = InvalidateAllAdaptersCommand()
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.invalidateAllAdapters() }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun selectStickersTab() {
        val command = SelectStickersTabCommand()
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.selectStickersTab() }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun applyStickers(originalPath: String) {
        val command = ApplyStickersCommand(originalPath)
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.applyStickers(originalPath) }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun showTextColorControls() {
        val command = ShowTextColorControlsCommand()
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.showTextColorControls() }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun hideTextColorControls() {
        val command = HideTextColorControlsCommand()
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.hideTextColorControls() }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun showCustomColorPicker() {
        val command = ShowCustomColorPickerCommand()
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.showCustomColorPicker() }
                ?: return

        mViewCommands.afterApply(command)
    }

    /**
     * The color int is stored and forwarded unchanged. No range or format check is done here.
     */
    override fun changeTextColor(color: Int) {
        val command = ChangeTextColorCommand(color)
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.changeTextColor(color) }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun hideCustomColorPicker() {
        val command = HideCustomColorPickerCommand()
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.hideCustomColorPicker() }
                ?: return

        mViewCommands.afterApply(command)
    }

    /**
     * A null colorData is recorded and replayed like any other value.
     */
    override fun setSelectedColor(colorData: ColorData?) {
        val command = SetSelectedColorCommand(colorData)
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.setSelectedColor(colorData) }
                ?: return

        mViewCommands.afterApply(command)
    }

    /**
     * Show and hide progress commands both stay queued. Replay runs them in the order they were
     * called, so the last call decides whether progress ends up visible.
     */
    override fun showApplyingProgress() {
        val command = ShowApplyingProgressCommand()
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.showApplyingProgress() }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun hideApplyingProgress() {
        val command = HideApplyingProgressCommand()
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.hideApplyingProgress() }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun onApplyingToOriginalFailed() {
        val command = OnApplyingToOriginalFailedCommand()
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.onApplyingToOriginalFailed() }
                ?: return

        mViewCommands.afterApply(command)
    }

    /**
     * The path and lines are captured here. ShareCommand uses OneExecutionStateStrategy, so the
     * share runs once, on the first view that receives it, and not again on a later attach.
     */
    override fun share(path: String, lines: Int) {
        val command = ShareCommand(path, lines)
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.share(path, lines) }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun openSubscription(from: String) {
        val command = OpenSubscriptionCommand(from)
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.openSubscription(from) }
                ?: return

        mViewCommands.afterApply(command)
    }

    override fun openStorePreview(productId: String) {
        val command = OpenStorePreviewCommand(productId)
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.openStorePreview(productId) }
                ?: return

        mViewCommands.afterApply(command)
    }

    /**
     * Because AddToEndStrategy keeps every command, a queued finish is also replayed to any view
     * that attaches after it was recorded.
     */
    override fun finish() {
        val command = FinishCommand()
        mViewCommands.beforeApply(command)

        mViews
                ?.takeUnless { it.isEmpty() }
                ?.forEach { it.finish() }
                ?: return

        mViewCommands.afterApply(command)
    }


    /**
     * Commands use AddToEndStrategy, except the one-time ones (openStore, openStorePreview,
     * openSubscription, share), which use OneExecutionStateStrategy. Each tags itself with the name
     * of the method it forwards. apply calls that method with the arguments captured when the
     * command was created, not with any later values.
     */
    inner class FinishCommand : ViewCommand<StickersView>("finish", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.finish()

    }

    inner class OpenStorePreviewCommand(val productId: String) : ViewCommand<StickersView>("openStorePreview", OneExecutionStateStrategy::class.java) {
        override fun apply(view: StickersView) = view.openStorePreview(productId)

    }

    inner class OpenSubscriptionCommand(val from: String) : ViewCommand<StickersView>("openSubscription", OneExecutionStateStrategy::class.java) {
        override fun apply(view: StickersView) = view.openSubscription(from)

    }

    /**
     * Stores both share arguments for a view that attaches before the share reaches one; it is not
     * replayed once delivered.
     */
    inner class ShareCommand(val path: String, val lines: Int) : ViewCommand<StickersView>("share", OneExecutionStateStrategy::class.java) {
        override fun apply(view: StickersView) = view.share(path, lines)

    }

    inner class OnApplyingToOriginalFailedCommand : ViewCommand<StickersView>("onApplyingToOriginalFailed", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.onApplyingToOriginalFailed()

    }

    inner class HideApplyingProgressCommand : ViewCommand<StickersView>("hideApplyingProgress", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.hideApplyingProgress()

    }

    inner class ShowApplyingProgressCommand : ViewCommand<StickersView>("showApplyingProgress", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.showApplyingProgress()

    }

    /**
     * Nullable to match setSelectedColor. Replay passes null through as is.
     */
    inner class SetSelectedColorCommand(val colorData: ColorData?) : ViewCommand<StickersView>("setSelectedColor", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.setSelectedColor(colorData)

    }

    inner class HideCustomColorPickerCommand : ViewCommand<StickersView>("hideCustomColorPicker", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.hideCustomColorPicker()

    }

    inner class ChangeTextColorCommand(val color: Int) : ViewCommand<StickersView>("changeTextColor", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.changeTextColor(color)

    }

    inner class ShowCustomColorPickerCommand : ViewCommand<StickersView>("showCustomColorPicker", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.showCustomColorPicker()

    }

    inner class HideTextColorControlsCommand : ViewCommand<StickersView>("hideTextColorControls", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.hideTextColorControls()

    }

    inner class ShowTextColorControlsCommand : ViewCommand<StickersView>("showTextColorControls", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.showTextColorControls()

    }

    /**
     * The command keeps the originalPath given at call time for replay.
     */
    inner class ApplyStickersCommand(val originalPath: String) : ViewCommand<StickersView>("applyStickers", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.applyStickers(originalPath)

    }

    inner class SelectStickersTabCommand : ViewCommand<StickersView>("selectStickersTab", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.selectStickersTab()

    }

    inner class InvalidateAllAdaptersCommand : ViewCommand<StickersView>("invalidateAllAdapters", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.invalidateAllAdapters()

    }

    inner class InvalidateStickersAdapterCommand : ViewCommand<StickersView>("invalidateStickersAdapter", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.invalidateStickersAdapter()

    }

    inner class MoveCurrentStickerDownCommand : ViewCommand<StickersView>("moveCurrentStickerDown", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.moveCurrentStickerDown()

    }

    inner class MoveCurrentStickerUpCommand : ViewCommand<StickersView>("moveCurrentStickerUp", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.moveCurrentStickerUp()

    }

    inner class ApplyCurrentStickerCommand : ViewCommand<StickersView>("applyCurrentSticker", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.applyCurrentSticker()

    }

    inner class DeleteCurrentStickerCommand : ViewCommand<StickersView>("deleteCurrentSticker", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.deleteCurrentSticker()

    }

    inner class ShowListCommand : ViewCommand<StickersView>("showList", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.showList()

    }

    inner class HideListCommand : ViewCommand<StickersView>("hideList", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.hideList()

    }

    inner class HideLayersControlsCommand : ViewCommand<StickersView>("hideLayersControls", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.hideLayersControls()

    }

    inner class ShowLayersControlsCommand : ViewCommand<StickersView>("showLayersControls", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.showLayersControls()

    }

    inner class HideTextControlsCommand(val stickerText: String) : ViewCommand<StickersView>("hideTextControls", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.hideTextControls(stickerText)

    }

    inner class ShowTextControlsCommand(val stickerText: String) : ViewCommand<StickersView>("showTextControls", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.showTextControls(stickerText)

    }

    inner class HideTabsCommand : ViewCommand<StickersView>("hideTabs", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.hideTabs()

    }

    inner class ShowTabsCommand : ViewCommand<StickersView>("showTabs", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.showTabs()

    }

    inner class HideToolbarCommand : ViewCommand<StickersView>("hideToolbar", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.hideToolbar()

    }

    inner class ShowToolbarCommand : ViewCommand<StickersView>("showToolbar", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.showToolbar()

    }

    inner class HideStickerControlsCommand : ViewCommand<StickersView>("hideStickerControls", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.hideStickerControls()

    }

    inner class ShowStickerControlsCommand : ViewCommand<StickersView>("showStickerControls", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.showStickerControls()

    }

    inner class OpenStoreCommand : ViewCommand<StickersView>("openStore", OneExecutionStateStrategy::class.java) {
        override fun apply(view: StickersView) = view.openStore()

    }

    /**
     * The list reference is kept for replay as it was passed.
     */
    inner class OnStickersLoadedCommand(val stickers: List<StickerData>) : ViewCommand<StickersView>("onStickersLoaded", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.onStickersLoaded(stickers)

    }

    /**
     * The list reference is kept for replay as it was passed.
     */
    inner class OnStickerPacksLoadedCommand(val list: List<StickerPackData>) : ViewCommand<StickersView>("onStickerPacksLoaded", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.onStickerPacksLoaded(list)

    }

    inner class ReplaceTextStickerCommand(val fontPath: String) : ViewCommand<StickersView>("replaceTextSticker", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.replaceTextSticker(fontPath)

    }

    inner class ReplaceImageStickerCommand(val imagePath: String) : ViewCommand<StickersView>("replaceImageSticker", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.replaceImageSticker(imagePath)

    }

    inner class AddTextStickerCommand(val fontPath: String) : ViewCommand<StickersView>("addTextSticker", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.addTextSticker(fontPath)

    }

    inner class AddImageStickerCommand(val imagePath: String) : ViewCommand<StickersView>("addImageSticker", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.addImageSticker(imagePath)

    }

    inner class HidePhotoViewCommand : ViewCommand<StickersView>("hidePhotoView", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.hidePhotoView()
    }

    inner class OpenPhotoViewCommand : ViewCommand<StickersView>("openPhotoView", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.openPhotoView()

    }

    inner class OnBadImagePathCommand : ViewCommand<StickersView>("onBadImagePath", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.onBadImagePath()

    }

    /**
     * imagePath and lines are fixed when the command is built. Every replay reloads with these
     * values.
     */
    inner class LoadImageCommand(val imagePath: String, val lines: Int) : ViewCommand<StickersView>("loadImage", AddToEndStrategy::class.java) {
        override fun apply(view: StickersView) = view.loadImage(imagePath, lines)

    }
}
