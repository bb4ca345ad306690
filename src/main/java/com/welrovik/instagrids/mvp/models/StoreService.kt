/*
 * Declares Retrofit calls to the store API: one fetches the whole store listing, the other the
 * pack entries for a productId; both send idfa and return RxJava Singles.
 */
package com.welrovik.instagrids.mvp.models

import com.welrovik.instagrids.models.store.PackData
import com.welrovik.instagrids.models.store.StoreData

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface StoreService {

    @GET("/api/v3/application/store?projectId=37&platformId=0")
    fun getAllPacks(@Query("idfa") idfa: String): Single<StoreData>

    @GET("/api/v3/application/pack?platform=0&projectId=37")
    fun getPackData(@Query("productId") productId: String, @Query("idfa") idfa: String): Single<List<PackData>>

}
