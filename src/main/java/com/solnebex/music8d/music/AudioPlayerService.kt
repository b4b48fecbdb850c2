/*
 * Runs a bound Android service that plays a playlist of Media items through one MediaPlayer at a
 * time, keeps a foreground notification in step, and hangs equalizer, bass boost and virtualizer
 * effects on each player's audio session. Every track change goes through playMedia, which tears
 * down the old player, builds a new one, rebuilds the effects and calls prepareAsync; onPrepared
 * then starts playback and a 500 ms progress task. Transport commands arrive either as direct
 * calls through ServiceBinder or as integer "action" extras in onStartCommand. Listeners are told
 * of media changes, pauses, resumes, preparation, completion and position ticks.
 */
package com.solnebex.music8d.music

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.Virtualizer
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.solnebex.music8d.R
import com.solnebex.music8d.entity.Media
import com.solnebex.music8d.music.list.ProgressListener
import com.solnebex.music8d.music.list.PlaybackListener
import com.solnebex.music8d.util.AppConstants
import com.solnebex.music8d.util.CoverCallback
import com.solnebex.music8d.util.CoverLoader
import com.solnebex.music8d.util.*
import com.solnebex.music8d.view.EffectParams
import com.solnebex.music8d.view.EqualizerPrefs
import com.solnebex.music8d.view.EqualizerType
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class AudioPlayerService :
    Service(),
    MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener,
    CoverCallback {
    var equalizer: Equalizer? = null
        private set
    var virtualizer: Virtualizer? = null
        private set
    var bassBoost: BassBoost? = null
        private set
    var effectParams: EffectParams? = null
        private set
    var mediaPlayer: MediaPlayer? = null
        private set
    /**
     * Only onPrepared sets this true, and playMedia clears it on each new player; play and seekTo
     * check it so nothing starts or seeks a player still preparing.
     */
    private var prepared = false
    private var playlist: ArrayList<Media>? = null
    var currentMedia: Media? = null
        private set
    private var progressExecutor: ScheduledExecutorService? = null
    /**
     * Set from the player in onPrepared and handed to listeners there; stays at the previous
     * track's value until the next preparation finishes.
     */
    var duration: Int? = null
        private set
    private var looping = false

    private var notificationBuilder: NotificationCompat.Builder? = null
    private val binder = ServiceBinder()
    /**
     * -1 means no item is selected yet, so the first playNext steps to index 0 and the first
     * playPrevious wraps to the last item.
     */
    private var currentIndex = -1

    private val playbackListeners = mutableListOf<PlaybackListener>()

    /**
     * Copy-on-write because the progress task iterates this list on its executor thread while add
     * and remove run on the caller's thread; an iteration in progress sees a fixed snapshot.
     */
    private val progressListeners = CopyOnWriteArrayList<ProgressListener>()

    fun addPlaybackListener(listener: PlaybackListener) {
        playbackListeners += listener
    }

    fun removePlaybackListener(listener: PlaybackListener) {
        playbackListeners -= listener
    }

    fun addProgressListener(listener: ProgressListener) {
        progressListeners += listener
    }

    fun removeProgressListener(listener: ProgressListener) {
        progressListeners -= listener
    }

    val bassBoostEffect: BassBoost? get() = bassBoost

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        for (listener in playbackListeners) {
            listener.onPlaybackCompleted(currentMedia)
        }

        // When looping is set, completion only notifies listeners and stays on the current track.
        if (!looping) playNext()
    }

    @SuppressLint("RestrictedApi")
    fun pause() {
        // Listeners are notified even when no player exists or it is already paused.
        for (listener in playbackListeners) listener.onPlaybackPaused(currentMedia)
        val playPauseAction: NotificationCompat.Action? = notificationBuilder?.let {
            // The action carries code 13, the code that onStartCommand routes to play().
            NotificationCompat.Action(
                R.drawable.ic_play_arrow_white_24dp, getString(R.string.play),
                createPendingIntent(1,
                    13
                )
            )
        }
        notificationBuilder?.run {
            // Replace the pause button with a play button
            if (playPauseAction is NotificationCompat.Action) mActions?.set(1, playPauseAction)
            build()?.also {
                showNotification(it)
            }
        }

        // Passing false drops foreground status but leaves the notification posted, so the paused
        // track stays visible.
        stopForeground(false)
        mediaPlayer?.run {
            if (isPlaying) {
                stopProgressTimer()
                mediaPlayer?.pause()
            }
        }
    }

    fun play() {
        currentMedia?.let {
            for (listener in playbackListeners) listener.onPlaybackResumed(it)
            showNotification(it)
            mediaPlayer?.run {
                if (!isPlaying) {
                    // A player that failed to prepare, or is still preparing, is rebuilt from
                    // scratch through playMedia instead of being started.
                    if (prepared) {
                        mediaPlayer?.start()
                        startProgressTimer()
                    } else {
                        playMedia(it)
                    }
                }
            }
        }
    }

    fun togglePlayPause() {
        if (getIsPlaying()) pause() else play()
    }

    override fun onCreate() {
        super.onCreate()
        mediaPlayer?.run {
            setUpEqualizer(EqualizerPrefs.isEnabled(this@AudioPlayerService))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopProgressTimer()
        mediaPlayer?.release()
        mediaPlayer = null
        releaseEffects()
    }

    override fun onPrepared(player: MediaPlayer?) {
        // Playback starts as soon as preparation ends, so every playMedia call ends in sound
        // without a separate play().
        player?.start()
        prepared = true
        startProgressTimer()
        duration = player?.duration

        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("prepared234"))
        for (listener in playbackListeners) {
            listener.onMediaPrepared(duration)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // Codes map as 15 previous, 13 play, 12 pause, 14 next; a missing extra yields -1 and a
        // null intent yields null, and neither matches a branch.
        when (intent?.getIntExtra("action", -1)) {

            15 -> {
                playPrevious()

            }
            13 -> {
                play()

            }
            12 -> {
                pause()

            }
            14 -> {
                playNext()

            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun showNotification(currentMedia: Media) {
        val notificationChannelName = getString(R.string.notification_chanel_name)
        val notificationChannelDescription = getString(R.string.notification_chanel_description)
        createNotificationChannel(notificationChannelName,
            notificationChannelDescription
        )
        val icon = BitmapFactory.decodeResource(resources, R.drawable.edm_tiktokk_icon_144)
        notificationBuilder =
            createPlayerNotificationBuilder(R.drawable.edm_tiktokk_icon_144,
                currentMedia.name,
                "EDM Music",
                true,
                icon
            )

        // Cover loading is limited to API levels above M; older devices keep the bundled icon.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            this.currentMedia.let {
                val coverUrl =
                    it?.thumbnail2?.let { thumbnail ->
                        thumbnail.coverUrl()
                    }
                coverUrl?.run {
                    loadCover(this)
                }
            }
        }
        // Id 875 is shared with onCoverLoaded so the later call replaces this notification instead
        // of posting a second one.
        startForeground(875, notificationBuilder?.build())
    }

    private fun loadCover(coverUrl: String) {
        // The service passes itself to the loader, so a fetched cover can come back through
        // onCoverLoaded.
        if (AppConstants.coverSdkLimit < 30) {
            val coverLoader = CoverLoader(this)
            coverLoader.execute(coverUrl)
        }
    }

    override fun onCoverLoaded(coverBitmap: Bitmap?) {
        // A null bitmap leaves the notification as built, with the bundled large icon.
        if (coverBitmap != null) {
            notificationBuilder?.setLargeIcon(coverBitmap)
            startForeground(875, notificationBuilder?.build())
        }
    }

    fun playPlaylistItem(playlist: ArrayList<Media>?, index: Int) {
        this.playlist = playlist
        // A null playlist still falls through: get on the null list yields null, and
        // playMedia(null) only releases the current player.
        if (playlist == null || playlist.size != 0) {
            currentIndex = index
            playMedia(this.playlist?.get(index))
        }
    }

    fun playNext() {
        // Only one placeholder in a row is skipped. If the placeholder is the last item, the
        // current media replays while currentIndex moves past the end. Example: size 5, current 3,
        // item 4 a placeholder, so item 3 replays and currentIndex becomes 5; the next call wraps
        // to 0, skipping a placeholder there the same way.
        if (playlist == null || playlist?.size == 0) return
        playlist?.let {
            var nextIndex = currentIndex + 1
            if (nextIndex < it.size) {
                var nextMedia = it[nextIndex]
                // Skip a placeholder entry
                if (nextMedia.id == AppConstants.placeholderId) {
                    nextIndex++
                    if (nextIndex >= it.size) {
                        nextMedia = it[currentIndex]
                    } else {
                        nextMedia = it[nextIndex]
                    }
                }
                currentIndex = nextIndex
                playMedia(nextMedia)
            } else {
                // Past the end, the index resets and the recursive call lands on 0; a non-empty
                // list ends the recursion after one step. Example: size 3, current 2 gives
                // nextIndex 3, so currentIndex becomes -1 and item 0 plays.
                currentIndex = -1
                playNext()
            }
        }
    }

    fun playPrevious() {
        // Mirror of playNext. Stepping back from index 0, or onto a placeholder at index 0, wraps
        // to the last item.
        if (playlist == null || playlist?.size == 0) return
        playlist?.let {
            var previousIndex = currentIndex - 1
            // Example: size 4, current 2, item 1 a placeholder, so item 0 plays and currentIndex
            // becomes 0. A currentIndex left one past the end by playNext steps back to the last
            // item here.
            if (previousIndex > -1 && previousIndex < it.size) {
                var previousMedia = it[previousIndex]
                // Skip a placeholder entry
                if (previousMedia.id == AppConstants.placeholderId) {
                    if (--previousIndex > -1) {
                        previousMedia = it[previousIndex]
                    } else {
                        previousIndex = it.size - 1
                        previousMedia = it[previousIndex]
                    }
                }
                currentIndex = previousIndex
                playMedia(previousMedia)
            } else {
                currentIndex = it.size - 1
                playMedia(it[currentIndex])
            }
        }
    }

    /**
     * Each effect is built at priority 0 on the current session and guarded separately, so one
     * failing effect does not stop the others. It runs on every playMedia because each new
     * MediaPlayer has a new session id; the effects of the previous one are released first.
     */
    fun setUpEqualizer(isEnabled: Boolean) {
        // Effects bound to the previous player's session are released before new ones are attached
        // to the current session.
        releaseEffects()
        try {
            equalizer = mediaPlayer?.run {
                Equalizer(0, audioSessionId)
            }
            equalizer?.setEnabled(isEnabled)
        } catch (e: RuntimeException) { // Equalizer init failed
            equalizer = null
            e.printStackTrace()
        }
        try {
            bassBoost = mediaPlayer?.run {
                BassBoost(0, audioSessionId)
            }
            val bassProperties = bassBoost?.run {
                properties
            }
            // The settings are parsed from the effect's current properties string, so only the
            // strength changes; any failure here is caught below and leaves bassBoost null.
            BassBoost.Settings(bassProperties.toString()).run {
                strength = 25
                bassBoost?.setProperties(this)
            }
            bassBoost?.setEnabled(isEnabled)
        } catch (e: RuntimeException) { // BassBoost init failed
            bassBoost = null
            e.printStackTrace()
        }

        try {
            virtualizer = mediaPlayer?.run {
                Virtualizer(0, audioSessionId)
            }
            virtualizer?.setEnabled(isEnabled)
        } catch (e: RuntimeException) { // Virtualizer init failed
            virtualizer = null
            e.printStackTrace()
        }

        // A fresh EffectParams replaces the old one on each call, so band, strength and preset
        // values stored earlier are dropped with every track change.
        effectParams = EffectParams()
    }

    fun getEffects(): EffectParams? {
        return effectParams
    }

    private fun releaseEffects() {
        equalizer?.release()
        equalizer = null
        virtualizer?.release()
        virtualizer = null
        bassBoost?.release()
        bassBoost = null
    }

    private fun releasePlayer() {
        // The progress task is stopped first so it stops reading a player that is about to be
        // released.
        stopProgressTimer()
        if (mediaPlayer != null) {
            mediaPlayer?.isPlaying
            mediaPlayer?.stop()
        }
        mediaPlayer?.reset()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    fun changeEqualizer(mEqualizerSelect: EqualizerType, typeIndex: Int) {
        // Nothing changes while the equalizer is disabled or absent; an equalizer exists only
        // after setUpEqualizer, which also creates effectParams.
        if (equalizer?.enabled == true) {
            if (typeIndex != -1) {
                // A non-negative index selects one of the platform's built-in presets by position.
                equalizer?.usePreset(typeIndex.toShort())
                for (i in 0..4) {
                    effectParams!!.setBands(mEqualizerSelect.levels)
                }
            } else {
                // typeIndex -1 applies the type's own levels to bands 0 to 4, so levels needs at
                // least five entries or get throws.
                for (i in 0..4) {
                    equalizer?.setBandLevel(i.toShort(), mEqualizerSelect.levels.get(i).toShort())
                    effectParams!!.setBands(mEqualizerSelect.levels)
                }
            }
            effectParams!!.name = mEqualizerSelect.title
            effectParams!!.setValue(typeIndex)
        }
    }

    fun setEffectsEnabled(isEnabled: Boolean) {
        // An IllegalStateException from one effect skips the effects after it in this sequence.
        try {
            equalizer?.setEnabled(isEnabled)
            bassBoost?.setEnabled(isEnabled)
            virtualizer?.setEnabled(isEnabled)
            effectParams?.setEnabled(isEnabled)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    private fun stopProgressTimer() {
        progressExecutor?.shutdownNow()
        progressExecutor = null
    }

    private fun startProgressTimer() {
        // An existing executor is reused; stopProgressTimer shuts it down and clears it, so the
        // next start creates a new one.
        if (progressExecutor == null) progressExecutor = Executors.newSingleThreadScheduledExecutor()
        progressExecutor?.scheduleAtFixedRate(
            createProgressRunnable(),
            0,
            500,
            TimeUnit.MILLISECONDS
        )
    }

    private fun createProgressRunnable(): Runnable {
        return Runnable {
            // The field is read on each tick, so after a track change it reads the new player;
            // listeners get null while no player exists.
            val millis = mediaPlayer?.currentPosition
            progressListeners.forEach { listener -> listener.onPositionChanged(millis) }
        }
    }

    private fun playMedia(data: Media?) {
        releasePlayer()
        data?.let {
            // Listeners hear of the change before the new player exists, and before any later
            // preparation failure.
            for (listener in playbackListeners) listener.onMediaChanged(data)
            currentMedia = data
            showNotification(this.currentMedia!!)
            prepared = false
            mediaPlayer = MediaPlayer()
            mediaPlayer?.apply {
                isLooping = looping
                setOnPreparedListener(this@AudioPlayerService)

                setOnCompletionListener(this@AudioPlayerService)
                try {
                    setDataSource(data.source)
                    // Effects are built after the new player exists because they attach to its
                    // audio session id.
                    setUpEqualizer(EqualizerPrefs.isEnabled(baseContext))
                    prepareAsync()
                } catch (e: IllegalArgumentException) {
                    // Any failure here is only printed: prepared stays false, so a later play()
                    // retries through playMedia.
                    e.printStackTrace()
                } catch (e: SecurityException) {
                    e.printStackTrace()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun getIsPlaying(): Boolean {

        return mediaPlayer?.isPlaying ?: false
    }

    fun seekTo(progress: Int?) {
        // Seeks before preparation finishes, or with a null position, are ignored.
        if (prepared && progress != null) mediaPlayer?.seekTo(progress)
    }

    fun setLooping(isLooping: Boolean) {
        // Stored so that each player created in playMedia inherits the setting, and onCompletion
        // reads it to decide whether to advance.
        this.looping = isLooping
        mediaPlayer?.isLooping = isLooping
    }

    /**
     * Clients that bind get the service object itself and call its methods directly.
     */
    inner class ServiceBinder : Binder() {
        fun getService() = this@AudioPlayerService
    }

    fun changeVirtualizer(progress: Int) {
        try {
            if (virtualizer != null) {
                if (virtualizer?.enabled == true) virtualizer?.setEnabled(true)
                // Progress is scaled by 25, so 4 gives 100 and 40 gives 1000; above 1310 the
                // product passes 32767 and toShort wraps it, e.g. 1311 gives 32775, stored as
                // -32761.
                val strength: Short =
                    (progress
                        .toFloat() * 25f).toInt().toShort()
                try {
                    // The strength is recorded in effectParams before it is applied, so it stays
                    // recorded even when setStrength throws.
                    effectParams!!.setShortLevel(strength)
                    virtualizer?.setStrength(strength)
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (e: UnsupportedOperationException) {
                    e.printStackTrace()
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    fun changeBassBoost(progress: Int) {
        if (bassBoostEffect != null) {
            // Only applied while the effect is enabled; uses the same ×25 scale as
            // changeVirtualizer.
            if (bassBoostEffect!!.enabled) {
                val strength: Short =
                    (progress
                        .toFloat() * 25f).toInt().toShort()
                try {
                    // Recorded before it is applied, as in changeVirtualizer.
                    effectParams!!.setShortValue(strength)
                    bassBoostEffect?.setStrength(strength)
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (e: UnsupportedOperationException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
