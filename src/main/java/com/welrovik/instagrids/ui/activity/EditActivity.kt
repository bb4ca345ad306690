/*
 * Lets the user lay a grid over a loaded image and pick a square color, then renders the gridded
 * image, caches it and hands the cached path to GiantSquareActivity. onCreate loads a downscaled
 * preview from the path extra, and initialize wires the grid and color adapters, starting on the
 * first grid. Grid and preset-color clicks share one counter that triggers interstitial ad
 * attempts, and onResume turns LOCKED grids FREE when pro content or old purchases are reported.
 * REVIEW grids become FREE through a shared preference set from the review dialog, and the custom
 * color goes through a bottom-sheet picker over a dimmed background.
 */
package com.welrovik.instagrids.ui.activity

import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.design.widget.BottomSheetBehavior
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.crashlytics.android.Crashlytics
import com.google.android.gms.ads.AdView
import com.welrovik.basecomponents.adapters.ItemClickListener
import com.welrovik.basecomponents.utils.Utils
import com.welrovik.instagrids.R
import com.welrovik.instagrids.app.InstagridsApp
import com.welrovik.instagrids.common.EventHelper
import com.welrovik.instagrids.databinding.ActivityEditBinding
import com.welrovik.instagrids.models.ColorData
import com.welrovik.instagrids.models.GridsModel
import com.welrovik.instagrids.ui.adapters.ColorsAdapter
import com.welrovik.instagrids.ui.adapters.GridsAdapter
import com.welrovik.jbo.JniBitmapUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

class EditActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned first in onCreate; initialize, getRootView and getBannerView all read it, so none
     * of them may run before setContentView.
     */
    lateinit var binding: ActivityEditBinding

    /**
     * Only the downscaled preview shown in gridView; the done action decodes the image again from
     * its path, and onDestroy recycles this bitmap.
     */
    private var image: Bitmap? = null
    /**
     * The grid currently chosen, starting as adapter item 0; onClick switches on its type to
     * decide whether done renders, asks for a review or opens the subscription screen.
     */
    lateinit var gridsModel: GridsModel
    lateinit var colorsAdapter: ColorsAdapter
    lateinit var gridsAdapter: GridsAdapter
    /**
     * The color item currently marked selected, so the next preset click can clear just that one.
     */
    private var lastColor: ColorData? = null

    private lateinit var colorPickerBehavior: BottomSheetBehavior<View>

    /**
     * Counts grid clicks and preset color clicks; tryToShowFullscreenAd attempts an ad whenever it
     * is a multiple of adClickAction.
     */
    internal var mClickCount = 0

    /**
     * Kept so onDestroy can drop a preview decode that is still running.
     */
    private var imageDisposable: Disposable? = null

    override fun getActivityId(): Int = -1

    override fun getRootView(): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede initialize, which attaches adapters to views inside the binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit)
        InstagridsApp.appComponent.inject(this)
        initialize()

        if(intent != null && intent.hasExtra("bundle.image.path")) {
            val path = intent.getStringExtra("bundle.image.path")

            // Caps the preview at 80% of screen width, e.g. a 1080 px wide screen gives maxW 864.
            val maxW = (resources.displayMetrics.widthPixels * 0.8f).toInt()
            // Results arrive on the main thread so the bitmap can be set on the view; the progress
            // dialog is dismissed on both success and error.
            imageDisposable = Utils.getImage(this, path, maxW)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {progressDialog.show()}
                    .doOnSuccess {progressDialog.dismiss()}
                    .doOnError {progressDialog.dismiss()}
                    .subscribe({
                        image = it
                        binding.gridView.setImageBitmap(image)
                    }, {error ->
                        Crashlytics.logException(error)
                        error.printStackTrace()
                        showMessage("Can't load image")
                    })
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // onBackPressed reads this behavior's state, so it has to be set here in onCreate.
        colorPickerBehavior = BottomSheetBehavior.from(binding.colorPickerView?.colorPickerControls)

        binding.bottomSheetBackground.setOnClickListener { closeColorPicker() }

        binding.removeAds.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only response code 7 is handled here, hiding both the remove-ads button and the
                // banner.
                billingManager.purchase(this@EditActivity, "ig.remove.ads", "inapp", "edit_grids_remove_ads")
                        .subscribe { responseCode ->
                            // 7: item already owned
                            if (responseCode == 7)
                            {
                                binding.removeAds.visibility = View.GONE
                                binding.banner.visibility = View.GONE
                            }
                        }
            }
        })

        // Stores the remote interval in adClickAction; until it arrives, adClickAction keeps
        // whatever value it already had.
        InstagridsApp.appComponent.remoteConfig.getRemoteConfig()
                .map { it.getLong("android_ad_click_action").toInt() }
                .subscribe{ adClickAction = it }
    }

    override fun getBannerView(): AdView? {
        return binding.banner
    }

    override fun onSupportNavigateUp(): Boolean {
        // Routing Up through onBackPressed means it closes an open picker first instead of leaving
        // the screen.
        onBackPressed()
        sendEventButtonClick("back")
        return true
    }

    override fun onResume() {
        super.onResume()
        // zipWith waits for both checks, and either one being true unlocks; since this runs on
        // every resume, a purchase made in SubscriptionActivity applies on return, while REVIEW
        // grids are left alone.
        billingManager.proContentUnlocked()
                .zipWith(billingManager.hasOldPurchases(), BiFunction<Boolean, Boolean, Boolean> { b1, b2 -> b1 || b2 })
                .subscribe({ isProContent ->
                    if(isProContent) {
                        gridsAdapter.all.filter { it.type == GridsModel.Type.LOCKED }.forEach{ it.type = GridsModel.Type.FREE }
                        gridsAdapter.notifyDataSetChanged()
                    }
                }, {error ->
                    error.printStackTrace()
                    Crashlytics.logException(error)
                })

        // When ads can't be shown the remove-ads button is hidden; otherwise at most one
        // interstitial is shown per activity, guarded by isFullscreenShowed.
        cantShowAds()
                .subscribe { cantShowAds ->
                    if (cantShowAds!!) {
                        binding.removeAds.visibility = View.GONE
                    } else {
                        if (!isFullscreenShowed) {
                            adsManager.showInterstitialAds(this)
                            isFullscreenShowed = true
                        }
                    }
                }
    }

    private fun initialize() {
        val gridsList = GridsModel.populate()
        gridsAdapter = GridsAdapter(gridsList, R.layout.grids_item, this)
        gridsAdapter.setHasStableIds(true)

        val colors = ColorData.getColors(resources)
        colorsAdapter = ColorsAdapter(colors, R.layout.item_color, this)

        binding.colorList.adapter = colorsAdapter
        binding.gridsList.adapter = gridsAdapter

        // Grids unlocked by an earlier review stay FREE across launches because the flag is read
        // at each initialize.
        if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("prefs.grids.reviewed", false)) {
            gridsAdapter.all.filter { it.type == GridsModel.Type.REVIEW }.forEach{ it.type = GridsModel.Type.FREE }
        }

        gridsAdapter.setOnItemClickListener(object : ItemClickListener<GridsModel>() {
            override fun onItemClicked(grid: GridsModel, position: Int, v: View) {
                // Counted before the type checks, so clicks on LOCKED or REVIEW grids also advance
                // the ad counter.
                mClickCount++
                tryToShowFullscreenAd()

                EventHelper.sendEvent(this@EditActivity, EventHelper.EVENT_SELECT_GRID, EventHelper.PARAM_GRID, position.toString() + ".png")

                // Clearing the old grid before marking the new one keeps exactly one grid
                // selected, even when the same grid is clicked again.
                gridsModel.isSelected = false
                gridsModel = grid
                gridsModel.isSelected = true

                // The matrix is applied even for LOCKED or REVIEW grids so they can be previewed;
                // the type only blocks the done action.
                binding.gridView.setGridMatrix(grid.gridType)
                gridsAdapter.notifyDataSetChanged()

                if(grid.type == GridsModel.Type.LOCKED) {
                    val params = hashMapOf<String, String>(
                            EventHelper.PARAM_FB_CONTENT_TYPE to this@EditActivity.javaClass.simpleName,
                            EventHelper.PARAM_SOURCE to "from_locked_grid"
                    )
                    EventHelper.sendEvent(this@EditActivity, EventHelper.EVENT_PRO_BANNER_SHOW, params)

                    startActivity(Intent(this@EditActivity, SubscriptionActivity::class.java)
                            .putExtra("extras.open.banner.from", "edit_screen_click_on_locked_grid"))
                } else if(grid.type == GridsModel.Type.REVIEW) {
                    showReviewDialog()
                }

                // Copies the grid's nine matrix values out so they can be searched.
                val gMatrix = FloatArray(9)
                grid.gridType.getValues(gMatrix)

                // Show the color list for grids whose matrix contains a 2, hide it otherwise
                if(contains(gMatrix, 2f)) {
                        // Skips replaying the slide-in when the list is already shown; this return
                        // ends onItemClicked, whose last step this is.
                        if(binding.colorList.visibility == View.VISIBLE)
                            return

                        // The list starts 48 dp below its place and slides up over 200 ms,
                        // becoming visible as the animation starts.
                        binding.colorList.translationY = Utils.dpToPx(48f, this@EditActivity)
                        binding.colorList.animate()
                                .translationY(0f)
                                .setDuration(200)
                                .withStartAction { binding.colorList.visibility = View.VISIBLE }
                                .withEndAction { binding.colorList.translationY = 0f }
                                .start()
                } else {
                        // After sliding down, the list is hidden and its offset reset to 0 so the
                        // next slide-in starts from a known position.
                        binding.colorList.animate()
                                .translationY(Utils.dpToPx(48f, this@EditActivity))
                                .setDuration(200)
                                .withEndAction {
                                    binding.colorList.visibility = View.GONE
                                    binding.colorList.translationY = 0f
                                }
                                .start()
                }
            }
        })

        colorsAdapter.setOnItemClickListener(object : ItemClickListener<ColorData>() {
            override fun onItemClicked(colorData: ColorData, position: Int, v: View?) {
                applyColor(position, colorData)
            }
        })

        binding.done.setOnClickListener(this)
        // The click listener reads gridsModel before reassigning it, so this default must exist
        // before any click arrives.
        gridsModel = gridsAdapter.getItem(0)
        // lastColor starts as the first color without being marked selected here.
        lastColor = colorsAdapter.all.first()

        initializeColorPickerViews()
    }

    internal fun tryToShowFullscreenAd() {
        // With adClickAction 4, the 4th, 8th and 12th clicks attempt an ad; setting
        // isFullscreenShowed stops onResume from showing another.
        if(mClickCount % adClickAction == 0) {
            cantShowAds()
                    .filter { !it }
                    .subscribe {
                        isFullscreenShowed = true
                        InstagridsApp.appComponent.adsManager.showInterstitialAds(this)
                    }
        }
    }

    /**
     * Accepting sets the reviewed flag, opens the store listing and unlocks every REVIEW grid at
     * once; declining only logs an event.
     */
    internal fun showReviewDialog() {
        EventHelper.sendEvent(this, EventHelper.EVENT_REVIEW_POPUP_SHOW, null)
        MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title(getString(R.string.app_name) + " Feedback")
                .content("Enjoying " + getString(R.string.app_name) + "? Leave us some feedback and unlock these grids!")
                .positiveText("Yes, sure!")
                .negativeText("No, thanks")
                .onPositive { _, _ ->
                    PreferenceManager.getDefaultSharedPreferences(this)
                            .edit()
                            .putBoolean("prefs.grids.reviewed", true).apply()
                    // A failure to open the store is swallowed, so the event and the unlock below
                    // still run.
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))
                    } catch (e: Exception) { }
                    EventHelper.sendEvent(this, EventHelper.EVENT_REVIEW_POPUP_STORE, null)
                    gridsAdapter.all.filter { it.type == GridsModel.Type.REVIEW }.forEach { it.type = GridsModel.Type.FREE }
                    gridsAdapter.notifyDataSetChanged()
                }
                .onNegative { _, _ ->
                    EventHelper.sendEvent(this, EventHelper.EVENT_REVIEW_POPUP_CLOSE, null)
                }
                .show()
    }

    internal fun contains(arr: FloatArray, elem: Float): Boolean {
        // Uses exact float equality, which matches whole values such as 2f.
        return arr.any { it == elem }
    }

    private fun initializeColorPickerViews() {
        binding.colorPickerView?.picker?.showOldCenterColor = false
        binding.colorPickerView?.picker?.addSVBar(binding.colorPickerView?.svBar)
        // The activity's own onClick handles both picker buttons, along with done.
        binding.colorPickerView?.pickerApply?.setOnClickListener(this)
        binding.colorPickerView?.pickerCancel?.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Every click handled here is logged under the clicked view's resource name before
        // dispatch.
        sendEventButtonClick(resources.getResourceName(v.id))
        when(v.id) {
            R.id.done -> when (gridsModel.type) {
                GridsModel.Type.FREE -> {
                    // Decodes the full image again without the preview width cap, unmutes it,
                    // renders the grid, caches the result, then on the main thread logs each
                    // selected grid's index and opens GiantSquareActivity with the cached path and
                    // the grid lines.
                    Utils.getImage(this, intent.getStringExtra("bundle.image.path"))
                            .map{ bitmap -> JniBitmapUtils.unMute(bitmap) }
                            .flatMap{ bitmap -> binding.gridView.getGridBitmap(bitmap, true) }
                            .flatMap{ bitmap -> Utils.saveToCacheRx(bitmap, true) }
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe { progressDialog.show() }
                            .doOnSuccess { progressDialog.dismiss() }
                            .doOnError { progressDialog.dismiss() }
                            .subscribe({ path ->
                                gridsAdapter.all.forEachIndexed { index, grid ->
                                    if(grid.isSelected) EventHelper.sendEvent(this, EventHelper.EVENT_APPLY_GRID,
                                            EventHelper.PARAM_GRID, index.toString() + ".png")
                                }

                                startActivity(Intent(this, GiantSquareActivity::class.java)
                                        .putExtra("bundle.image.path", path)
                                        .putExtra("bundle.image.lines", binding.gridView.lines))
                            }, { error ->
                                error.printStackTrace()
                                showMessage("Oops, something went wrong")
                            })
                }

                GridsModel.Type.REVIEW -> showReviewDialog()

                // Pressing done on a LOCKED grid goes to the subscription screen instead of
                // rendering.
                GridsModel.Type.LOCKED -> startActivity(Intent(this, SubscriptionActivity::class.java)
                        .putExtra("extras.open.banner.from", "edit_screen_done_button"))
            }

            R.id.picker_apply -> applyCustomColor()
            R.id.picker_cancel -> closeColorPicker()
        }
    }

    private fun applyColor(position: Int, colorData: ColorData) {
        EventHelper.sendEvent(this, EventHelper.EVENT_SELECT_COLOR, EventHelper.PARAM_INDEX, position.toString())

        // The custom entry only opens the picker; selection changes later in applyCustomColor, and
        // only if the user applies.
        if (colorData.custom) {
            openColorPicker()
            return
        }

        lastColor?.selected = false
        lastColor = colorData
        lastColor?.selected = true

        colorsAdapter.notifyDataSetChanged()
        binding.gridView.setSquareColor(colorData.color)
        // Only preset colors count toward the ad counter; colors applied from the picker do not.
        mClickCount++
        tryToShowFullscreenAd()
    }

    private fun applyCustomColor() {
        // Clears every item rather than only lastColor, then marks the custom entry as selected.
        colorsAdapter.all.forEach { colorData -> colorData.selected = false }
        lastColor = colorsAdapter.all.first { it.custom }
        lastColor?.selected = true
        colorsAdapter.notifyDataSetChanged()
        // When the picker view is absent the color is null, so only the selection changes before
        // the sheet closes.
        val color = binding.colorPickerView?.picker?.color
        if (color != null) {
            lastColor?.color = color
            binding.gridView.setSquareColor(color)
        }
        closeColorPicker()
    }

    private fun openColorPicker() {
        // Alpha is set to 0 before the animator reads its start value, so the fade always starts
        // from transparent.
        binding.bottomSheetBackground.alpha = 0F
        binding.bottomSheetBackground.animate()
                .alpha(1f)
                .withStartAction {
                    binding.bottomSheetBackground.visibility = View.VISIBLE
                }
                .setDuration(100)
                .start()
        // Posting defers the state change until the controls view has run its queued layout work.
        binding.colorPickerView?.colorPickerControls?.post{
            colorPickerBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun closeColorPicker() {
        binding.bottomSheetBackground.animate()
                .alpha(0f)
                .withEndAction {
                    // Alpha is restored once the background is hidden; openColorPicker sets it
                    // back to 0 before fading in.
                    binding.bottomSheetBackground.alpha = 1f
                    binding.bottomSheetBackground.visibility = View.GONE
                }
                .setDuration(100)
                .start()
        binding.colorPickerView?.colorPickerControls?.post{
            colorPickerBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    override fun onBackPressed() {
        // Back closes an expanded picker first; otherwise MainActivity is brought forward with
        // clear-top and a cancel action rather than this activity simply finishing.
        if (colorPickerBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            closeColorPicker()
        } else {
            startActivity(Intent(this, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .setAction("action.processing.cancel"))
        }
    }

    override fun onDestroy() {
        // A preview still decoding is dropped, so it is not stored after this.
        imageDisposable?.dispose()
        // The view drops the bitmap before it is recycled, so it never draws a recycled bitmap.
        binding.gridView.setImageBitmap(null)
        image?.recycle()
        image = null
        forceCallGc()
        super.onDestroy()
    }
}
