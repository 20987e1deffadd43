/*
 * Plain mutable percentile state; sortOrder starts at -1 and the counters at 0.
 */
package bandwidth

/** Weighted samples from which the bitrate estimate is taken. */
class SlidingPercentile {
    @JvmField val samples = ArrayList<Long>()
    @JvmField var sortOrder = -1
    @JvmField var nextIndex = 0
    @JvmField var totalWeight = 0
}
