/*
 * Splits one image into a grid of three columns by a given number of rows, lists the pieces, and
 * lets the user save every piece to the gallery or send one piece at a time to Instagram. populate
 * reads the image path and row count from the launching intent, builds the segment models on an IO
 * thread and hands them to the adapter. save loads each piece as a bitmap through Glide off the
 * main thread, stamps a watermark when the model's flag is set, writes a JPEG and emits its Uri.
 * binding and adapter are assigned in onCreate, and every listener and populate depend on them.
 */
package com.welrovik.instagrids.ui.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdView
import com.welrovik.basecomponents.adapters.BaseAdapter
import com.welrovik.basecomponents.utils.Utils
import com.welrovik.instagrids.R
import com.welrovik.instagrids.app.InstagridsApp
import com.welrovik.instagrids.common.EventHelper
import com.welrovik.instagrids.databinding.ActivityExportBinding
import com.welrovik.instagrids.models.SegmentModel
import com.welrovik.instagrids.ui.adapters.SegmentsAdapter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date

class ExportActivity : BaseActivity(), View.OnClickListener {

    internal lateinit var binding: ActivityExportBinding
    private lateinit var adapter: SegmentsAdapter

    override fun getRootView(): View = binding.rootView

    override fun getBannerView(): AdView? = binding.banner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is assigned first because getRootView and getBannerView read it, and initialize
        // uses it to wire every view.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_export)
        InstagridsApp.appComponent.inject(this)
        initialize()
    }

    private fun initialize() {
        adapter = SegmentsAdapter(R.layout.export_item, this)
        // RecyclerView rejects this call once the adapter has observers, so it must come before
        // the adapter is attached on the next line.
        adapter.setHasStableIds(true)
        binding.list.adapter = adapter
        adapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<SegmentModel> {
            override fun onItemClicked(exportModel: SegmentModel, position: Int, view: View) {
                // The item is flagged as exported before the Instagram check, so it counts as
                // exported even when the app is missing.
                exportModel.exported = true
                if (isInstagramInstalled) {
                    share(exportModel)
                } else {
                    showMessage("Instagram app not found")
                }
            }

            override fun onItemLongClicked(exportModel: SegmentModel, position: Int, view: View) {}
        })
        binding.exportSave.setOnClickListener(this)
        binding.exportStart.setOnClickListener(this)
        binding.logoSwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                sendEventButtonClick(resources.getResourceName(buttonView.id))
                // zipWith pairs the first result of each check, and the watermark can be changed
                // when either one is true.
                billingManager.proContentUnlocked().zipWith(billingManager
                        .hasOldPurchases()) { unlocked, hasOldPurchases -> unlocked || hasOldPurchases }
                        .subscribe { isUnlocked ->
                            if (isUnlocked) {
                                if (isChecked)
                                    addWatermark()
                                else
                                    removeWatermark()
                            } else {
                                val params = HashMap<String, String>()
                                params.put(EventHelper.PARAM_FB_CONTENT_TYPE, this@ExportActivity.javaClass.simpleName)
                                params.put(EventHelper.PARAM_SOURCE, "from_watermark")
                                EventHelper.sendEvent(this@ExportActivity, EventHelper.EVENT_PRO_BANNER_SHOW, params)

                                // Without pro access the user is sent to the subscription screen
                                // and the switch is forced back on, so the watermark stays in
                                // place.
                                startActivity(Intent(this@ExportActivity, SubscriptionActivity::class.java).putExtra("extras.open.banner.from", "export_screen_remove_watermark"))
                                // Reset the switch without triggering this listener, then attach it again
                                binding.logoSwitch.setOnCheckedChangeListener(null)
                                binding.logoSwitch.setChecked(true)
                                binding.logoSwitch.setOnCheckedChangeListener(this)
                            }
                        }
            }
        })
        populate()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        sendEventButtonClick("back")
        return true
    }

    override fun onResume() {
        super.onResume()
        // isFullscreenShowed is set inside the subscription, so the interstitial appears at most
        // once, even if the activity is resumed several times.
        cantShowAds().filter { cant -> !cant && !isFullscreenShowed }.subscribe {
            isFullscreenShowed = true
            InstagridsApp.appComponent.adsManager.showInterstitialAds(this)
        }
    }

    override fun getActivityId(): Int = -1

    private fun populate() {
        if (intent != null && intent.hasExtra("bundle.image.path")) {
            val path = intent.getStringExtra("bundle.image.path")
            // With no row count in the intent, the image is cut into a single row of three pieces.
            val lines = intent.getIntExtra("bundle.image.lines", 1)
            Single.create { emitter: SingleEmitter<ArrayList<SegmentModel>> ->
                val models = ArrayList<SegmentModel>()
                val options = BitmapFactory.Options()
                // Only outWidth and outHeight are read from this decode to size the grid.
                BitmapFactory.decodeFile(path, options)
                val w = options.outWidth / 3f
                val h = options.outHeight / lines.toFloat()
                var i = 1
                // Pieces are numbered from the bottom-right cell to the top-left one. For a
                // 900x600 image with 2 rows, w and h are both 300, so piece 1 is
                // (600,300,900,600), piece 3 is (0,300,300,600) and piece 6 is (0,0,300,300).
                for (j in lines - 1 downTo 0) {
                    for (k in 2 downTo 0) {
                        val x = k * w
                        // Float rounding can push x + w slightly past the image edge, so the right
                        // edge is clamped to the width, and the bottom edge is clamped the same
                        // way below.
                        val x2 = if (x + w > options.outWidth) options.outWidth.toFloat() else x + w
                        val y = j * h
                        val y2 = if (y + h > options.outHeight) options.outHeight.toFloat() else y + h
                        // Only the first model built, the bottom-right piece, starts with its
                        // watermark flag on.
                        models.add(SegmentModel(path, RectF(x, y, x2, y2), false, i++, (k == 2 && j == lines - 1)))
                    }
                }
                emitter.onSuccess(models)
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { progressDialog.show() }
                    .doOnSuccess { progressDialog.dismiss() }
                    .doOnError { progressDialog.dismiss() }
                    .subscribe({ adapter.addAll(it) }) {
                        it.printStackTrace()
                        showMessage("Oops, something went wrong")
                    }
        }

    }

    /**
     * The watermark flag lives on item 0. save reads the flag per model, so only that piece is
     * stamped, and the refresh redraws the list with the new state.
     */
    internal fun removeWatermark() {
        if (adapter.itemCount != 0) {
            adapter.getItem(0).watermark = false
            adapter.notifyDataSetChanged()
        }
    }

    internal fun addWatermark() {
        if (adapter.itemCount != 0) {
            adapter.getItem(0).watermark = true
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Draws the watermark into the given bitmap in place, so the caller must pass a mutable
     * bitmap. The drawable spans the width minus 10% padding on each side and sits 10% above the
     * bottom, with its height scaled to keep its aspect ratio. For example, on a 1000x1000 bitmap
     * with a 400x100 drawable, the padding is 100, the width is 800, the ratio is 0.5 and the
     * height is 200, giving bounds (100,700,900,900). Any failure is printed and the bitmap is
     * returned as it is.
     */
    private fun drawWatermark(bitmap: Bitmap): Bitmap {
        try {
            val watermark = resources.getDrawable(R.drawable.watermark)
            val w = bitmap.width.toFloat()
            val h = bitmap.height.toFloat()
            val padding = w / 10f
            val right = w - padding
            val watermarkWidth = right - padding
            val bottom = h - h / 10f
            var top = bottom
            val ratio = watermark.intrinsicWidth / watermarkWidth
            val watermarkHeight = watermark.intrinsicHeight / ratio
            top -= watermarkHeight
            watermark.setBounds(padding.toInt(), top.toInt(), right.toInt(), bottom.toInt())
            watermark.draw(Canvas(bitmap))
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

        return bitmap
    }

    override fun onClick(view: View) {
        sendEventButtonClick(resources.getResourceName(view.id))
        when (view.id) {
            R.id.export_save -> {
                // The rewarded ad is started alongside the save when ads are allowed. It does not
                // hold up or gate the export.
                cantShowAds().filter { o -> !o }.subscribe {
                    InstagridsApp.appComponent.adsManager.showRewardedAds(this)
                }
                // flatMap runs the saves concurrently on IO threads and toList waits for all of
                // them. Any failure ends the whole chain with the error message. An empty adapter
                // still reports success.
                Observable.fromIterable(adapter.all)
                        .flatMap { model: SegmentModel -> save(model) }
                        .toList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { progressDialog.show() }
                        .doOnSuccess { progressDialog.dismiss() }
                        .doOnError { progressDialog.dismiss() }
                        .subscribe(
                                { showMessage("Saved to gallery") },
                                {
                                    it.printStackTrace()
                                    showMessage("Oops, something went wrong")
                                })
            }
            // Asks the user for confirmation first. CLEAR_TOP returns to an existing MainActivity
            // and closes the screens above it, and the action tells that screen to show ads.
            R.id.export_start -> MaterialDialog.Builder(this)
                    .theme(Theme.LIGHT)
                    .title(R.string.over_dialog_title)
                    .content(R.string.over_dialog_message)
                    .negativeText(R.string.over_dialog_nagative)
                    .positiveText(R.string.over_dialog_positive)
                    .onPositive { dialog, which -> startActivity(Intent(this@ExportActivity, MainActivity::class.java).setAction("action.show.ads").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)) }
                    .show()
        }
    }

    /**
     * Logs a share event, saves the piece, and then sends the saved Uri to the Instagram package
     * only. A failure to start that activity is swallowed silently, while save errors show a
     * message.
     */
    private fun share(model: SegmentModel) {
        val params = HashMap<String, String>()
        params.put(EventHelper.PARAM_FB_CONTENT_TYPE, "image")
        params.put(EventHelper.PARAM_FB_CONTENT_ID, "instagram")
        EventHelper.sendEvent(this, EventHelper.EVENT_SHARE_CONTENT, params)
        save(model)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { uri ->
                    model.exported = true
                    // Refreshes the list so the item shows its exported state once its file
                    // exists.
                    adapter.notifyDataSetChanged()
                }
                .subscribe({ uri ->
                    try {
                        startActivity(Intent(Intent.ACTION_SEND)
                                .setType("image/*")
                                .putExtra(Intent.EXTRA_STREAM, uri)
                                .setPackage(INSTAGRAM_PKG))
                    } catch (ignored: Throwable) {
                    }
                }) {
                    it.printStackTrace()
                    showMessage("Oops, something went wrong")
                }
    }

    /**
     * Glide receives the SegmentModel itself as the load source. submit().get() blocks until the
     * bitmap is ready, which is why subscribeOn moves the callable to an IO thread.
     */
    private fun save(model: SegmentModel): Observable<Uri> {
        return Observable.fromCallable {
            val bitmap = Glide.with(this@ExportActivity).asBitmap().load(model).submit().get()

            // The Uri emitted is that of the one image saved: the watermarked copy, or the bitmap.
            if (model.watermark) {
                // The watermark is drawn on a mutable ARGB_8888 copy rather than on the bitmap
                // Glide returned, because a Canvas needs a mutable target.
                val watermarked = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                drawWatermark(watermarked)
                Utils.saveJPG(watermarked, generateName(watermarked), this@ExportActivity, true)
            } else Utils.saveJPG(bitmap, generateName(bitmap), this@ExportActivity)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is absent, which becomes
     * false here. The check runs again on every read.
     */
    private val isInstagramInstalled: Boolean
        get() {
            return try {
                packageManager.getApplicationInfo(INSTAGRAM_PKG, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

    private fun generateName(b: Bitmap): String {
        // The name joins the app name, the bitmap's hash code and the current time down to the
        // second. The hash code tells apart pieces saved within the same second during a bulk
        // save.
        return resources.getString(R.string.app_name) + " - " + b.hashCode() + "." + SimpleDateFormat("yyyy.MM.dd.hh.mm.ss").format(Date())
    }

    companion object {
        /**
         * Used both for the install check and as the explicit target of the share intent.
         */
        private val INSTAGRAM_PKG = "com.instagram.android"
    }



}
