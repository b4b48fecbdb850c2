/*
 * Declares the Retrofit endpoints the app calls for songs, categories, settings, device
 * registration and ad listings. Every song listing posts form fields to the same songs/ path. The
 * listings differ only in which of category_id, category_app or song_name they send, and page
 * through results with page and page_size. Each form-encoded call needs a secretKey argument,
 * since that parameter has no default. Most calls return RxJava Observables, which send the
 * request when subscribed; getQcAd instead returns a Retrofit Call that must be executed or
 * enqueued.
 */
package com.solnebex.music8d.entity.api

import com.solnebex.music8d.ads.MoreAppsResponse
import com.solnebex.music8d.entity.FcmModel
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface MusicApi {
    /**
     * Kotlin callers can omit the defaulted fields, so a plain call sends page_size 29, page 0,
     * category_id 1 and type 2 (SongType.CUSTOM).
     */
    @FormUrlEncoded
    @POST("songs/")
    fun getSongByCategoryId(
        @Field("page_size") page_size: Int = 29,
        @Field("page") page: Int = 0,
        @Field("category_id") categoryId: Int = 1,
        @Field("type") type: Int = SongType.CUSTOM.value,
        @Field("secret_key") secretKey: String
    ): Observable<SongModel>


    /**
     * The same page and type defaults apply here; only the fixed category_app value tells these
     * listing methods apart.
     */
    @FormUrlEncoded
    @POST("songs/")
    fun getEDM(
        @Field("category_app") category_app: Int = 11,//EDM
        @Field("page_size") page_size: Int = 29,
        @Field("page") page: Int = 0,
        @Field("type") type: Int = SongType.CUSTOM.value,
        @Field("secret_key") secretKey: String
    ): Observable<SongModel>


    @FormUrlEncoded
    @POST("songs/")
    fun getElectroHouse(
        @Field("category_app") category_app: Int = 10,//Electro House
        @Field("page_size") page_size: Int = 29,
        @Field("page") page: Int = 0,
        @Field("type") type: Int = SongType.CUSTOM.value,
        @Field("secret_key") secretKey: String
    ): Observable<SongModel>


    @FormUrlEncoded
    @POST("songs/")
    fun getNonstop(
        @Field("category_app") category_app: Int = 100,// nonstop
        @Field("page_size") page_size: Int = 29,
        @Field("page") page: Int = 0,
        @Field("type") type: Int = SongType.CUSTOM.value,
        @Field("secret_key") secretKey: String
    ): Observable<SongModel>

    @FormUrlEncoded
    @POST("songs/")
    fun get8DMusic(
        @Field("category_app") category_app: Int = 12,//8D music
        @Field("page_size") page_size: Int = 29,
        @Field("page") page: Int = 0,
        @Field("type") type: Int = SongType.CUSTOM.value,
        @Field("secret_key") secretKey: String
    ): Observable<SongModel>

    @FormUrlEncoded
    @POST("songs/")
    fun getRelax(
        @Field("category_app") category_app: Int = 91,//Nhạc thư giản
        @Field("page_size") page_size: Int = 29,
        @Field("page") page: Int = 0,
        @Field("type") type: Int = SongType.CUSTOM.value,
        @Field("secret_key") secretKey: String
    ): Observable<SongModel>

    /**
     * Searches by song_name without a type field, and sends category_id 0 unless the caller gives
     * one.
     */
    @FormUrlEncoded
    @POST("songs/")
    fun search(
        @Field("category_id") catId: Int = 0,
        @Field("page_size") page_size: Int = 29,
        @Field("page") page: Int = 0,
        @Field("song_name") name: String,
        @Field("secret_key") secretKey: String
    ): Observable<SongModel>

    @GET("settings/")
    fun getSettings(): Observable<SettingEntity>

    @FormUrlEncoded
    @POST("categorys?type=0")
    fun getCategory(
        @Field("type") type: Int = 0,
        @Field("secret_key") secretKey: String
    ): Observable<CategoryEntity>

    /**
     * Reports a push token to the server, with device_type 1 unless the caller overrides it.
     */
    @FormUrlEncoded
    @POST("devices/register")
    fun registerFcmToken(
        @Field("token") token: String,
        @Field("device_type") device_type: Int = 1,
        @Field("secret_key") secretKey: String
    ): Observable<FcmModel>

    @FormUrlEncoded
    @POST("qc/")
    fun getQcAd(
        @Field("cat_id") catId: Int,
        @Field("secret_key") secretKey: String
    ): Call<MoreAppsResponse>

}
