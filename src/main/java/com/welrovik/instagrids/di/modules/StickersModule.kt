/*
 * Builds a new StickersManager on each injection. Every manager shares the singleton sticker pack
 * box, so separate managers read and write the same stored data.
 */
package com.welrovik.instagrids.di.modules

import com.welrovik.instagrids.models.stickers.StickerPackData
import com.welrovik.instagrids.mvp.models.StickersManager
import dagger.Module
import dagger.Provides
import io.objectbox.Box

@Module
class StickersModule {

    @Provides
    fun provideStickersManager(stickerPackBox: Box<StickerPackData>): StickersManager {
        return StickersManager(stickerPackBox)
    }
}
