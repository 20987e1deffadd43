/*
 * a only runs the renderer's target.
 */
package com.ryanheise.just_audio

/* Stand-in for the audio plug-in's player, which no registry here serves: its observer renderer hands on to its target. */
class AudioPlayer {
    class ObserverRenderer(private val target: Runnable) {
        companion object {
            @JvmStatic
            fun a(renderer: ObserverRenderer) = renderer.target.run()
        }
    }
}
