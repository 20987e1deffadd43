package player

import android.content.Context

/** Holds the audio renderer's context and its audio session state. */
class AudioRendererHolder(@JvmField val context: Context, @JvmField val audioSessionState: AudioSessionState)
