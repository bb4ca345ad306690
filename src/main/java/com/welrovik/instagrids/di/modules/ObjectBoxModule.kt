/*
 * Opens the ObjectBox database and exposes typed boxes for sticker packs and stickers. The
 * BoxStore is a component singleton, and both box providers depend on it, so the store is built
 * before either box and both boxes come from the same store. StickersModule hands the sticker pack
 * box to StickersManager.
 */
package com.welrovik.instagrids.di.modules

import android.content.Context
import com.welrovik.instagrids.models.stickers.MyObjectBox
import com.welrovik.instagrids.models.stickers.StickerData
import com.welrovik.instagrids.models.stickers.StickerPackData
import dagger.Module
import dagger.Provides
import io.objectbox.Box
import io.objectbox.BoxStore
import javax.inject.Singleton

@Module
class ObjectBoxModule {
    @Provides
    @Singleton
    fun provideBoxStore(context: Context): BoxStore {
        // The singleton scope keeps this to one open store, since ObjectBox throws if a second
        // store is opened on the same directory while the first is still open.
        return MyObjectBox.builder().androidContext(context).build()
    }

    @Provides
    @Singleton
    fun provideStickerPacksBox(boxStore: BoxStore): Box<StickerPackData> {
        return boxStore.boxFor(StickerPackData::class.java)
    }

    @Provides
    @Singleton
    fun provideStickerDataBox(boxStore: BoxStore): Box<StickerData> {
        return boxStore.boxFor(StickerData::class.java)
    }
}
