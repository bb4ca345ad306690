/*
 * Drives the sticker editing screen: it holds the loaded sticker packs, tracks which kind of
 * sticker is being edited, and tells the view what to show, add, replace or remove. Packs arrive
 * on the main thread from the stickersManager update stream through accept. After each emission,
 * updatePurchasedContent marks everything free if billingManager reports pro content unlocked.
 * Tab, pack, sticker, text and color actions change stickerType, currentSelectedSticker and
 * currentSelectedColorData, and applySticker and deleteSticker reset all three to their idle
 * values. apply renders the original image off the main thread, caches it and hands the saved path
 * to the view for sharing.
 */
package com.welrovik.instagrids.mvp.presenters

import android.graphics.Bitmap
import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.welrovik.basecomponents.utils.Utils
import com.welrovik.instagrids.app.InstagridsApp
import com.welrovik.instagrids.models.ColorData
import com.welrovik.instagrids.models.stickers.Price
import com.welrovik.instagrids.models.stickers.StateType
import com.welrovik.instagrids.models.stickers.StickerData
import com.welrovik.instagrids.models.stickers.StickerPackData
import com.welrovik.instagrids.models.stickers.StickerType
import com.welrovik.instagrids.mvp.models.BillingManager
import com.welrovik.instagrids.mvp.models.StickersManager
import com.welrovik.instagrids.mvp.views.StickersView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@InjectViewState
class StickersPresenter(private val imagePath: String?, private val lines: Int = 1) : MvpPresenter<StickersView>(), Consumer<ArrayList<StickerPackData>> {

    companion object {
        const val TAG = "logd"
    }

    /**
     * Kind of sticker now being edited; NONE means nothing is selected, and back then closes the
     * screen.
     */
    enum class StickerTypes { NONE, IMAGE, TEXT, PHOTO }

    @Inject lateinit var stickersManager: StickersManager
    @Inject lateinit var billingManager: BillingManager

    private val compositeDisposable = CompositeDisposable()
    /**
     * Set only by accept, so the tab handlers check isInitialized before reading it; update and
     * applySticker read it without that check.
     */
    private lateinit var stickerPacks: ArrayList<StickerPackData>
    private var stickerType: StickerTypes = StickerTypes.NONE

    private var previousStickerText: String? = null
    private var currentSelectedColorData: ColorData? = null

    private var currentSelectedSticker: StickerData? = null
    init {
        InstagridsApp.appComponent.inject(this)
    }

    /**
     * doAfterNext runs updatePurchasedContent after accept has stored the new list, so freshly
     * emitted packs also get the unlocked prices; the subscription lives until onDestroy disposes
     * it.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        if (imagePath == null) {
            viewState.onBadImagePath()
        } else {
            viewState.loadImage(imagePath, lines)
        }
        compositeDisposable.add(stickersManager.getUpdateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterNext { updatePurchasedContent() }
                .subscribe(this))
    }

    override fun accept(stickers: ArrayList<StickerPackData>) {
        this.stickerPacks = stickers
        update()
    }

    /**
     * Prices are re-checked on every attach, not only the first, so an unlock made elsewhere shows
     * when the view returns.
     */
    override fun attachView(view: StickersView?) {
        super.attachView(view)
        updatePurchasedContent()
    }

    private fun updatePurchasedContent() {
        // When unlocked, every pack and sticker is set to FREE in place, which later lets
        // applySticker pass its PAID check; the adapters are redrawn either way.
        billingManager.proContentUnlocked().subscribe(
                { unlocked ->
                    if (unlocked && this::stickerPacks.isInitialized){
                        for (stickerPack in stickerPacks) {
                            stickerPack.price = Price.FREE
                            for (sticker in stickerPack.stickers) {
                                sticker.price = Price.FREE
                            }
                        }
                    }
                    viewState.invalidateAllAdapters()
                }, { it.printStackTrace() }
        )
    }

    private fun update() {
        when (stickerType) {
            // NONE shows the image packs just as IMAGE does, and PHOTO leaves the list as it is.
            StickerTypes.NONE, StickerTypes.IMAGE -> viewState.onStickerPacksLoaded(stickerPacks.filter { it.stickerType == StickerType.IMAGE })
            StickerTypes.TEXT -> viewState.onStickerPacksLoaded(stickerPacks.filter { it.stickerType == StickerType.TEXT })
            StickerTypes.PHOTO -> {
            }
        }
    }

