/*
 * Runs queue, frame, receiver, work and state jobs through DispatchRunnable and DispatchTask, then
 * checks what each leaves behind. step logs names, so run order shows in log. fail throws, so each
 * job's handling of a failing step can be seen. Posted work runs only once the main looper is
 * idled, and a quit HandlerThread plays a dead callback thread. Kinds are numbered per class: kind
 * 5 flushes the pending queue for DispatchRunnable but drives the scheduler for DispatchTask.
 */
package app

import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.Choreographer
import app.dispatch.DispatchTask
import app.tasks.DispatchRunnable
import audio.AudioServices
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import components.ScopeHelper
import components.ScopedRunner
import concurrent.SerialExecutor
import frames.FrameCounter
import frames.FrameHandler
import frames.VsyncCallback
import handles.Handle
import helpers.ReceiverWrapper
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pending.PendingTaskQueue
import plugin.ResultDelivery
import queue.PendingTask
import receivers.ReceiverHolder
import scheduling.StateHolder
import scheduling.WorkScheduler
import util.Consumer
import util.HandlerWrapper
import work.WorkItem
import work.WorkStep

@RunWith(RobolectricTestRunner::class)
class TaskJobsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val log = ArrayList<Any?>()
    private val fail = Runnable { throw IllegalStateException() }

    private fun step(name: String) = Runnable { log.add(name) }

    @Test
    fun forwardsReachTheirTargets() {
        DispatchRunnable(subscriptions.Subscriber { log.add("update") }, 1).run()
        DispatchTask(1, Consumer<Any?> { log.add(it) }, "value").run()
        DispatchTask(12, ResultDelivery { log.add(it) }, arrayListOf("a")).run()
        // By the time the ready callback runs, AudioServices.audioManager holds an AudioManager,
        // so the log records true.
        DispatchTask(22, context, util.ReadyCallback { log.add(AudioServices.audioManager is AudioManager) }).run()
        assertEquals(listOf("update", "value", listOf("a"), true), log)
    }

    @Test
    fun pendingTasksFlushInOrderUntilFailure() {
        val queue = PendingTaskQueue()
        queue.tasks.addAll(listOf(PendingTask(step("a")), PendingTask(fail), PendingTask(step("c"))))
        assertTrue(runCatching { DispatchRunnable(queue, 5).run() }.isFailure)
        assertEquals(listOf("a"), log)
        // From a, fail, c only a ran; two left means fail stays queued with c, so only tasks that
        // finished are removed.
        assertEquals(2, queue.tasks.size)
        queue.failure = Exception()
        queue.tasks.removeAt(0)
        // With failure set, this flush leaves the remaining task c queued, so the size stays 1.
        DispatchRunnable(queue, 5).run()
        assertEquals(1, queue.tasks.size)
    }

    @Test
    fun framesAreDrawnOnVsync() {
        val handler = FrameHandler { log.add("frame") }
        DispatchRunnable(VsyncCallback(Choreographer.getInstance(), handler), 8).run()
        // Idling 20 ms lets the Choreographer deliver the frame callback that kind 8 posted.
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(listOf("frame"), log)
        val counter = FrameCounter().apply { pendingFrames = 2 }
        DispatchRunnable(counter, 7).run()
        assertEquals(1, counter.pendingFrames)
    }

    @Test
    fun pendingActionRunsOnceAndStaysWhenItThrows() {
        val helper = ScopeHelper(ScopedRunner(step("run")))
        // Kind 20 on the helper and kind 19 on its runner together run the action only once.
        DispatchRunnable(helper, 20).run()
        DispatchRunnable(helper.runner, 19).run()
        assertEquals(listOf("run"), log)
        val throwing = ScopedRunner(fail)
        assertTrue(runCatching { DispatchRunnable(throwing, 19).run() }.isFailure)
        // An action that throws stays as pendingAction.
        assertEquals(fail, throwing.pendingAction)
    }

    @Test
    fun noisyReceiverTellsControllerWhileEnabledUntilUnregistered() {
        // Config(true) starts enabled, and the host logs each pair it is handed.
        val wrapper = ReceiverWrapper(ReceiverWrapper.Config(true), ReceiverWrapper.Host { r, p -> log.add(r to p) })
        val holder = ReceiverHolder(context, wrapper)
        val noisy = Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        context.sendBroadcast(noisy)
        // Idling delivers this broadcast while still enabled; the second broadcast, sent after
        // disabling, adds nothing.
        ShadowLooper.idleMainLooper()
        wrapper.config.enabled = false
        context.sendBroadcast(noisy)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(3 to false), log)
        DispatchRunnable(holder, 21).run()
        // Kind 21 unregisters the receiver; a second unregister makes Android throw
        // IllegalArgumentException.
        assertTrue(runCatching { DispatchRunnable(holder, 21).run() }.exceptionOrNull() is IllegalArgumentException)
    }

    @Test
    fun jobServiceFinishesJob() {
        val service = Robolectric.setupService(JobInfoSchedulerService::class.java)
        // Kind 3 ends the job through jobFinished even with null parameters.
        DispatchTask(3, service, null as JobParameters?).run()
        assertTrue(shadowOf(service).isJobFinished)
    }

    @Test
    fun workStepsAndScheduling() {
        val item = WorkItem(null, step("changed"))
        val first = WorkStep(step("act"), Handle(work.WorkTarget { false }), "key")
        DispatchTask(4, item, first).run()
        // The step's action runs before the item's change callback.
        assertEquals(listOf("act", "changed"), log)
        assertTrue(runCatching { DispatchTask(4, item, WorkStep(fail, null, null)).run() }.isFailure)
        // A step whose action throws never replaces currentStep.
        assertEquals(first, item.currentStep)
        val scheduler = WorkScheduler()
        val running = WorkItem(WorkStep(fail, Handle(work.WorkTarget { false }), null), fail)
        val active = WorkItem(WorkStep(fail, Handle(work.WorkTarget { true }), null), fail)
        scheduler.runningItems += listOf(running, active)
        scheduler.pendingItems += item
        scheduler.keyedItems["key"] = item
        // Kind 5 keeps only the running items whose handle target answers true, and it takes the
        // item out of both the pending list and the keyed map.
        DispatchTask(5, scheduler, item).run()
        assertEquals(setOf(active), scheduler.runningItems)
        assertTrue(scheduler.pendingItems.isEmpty() && scheduler.keyedItems.isEmpty())
    }

    @Test
    fun serialExecutorGoesOnAfterThrowingTask() {
        val queued = ArrayList<Runnable>()
        val executor = SerialExecutor(queued::add)
        executor.execute(fail)
        executor.execute(step("second"))
        // Only one handoff happens until the first task finishes, so tasks reach the inner
        // executor one at a time.
        assertEquals(1, queued.size)
        assertTrue(runCatching { queued[0].run() }.isFailure)
        // The second task was still handed over, although the first one threw.
        queued[1].run()
        assertEquals(listOf("second"), log)
    }

    @Test
    fun stateIsKeptAndToldUnlessCallbackThreadDied() {
        val holder = StateHolder(1, HandlerWrapper(Handler(Looper.getMainLooper()))) { log.add(it) }
        val next = io.flutter.plugins.webviewflutter.C { (it as Int) + 1 }
        // Kind 24 applies next to state 1, giving 2, and posts 2 to the callback on the main
        // looper.
        DispatchTask(24, holder, next).run()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<Any>(2), log)
        val thread = HandlerThread("callback").apply { start() }
        val dead = StateHolder(1, HandlerWrapper(Handler(thread.looper))) { log.add(it) }
        thread.quit()
        thread.join()
        // With the callback thread dead, the state still advances to 2 and nothing throws.
        DispatchTask(24, dead, next).run()
        assertEquals(2, dead.state)
    }
}
