/*
 * Drives player, analytics and audio jobs through DispatchRunnable (target, kind) and DispatchTask
 * (kind, target, argument), then checks what each job leaves behind. The collector, the player and
 * the bare dispatchers share one listener, which appends (flag, event) pairs to events. The
 * player's sink fills sunk. Most checks therefore read events.last() straight after a single job.
 * The first test depends on its order, because later checks rely on state that earlier jobs left
 * on the player and the collector.
 */
package app

import analytics.AnalyticsCollector
import analytics.AnalyticsEventTask
import analytics.ListenerEvent
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import app.dispatch.DispatchTask
import app.tasks.DispatchRunnable
import com.google.android.gms.internal.ads.fQ
import com.google.android.gms.internal.cast.v_2
import events.EventDispatcher
import events.EventListener
import extractor.SeekInfo
import io.flutter.embedding.engine.a_2
import locks.LockToggle
import media.Format
import media.VideoSize
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import player.AudioRendererHolder
import player.AudioSessionState
import player.ExoMessage
import player.PlaybackException
import player.PlayerComponentListener
import player.PlayerEvent
import player.PlayerImpl
import player.VideoSizeEvent
import source.EventCallback
import source.MediaPeriod
import source.PeriodId
import util.HandlerWrapper
import video.VideoOutput
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class PlayerJobsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Appended in call order, so events.last() is always the newest; a job that emits nothing
     * leaves the size unchanged.
     */
    private val events = ArrayList<Pair<Int, Any?>>()
    private val sunk = ArrayList<Any?>()
    private val listener = EventListener { flag, event -> events.add(flag to event) }
    private val collector = AnalyticsCollector(EventDispatcher(listener))
    private val player = PlayerImpl(collector, { sunk.add(it) }, EventDispatcher(listener))
    /**
     * Jobs of kinds 7 to 10 given this dispatcher reach the same player, so their effects show on
     * player and in events.
     */
    private val dispatcher = EventDispatcher(PlayerComponentListener(player))

    @Test
    fun analyticsAndPlayerEventsReachTheirListeners() {
        DispatchRunnable(player, 0).run()
        assertEquals(1034, events.last().first)
        assertEquals(19, (events.last().second as a_2).kind)
        DispatchRunnable(EventDispatcher(listener), 99).run()
        assertEquals(-1 to 24, events.last().first to (events.last().second as ListenerEvent).kind)
        val size = VideoSize()
        var told: VideoSize? = null
        DispatchTask(6, EventDispatcher(VideoOutput { told = it }), size).run()
        assertSame(size, told)
        val event = PlayerEvent()
        DispatchTask(7, dispatcher, event).run()
        assertEquals(listOf(event), sunk)
        DispatchTask(8, dispatcher, size).run()
        assertSame(size, player.videoSize)
        assertSame(size, (events.last().second as VideoSizeEvent).size)
        val format = Format()
        // This constructor takes no kind; it must set the player's video format and emit flag 1017
        // with an AnalyticsEventTask of kind 7.
        DispatchTask(dispatcher, format, null).run()
        assertSame(format, player.videoFormat)
        assertEquals(1017 to 7, events.last().first to (events.last().second as AnalyticsEventTask).kind)
        // Set before kind 10 runs, so its EventCallback can be checked to carry this same period
        // object.
        collector.periodQueue.readingPeriod = PeriodId()
        DispatchTask(10, dispatcher, fQ()).run()
        assertEquals(1020, events.last().first)
        assertSame(collector.periodQueue.readingPeriod, (events.last().second as EventCallback).eventTime.period)
        // Kind 10 also cleared the format that the Format job above set, so moving that job after
        // this one breaks the check.
        assertNull(player.videoFormat)
        DispatchRunnable(collector, 28).run()
        assertEquals(1028, events.last().first)
        val count = events.size
        // Kind 26 on the player must emit nothing, checked against the size taken just before.
        DispatchRunnable(player, 26).run()
        assertEquals(count, events.size)
    }

    @Test
    fun newAudioSessionReachesPlayerThreadUnlessItDied() {
        var applied = 0
        // Posts to the main looper, so the session id is applied only once that looper is idled.
        val state = AudioSessionState(HandlerWrapper(Handler(Looper.getMainLooper()))) { applied = it }
        DispatchRunnable(AudioRendererHolder(context, state), 25).run()
        assertTrue(state.sessionId > 0)
        // Without idling, the posted apply never runs and applied stays 0.
        ShadowLooper.idleMainLooper()
        assertEquals(state.sessionId, applied)
        val thread = HandlerThread("player").apply { start() }
        var posts = 0
        val handler = object : Handler(thread.looper) {
            // Counts every send and then delegates, since ++posts > 0 is always true.
            override fun sendMessageAtTime(msg: Message, uptimeMillis: Long) = (++posts > 0) && super.sendMessageAtTime(msg, uptimeMillis)
        }
        // Quitting and joining first leaves the handler bound to a dead looper before the job
        // runs.
        thread.quit()
        thread.join()
        val dead = AudioSessionState(HandlerWrapper(handler)) { applied = -1 }
        DispatchRunnable(AudioRendererHolder(context, dead), 25).run()
        assertTrue(dead.sessionId > 0)
        // The id is still chosen, but nothing at all is sent through the dead thread's handler.
        assertEquals(0, posts)
    }

    @Test
    fun messageIsMarkedProcessedEvenWhenTargetThrows() {
        val delivered = ExoMessage({ _, _ -> }, 1, null)
        DispatchRunnable(player, delivered).run()
        assertTrue(delivered.isDelivered && delivered.isProcessed)
        val failing = ExoMessage({ _, _ -> throw PlaybackException("bad") }, 1, null)
        // Kind 27 wraps the target's PlaybackException in a RuntimeException, and the message
        // still counts as processed.
        val thrown = runCatching { DispatchRunnable(failing, 27).run() }.exceptionOrNull()
        assertTrue(thrown is RuntimeException && thrown.cause is PlaybackException)
        assertTrue(failing.isProcessed)
    }

    @Test
    fun periodKeepsSeekInfo() {
        val period = MediaPeriod()
        val info = SeekInfo()
        DispatchTask(2, period, info).run()
        assertSame(info, period.seekInfo)
    }

    @Test
    fun locksAreReleasedOnlyWhileActive() {
        // Both locks are acquired first, so a release by the job shows in isHeld.
        val wake = context.getSystemService(PowerManager::class.java)!!.newWakeLock(1, "t").apply { acquire() }
        val wifi = context.getSystemService(WifiManager::class.java)!!.createWifiLock("t").apply { acquire() }
        // false runs first and must leave the locks held; true then releases them, and the reverse
        // order would find them already released.
        for (active in listOf(false, true)) {
            DispatchTask(27, LockToggle(v_2(wake)), AtomicBoolean(active)).run()
            DispatchTask(29, LockToggle(v_2(wifi)), AtomicBoolean(active)).run()
            // Joining threads named ExoPlayer:... makes sure any release done off the test thread
            // has finished before isHeld is read.
            Thread.getAllStackTraces().keys.filter { it.name.startsWith("ExoPlayer:") }.forEach { it.join() }
            assertEquals(!active, wake.isHeld)
            assertEquals(!active, wifi.isHeld)
        }
    }
}