    fun onPhotoTabSelected() {
        if (this::stickerPacks.isInitialized) {
            val disposable = billingManager.proContentUnlocked()
                    .onErrorReturnItem(false)
                    .subscribe(
                            { unlocked ->
                                if (unlocked) {
                                    stickerType = StickerTypes.PHOTO
                                    viewState.openPhotoView()
                                } else {
                                    viewState.openSubscription("stickers_screen_photo_tab")
                                }
                            }
                    )
            compositeDisposable.add(disposable)
        }
    }

    fun onStickersTabSelected() {
        if (this::stickerPacks.isInitialized) {
            viewState.onStickerPacksLoaded(stickerPacks.filter { it.stickerType == StickerType.IMAGE })
            viewState.hidePhotoView()
        }
    }

    fun onTextTabSelected() {
        if (this::stickerPacks.isInitialized) {
            // first throws NoSuchElementException if no pack has the TEXT type.
            viewState.onStickersLoaded(stickerPacks.first { it.stickerType == StickerType.TEXT }.stickers)
            viewState.hidePhotoView()
        }
    }

    fun onPhotoStickerSelected(photoPath: String) {
        // currentSelectedSticker is left alone here, so applySticker finds no price to check for a
        // photo sticker.
        stickerType = StickerTypes.PHOTO
        viewState.hidePhotoView()
        viewState.addImageSticker(photoPath)
        viewState.hideList()
        viewState.hideTabs()
        viewState.hideToolbar()
        viewState.showLayersControls()
        viewState.showStickerControls()
    }

    fun onStickerPackSelected(stickerPackData: StickerPackData) {
        // PRE_INSTALLED packs open the store preview; any other pack enters editing with its first
        // sticker already placed.
        if (stickerPackData.stateType == StateType.PRE_INSTALLED) {
            viewState.openStorePreview(stickerPackData.productId)
        } else {
            viewState.onStickersLoaded(stickerPackData.stickers)
            // Flags are cleared before selecting, so only the first sticker ends up highlighted;
            // first() throws if the pack has no stickers.
            for (sticker in stickerPackData.stickers) {
                sticker.isSelected = false
            }
            onStickerSelected(stickerPackData.stickers.first())
            viewState.hidePhotoView()
            viewState.hideTabs()
            viewState.hideToolbar()
            viewState.showLayersControls()
            viewState.showStickerControls()
        }
    }

    /**
     * With no current sticker, a new one is added and the screen switches to editing mode;
     * otherwise the edited sticker is replaced. For example, picking a text sticker and then an
     * image sticker calls addTextSticker and then replaceImageSticker.
     */
    fun onStickerSelected(stickerData: StickerData) {
        //current sticker change
        if (stickerData.stickerType == StickerType.TEXT) {
            viewState.showTextColorControls()
            stickerType = StickerTypes.TEXT
            if (currentSelectedSticker == null) {
                viewState.addTextSticker(stickerData.fontPath)
            } else {
                viewState.replaceTextSticker(stickerData.fontPath)
                if (currentSelectedSticker?.equals(stickerData) ?: false) {
                } else {
                }
            }
        } else {
            stickerType = StickerTypes.IMAGE
            if (currentSelectedSticker == null) {
                viewState.addImageSticker(stickerData.imagePath)
            } else {
                viewState.replaceImageSticker(stickerData.imagePath)
            }
        }
        //first sticker opening
        if (currentSelectedSticker == null) {
            viewState.hidePhotoView()
            viewState.hideTabs()
            viewState.hideToolbar()
            viewState.showLayersControls()
            viewState.showStickerControls()
        }
        // The flag moves from the old sticker to the new one before the adapter redraws, so one
        // sticker is highlighted.
        currentSelectedSticker?.isSelected = false
        stickerData.isSelected = true
        viewState.invalidateStickersAdapter()
        currentSelectedSticker = stickerData
    }

    fun addMoreStickers() {
        viewState.openStore()
    }

    fun onTextEditFinish(stickerText: String) {
        previousStickerText = null
        viewState.hideTextControls(stickerText)
    }

    fun onTextEditCancel() {
        // Restores the text saved by onTextStickerTap; if that was never called,
        // previousStickerText is null and !! throws.
        viewState.hideTextControls(previousStickerText!!)
        previousStickerText = null
    }

    fun onTextStickerTap(text: String) {
        // Saved so that a cancel can restore it; finishing or applying clears it.
        previousStickerText = text
        viewState.showTextControls(text)
    }

