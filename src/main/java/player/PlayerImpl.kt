/*
 * Groups the player's analytics collector, event sink and listeners with the current video size
 * and format. The size and format are both null until set.
 */
package player

import analytics.AnalyticsCollector
import events.EventDispatcher
import media.Format
import media.VideoSize
import plugin.EventSink

/** The player: its analytics, its event sink, its listeners and the current video. */
class PlayerImpl(
    @JvmField val analyticsCollector: AnalyticsCollector,
    @JvmField val eventSink: EventSink,
    @JvmField val listeners: EventDispatcher,
) {
    @JvmField var videoSize: VideoSize? = null
    @JvmField var videoFormat: Format? = null
}
