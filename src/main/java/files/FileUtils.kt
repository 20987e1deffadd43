/*
 * Maps the file behind a content uri into memory as read-only.
 */
package files

import android.content.Context
import android.net.Uri
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

object FileUtils {
    /** A read-only map of the file behind the uri; null when it can't be opened. */
    @JvmStatic
    fun mapFile(context: Context, uri: Uri): ByteBuffer? = try {
        // use closes both the descriptor and the channel. The mapped buffer stays valid after the
        // channel is closed.
        context.contentResolver.openFileDescriptor(uri, "r")?.use { fd ->
            FileInputStream(fd.fileDescriptor).channel.use { it.map(FileChannel.MapMode.READ_ONLY, 0, it.size()) }
        }
    } catch (e: Exception) {
        // Any failure, including a missing file or a denied permission, gives null, just as a null
        // descriptor does.
        null
    }
}
