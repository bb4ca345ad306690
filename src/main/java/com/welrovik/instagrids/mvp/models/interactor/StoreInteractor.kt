/*
 * Contract for fetching the store pack list and one product's pack data as single asynchronous
 * results.
 */
package com.welrovik.instagrids.mvp.models.interactor

import com.welrovik.instagrids.models.store.PackData
import com.welrovik.instagrids.models.store.StoreData

import io.reactivex.Single

interface StoreInteractor {
    fun getAllPacks(): Single<StoreData>
    fun getPackData(productId: String): Single<List<PackData>>
}
