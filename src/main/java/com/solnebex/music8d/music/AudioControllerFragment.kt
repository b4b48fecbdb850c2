/*
 * Shows a mini player bar for the audio service's current track and sends play/pause, next and
 * previous taps to that service. The fragment registers as playback and progress listener in
 * onStart and removes itself in onStop, so callbacks reach it only while it is started.
 * updateControls redraws the whole bar from the service state: visibility, title, play icon and
 * blurred cover. It runs on start and whenever a track is prepared, while pause and resume
 * callbacks only swap the play icon.
 */
package com.solnebex.music8d.music

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.solnebex.music8d.R
import com.solnebex.music8d.entity.Media
import com.solnebex.music8d.music.list.ProgressListener
import com.solnebex.music8d.music.list.PlaybackListener
import com.solnebex.music8d.playmusic.PlayMusicActivity
import com.solnebex.music8d.resolveAudioService
import com.solnebex.music8d.util.AppConstants
import com.solnebex.music8d.util.*
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.android.synthetic.main.fragment_audio_controller.*

class AudioControllerFragment : Fragment(), PlaybackListener,ProgressListener {

    // Loaded from the context the first time updateControls reaches it, then restarted on the
    // thumbnail on each redraw.
    private val rotateAnimation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.rotate_anim)
    }

    // A prepared track may be new media, so the whole controller is redrawn.
    override fun onMediaPrepared(duration: Int?) {
        updateControls()
    }

    override fun onPlaybackCompleted(media: Media?) {

    }

    // Only the icon changes here; title and cover stay as the last updateControls drew them.
    override fun onPlaybackPaused(media: Media?) {
        controller_play.setImageResource(R.drawable.ic_play_arrow_white_24dp)
    }

    override fun onPlaybackResumed(media: Media?) {
        controller_play.setImageResource(R.drawable.ic_pause_white_24dp)
    }

    override fun onMediaChanged(media: Media?) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_audio_controller, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Each add here is matched by a remove in onStop, so a stopped fragment is not called
        // back; updateControls then catches up on anything that changed while stopped.
        getAudioService()?.addPlaybackListener(this)
        getAudioService()?.addProgressListener(this)
        updateControls()
    }

    override fun onStop() {
        super.onStop()
        getAudioService()?.removePlaybackListener(this)
        getAudioService()?.removeProgressListener(this)
    }

    override fun onPositionChanged(positionMillis: Int?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        controller_play.setOnClickListener {
            getAudioService()?.togglePlayPause()
        }
        audio_controller.run {
            setOnClickListener {
                startActivity(Intent(this@AudioControllerFragment.context, PlayMusicActivity::class.java))
            }
        }
        controller_next.setOnClickListener {
            getAudioService()?.playNext()
        }
        controller_previous.setOnClickListener {
            getAudioService()?.playPrevious()
        }
    }

    private fun updateControls() {
        val currentSong = getAudioService()?.currentMedia
        // With no current media the bar is hidden, but the rest of the method still updates the
        // hidden views.
        audio_controller.visibility = if (currentSong == null) View.GONE else View.VISIBLE
        controller_song_name.text = currentSong?.name
        controller_song_name.isSelected = true
        val playPauseImage = if (getAudioService()?.getIsPlaying() == true) {
            R.drawable.ic_pause_white_24dp
        } else {
            R.drawable.ic_play_arrow_white_24dp
        }
        controller_play.setImageResource(playPauseImage)
        context?.run {
            Glide.with(this)
                .load(getAudioService()?.currentMedia?.thumbnail2?.let { it.coverUrl() })
                .apply(RequestOptions().placeholder(R.drawable.icon_album_black_24dp))
                .apply(RequestOptions.bitmapTransform(BlurTransformation(AppConstants.MINI_PLAYER_BLUR_RADIUS, 1)))
                .into(controller_thumbnail)
        }
        controller_thumbnail.startAnimation(rotateAnimation)
    }

    // Resolved again on every call and null once the fragment has no context, so every service
    // action then does nothing.
    private fun getAudioService() = context?.resolveAudioService()


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
