package analytics

import source.PeriodId

/** When an analytics event happened, and in which period. */
class EventTime(@JvmField val realtimeMs: Long, @JvmField val period: PeriodId?)
