/*
 * Screen that lists favorite media in a RecyclerView and routes user actions to FavoritePresenter.
 * onCreate must build the presenter before refreshFavorites runs, since every call goes through
 * the nullable presenter and is skipped while it is null; onDestroy disposes the presenter's
 * subscriptions. The presenter calls back into showFavorites, addItem and showError, while an item
 * click starts playback of the whole list at the tapped position.
 */
package com.solnebex.music8d.favorite

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.solnebex.music8d.R
import com.solnebex.music8d.adapter.MediaAdapter
import com.solnebex.music8d.settings.BaseActivity
import com.solnebex.music8d.entity.Media
import com.solnebex.music8d.entity.offline.DatabaseApp
import com.solnebex.music8d.playmusic.PlayMusicActivity
import com.solnebex.music8d.resolveAudioService
import org.kodein.di.generic.instance

class FavoriteActivity : BaseActivity(), FavoriteView {
    private val databaseApp by instance<DatabaseApp>()
    private val adapter = MediaAdapter()
    private var presenter: FavoritePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorite)

        presenter = FavoritePresenter(this, databaseApp);
        val listData = findViewById<RecyclerView>(R.id.list_data)
        listData.setHasFixedSize(true);
        listData.adapter = adapter;
        adapter.listener = this
        refreshFavorites();
    }

    fun refreshFavorites() {
        presenter?.refreshFavorites()
    }

    override fun onDestroy() {
        presenter?.dispose();
        super.onDestroy()
    }

    /**
     * The state returned by toggleFavorite and the media at the same position go to the presenter,
     * which acts only when the new state is unfavorited.
     */
    override fun onFavoriteClick(position: Int) {
        val favorite = adapter.toggleFavorite(position)
        val media = adapter.getMedia()[position]
        presenter?.updateFavorite(favorite, media)
    }

    override fun onItemClick(position: Int) {
        val list = adapter.getMedia()
        resolveAudioService(this)?.playPlaylistItem(list as ArrayList<Media>, position)
        startActivity(Intent(this, PlayMusicActivity::class.java))
    }

    override fun showError() {
        Toast.makeText(this, R.string.error_message, Toast.LENGTH_LONG).show()
    }

    override fun addItem(data: Media) {
        adapter.addMedia(data)
    }

    /**
     * An empty list does not touch the adapter and only shows the empty-data label.
     */
    override fun showFavorites(list: List<Media>) {
        if (list.isNotEmpty()) {
            adapter.setMedia(list)
            findViewById<TextView>(R.id.empty_data).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.empty_data).visibility = View.VISIBLE
        }
    }
}
