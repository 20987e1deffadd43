package audio

import android.media.AudioManager

/** The audio services once they are ready. */
object AudioServices {
    @JvmStatic var audioManager: AudioManager? = null
}
