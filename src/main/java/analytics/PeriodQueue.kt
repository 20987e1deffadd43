/*
 * Tracks which period is being read; it is null until one is set.
 */
package analytics

import source.PeriodId

/** The periods of the playlist that the player is at. */
class PeriodQueue {
    @JvmField var readingPeriod: PeriodId? = null
}
