/*
 * Robolectric tests of the emoji font job. A fake font provider package is installed with known
 * signature bytes, and small font files are written to the files directory. A FontLoaderTask run
 * through DispatchRunnable kind 9 must report the parsed metadata, or a failure, to its callback,
 * and report nothing once the callback is null.
 */
package app

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.content.pm.Signature
import android.provider.FontRequest
import app.tasks.DispatchRunnable
import emoji.FontLoaderTask
import emojidata.EmojiMetadata
import fontprovider.FontProvider
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EmojiJobTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Signature bytes of the fake package. The request's certificate list uses the same bytes, so
     * the provider passes the signature check.
     */
    private val cert = byteArrayOf(1, 2, 3)
    private lateinit var provider: FontProvider
    private val loaded = mutableListOf<EmojiMetadata>()
    private val failed = mutableListOf<Throwable>()

    @Before
    fun setUp() {
        // Authority and package named by every FontRequest below, so fetchFonts resolves to this
        // provider.
        val info = ProviderInfo().apply { authority = "fonts"; packageName = "fonts.app" }
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "fonts.app"
            signatures = arrayOf(Signature(cert))
            providers = arrayOf(info)
            applicationInfo = ApplicationInfo().apply { packageName = "fonts.app" }
            info.applicationInfo = applicationInfo
        })
        // Creates the provider with that ProviderInfo, so requests for the authority reach it.
        provider = Robolectric.buildContentProvider(FontProvider::class.java).create(info).get()
    }

    /**
     * Writes a 60-byte font with one table record at 12, tagged with tag, that points to offset 28
     * with length 32. At 28 sits a meta header with one data map tagged Emji at offset 28 and
     * length 4, so the Emji bytes 7, 8, 9, 10 start at 56.
     */
    private fun font(name: String, tag: String) = File(context.filesDir, name).writeBytes(
        ByteBuffer.allocate(60).putInt(0x10000).putShort(1).putShort(0).putInt(0)
            .put(tag.toByteArray()).putInt(0).putInt(28).putInt(32)
            .putInt(1).putInt(0).putInt(0).putInt(1).put("Emji".toByteArray()).putInt(28).putInt(4)
            .put(byteArrayOf(7, 8, 9, 10)).array())

    /**
     * With listen false, the task's callback stays null, so nothing is added to loaded or failed.
     */
    private fun run(query: String, listen: Boolean = true) = DispatchRunnable(
        FontLoaderTask(context, FontRequest("fonts", "fonts.app", query, listOf(listOf(cert)))).apply {
            if (listen) callback = object : FontLoaderTask.Callback {
                override fun onLoaded(metadata: EmojiMetadata) { loaded += metadata }
                override fun onFailed(throwable: Throwable) { failed += throwable }
            }
        }, 9).run()

    @Test
    fun loadsEmojiMetadata() {
        // A meta tag lets the job find the Emji data map.
        font("emoji.ttf", "meta")
        run("emoji.ttf")
        assertEquals(listOf<Throwable>(), failed)
        val data = loaded.single().metadata
        // The metadata buffer must hold exactly the four Emji bytes, read from its current
        // position.
        assertArrayEquals(byteArrayOf(7, 8, 9, 10), ByteArray(data.remaining()).also { data.get(it) })
        assertNotNull(loaded.single().typeface)
    }

    @Test
    fun failuresReachOnFailed() {
        // A glyf tag instead of meta leaves no meta table, so reading the metadata must fail with
        // an IOException.
        font("plain.ttf", "glyf")
        run("plain.ttf")
        // A file the provider doesn't have gives a non-OK fetch result, and its message must carry
        // status 1.
        run("missing.ttf")
        assertTrue(failed[0] is IOException)
        assertEquals("fetchFonts result is not OK. (1)", failed[1].message)
        assertTrue(loaded.isEmpty())
        run("plain.ttf", listen = false)
        // Three runs over two file names must leave two entries in the provider's names.
        assertEquals(2, provider.names.size)
        // The run without a callback must add no failure to the two already reported.
        assertEquals(2, failed.size)
    }
}
