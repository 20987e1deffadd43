/*
 * Registers the receiver for ACTION_AUDIO_BECOMING_NOISY as soon as it is constructed, so each
 * instance adds its own registration.
 */
package receivers

import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import helpers.ReceiverWrapper

/** Registers the receiver for audio becoming noisy, and holds it to unregister. */
class ReceiverHolder(@JvmField val context: Context, @JvmField val receiver: ReceiverWrapper) {
    init {
        context.registerReceiver(receiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
    }
}
