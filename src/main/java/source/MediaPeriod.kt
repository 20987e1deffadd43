/*
 * Keeps the latest seek info it is given, replacing any earlier one; passing null clears it.
 */
package source

import extractor.SeekInfo

/** A period of media; it keeps the seek information it is given. */
class MediaPeriod {
    @JvmField var seekInfo: SeekInfo? = null

    fun applySeekInfo(info: SeekInfo?) {
        seekInfo = info
    }
}
