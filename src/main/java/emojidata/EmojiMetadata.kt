package emojidata

import android.graphics.Typeface
import java.nio.ByteBuffer

/** The emoji typeface and its Emji metadata. */
class EmojiMetadata(@JvmField val typeface: Typeface, @JvmField val metadata: ByteBuffer)
