/*
 * Builds a typeface from the first font in a list by opening its uri through the content resolver
 * and then applying the style.
 */
package typeface

import android.content.Context
import android.graphics.Typeface
import android.provider.FontsContract

object TypefaceCompat {
    @JvmField val impl = Impl()

    class Impl {
        /** The typeface of the first font, read through the content resolver; null when it can't be. */
        fun createFromFontInfo(context: Context, fonts: Array<FontsContract.FontInfo>, style: Int): Typeface? = try {
            // An empty array throws here and the catch returns null. Fonts after the first are
            // ignored, and the descriptor is closed after building.
            context.contentResolver.openFileDescriptor(fonts[0].uri, "r")?.use {
                Typeface.create(Typeface.Builder(it.fileDescriptor).build(), style)
            }
        } catch (e: Exception) {
            null
        }
    }
}
