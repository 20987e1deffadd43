/*
 * Stamps analytics events with the elapsed-realtime clock and an optional period, and passes each
 * event with its flag to the listener dispatcher.
 */
package analytics

import android.os.SystemClock
import events.EventDispatcher
import source.PeriodId

/** Sends the player's analytics events to its listeners. */
class AnalyticsCollector(@JvmField val listeners: EventDispatcher) {
    @JvmField val periodQueue = PeriodQueue()

    /**
     * The same clock reading as eventTimeFor, with a null period.
     */
    fun currentEventTime() = eventTimeFor(null)

    fun eventTimeFor(period: PeriodId?) = EventTime(SystemClock.elapsedRealtime(), period)

    fun sendEvent(eventTime: EventTime, flag: Int, event: Any?) = listeners.dispatch(flag, event)
}
