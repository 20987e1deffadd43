package analytics

/** An analytics event of the given kind. */
class AnalyticsEventTask(@JvmField val kind: Int)
