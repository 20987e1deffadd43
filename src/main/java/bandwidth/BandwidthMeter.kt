/*
 * Holds the bandwidth estimation state for the current network and passes each transfer sample to
 * the listener dispatcher. Which fields change on a network change is left to the code that uses
 * the meter.
 */
package bandwidth

import android.content.Context
import events.EventDispatcher

/** Estimates the bandwidth of the current network and tells its listeners of each sample. */
class BandwidthMeter(@JvmField val context: Context?, @JvmField val listeners: EventDispatcher) {
    @JvmField var networkType = 0
    @JvmField var resetOnNetworkChange = false
    @JvmField var countryCode: String? = null
    @JvmField var bitrateEstimate = 0L
    @JvmField var activeTransfers = 0
    @JvmField var sampleStartMs = 0L
    @JvmField var sampleBytes = 0L
    @JvmField var totalBytes = 0L
    @JvmField var totalElapsedMs = 0L
    @JvmField val percentile = SlidingPercentile()

    /** The estimate to start from on a network of the given type. */
    fun initialBitrateEstimate(networkType: Int): Long = when (networkType) {
        // Types not listed here, such as 0, 1, 6 or 8, fall back to 1,000,000. Types 9 and 10
        // share 20,000,000.
        2 -> 6_000_000L
        3 -> 300_000L
        4 -> 1_500_000L
        5 -> 3_000_000L
        7 -> 7_000_000L
        9, 10 -> 20_000_000L
        else -> 1_000_000L
    }

    /**
     * Sends flag -1 with a Triple of elapsed milliseconds, bytes and bitrate, so listeners receive
     * all three as one event object.
     */
    fun notifySample(elapsedMs: Int, bytes: Long, bitrate: Long) =
        listeners.dispatch(-1, Triple(elapsedMs, bytes, bitrate))
}
