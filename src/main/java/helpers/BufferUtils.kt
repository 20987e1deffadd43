/*
 * Fetches the audio manager and reads the Emji entry from a font's OpenType meta table. It scans
 * the font's table directory for "meta", then scans the meta table's data maps for "Emji". All
 * reads use absolute indexes.
 */
package helpers

import android.content.Context
import android.media.AudioManager
import java.io.IOException
import java.nio.ByteBuffer

object BufferUtils {
    @JvmStatic
    fun getAudioManager(context: Context) = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /** The Emji data of the font's OpenType meta table; IOException when either is missing. */
    @JvmStatic
    fun readMetadata(buffer: ByteBuffer): ByteBuffer {
        // The table count is the unsigned 16-bit value at offset 4. Table records start at 12 and
        // are 16 bytes each, with the table's offset and length in their last 8 bytes.
        val meta = find(buffer, buffer.getShort(4).toInt() and 0xFFFF, 12, 16, "meta")
            ?: throw IOException("Cannot read metadata.")
        val start = meta.first
        // Inside meta, the data map count sits at +12 and maps start at +16, 12 bytes each. A
        // map's offset is relative to the meta table, so it is added to start.
        val emji = find(buffer, buffer.getInt(start + 12), start + 16, 12, "Emji")
            ?: throw IOException("Cannot read Emji metadata.")
        // duplicate leaves the caller's position and limit untouched, and slice makes index 0 the
        // first Emji byte. For example, meta at 28 with an Emji offset of 28 and a length of 4
        // gives bytes 56 to 59.
        return buffer.duplicate().apply { position(start + emji.first); limit(start + emji.first + emji.second) }.slice()
    }

    /** Offset and length of the record tagged [tag], among [count] records of [size] bytes from [first]. */
    private fun find(buffer: ByteBuffer, count: Int, first: Int, size: Int, tag: String): Pair<Int, Int>? {
        for (i in 0 until count) {
            val record = first + i * size
            // Absolute get reads the tag without moving the buffer's position.
            val name = String(ByteArray(4) { buffer.get(record + it) }, Charsets.US_ASCII)
            if (name == tag) return buffer.getInt(record + size - 8) to buffer.getInt(record + size - 4)
        }
        return null
    }
}
