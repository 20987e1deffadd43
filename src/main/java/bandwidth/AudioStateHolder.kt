package bandwidth

/** Holds the bandwidth meter that network type changes reset. */
class AudioStateHolder(@JvmField val meter: BandwidthMeter)
