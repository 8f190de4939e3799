/*
 * Keeps at most one MediaPlayer: play releases the previous one before building the next, which
 * starts itself once prepared.
 */
package unnamed

import android.media.MediaPlayer

object AudioPlayer {

    private var player: MediaPlayer? = null

    fun play(url: String, onComplete: (MediaPlayer) -> Unit, async: Boolean) {
        release()
        player = MediaPlayer().apply {
            setDataSource(url)
            setOnCompletionListener(onComplete)
            setOnPreparedListener { it.start() }
            if (async) prepareAsync() else prepare()
        }
    }

    fun stop() {
        // Only stops while playing; the player stays held until release.
        player?.takeIf { it.isPlaying }?.stop()
    }

    fun release() {
        player?.release()
        player = null
    }
}
