/*
 * Lists store packs with two row kinds chosen per item. A pack whose first folderStore value
 * equals the sticker folder integer from resources uses the sticker layout, and every other pack
 * uses the background layout. Both holders fill in the title, a count line, the price text and a
 * Glide-loaded preview in the same way. They differ only in the binding class and the noun in the
 * count line.
 */
package com.welrovik.instagrids.ui.adapters

import android.content.Context
import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.welrovik.basecomponents.adapters.BaseAdapter
import com.welrovik.instagrids.R
import com.welrovik.instagrids.databinding.ItemStoreBackgroundBinding
import com.welrovik.instagrids.databinding.ItemStoreStickerBinding
import com.welrovik.instagrids.models.store.PacksItem

class StoreAdapter(context: Context, private val layoutIdSticker: Int, private val layoutIdBackground: Int)
    : BaseAdapter<PacksItem>(context) {

    companion object {
        /**
         * The two values only need to differ from each other. onCreateViewHolder treats every type
         * other than ITEM_VIEW_STICKER as a background row.
         */
        const val ITEM_VIEW_STICKER = 321
        const val ITEM_VIEW_BACKGROUND = 322
    }

    /**
     * Read once from resources and compared with each pack's folderStore.first() in
     * getItemViewType.
     */
    private val folderStoreSticker = context.resources.getInteger(R.integer.folder_store_sticker)

    init {
        setHasStableIds(true)
    }

    override fun createViewHolder(v: View): BaseRecycleViewHolder<PacksItem> {
        return StickersViewHolder(v)
    }

    /**
     * Any viewType other than ITEM_VIEW_STICKER, including unexpected ones, falls through to the
     * background layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecycleViewHolder<*> {
        when (viewType) {
            ITEM_VIEW_STICKER -> {
                return StickersViewHolder(LayoutInflater.from(context).inflate(layoutIdSticker, parent, false))
            }

            else -> return BackgroundsViewHolder(LayoutInflater.from(context).inflate(layoutIdBackground, parent, false))
        }
    }

    override fun getItemId(position: Int): Long {
        // Ids come from item hash codes, so equal packs share an id.
        return originalItems[position].hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Only the first folderStore entry decides the row kind, and an empty folderStore makes
        // first() throw NoSuchElementException.
        return if (originalItems[position].folderStore.first() == folderStoreSticker) {
            ITEM_VIEW_STICKER
        } else {
            ITEM_VIEW_BACKGROUND
        }
    }

    inner class StickersViewHolder(view: View) : BaseAdapter<PacksItem>.BaseRecycleViewHolder<PacksItem>(view) {

        val binding: ItemStoreStickerBinding? = DataBindingUtil.bind(view)

        override fun hold(item: PacksItem, position: Int) {
            binding?.let {
                it.title.text = item.title
                // The count line is built from action.count. For example, a count of 12 gives "12
                // stickers included".
                it.description.text = "${item.action.count} stickers included"
                it.status.text = item.price.displayPrice

                // Glide.with(view) ties the request to the lifecycle of the view's host.
                Glide.with(it.image)
                        .load(item.preview)
                        .apply(RequestOptions()
                                .encodeQuality(75)
                                .format(DecodeFormat.PREFER_RGB_565))
                        .into(it.image)
            }
        }
    }

    inner class BackgroundsViewHolder(view: View) : BaseAdapter<PacksItem>.BaseRecycleViewHolder<PacksItem>(view) {

        val binding: ItemStoreBackgroundBinding? = DataBindingUtil.bind(view)

        override fun hold(item: PacksItem, position: Int) {
            binding?.let {
                it.title.text = item.title
                // Same as the sticker row except for the noun. For example, a count of 3 gives "3
                // backgrounds included".
                it.description.text = "${item.action.count} backgrounds included"
                it.status.text = item.price.displayPrice

                Glide.with(it.image)
                        .load(item.preview)
                        .apply(RequestOptions()
                                .encodeQuality(75)
                                .format(DecodeFormat.PREFER_RGB_565))
                        .into(it.image)
            }
        }
    }
}
