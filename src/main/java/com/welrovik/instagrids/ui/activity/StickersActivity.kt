/*
 * Runs the sticker editing screen: a picture named by the launch intent is shown under a
 * StickerView, and the user adds, styles, layers and locks image, text and photo stickers on it
 * before the result is handed on. Taps on tabs, buttons, list items, colors and stickers are
 * forwarded to StickersPresenter. The presenter answers through the StickersView methods here,
 * which show or hide panels, swap list contents and change the current sticker. The list, adapters
 * and picker behavior are all created in onCreate, so the callbacks that use them depend on
 * onCreate having run first.
 */
package com.welrovik.instagrids.ui.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.SeekBar
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.ads.AdView
import com.welrovik.basecomponents.adapters.ItemClickListener
import com.welrovik.basecomponents.utils.Utils
import com.welrovik.instagrids.R
import com.welrovik.instagrids.databinding.ActivityStickersBinding
import com.welrovik.instagrids.models.ColorData
import com.welrovik.instagrids.models.stickers.StickerData
import com.welrovik.instagrids.models.stickers.StickerPackData
import com.welrovik.instagrids.mvp.presenters.StickersPresenter
import com.welrovik.instagrids.mvp.views.StickersView
import com.welrovik.instagrids.ui.adapters.ColorsAdapter
import com.welrovik.instagrids.ui.adapters.StickersAdapter
import com.welrovik.instagrids.ui.adapters.StickersPackAdapter
import com.welrovik.instagrids.ui.fragments.DataPass
import com.welrovik.instagrids.ui.fragments.PhotoFragment
import com.xiaopo.flying.sticker.BitmapStickerIcon
import com.xiaopo.flying.sticker.DrawableSticker
import com.xiaopo.flying.sticker.FlipHorizontallyEvent
import com.xiaopo.flying.sticker.ResetIconEvent
import com.xiaopo.flying.sticker.RotateIconEvent
import com.xiaopo.flying.sticker.Sticker
import com.xiaopo.flying.sticker.StickerView
import com.xiaopo.flying.sticker.TextSticker
import com.xiaopo.flying.sticker.ZoomIconEvent

/**
 * Acts as a passive view: apart from wiring listeners and driving widgets, every decision is made
 * by the presenter, and PhotoFragment results come back through DataPass.onPhotoStickerSelected.
 */
class StickersActivity : BaseActivity(), StickersView, DataPass {

    /**
     * Assigned by DataBindingUtil in onCreate; reading it before then throws, because it is a
     * lateinit property.
     */
    lateinit var binding: ActivityStickersBinding


    /**
     * Both root and banner are read from binding, so they are only usable after onCreate has set
     * it.
     */
    override fun getRootView(): View = binding.rootView


    override fun getBannerView(): AdView? = binding.banner


    @InjectPresenter
    lateinit var presenter: StickersPresenter


    override fun getActivityId(): Int {
        return -1
    }

    /**
     * The presenter gets the image path and grid line count from the launch intent, using the same
     * keys that share() writes for ExportActivity. The path is null when the extra or the intent
     * is absent. Lines falls back to 1 both when the extra is missing and when there are no extras
     * at all.
     */
    @ProvidePresenter
    fun providePresenter(): StickersPresenter {
        val path = intent?.extras?.getString("bundle.image.path")
        val lines = intent?.extras?.getInt("bundle.image.lines", 1) ?: 1
        return StickersPresenter(path, lines)
    }


    /**
     * Both sticker adapters feed the single binding.list; only one is attached at a time, and
     * onStickerPacksLoaded and onStickersLoaded switch between them.
     */
    private lateinit var stickersPackAdapter: StickersPackAdapter
    private lateinit var stickersAdapter: StickersAdapter
    private lateinit var colorsAdapter: ColorsAdapter

    /**
     * Taken from the included picker controls in onCreate; showCustomColorPicker and
     * hideCustomColorPicker only change its state.
     */
    private lateinit var colorPickerBehavior: BottomSheetBehavior<View>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before configStickerView runs, since that method reads
        // binding.stickerView and binding.stickerAlpha.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_stickers)

        configStickerView()

        setSupportActionBar(binding.toolbar)

