/*
 * Each store request first waits for the idfa value from ProjectInfo, then calls the matching
 * StoreService method with it. A failure in either step fails the returned Single.
 */
package com.welrovik.instagrids.mvp.models.interactor

import com.welrovik.instagrids.models.store.PackData
import com.welrovik.instagrids.models.store.StoreData
import com.welrovik.instagrids.mvp.models.ProjectInfo
import com.welrovik.instagrids.mvp.models.StoreService

import io.reactivex.Single

class StoreInteractorImpl constructor(val api: StoreService, val info: ProjectInfo) : StoreInteractor {

    override fun getPackData(productId: String): Single<List<PackData>> =
            info.idfa.flatMap { idfa -> api.getPackData(productId, idfa) }

    override fun getAllPacks(): Single<StoreData> =
            info.idfa.flatMap { idfa -> api.getAllPacks(idfa) }
}