    fun applySticker() {
        // A PAID sticker blocks applying and opens the subscription screen; all state stays as it
        // was, so the user remains in editing.
        if (currentSelectedSticker?.price == Price.PAID) {
            viewState.openSubscription("stickers_screen_apply_sticker")
            return
        }
        viewState.showList()
        viewState.showTabs()
        viewState.showToolbar()
        // A non-null value means the text controls are still open, so they close with the text as
        // it was before editing.
        if (previousStickerText != null) {
            viewState.hideTextControls(previousStickerText!!)
        }
        viewState.hideLayersControls()
        viewState.hideStickerControls()
        viewState.hideTextColorControls()
        viewState.setSelectedColor(null)
        viewState.applyCurrentSticker()
        currentSelectedSticker?.isSelected = false
        viewState.invalidateStickersAdapter()
        // Only IMAGE reloads the image pack list when leaving editing.
        when (stickerType) {
            StickerTypes.IMAGE -> {
                viewState.onStickerPacksLoaded(stickerPacks.filter { it.stickerType == StickerType.IMAGE })
            }
            StickerTypes.TEXT -> {
            }
            StickerTypes.PHOTO -> {
            }
            StickerTypes.NONE -> {
            }
        }
        // Back to the idle state, so the next onStickerSelected adds a new sticker instead of
        // replacing one.
        currentSelectedColorData = null
        currentSelectedSticker = null
        stickerType = StickerTypes.NONE
    }

    /**
     * Leaves editing as applySticker does, with no price check, but removes the sticker instead of
     * applying it.
     */
    fun deleteSticker() {
        viewState.showList()
        viewState.showTabs()
        viewState.showToolbar()
        if (previousStickerText != null) {
            viewState.hideTextControls(previousStickerText!!)
        }
        viewState.hideLayersControls()
        viewState.hideStickerControls()
        viewState.hideTextColorControls()
        viewState.setSelectedColor(null)
        viewState.deleteCurrentSticker()
        currentSelectedSticker?.isSelected = false
        viewState.invalidateStickersAdapter()
        when (stickerType) {
            StickerTypes.IMAGE -> {
                // IMAGE and PHOTO return the user to the stickers tab.
                viewState.selectStickersTab()
            }
            StickerTypes.TEXT -> {
            }
            StickerTypes.PHOTO -> {
                viewState.selectStickersTab()
            }
            StickerTypes.NONE -> {
            }
        }
        currentSelectedColorData = null
        currentSelectedSticker = null
        stickerType = StickerTypes.NONE
    }

    fun onMoveLayerDownClicked() {
        viewState.moveCurrentStickerDown()
    }

    fun onMoveLayerUpClicked() {
        viewState.moveCurrentStickerUp()
    }

    fun onDoneClicked() {
        if (imagePath != null) {
            viewState.applyStickers(imagePath)
        }
    }

    fun onBackPressed() {
        // While a text color is chosen, back hides the color controls instead of deleting the
        // sticker; the next back deletes it.
        if (currentSelectedColorData != null) {
            viewState.hideTextColorControls()
            currentSelectedColorData = null
        } else {
            when (stickerType) {
                // Back while any sticker is active discards it rather than applying it.
                StickerTypes.IMAGE, StickerTypes.TEXT, StickerTypes.PHOTO -> deleteSticker()
                StickerTypes.NONE -> viewState.finish()
            }
        }
    }

    fun onColorSelected(colorData: ColorData) {
        // A custom entry only opens the picker; onCustomColorSelected applies the color.
        if (colorData.custom) {
            viewState.showCustomColorPicker()
        } else {
            // Color, highlight and stored choice are updated together, so back can first close the
            // color controls.
            viewState.setSelectedColor(colorData)
            viewState.changeTextColor(colorData.color)
            currentSelectedColorData = colorData
        }
    }

    fun onCustomColorSelected(colorData: ColorData) {
        // Stored so that back closes the color controls before it deletes the sticker.
        currentSelectedColorData = colorData
        viewState.setSelectedColor(colorData)
        viewState.changeTextColor(colorData.color)
        viewState.hideCustomColorPicker()
    }

    fun apply(applyingToOriginalImage: Single<Bitmap>) {
        applyingToOriginalImage
                .flatMap { bitmap -> Utils.saveToCacheRx(bitmap, true) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { viewState.showApplyingProgress() }
                .doAfterTerminate { viewState.hideApplyingProgress() }
                .subscribe(
                        { path ->
                            viewState.share(path, lines)
                        },
                        {
                            viewState.onApplyingToOriginalFailed()
                        }
                )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the pack updates and disposes pending photo-tab billing checks.
        compositeDisposable.dispose()
    }
}