        // Tab positions 0, 1 and 2 mean stickers, text and photo. Reselecting a tab repeats the
        // same presenter call, so tapping the active tab runs its setup again, for example
        // reopening the photo view. Leaving a tab does nothing.
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> presenter.onStickersTabSelected()
                    1 -> presenter.onTextTabSelected()
                    2 -> presenter.onPhotoTabSelected()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> presenter.onStickersTabSelected()
                    1 -> presenter.onTextTabSelected()
                    2 -> presenter.onPhotoTabSelected()
                }
            }
        })

        binding.moveLayerUp.setOnClickListener { presenter.onMoveLayerUpClicked() }
        binding.moveLayerDown.setOnClickListener { presenter.onMoveLayerDownClicked() }


        // The edited text is read from the EditText at click time and handed to the presenter,
        // which decides whether to hide the text controls.
        binding.textDone.setOnClickListener {
            presenter.onTextEditFinish(binding.stickerText.text.toString())
        }

        binding.textClose.setOnClickListener {
            presenter.onTextEditCancel()
        }

        binding.applySticker.setOnClickListener {
            presenter.applySticker()
        }

        binding.deleteSticker.setOnClickListener {
            presenter.deleteSticker()
        }

        binding.done.setOnClickListener {
            presenter.onDoneClicked()
        }


        // The pack adapter is attached first, so packs are what the list shows until the presenter
        // loads a pack's stickers.
        stickersPackAdapter = StickersPackAdapter(this, R.layout.item_sticker_pack)
        stickersAdapter = StickersAdapter(this, R.layout.item_sticker)

        binding.list.setAdapter(stickersPackAdapter)


        stickersPackAdapter.setOnItemClickListener(object : ItemClickListener<StickerPackData>() {
            override fun onItemClicked(t: StickerPackData, position: Int, v: View?) {
                presenter.onStickerPackSelected(t)
            }
        })

        stickersAdapter.setOnItemClickListener(object : ItemClickListener<StickerData>() {
            override fun onItemClicked(t: StickerData, position: Int, v: View?) {
                presenter.onStickerSelected(t)
            }
        })

        // The footer is inflated with no parent and is set only on the pack adapter; tapping it
        // asks the presenter for more stickers.
        val inflater = LayoutInflater.from(this)
        val footerView = inflater.inflate(R.layout.item_sitcker_pack_footer, null)

        footerView.setOnClickListener { presenter.addMoreStickers() }

        stickersPackAdapter.setFooter(footerView)


        val colors = ColorData.getColors(resources)

        colorsAdapter = ColorsAdapter(colors, R.layout.item_color, this)
        binding.colorList.setAdapter(colorsAdapter)


        // A tapped palette entry goes to the presenter as is; marking it selected happens later,
        // through setSelectedColor.
        colorsAdapter.setOnItemClickListener(object : ItemClickListener<ColorData>() {
            override fun onItemClicked(t: ColorData, position: Int, v: View?) {
                presenter.onColorSelected(t)
            }
        })

        // Bottom sheet state is later set from the show and hide methods; this behavior object is
        // the only handle to it.
        colorPickerBehavior = BottomSheetBehavior.from(binding.colorPickerView?.colorPickerControls)
        // Tapping the dimmed area outside the sheet closes the picker, the same as Cancel.
        binding.bottomSheetBackground.setOnClickListener { hideCustomColorPicker() }
        // Linking the SV bar makes its saturation and value changes feed into the color the picker
        // reports.
        binding.colorPickerView?.picker?.addSVBar(binding.colorPickerView?.svBar)


        // Apply always closes the picker first. It then stores the picked color in the first
        // palette entry flagged custom and sends that entry to the presenter. If no entry is
        // custom, or the picker view is missing, nothing further happens.
        binding.colorPickerView?.pickerApply?.setOnClickListener({

            hideCustomColorPicker()

            val first = colorsAdapter.getAll().firstOrNull { it.custom }
            if (first != null) {
                val picker = binding.colorPickerView?.picker
                if (picker != null) {
                    first.color = picker.getColor()
                    presenter.onCustomColorSelected(first)
                }
            }
        })

        // The picker center then shows only the current color, not the previous one beside it.
        binding.colorPickerView?.picker?.setShowOldCenterColor(false)
        binding.colorPickerView?.pickerCancel?.setOnClickListener({
            hideCustomColorPicker()
        })
    }

    /**
     * Builds the four corner handles of the sticker view and attaches the alpha slider. Every icon
     * gets the same 12 dp radius and 4 dp padding. Each icon's event fixes what dragging or
     * tapping it does: flip at top left, rotate at top right, reset at bottom left and zoom at
     * bottom right.
     */
    private fun configStickerView() {
        val flipIcon = BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_flip), BitmapStickerIcon.LEFT_TOP)
        val rotateIcon = BitmapStickerIcon(ContextCompat
                .getDrawable(this, R.drawable.ic_rotate),
                BitmapStickerIcon.RIGHT_TOP)
        val resetIcon = BitmapStickerIcon(ContextCompat
                .getDrawable(this, R.drawable.ic_fullscreen),
                BitmapStickerIcon.LEFT_BOTTOM)
        val zoomIcon = BitmapStickerIcon(ContextCompat
                .getDrawable(this, R.drawable.ic_unfold),
                BitmapStickerIcon.RIGHT_BOTTOM)

        val iconRadius = Utils.dpToPx(12f, this)
        val padding = Utils.dpToPx(4, this)

        flipIcon.setIconRadius(iconRadius)
        rotateIcon.setIconRadius(iconRadius)
        resetIcon.setIconRadius(iconRadius)
        zoomIcon.setIconRadius(iconRadius)

        flipIcon.setPadding(padding)
        rotateIcon.setPadding(padding)
        resetIcon.setPadding(padding)
        zoomIcon.setPadding(padding)
        // The list order below is the order passed to the view.
        flipIcon.setIconEvent(FlipHorizontallyEvent())
        resetIcon.setIconEvent(ResetIconEvent())
        rotateIcon.setIconEvent(RotateIconEvent())
        zoomIcon.setIconEvent(ZoomIconEvent())
        binding.stickerView.setIcons(listOf(flipIcon, rotateIcon, resetIcon, zoomIcon))


        // Of all the sticker callbacks, only a double tap has an effect. A double tap on a text
        // sticker sends its text to the presenter; other stickers are ignored.
        binding.stickerView.setOnStickerOperationListener(object : StickerView.OnStickerOperationListener {
            override fun onStickerAdded(sticker: Sticker) {

            }

            override fun onStickerClicked(sticker: Sticker) {

            }

            override fun onStickerDeleted(sticker: Sticker) {

            }

            override fun onStickerDragFinished(sticker: Sticker) {

            }

            override fun onStickerTouchedDown(sticker: Sticker) {

            }

            override fun onStickerZoomFinished(sticker: Sticker) {

            }


            override fun onStickerFlipped(sticker: Sticker) {
            }

            override fun onStickerDoubleTapped(sticker: Sticker) {
                if (sticker is TextSticker) {
                    presenter.onTextStickerTap(sticker.text!!)
                }
            }
        })

        // Only user drags change the current sticker's alpha, so the setProgress(255) call in
        // showStickerControls moves the slider without touching any sticker. The view is redrawn
        // even when no sticker is current.
        binding.stickerAlpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    val currentSticker = binding.stickerView.getCurrentSticker()
                    if (currentSticker != null) {
                        currentSticker.setAlpha(progress)
                    }
                    binding.stickerView.invalidate()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })


    }


    /**
     * Up is routed through onBackPressed, which this class sends to the presenter, so Up and Back
     * take the same path.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }



    /**
     * The line count is set on the image view before loading. RGB_565 stores 2 bytes per pixel
     * instead of 4 for ARGB_8888, halving bitmap memory at the cost of alpha. encodeQuality(60)
     * sets the compression quality Glide uses when it encodes bitmaps.
     */
    override fun loadImage(imagePath: String, lines: Int) {
        binding.segmentImage.lines = lines
        Glide.with(this)
                .load(imagePath)
                .apply(RequestOptions().encodeQuality(60).format(DecodeFormat.PREFER_RGB_565))
                .into(binding.segmentImage)
    }

    /**
     * Both RETRY and cancel call onBackPressed, which goes to the presenter. With outside touches
     * disabled, only the button or the back key closes the dialog.
     */
    override fun onBadImagePath() {
        MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .content("Oops, image handling failed. Retry?")
                .cancelable(true)
                .canceledOnTouchOutside(false)
                .cancelListener({ dialog -> onBackPressed() })
                .positiveText("RETRY")
                .onPositive({ dialog, which -> onBackPressed() }).show()
    }

    /**
     * The fragment is added only when the container is empty, so repeated calls, such as
     * reselecting the photo tab, do not stack fragments or reset the title.
     */
    override fun openPhotoView() {
        if (getSupportFragmentManager().findFragmentById(binding.fragmentContainer.id) === null) {
            binding.toolbar.title = "ADD PHOTO"
            getSupportFragmentManager().beginTransaction().replace(binding.fragmentContainer.id, PhotoFragment()).commit()
        }
    }

    /**
     * Removes whatever fragment occupies the container and restores the activity's own title in
     * place of the photo title.
     */
    override fun hidePhotoView() {
        val fragment = getSupportFragmentManager().findFragmentById(binding.fragmentContainer.id)
        if (fragment != null) {
            binding.toolbar.title = title
            getSupportFragmentManager().beginTransaction().remove(fragment).commit()
        }
    }


    /**
     * The slider is reset to 255 before the panel shows; because this is not a user change, the
     * current sticker's alpha stays as it was.
     */
    override fun showStickerControls() {
        binding.stickerAlpha.setProgress(255)
        binding.stickerControls.visibility = View.VISIBLE
    }

    override fun hideStickerControls() {
        binding.stickerControls.visibility = View.GONE
    }


    override fun showToolbar() {
        binding.toolbar.visibility = View.VISIBLE
    }

    override fun hideToolbar() {
        binding.toolbar.visibility = View.GONE
    }

    override fun showTabs() {
        binding.tabs.visibility = View.VISIBLE
    }

    override fun hideTabs() {
        binding.tabs.visibility = View.GONE
    }

    override fun selectStickersTab() {
        binding.tabs.getTabAt(0)?.select()
    }


    /**
     * Fills the editor with the sticker's text and puts the cursor at the end. The keyboard toggle
     * is posted to the main looper so it runs after this call returns and the panel is visible.
     * The watcher attached here is removed again in hideTextControls, so the two calls must be
     * paired.
     */
    override fun showTextControls(stickerText: String) {
        binding.stickerText.setText(stickerText)
        binding.stickerText.setSelection(stickerText.length)
        binding.textControls.visibility = View.VISIBLE
        Handler(Looper.getMainLooper()).post {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInputFromWindow(binding.stickerText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0)
        }
        binding.stickerText.requestFocus()
        binding.stickerText.addTextChangedListener(watcher)
    }

    /**
     * Hides the keyboard and panel, then writes the final text into the current sticker only if it
     * is a text sticker, resizing it to fit. The watcher is detached so later edits no longer
     * reach any sticker.
     */
    override fun hideTextControls(stickerText: String) {
        Utils.hideKeyboard(binding.stickerText, this)
        binding.textControls.visibility = View.GONE
        val currentSticker = binding.stickerView.getCurrentSticker()
        if (currentSticker is TextSticker) {
            currentSticker.setText(stickerText)
            currentSticker.resizeText()
        }
        binding.stickerText.removeTextChangedListener(watcher)
    }


    override fun showTextColorControls() {
        binding.colorList.visibility = View.VISIBLE
    }

    override fun hideTextColorControls() {
        binding.colorList.visibility = View.GONE
    }

    /**
     * Every selected flag is cleared first, so at most one entry stays marked. A null argument
     * selects the first palette entry; if the palette is empty, nothing is selected.
     */
    override fun setSelectedColor(colorData: ColorData?) {
        colorsAdapter.getAll().forEach { it.selected = false }
        if (colorData != null) colorData.selected = true
        else colorsAdapter.getAll().firstOrNull()?.selected = true
        colorsAdapter.notifyDataSetChanged()
    }


    override fun showCustomColorPicker() {
        // Fades the dim background from 0 to 1 over 100 ms. The alpha is set to 0 before the
        // animator reads its start value, because hiding leaves it at 1.
        binding.bottomSheetBackground.setAlpha(0f)
        binding.bottomSheetBackground
                .animate()
                .alpha(1f)
                .withStartAction {
                    binding.bottomSheetBackground.visibility = View.VISIBLE
                }
                .setDuration(100)
                .start()
        // The state change is posted so it runs after the controls have been laid out.
        binding.colorPickerView?.colorPickerControls?.post {
            colorPickerBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * The dim layer fades from 1 to 0 over 100 ms. Its end action sets alpha back to 1 while
     * hiding the view, leaving it ready for the next show.
     */
    override fun hideCustomColorPicker() {
        binding.bottomSheetBackground
                .animate()
                .alpha(0f)
                .withEndAction {
                    binding.bottomSheetBackground.setAlpha(1f)
                    binding.bottomSheetBackground.visibility = View.GONE
                }
                .setDuration(100)
                .start()

        // Posted for the same layout reason as in showCustomColorPicker.
        binding.colorPickerView?.colorPickerControls?.post {
            colorPickerBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }


    /**
     * Has no effect when the current sticker is missing or not a text sticker, although the view
     * is still redrawn. The resize runs after the color change.
     */
    override fun changeTextColor(color: Int) {
        val currentSticker = binding.stickerView.currentSticker as? TextSticker
        currentSticker?.setTextColor(color)
        currentSticker?.resizeText()
        binding.stickerView.invalidate()
    }


    override fun showLayersControls() {
        binding.layerControls.visibility = View.VISIBLE
    }

    override fun hideLayersControls() {
        binding.layerControls.visibility = View.GONE
    }


    override fun onPhotoStickerSelected(photoPath: String) {
        presenter.onPhotoStickerSelected(photoPath)
    }


    /**
     * Pushes each edit to the current text sticker as it is typed. Empty text is replaced by a
     * single space, so the sticker never receives an empty string while the field is cleared.
     */
    private val watcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s != null) {
                val text = s.toString()
                if (text != null) {
                    val sticker = binding.stickerView.getCurrentSticker() as? TextSticker
                    if (sticker != null) {
                        sticker.setText(if (text.length == 0) " " else text)
                        sticker.resizeText()
                        binding.stickerView.invalidate()
                    }
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    override fun hideList() {
        binding.list.visibility = View.GONE
    }

    override fun showList() {
        binding.list.visibility = View.VISIBLE
    }

    /**
     * A dim progress overlay fades in over 100 ms while the image loads. When it is ready, the
     * sticker view is given the grid's size from the measured width before the sticker is added: a
     * width of 1080 and 2 lines give a height of 1080 × 2 / 3 = 720. If the width is not measured
     * yet, the previous size is kept. On failure the overlay is hidden and nothing is added.
     */
    override fun addImageSticker(imagePath: String) {
        Glide.with(this)
                .load(imagePath)
                .apply(RequestOptions())
                .into(object : SimpleTarget<Drawable>() {
                    override fun onLoadStarted(placeholder: Drawable?) {
                        binding.stickerProgress.visibility = View.VISIBLE
                        binding.stickerProgressBackground
                                .animate()
                                .alpha(1f)
                                .setDuration(100)
                                .withStartAction { binding.stickerProgressBackground.visibility = View.VISIBLE }
                                .start()
                    }

                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        if (binding.segmentImage.getMeasuredWidth() > 0) {
                            binding.stickerView.setImageWidth(binding.segmentImage.getMeasuredWidth())
                            binding.stickerView.setImageHeight(binding.segmentImage.getMeasuredWidth() * (binding.segmentImage.lines / 3f))
                        }

                        val drawableSticker = DrawableSticker(resource)
                        binding.stickerView.addSticker(drawableSticker)
                        binding.stickerProgress.visibility = View.GONE
                        binding.stickerProgressBackground
                                .animate()
                                .alpha(0f)
                                .withEndAction { binding.stickerProgressBackground.visibility = View.GONE }
                                .start()
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        binding.stickerProgress.visibility = View.GONE
                        binding.stickerProgressBackground
                                .animate()
                                .alpha(0f)
                                .withEndAction { binding.stickerProgressBackground.visibility = View.GONE }
                                .start()
                    }
                })
    }

    override fun invalidateAllAdapters() {
        stickersAdapter.notifyDataSetChanged()
        stickersPackAdapter.notifyDataSetChanged()
    }

    /**
     * Follows the same load, size and overlay steps as addImageSticker, but swaps the drawable of
     * the current sticker. If no sticker is current, the loaded drawable is dropped. Failure
     * leaves the sticker unchanged.
     */
    override fun replaceImageSticker(imagePath: String) {
        Glide.with(this)
                .load(imagePath)
                .apply(RequestOptions())
                .into(object : SimpleTarget<Drawable>() {
                    override fun onLoadStarted(placeholder: Drawable?) {
                        binding.stickerProgress.visibility = View.VISIBLE
                        binding.stickerProgressBackground
                                .animate()
                                .alpha(1f)
                                .setDuration(100)
                                .withStartAction { binding.stickerProgressBackground.visibility = View.VISIBLE }
                                .start()
                    }

                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        if (binding.segmentImage.getMeasuredWidth() > 0) {
                            binding.stickerView.setImageWidth(binding.segmentImage.getMeasuredWidth())
                            binding.stickerView.setImageHeight(binding.segmentImage.getMeasuredWidth() * (binding.segmentImage.lines / 3f))
                        }
                        binding.stickerView.getCurrentSticker()?.setDrawable(resource)
                        binding.stickerView.invalidate()
                        binding.stickerProgress.visibility = View.GONE
                        binding.stickerProgressBackground
                                .animate()
                                .alpha(0f)
                                .withEndAction { binding.stickerProgressBackground.visibility = View.GONE }
                                .start()
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        binding.stickerProgress.visibility = View.GONE
                        binding.stickerProgressBackground
                                .animate()
                                .alpha(0f)
                                .withEndAction { binding.stickerProgressBackground.visibility = View.GONE }
                                .start()
                    }
                })
    }

    /**
     * New text stickers start white, using the asset font and a placeholder prompt string. They
     * are resized before being added so their bounds fit the text.
     */
    override fun addTextSticker(fontPath: String) {
        val textSticker = TextSticker(this)
        textSticker.setTypeface(Typeface.createFromAsset(assets, fontPath))
        textSticker.setTextColor(Color.WHITE)
        textSticker.setText(getString(R.string.doube_tap_edit_text))
        textSticker.resizeText()
        binding.stickerView.addSticker(textSticker)
    }

    /**
     * Changes only the font of the current text sticker; its text and color are kept. Any other
     * sticker type is left alone.
     */
    override fun replaceTextSticker(fontPath: String) {
        val sticker = binding.stickerView.currentSticker as? TextSticker
        if (sticker != null) {
            sticker.setTypeface(Typeface.createFromAsset(assets, fontPath))
            sticker.resizeText()
            binding.stickerView.invalidate()
        }
    }

    /**
     * The shared list is switched back to the pack adapter, and its contents are fully replaced
     * rather than appended.
     */
    override fun onStickerPacksLoaded(packs: List<StickerPackData>) {
        binding.list.setAdapter(stickersPackAdapter)
        stickersPackAdapter.clear()
        stickersPackAdapter.addAll(packs)
    }

    /**
     * Same swap as onStickerPacksLoaded, using the sticker adapter for a single pack's stickers.
     */
    override fun onStickersLoaded(stickers: List<StickerData>) {
        binding.list.setAdapter(stickersAdapter)
        stickersAdapter.clear()
        stickersAdapter.addAll(stickers)
    }

    override fun openStore() {
        startActivity(Intent(this, StoreActivity::class.java))
    }

    /**
     * Locking the current sticker marks it as applied in the sticker view; the redraw shows the
     * new state.
     */
    override fun applyCurrentSticker() {
        binding.stickerView.getCurrentSticker()?.setLocked(true)
        binding.stickerView.invalidate()
    }

    /**
     * The sticker view builds its output for the original image path, and that output is handed to
     * presenter.apply, which decides what happens next.
     */
    override fun applyStickers(originalPath: String) {
        presenter.apply(binding.stickerView.applyToOriginalRx(originalPath))
    }

    override fun moveCurrentStickerDown() {
        binding.stickerView.moveCurrentLayerDown()
    }

    override fun moveCurrentStickerUp() {
        binding.stickerView.moveCurrentLayerUp()
    }

    override fun deleteCurrentSticker() {
        binding.stickerView.removeCurrentSticker()
    }

    override fun invalidateStickersAdapter() {
        stickersAdapter.notifyDataSetChanged()
    }

    override fun openSubscription(from: String) {
        this@StickersActivity.startActivity(
                Intent(this@StickersActivity, SubscriptionActivity::class.java)
                        .putExtra("extras.open.banner.from", from)
        )
    }

    /**
     * Shown and dismissed around the presenter's apply step; onApplyingToOriginalFailed reports
     * errors separately.
     */
    override fun showApplyingProgress() {
        progressDialog.show()
    }

    override fun hideApplyingProgress() {
        progressDialog.dismiss()
    }

    override fun onApplyingToOriginalFailed() {
        MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .content("Oops!\nSomething went wrong during the generation of pictures")
                .positiveText("OK")
                .show()

    }

    /**
     * Uses the same extra keys that providePresenter reads, so ExportActivity receives the path
     * and line count under those names.
     */
    override fun share(path: String, lines: Int) {
        startActivity(Intent(this, ExportActivity::class.java)
                .putExtra("bundle.image.path", path)
                .putExtra("bundle.image.lines", lines)
        )
    }

    override fun openStorePreview(productId: String) {
        startActivity(Intent(this, StorePreviewActivity::class.java)
                .putExtra("bundle.product.id", productId)
        )
    }

    /**
     * super is never called, so pressing Back does not finish the activity here; closing it is
     * left to the presenter.
     */
    override fun onBackPressed() {
        presenter.onBackPressed()
    }
}
