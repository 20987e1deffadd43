/*
 * Holds a font request and an optional callback. fetchFont asks FontsContract for the font family,
 * and cleanUp clears the callback under the lock.
 */
package emoji

import android.content.Context
import android.provider.FontRequest
import android.provider.FontsContract
import emojidata.EmojiMetadata

/** Loads the emoji font of the request and tells the callback. */
class FontLoaderTask(@JvmField val context: Context, private val request: FontRequest) {
    interface Callback {
        fun onLoaded(metadata: EmojiMetadata)
        fun onFailed(throwable: Throwable)
    }

    /**
     * Monitor guarding callback, so clearing it is synchronized with other code that holds this
     * lock.
     */
    @JvmField val lock = Any()
    @JvmField var callback: Callback? = null

    /** The first font of the family; throws when the family result failed or holds no font. */
    fun fetchFont(): FontsContract.FontInfo {
        // Synchronous call with no cancellation signal, so it cannot be cancelled and returns only
        // once the provider has answered.
        val result = FontsContract.fetchFonts(context, null, request)
        if (result.statusCode != FontsContract.FontFamilyResult.STATUS_OK) {
            throw RuntimeException("fetchFonts failed (${result.statusCode})")
        }
        // Only the first font is returned. An OK result with no fonts still throws.
        return result.fonts.firstOrNull() ?: throw RuntimeException("fetchFonts failed (empty result)")
    }

    fun cleanUp() {
        synchronized(lock) { callback = null }
    }
}
