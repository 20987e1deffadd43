/*
 * Holds an analytics task's kind as a plain integer.
 */
package analytics

class AnalyticsEventTask(@JvmField val kind: Int)
