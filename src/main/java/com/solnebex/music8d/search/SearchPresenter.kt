package com.solnebex.music8d.search

import com.solnebex.music8d.base.FavoritesPresenter
import com.solnebex.music8d.base.MediaListView
import com.solnebex.music8d.entity.Media
import com.solnebex.music8d.entity.api.ApiService
import com.solnebex.music8d.entity.api.SongModel
import com.solnebex.music8d.entity.offline.DatabaseApp
import com.solnebex.music8d.util.MediaUtils
import f.a.e_2
import f.a.f_2
import f.a.p.d_2

class SearchPresenter(
        private val searchView: SearchView,
        loadMoreView: MediaListView,
        private val apiService: ApiService,
        databaseApp: DatabaseApp) : FavoritesPresenter(searchView, loadMoreView, databaseApp), SearchApi {

    override fun searchMusic(query: String?, nextPage: Int, secretKey: String) {
        // A null or blank query sends no request and shows no loading indicator.
        if (!query.isNullOrBlank()) {
            searchView.showLoading()
            val disposable = apiService.search(
                    nextPage = nextPage, keyword = MediaUtils.toSearchKeyword(query), secretKey = secretKey)
                    .b(f.a.t.a.b())
                    .c(ExtractDataMapper)
                    .a(loadFavorites(), createFavoritesCombiner())
                    .b(FlattenListMapper)
                    .b(SetSourceMapper)
                    .d()
                    .a(f.a.n.b.a.a())
                    .a(this::addData, this::onError)

            // Kept so that dispose cancels requests still in flight.
            disposables.c(disposable)
        }
    }

    /**
     * Extract data from [SongModel].
     */
    private object ExtractDataMapper : d_2<SongModel, List<Media>> {

        /**
         * Only the data list of the response is used.
         */
        override fun apply(songModel: SongModel) = songModel.data
    }

    /**
     * Emits each item of the list separately.
     */
    private object FlattenListMapper : d_2<List<Media>, f_2<out Media>> {

        /**
         * Emits the items one by one, so SetSourceMapper runs once per media.
         */
        override fun apply(list: List<Media>): f_2<out Media> = e_2.a(list)
    }

    private object SetSourceMapper : d_2<Media, Media> {

        override fun apply(media: Media): Media {
            // Changes the media in place, deriving its playable URL from sourceName.
            media.source = MediaUtils.getMusicUrl(media.sourceName)
            return media
        }
    }
}
