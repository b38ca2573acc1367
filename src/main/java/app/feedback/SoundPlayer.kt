/*
 * Plays a looping sound resource through one shared MediaPlayer, held by a single SoundPlayer
 * instance. Every companion entry point goes through load, which releases and recreates the
 * MediaPlayer when the resource changes and releases it entirely for -1. playSound and pauseSound
 * run on TaskExecutor. A pause waits 1500 ms on a main-looper handler, and start cancels a pending
 * pause, so a quick replay continues without interruption. All state changes lock the same
 * monitor, including the handler's pause.
 */
package app.feedback

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import env.AppEnv
import app.settings.SettingsManager
import app.task.TaskExecutor

/**
 * 音效播放器
 */
class SoundPlayer {

    private val handler = Handler(Looper.getMainLooper()) {
        if (it.what == MSG_PAUSE) {
            synchronized(this@SoundPlayer) {
                player?.pause()
                playing = false
            }
        }
        true
    }

    @Synchronized
    private fun load(context: Context, res: Int, looping: Boolean): SoundPlayer {
        // -1 stands for no sound. The current player is released and none is created.
        if (res == -1) {
            sCurrentResId = res
            release()
            return this
        }
        // A different resource releases the old player so the block below creates a new one.
        if (res != sCurrentResId) {
            sCurrentResId = res
            release()
        }
        // create may return null, or fail and be caught. In both cases player stays null.
        if (player == null) {
            try {
                val created = MediaPlayer.create(context, res)
                player = created
                created?.isLooping = looping
            } catch (e: Exception) {
                // A player that cannot be created is left unset
            }
        }
        return this
    }

    private var player: MediaPlayer? = null
    private var playing: Boolean = false

    @Synchronized
    fun release() {
        // stop() is called only while playing. release() runs on any existing player.
        if (playing) {
            playing = false
            player?.stop()
        }
        player?.release()
        player = null
    }

    @Synchronized
    fun schedulePause() {
        // The pause is only scheduled while playing, and it is delivered on the main thread after
        // 1500 ms.
        if (playing) {
            handler.sendEmptyMessageDelayed(MSG_PAUSE, 1500)
        }
    }

    @Synchronized
    fun start() {
        // Removing a pending pause first means a start within 1500 ms of schedulePause keeps the
        // sound going.
        handler.removeMessages(MSG_PAUSE)
        if (playing) {
            return
        }
        try {
            player?.start()
            playing = true
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    fun selectIndex(index: Int){
        with(SettingsManager.getInstance()){
            // The setting is written only when the index differs.
            if (bgmSelect != index){
                bgmSelect = index
            }
        }
    }

    companion object {

        /**
         * Index 0 maps to -1, meaning no sound. Indices 1 to 6 map to the raw resources.
         */
        private val soundResIds =
            intArrayOf(
                -1, R.raw.sound_1, R.raw.sound_2, R.raw.sound_3, R.raw.sound_4, R.raw.sound_5, R.raw.sound_6
            )

        private var sInstance = SoundPlayer()

        private var sLooping = true
        private var sCurrentResId = -1

        init {
            // Resource of the sound chosen in the settings
            sCurrentResId = soundResIds[SettingsManager.getInstance().bgmSelect]
        }

        /**
         * Get player
         */
        fun getPlayer(context: Context): SoundPlayer {
            // load stores the id it receives in sCurrentResId, so after getPlayerFor this call
            // keeps the last selected resource.
            return sInstance.load(context, sCurrentResId, sLooping)
        }

        /**
         * Get player for a specific sound resource.
         */
        fun getPlayerFor(context: Context, resId: Int): SoundPlayer {
            return sInstance.load(context, resId, sLooping)
        }

        /**
         * Stop sound
         *
         */
        fun stop() {
            val context = AppEnv.getContext()
            // This loads the current resource and then releases it at once.
            SoundPlayer.getPlayer(context)
                .release()
        }

        /**
         * Pause sound after a short delay.
         */
        @JvmStatic
        fun pauseSound() {
            // The work runs on TaskExecutor, and only the pause itself is scheduled on the main
            // looper.
            TaskExecutor.execute {
                val context = AppEnv.getContext()
                getPlayer(context).schedulePause()
            }
        }

        /**
         * Play sound.
         */
        @JvmStatic
        fun playSound() {
            TaskExecutor.execute {
                val context = AppEnv.getContext()
                getPlayer(context)
                    .start()
            }
        }

        /**
         * Select sound by index.
         *
         * @param index sound index
         */
        fun selectSound(index: Int) {
            // The index is saved first. Then its resource is loaded and started off the calling
            // thread. The index is not range-checked.
            sInstance.selectIndex(index)
            TaskExecutor.execute {
                val context = AppEnv.getContext()
                getPlayerFor(context, soundResIds[index]).start()
            }
        }

        /**
         * This is the message code the handler matches for delayed pauses.
         */
        private const val MSG_PAUSE = 1200

    }

}
